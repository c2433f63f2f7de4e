/*
 * Lists the comments on the picture book passed in through the arguments, in a pull-to-refresh
 * list that loads 20 per page. Pulling down reloads page 1, and pulling up asks for the page after
 * the one the last loaded item came from. Each response's items are copied into
 * PictureBookCommentBean objects and appended, and page 1 clears the list first. The fragment
 * subscribes to EventBus while its view exists, so an IntroductionBookEventMessage with what 1
 * reloads page 1. A delete tap from the adapter removes the row only after the server confirms.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyrevel.ui.DividerListDecoration;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.PictureBookCommentAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.NewPictureBookCommentBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.PictureBookCommentBean;
import com.cyrevel.wisdom.entry.DelCommentEntry;
import com.cyrevel.wisdom.event.IntroductionBookEventMessage;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictrueBookCommentFragment extends BaseFragment implements PictureBookCommentAdapter.OnDelClickListener {

    @BindView(R.id.recycle_view)
    PullRefreshRecyclerView recycleView;

    private PictureBookCommentAdapter pictureBookCommentAdapter;
    /**
     * Flat list of every page loaded so far; each item records the page number it came from, which
     * the pull-up handler uses to choose the next page.
     */
    private List<PictureBookCommentBean> pictureBookCommentBeanList = new ArrayList<>();

    private PictureBookBean pictureBookBean;
    private RetrofitService mRetrofit;

    public static PictrueBookCommentFragment newInstance(PictureBookBean pictureBook) {
        PictrueBookCommentFragment pictrueBookIntroductionFragment = new PictrueBookCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PictureBookBean", pictureBook);
        pictrueBookIntroductionFragment.setArguments(bundle);
        return pictrueBookIntroductionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null && arguments.containsKey("PictureBookBean")) {
            pictureBookBean = arguments.getParcelable("PictureBookBean");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_picture_book_comment_layout, null, false);
        ButterKnife.bind(this, inflate);

        // Registered here and unregistered in onDestroyView, so each view creation is matched by
        // one registration, which avoids EventBus's error for a double registration when the view
        // is rebuilt.
        EventBus.getDefault().register(this);

        // Assigned before the first queryBookCommentList call below, which uses it.
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        initUI();

        queryBookCommentList(1);

        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }




    private void initUI() {
        // BOTH enables pull-down (reload) and pull-up (next page) on the same list.
        recycleView.setMode(PullToRefreshBase.Mode.BOTH);
        recycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {

                // Builds a date-and-time label for the current moment, shown as the "last updated"
                // text of the pull header.
                String label = DateUtils.formatDateTime(WisDomApplication.getInstance().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setTextTypeface(WisDomApplication.getInstance().getTypeface());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                queryBookCommentList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // nothing loaded yet: start again from the first page
                if (pictureBookCommentBeanList.isEmpty()) {
                    queryBookCommentList(1);
                    return;
                }
                // The next page is the last item's page number plus one: if the last item came
                // from page 2, this requests page 3. An empty page appends nothing, so the next
                // pull-up asks for the same page again.
                queryBookCommentList(pictureBookCommentBeanList.get(pictureBookCommentBeanList.size() - 1).getPageNumber() + 1);
            }
        });
    }

    /**
     * 查询评论列表
     */
    public void queryBookCommentList(final int pageNum) {
        // Does nothing when no book was passed in.
        if (pictureBookBean == null) return;
        // Requests this book's comments for pageNum at 20 per page; the book id goes as a string.
        mRetrofit.queryCommentOrTalkList("" + pictureBookBean.getId(), 0, pageNum, 20)
                .enqueue(new BaseCallback<NewBaseResponse<NewPictureBookCommentBean>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<NewPictureBookCommentBean> response) {
                        // The refresh indicator is completed first, on both success and failure,
                        // so it stops whatever the outcome.
                        recycleView.onRefreshComplete();
                        List<NewPictureBookCommentBean.ListBean> commentList = response.getData().getList();
                        Log.i("onSuccess", "onSuccess: ");
                        // Clears based on the page number the server reports, not on pageNum, so
                        // any response labelled page 1 replaces the list.
                        if (response.getData().getPageNum() == 1) {//第一页清除列表
                            pictureBookCommentBeanList.clear();
                        }

                        for (NewPictureBookCommentBean.ListBean commentBean : commentList) {
                            PictureBookCommentBean bookCommentBean = new PictureBookCommentBean();
                            // Page number and size are copied onto every item so the last item can
                            // tell pull-up which page to load next.
                            bookCommentBean.setPageNumber(response.getData().getPageNum());
                            bookCommentBean.setPageSize(response.getData().getPageSize());
                            bookCommentBean.setContent(commentBean.getContent());
                            bookCommentBean.setCreateTime(commentBean.getCreateTime());

                            bookCommentBean.setId(commentBean.getId());
                            bookCommentBean.setLogoUrl(commentBean.getUserInfo().getLogoUrl());
                            bookCommentBean.setScore(commentBean.getScore());
                            bookCommentBean.setUserId(commentBean.getUserInfo().getUserId());
                            bookCommentBean.setUserName(commentBean.getUserInfo().getUserName());
                            bookCommentBean.setUserSex(commentBean.getUserInfo().getUserSex());
                            bookCommentBean.setIsVip(commentBean.getUserInfo().getIsValid());
                            pictureBookCommentBeanList.add(bookCommentBean);
                        }

                        // The list is redrawn before the empty-page check, so an empty page 1
                        // still clears the rows on screen.
                        showPictureBookCommentList();

                        // An empty page only shows the "no more comments" toast.
                        if (commentList.size() == 0) {
                            CommonUtils.showShortToast(getActivity(), "没有更多的评论了");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        recycleView.onRefreshComplete();
                        CommonUtils.showShortToast(getActivity(), msg);
                    }
                });
    }

    /**
     * 刷新评论列表
     */
    public void showPictureBookCommentList() {
        // A response can arrive after the fragment has detached, when getActivity() is null; then
        // the list is not touched.
        if (getActivity() == null)return;
        // The first call creates the adapter over the shared list and sets up the vertical layout,
        // animator and divider. Later calls just pass the list to setData.
        if (pictureBookCommentAdapter == null) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            pictureBookCommentAdapter = new PictureBookCommentAdapter(getActivity(), pictureBookCommentBeanList);
            pictureBookCommentAdapter.setOnDelClickListener(this);
            recycleView.getRefreshableView().setLayoutManager(linearLayoutManager);
            recycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
            recycleView.getRefreshableView().addItemDecoration(new DividerListDecoration(getActivity(), 1, R.drawable.recycle_list_divider_b));
            recycleView.getRefreshableView().setAdapter(pictureBookCommentAdapter);
        } else {

            pictureBookCommentAdapter.setData(pictureBookCommentBeanList);

        }
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(IntroductionBookEventMessage introductionBookEventMessage) {
        // Only messages with what 1 trigger a reload of page 1; PictrueBookPostCommentFragment
        // posts one with what 1 after a successful post.
        if (introductionBookEventMessage.getWhat() == 1) {
            queryBookCommentList(1);
        }
    }

    @Override
    public void onDel(long commId, int pos) {
        // Deletes the comment on the server and, only if suc is true, removes the row at pos and
        // redraws the whole adapter. pos is the position reported by the adapter at the time of
        // the tap.
        new DelCommentEntry(getActivity(), suc -> {
            if (suc) {
                pictureBookCommentBeanList.remove(pos);
                pictureBookCommentAdapter.notifyDataSetChanged();
            }
        }).delComment(commId);
    }
}
