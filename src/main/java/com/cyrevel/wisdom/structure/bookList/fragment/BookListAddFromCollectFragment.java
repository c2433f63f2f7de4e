/*
 * Loads the current user's collected books into a three-column grid and lets the host pass a
 * confirm action on to the list. onCreateView inflates the layout, then calls findView, initView
 * and initData in that order, because each step uses what the one before it set up: first the root
 * view, then the RecyclerView. initData makes one request for the first 30 collected entries. On
 * success it creates and attaches the adapter, or refills the existing one. onClickEnsure and
 * onResume only reach the adapter once a response has arrived.
 */
package com.cyrevel.wisdom.structure.bookList.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.adapter.BookListSelectBookAdapter;
import com.cyrevel.wisdom.structure.bookList.bean.BookListBookBean;
import com.cyrevel.wisdom.structure.bookList.bean.NewBookListBookBean;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

import java.util.ArrayList;

import retrofit2.Call;

public class BookListAddFromCollectFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private View mRootView;
    private BookListSelectBookAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The last argument is false because the fragment manager attaches the returned view to
        // the container itself.
        mRootView = inflater.inflate(R.layout.fragment_book_list_add_collect, container, false);
        findView();
        initView();
        initData();
        return mRootView;
    }

    private void initData() {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        RetrofitService testRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        // The school id is turned into a string by concatenation. The request is for page 1 with
        // size 30, and this fragment never asks for another page, so at most the first 30
        // collected entries are shown.
        Call<NewBaseResponse<NewBookListBookBean.BookInfosBean>> call = testRetrofit.queryMyCollectList(userModule.getUserId(), "" + userModule.getSchoolId(), userModule.getUserType(), 1, 30);

        call.enqueue(new BaseCallback<NewBaseResponse<NewBookListBookBean.BookInfosBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewBookListBookBean.BookInfosBean> response) {
                ArrayList<BookListBookBean> booklist = (ArrayList<BookListBookBean>) response.getData().getList();
                // mAdapter stays null until the first successful response. After that, a response
                // only replaces the adapter's data and redraws it.
                if (mAdapter != null) {
                    mAdapter.setData(booklist);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter = new BookListSelectBookAdapter(getActivity(), booklist);
                    mRecyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFailed(int failedCode, String failedMsg) {

            }


        });

    }

    private void findView() {
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
    }

    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        FontUtils.setFontType((TextView) mRootView.findViewById(R.id.tv_collect));

    }


    /**
     * Hands the confirm action to the adapter's addToAll; before the list has loaded there is no
     * adapter and nothing happens.
     */
    public void onClickEnsure() {
        if (mAdapter != null) {
            mAdapter.addToAll();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is told about resume only once it exists, because it is created inside the
        // network callback.
        if (mAdapter != null) {
            mAdapter.onResume();
        }
    }
}
