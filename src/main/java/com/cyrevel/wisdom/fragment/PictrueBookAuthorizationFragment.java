/*
 * Shows, for the picture book passed in through the arguments, a three-column grid of classes, and
 * toggles a class's permission for that book when it is tapped. onCreate reads the book back from
 * the arguments. onCreateView binds the views and gets the Retrofit service, then initViews issues
 * the first list request. A successful load replaces the whole list and hands it to the adapter. A
 * tap on a class goes through onItemClick and setClassState to the server, and on success
 * resetSingleClass flips that class's allowed flag locally and re-feeds the adapter.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.PictureBookAuthorizationGridAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.BookAuthorityBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;

import java.util.ArrayList;
import java.util.List;

public class PictrueBookAuthorizationFragment extends BaseFragment implements View.OnClickListener, PictureBookAuthorizationGridAdapter.OnBookAuthorityListener {

    @BindView(R.id.huiben_name)
    TextView huibenName;

    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView recycleEmptyView;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.rootView)
    AutoFrameLayout rootView;

    /**
     * Created lazily on the first successful load; later loads reuse it and only swap its data.
     */
    private PictureBookAuthorizationGridAdapter pictureBookAuthorizationGridAdapter;
    private PictureBookBean pictureBookBean;

    /**
     * Replaced wholesale by response.getData() on every successful load, not appended to, and
     * re-fed to the adapter after each toggle.
     */
    private List<BookAuthorityBean> bookAuthorityBeanList = new ArrayList<>();

    private RetrofitService retrofit;
    private BaseEntry getClassUnlockEntry;
    private BaseEntry setBookClassEntry;
    /**
     * 点击了那个按钮
     */
    private BookAuthorityBean bookAuthorityBean;

    /**
     * The book is stored under the key "PictureBookBean", and onCreate reads it back under the
     * same key, so the two strings must stay identical.
     */
    public static PictrueBookAuthorizationFragment newInstance(PictureBookBean pictureBook) {
        PictrueBookAuthorizationFragment pictrueBookIntroductionFragment = new PictrueBookAuthorizationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PictureBookBean", pictureBook);
        pictrueBookIntroductionFragment.setArguments(bundle);
        return pictrueBookIntroductionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // Without arguments, pictureBookBean stays null, and initViews and both requests read it,
        // so the fragment is meant to be created through newInstance.
        if (arguments != null && arguments.containsKey("PictureBookBean")) {
            pictureBookBean = arguments.getParcelable("PictureBookBean");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_picture_book_authorization_layout, null, false);
        ButterKnife.bind(this, inflate);

        // A tap that reaches the root layout, rather than a child that handles its own clicks,
        // ends up in onClick and closes the screen.
        rootView.setOnClickListener(this);

        // Must be assigned before initViews, because initViews immediately sends the first request
        // through this service.
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();

        initViews();

        return inflate;
    }

    private void initViews() {
        huibenName.setText(pictureBookBean.getBookName());
        // RecycleLoding is set before the request. The failure path, and an empty reload, switch the
        // empty view to RecycleEmpty.
        recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getBookUnlockList();
    }

    private void getBookUnlockList() {
        // Sends the user id, user type and book id (as a string); on success the response list
        // becomes bookAuthorityBeanList. An empty list shows the empty view in its RecycleEmpty
        // state and a non-empty one hides it, and the grid is refreshed in both cases.
        retrofit.getTeacherClassBook(getUserModule().getUserId(), getUserModule().getUserType(), "" + pictureBookBean.getId())
                .enqueue(new BaseCallback<BaseResponse2<BookAuthorityBean>>() {
                    @Override
                    public void onSuccess(BaseResponse2<BookAuthorityBean> response) {
                        bookAuthorityBeanList = response.getData();
                        if (bookAuthorityBeanList.size() == 0) {
                            recycleEmptyView.setVisibility(View.VISIBLE);
                            recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                        } else {
                            recycleEmptyView.setVisibility(View.GONE);
                        }
                        showBookAuthorityBeanList();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        recycleEmptyView.setVisibility(View.VISIBLE);
                        recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                    }
                });
    }

    /**
     * 显示班级授权列表
     */
    private void showBookAuthorityBeanList() {

        // On the first load this builds the three-column grid, registers this fragment as the item
        // listener and attaches the adapter to the list. On later loads an empty list clears the
        // adapter and a non-empty one replaces its data.
        if (pictureBookAuthorizationGridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            pictureBookAuthorizationGridAdapter = new PictureBookAuthorizationGridAdapter(getActivity(), bookAuthorityBeanList);
            pictureBookAuthorizationGridAdapter.setListener(this);
            recycleView.setLayoutManager(gridLayoutManager);
            recycleView.setItemAnimator(new DefaultItemAnimator());
            recycleView.setAdapter(pictureBookAuthorizationGridAdapter);
        } else {
            if (bookAuthorityBeanList.size() == 0) {
                recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                pictureBookAuthorizationGridAdapter.clearData();
            } else {
                pictureBookAuthorizationGridAdapter.setData(bookAuthorityBeanList);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rootView:
                getActivity().onBackPressed();
                break;
            default:
                onViewClcik(view);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the entry and clears the reference, so a repeated call does nothing.
        if (getClassUnlockEntry != null) {
            getClassUnlockEntry.cancelEntry();
            getClassUnlockEntry = null;
        }
    }

    @Override
    protected void onViewClcik(View view) {
        int id = view.getId();
        switch (id) {

        }
    }


    @Override
    public void onItemClick(BookAuthorityBean bookAuthorityBean) {
        // The tapped bean is stored in the field before setClassState runs, because setClassState
        // reads it from there.
        this.bookAuthorityBean = bookAuthorityBean;
        setClassState();
    }


    public void setClassState() {
        // Captures the tapped bean for this request, because a second tap can overwrite the field
        // before the first response arrives. For example, if class A is tapped and then class B,
        // A's success handler puts A back into the field, so A's flag is the one flipped.
        final BookAuthorityBean clickedBean = bookAuthorityBean;
        retrofit.setBookClass("" + bookAuthorityBean.getClassId(), "" + pictureBookBean.getId())
                .enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        bookAuthorityBean = clickedBean;
                        resetSingleClass();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        CommonUtils.showShortToast(getActivity(), msg);
                    }
                });
    }

    private void resetSingleClass() {
        // Treats 0 as not allowed and any other value as allowed: 0 becomes 1, while 1 (or, say,
        // 2) becomes 0.
        if (bookAuthorityBean.getAllowed() == 0) {
            bookAuthorityBean.setAllowed(1);
        } else {
            bookAuthorityBean.setAllowed(0);
        }
        // Re-feeds the whole list so the grid redraws the class whose flag just changed.
        pictureBookAuthorizationGridAdapter.setData(bookAuthorityBeanList);
    }

}
