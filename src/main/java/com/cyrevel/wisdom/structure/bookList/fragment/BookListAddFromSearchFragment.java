/*
 * Searches books by keyword and shows the results in a three-column grid, with pull-down to
 * refresh and pull-up to load the next page. The search button, or the keyboard search action that
 * clicks it, stores the keyword, resets pageNum to 1 and calls newQuery. newQuery clears mDataList
 * so that the next response becomes a new list. A pull-up raises pageNum and calls query, which
 * appends the response to mDataList and redraws. User id, user type and school id are read once in
 * initData and sent with every request. onClickEnsure passes the confirm action on to the adapter.
 */
package com.cyrevel.wisdom.structure.bookList.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.adapter.BookListSelectBookAdapter;
import com.cyrevel.wisdom.structure.bookList.bean.BookListBookBean;
import com.cyrevel.wisdom.structure.bookList.bean.NewBookListBookBean;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;

import retrofit2.Call;

public class BookListAddFromSearchFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private static final String TAG = "booklistSearchFrag";
    private RecyclerView mRecyclerView;
    private View mRootView;
    private BookListSelectBookAdapter mAdapter;
    private EditText mETSearch;
    private PullRefreshRecyclerView mPullRefreshRecyclerView;
    /**
     * One-based page number, sent with a page size of 12. After two pull-ups it is 3, which
     * requests results 25 to 36.
     */
    private int pageNum = 1;
    /**
     * The last keyword searched for; pull-down and pull-up both reuse it without reading the text
     * field again.
     */
    private String searchText;
    private RetrofitService retrofit;
    private String userId;
    private String userType;
    private String schoolId;
    private String taskId;
    /**
     * Null means the next response starts a fresh list; otherwise each response's items are added
     * to the end.
     */
    private ArrayList<BookListBookBean> mDataList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_book_list_add_search, container, false);
        findView();
        initView();
        initData();
        return mRootView;
    }

    private void initData() {
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        userId = UserModelManger.getInstance().getUserId();
        userType = WisDomApplication.getInstance().getUserModule().getUserType();
        schoolId = UserModelManger.getInstance().getUserModel().getSchoolId();
    }

    private void findView() {
        mPullRefreshRecyclerView = mRootView.findViewById(R.id.recycler_view);
        // BOTH turns on both pull directions, which call onPullDownToRefresh and onPullUpToRefresh
        // on this listener.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mETSearch = mRootView.findViewById(R.id.et_search);
    }

    private void initView() {
        TextView textView = mRootView.findViewById(R.id.bt_search);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        FontUtils.setFontType(textView);

        textView.setOnClickListener(this);

        // The keyboard's search action goes through the button's click, so the empty-input check
        // in onClick applies here too. Returning false leaves the editor's default handling in
        // place.
        mETSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mRootView.findViewById(R.id.bt_search).performClick();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_search) {
            String key = mETSearch.getText().toString();
            // An empty field shows a toast asking for input, and no request is sent.
            if (TextUtils.isEmpty(key)) {
                ToastUtils.show("请输入搜索内容");
                return;
            }
            setSearchText(key);
            // The page is reset before newQuery so a new keyword always starts from the first
            // page.
            pageNum = 1;
            newQuery();
        }

    }


    public void onClickEnsure() {
        if (mAdapter != null) {
            mAdapter.addToAll();
        }
    }

    /**
     * Stores the keyword and, if the view already exists, writes it into the field; before
     * onCreateView only the stored value changes.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
        if (mETSearch != null) {
            mETSearch.setText(searchText);
        }
    }

    public void newQuery() {
        mDataList = null;
        query();
    }

    public void query() {

        // query is public and can be reached through newQuery before initData has run, so the
        // service is fetched here if it is still unset.
        if (retrofit == null)
            retrofit = RetrofitRequest.getInstance().getTestRetrofit();

        Call<NewBaseResponse<NewBookListBookBean.BookInfosBean>> value = retrofit.searchBookToBookList(userId, userType, schoolId,
                searchText, pageNum, 12);
        value.enqueue(new BaseCallback<NewBaseResponse<NewBookListBookBean.BookInfosBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewBookListBookBean.BookInfosBean> response) {
                Log.i(TAG, "onSuccess: ");
                // If newQuery cleared the list, the response becomes the list and is given to a
                // new or existing adapter. Otherwise the response is a further page, added to the
                // end.
                if (mDataList == null) {
                    mDataList = (ArrayList<BookListBookBean>) response.getData().getList();
                    if (mAdapter == null) {
                        mAdapter = new BookListSelectBookAdapter(getActivity(), mDataList);
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setData(mDataList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mDataList.addAll((ArrayList<BookListBookBean>) response.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }
                // Ends the pull indicator in both the success and the failure path, so the list
                // does not stay in its refreshing state.
                mPullRefreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onFailed(int failedCode, String failedMsg) {
                Log.i(TAG, "onFailed: ");
                // Undoes the pull-up increment so the next pull-up asks for the same page again.
                // For example, a failed page 3 puts pageNum back to 2, and the next pull-up
                // requests page 3 once more. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        });

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNum = 1;
        newQuery();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before query reads it, and onFailed lowers it again if the request
        // fails.
        pageNum++;
        query();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.onResume();
        }
        if (mETSearch != null) {
            // Puts focus back on the search field and toggles the soft keyboard, with
            // HIDE_NOT_ALWAYS as the hide flag. The system service may return null, so the call is
            // guarded.
            mETSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
