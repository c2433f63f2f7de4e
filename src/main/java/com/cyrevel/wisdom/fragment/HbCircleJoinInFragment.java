/*
 * Shows the recommended books in a three-column grid and opens a book's introduction page when an
 * item is tapped. onCreateView wires the back button to finish the host activity, builds the
 * adapter and starts queryBooks. The success callback of queryBooks replaces books and hands it to
 * the adapter. onItemClick reads the same books list by position, so each tap maps to the most
 * recently loaded list.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.adapter.CircleJoinActicityListAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Joining the dubbing circle's activity: the books recommended for dubbing. Tapping a book's
 * record button opens its detail page, where it is dubbed.
 */
public class HbCircleJoinInFragment extends BaseFragment implements RecycleCommonAdapter.OnItemClickListener {

    private CircleJoinActicityListAdapter adapter;
    /**
     * Starts empty and is replaced, not appended to, by each successful load. onItemClick indexes
     * it with adapter positions, so it has to match what the adapter shows.
     */
    private List<PictureBookBean> books = new ArrayList<>();

    public static HbCircleJoinInFragment newInstance() {
        HbCircleJoinInFragment fragment = new HbCircleJoinInFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hb_circle_join_in, container, false);
        view.findViewById(R.id.join_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.join_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new CircleJoinActicityListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The load starts on every view creation, so a recreated view fetches the list again.
        queryBooks();
        return view;
    }

    private void queryBooks() {
        UserModule user = getUserModule();
        // Passes the current user's id, type and school id, with the fixed 30 as the last
        // argument.
        RetrofitRequest.getInstance().getTestRetrofit().getRecommends(user.getUserId(), user.getUserType(), user.getSchoolId(), 30)
                .enqueue(new BaseCallback<NewBaseResponse<NewPictureBookBean.BookInfosBean>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<NewPictureBookBean.BookInfosBean> response) {
                        // isAdded drops a reply that arrives after the fragment has left its
                        // activity. A null data or a null list leaves the previous books and grid
                        // as they were.
                        if (isAdded() && response.getData() != null && response.getData().getList() != null) {
                            books = response.getData().getList();
                            adapter.setData(books);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failure only shows the server's message; books keeps whatever it held
                        // before.
                        ToastUtils.show(msg);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Throws if position is past the end of books, for example position 3 when only 3 books
        // are loaded.
        PictureBookBean book = books.get(position);
        IntroductionBookActivity.openActivity(getActivity(), book.getType(), book);
    }
}
