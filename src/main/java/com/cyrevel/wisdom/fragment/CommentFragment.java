/*
 * Lists the comments for one record id in a pull-to-refresh list and lets a logged-in user post a
 * new comment. Pages of 20 are fetched through RetrofitService.queryRecordComment; pullUpTimes
 * holds the current page, which pull-down resets to 1 and pull-up increments. Results are
 * collected in dubCommentBeanList and shown through a lazily created AudioCommentAdapter. A
 * successful post resets the list to page 1 and posts HuiBenCircleHomePageEvent(1) on EventBus.
 * Network callbacks check the bound views for null, because onDestroy unbinds them while requests
 * may still be in flight.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvetix.bean.DubCommentBean;
import com.zenvetix.bean.NewCommentBean;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.media.MediaManger;
import com.cyrevel.ui.DividerListDecoration;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.AudioCommentAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HuiBenCirclePostReplayBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.PictureBookChatBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.entry.QueryBookChatEntry;
import com.cyrevel.wisdom.event.HuiBenCircleHomePageEvent;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论
 */

public class CommentFragment extends BaseFragment  implements AudioCommentAdapter.OnReadingChatDeleteListener {
    @BindView(R.id.reading_chat_pullrecyclerview)
    PullRefreshRecyclerView readingChatPullrecyclerview;
    @BindView(R.id.input_content_switch)
    EditText inputContentSwitch;
    @BindView(R.id.reading_chat_send)
    ImageView readingChatSend;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.comment_text)
    RelativeLayout commentText;
    @BindView(R.id.re_comment)
    RelativeLayout reComment;
    private RetrofitService retrofit;
    private Unbinder unbinder;
    private QueryBookChatEntry queryBookChatEntry;
    private BaseEntry queryHomeReplayListEntry;
    private MediaManger mediaManger = MediaManger.getInstance();
    private PictureBookChatBean pictureBookChatBean;

    private static final String TAG = "chart";
    private String recordId;

    private UserModule userModule;
    private AudioCommentAdapter audioCommentAdapter;
    private PictureBookBean pictureBookBean;
    private ArrayList<HuiBenCirclePostReplayBean> huiBenCirclePostReplayBeanList = new ArrayList<>();
    private BaseEntry replayEntry;
    private MaterialDialog materialDialog;
    private List<PictureBookChatBean> pictureBookChatBeanList = new ArrayList<>();
    private List<DubCommentBean> dubCommentBeanList = new ArrayList<>();

    public CommentFragment() {
        // Required empty public constructor
    }

    public static CommentFragment newInstance(String record) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("recordId", record);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("recordId")) {

            recordId = bundle.getString("recordId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_have_a_chat_layout_3, null, false);
        unbinder = ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        // The service must be assigned here, before the first queryReplayDataList call below,
        // because that call uses it.
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        userModule = WisDomApplication.getInstance().getUserModule();
        WisDomApplication.getInstance().getTypeface();
        // BOTH enables pull-down to reload and pull-up to load the next page.
        readingChatPullrecyclerview.setMode(PullToRefreshBase.Mode.BOTH);
        readingChatPullrecyclerview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // The label shows the current date and time in abbreviated form and is shown as
                // the refresh header's last-updated text.
                String label = DateUtils.formatDateTime(
                        WisDomApplication.getInstance().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setTextTypeface(WisDomApplication.getInstance().getTypeface());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down always restarts from page 1; the success callback then clears the
                // collected comments.
                pullUpTimes = 1;
                queryReplayDataList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // The page counter is raised before the request. If the request fails, onFailed
                // rolls it back so that the next pull-up asks for the same page again.
                pullUpTimes++;
                queryReplayDataList(pullUpTimes);
            }
        });
        //请求获取评论列表
        queryReplayDataList(1);

    }

    @OnClick({R.id.re_comment, R.id.comment_text, R.id.reading_chat_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_comment:
                CommentFragment.this.getActivity().finish();
                break;
            case R.id.comment_text:
                break;
            case R.id.reading_chat_send:
                // A user who is not logged in is sent to LoginActivity, and the typed text is not
                // sent.
                if (!UserModelManger.getInstance().getUserModel().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                postReplay(inputContentSwitch.getText().toString());
                break;
        }
    }

    public void openLoginActicity() {
        openActivity(LoginActivity.class);
    }

    //    当前页码
    private int pullUpTimes = 1;

    public void showPictureBookChatList(List<DubCommentBean> replayListEntryList) {
        // Callbacks can arrive after onDestroy has unbound the views, and the null field is how
        // that case is detected.
        if (readingChatPullrecyclerview == null) {
            return;
        }
        // The layout manager, animator, divider and adapter are set up only once; later calls only
        // replace the adapter's data.
        if (audioCommentAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            audioCommentAdapter = new AudioCommentAdapter(getContext());
            readingChatPullrecyclerview.getRefreshableView().setLayoutManager(layoutManager);
            readingChatPullrecyclerview.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
            readingChatPullrecyclerview.getRefreshableView().addItemDecoration(new DividerListDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.recycle_chat_divider_b));
            readingChatPullrecyclerview.getRefreshableView().setAdapter(audioCommentAdapter);
        }
        // The comments of all pages loaded so far are passed to setNewData.
        audioCommentAdapter.setNewData(replayListEntryList);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null, which the null checks in the callbacks rely on.
        unbinder.unbind();

        if (queryBookChatEntry != null) {
            queryBookChatEntry.cancelEntry();
            queryBookChatEntry = null;
        }


    }

    @Override
    public void onItemDelete(PictureBookChatBean pictureBookChatBean) {
        // A null bean is ignored, so the previously stored bean is kept.
        if (pictureBookChatBean != null) {
            this.pictureBookChatBean = pictureBookChatBean;
        }
    }

    public void deleteCommentById(int id) {
        // Removes only the first comment whose id matches. The break is needed because removing
        // inside a for-each loop and then continuing would throw ConcurrentModificationException.
        for (PictureBookChatBean pictureBookChatBean : pictureBookChatBeanList) {
            if (id == (pictureBookChatBean.getId())) {
                pictureBookChatBeanList.remove(pictureBookChatBean);
                break;
            }
        }
    }


    /**
     * 获取评论列表
     */

    public void queryReplayDataList(final int temp) {

        // Requests page temp with a page size of 20. For example, temp 3 asks for comments 41 to
        // 60.
        retrofit.queryRecordComment(recordId, temp, 20).enqueue(new BaseCallback<NewBaseResponse<NewCommentBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewCommentBean> response) {
                // The refresh spinner is stopped first, even when the data turns out to be empty.
                if (readingChatPullrecyclerview != null && readingChatPullrecyclerview.getRefreshableView() != null) {
                    readingChatPullrecyclerview.onRefreshComplete();
                }
                ArrayList<DubCommentBean> list = response.getData().getList();
                // Page 1 replaces the collected comments and later pages append to them. For
                // example, pages 1 and 2 of 20 each give 40 comments, and a new pull-down brings
                // the count back to 20.
                if (temp == 1) {
                    dubCommentBeanList.clear();
                }
                if (list != null) {
                    dubCommentBeanList.addAll(list);
                }
                // A copy is passed, so the adapter never holds the list this fragment keeps
                // appending to.
                showPictureBookChatList(new ArrayList<>(dubCommentBeanList));
            }
            @Override
            public void onFailed(int code, String message) {
                // Only a failed pull-up for the page currently counted is rolled back. For
                // example, a failed request for page 3 sets pullUpTimes back to 2, so the next
                // pull-up asks for 3 again. A failed page 1 changes nothing.
                if (temp > 1 && temp == pullUpTimes) {
                    pullUpTimes--;
                }
                if (readingChatPullrecyclerview != null && readingChatPullrecyclerview.getRefreshableView() != null) {
                    readingChatPullrecyclerview.onRefreshComplete();
                }
            }
        });
    }

    //发表评论
    public void postReplay(String content) {
        // TextUtils.isEmpty treats both null and zero-length text as empty; text made only of
        // whitespace is still sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("说点什么吧");
            return;
        }
        // The last argument is passed as null; the user id comes from the module read in initView.
        retrofit.saveRecordComment(recordId, userModule.getUserId(), content, null)
                .enqueue(new BaseCallback<NewBaseResponse<Object>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<Object> response) {
                        ToastUtils.show("发表成功");
                        //重新请求获取讨论组列表
                        pullUpTimes = 1;
                        // The page counter is reset first, so the reload starts from page 1 and
                        // later pull-ups continue from there.
                        queryReplayDataList(1);
                        //发出EvnetBus刷新主页讨论组列表
                        EventBus.getDefault().post(new HuiBenCircleHomePageEvent(1));
                        // The input field may already be unbound when the response arrives, so it
                        // is cleared only if it still exists.
                        if (inputContentSwitch != null) {
                            inputContentSwitch.setText("");
                        }

                    }
                    @Override
                    public void onFailed(int code, String message) {
                        // The server's message is shown to the user as a short toast.
                        CommonUtils.showShortToast(getActivity(), message);
                    }

                });
    }


    /**
     * A callback contract with a single close notification.
     */
    public interface ReadingBookFragmentListener {
        void onFragmentClose();
    }

}
