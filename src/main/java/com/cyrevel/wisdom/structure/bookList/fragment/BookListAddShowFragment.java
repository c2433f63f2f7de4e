/*
 * Shows, in a three-column grid with a count label, the books marked as selected in the static map
 * BookListSelectBookAdapter.mAllSelectBookHashMap. A long press followed by confirmation deletes
 * one. The grid is built at creation when the hasBookList argument is true, and rebuilt each time
 * showSelectBook is called. Clicks on the collect, select and search views reach
 * OnSelectTypeSwitchListener as the codes 2, 3 and 1, so the host must set that listener before
 * any of them is clicked.
 */
package com.cyrevel.wisdom.structure.bookList.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.adapter.BookListSelectBookAdapter;
import com.cyrevel.wisdom.structure.bookList.bean.BookListBookBean;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog;
import com.cyrevel.wisdom.structure.widget.BookListSelectBookCheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookListAddShowFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    private View mRootView;
    private RecyclerView mRecyclerView;
    private OnSelectTypeSwitchListener onSelectTypeSwitchListener;
    private BookListSelectBookAdapter adapter;
    private TextView mTVBookNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_book_list_add_show, container, false);

        findView();
        initView();
        // findView and initView must run first, because showSelectBook uses the grid and the count
        // label.
        initData();
        return mRootView;
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean hasBookList = arguments.getBoolean("hasBookList");
            // Without the flag, the grid has no adapter until showSelectBook is called from
            // outside.
            if (hasBookList) {

                showSelectBook();
            }
        }

    }

    private void initView() {
        mRootView.findViewById(R.id.collect).setOnClickListener(this);
        mRootView.findViewById(R.id.select).setOnClickListener(this);
        mRootView.findViewById(R.id.img_search).setOnClickListener(this);
        mRootView.findViewById(R.id.et_search).setOnClickListener(this);
        mTVBookNum = (TextView) mRootView.findViewById(R.id.tv_add_book_num);

        TextView tv_video_book = (TextView) mRootView.findViewById(R.id.tv_select);
        FontUtils.setFontType(tv_video_book);

        TextView tv_good_book = (TextView) mRootView.findViewById(R.id.tv_collect);
        FontUtils.setFontType(tv_good_book);

        TextView tv_book_list = (TextView) mRootView.findViewById(R.id.tv_add_book);
        FontUtils.setFontType(tv_book_list);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    private void findView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
    }

    public void setOnSelectTypeSwitchListener(OnSelectTypeSwitchListener onSelectTypeSwitchListener) {
        this.onSelectTypeSwitchListener = onSelectTypeSwitchListener;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.collect) {
            onSelectTypeSwitchListener.onSelectType(2);
        } else if (v.getId() == R.id.select) {
            onSelectTypeSwitchListener.onSelectType(3);
        } else if (v.getId() == R.id.img_search) {
            // The search image and the search field both map to code 1.
            onSelectTypeSwitchListener.onSelectType(1);
        } else if (v.getId() == R.id.et_search) {
            onSelectTypeSwitchListener.onSelectType(1);
        }
    }

    /**
     * Rebuilds the grid from the shared map. Entries are sorted by key in ascending order, so keys
     * 42, 7, 19 become 7, 19, 42, and only beans whose isSelect is true are kept. Each call
     * replaces the adapter with a new one that has this fragment as its long-click listener.
     */
    public void showSelectBook() {
        HashMap<Long, BookListBookBean> hashMap = BookListSelectBookAdapter.mAllSelectBookHashMap;
        // A null map leaves the grid and the count as they were.
        if (hashMap == null)
            return;
        List<Map.Entry<Long, BookListBookBean>> entryList = new ArrayList<Map.Entry<Long, BookListBookBean>>(hashMap
                .entrySet());
        Collections.sort(entryList, new Comparator<Map.Entry<Long, BookListBookBean>>() {
            public int compare(Map.Entry<Long, BookListBookBean> o1, Map.Entry<Long, BookListBookBean> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        ArrayList<BookListBookBean> selectList = new ArrayList<>();
        for (int i = 0; i < entryList.size(); i++) {
            BookListBookBean bookListBookBean = entryList.get(i).getValue();
            if (bookListBookBean.isSelect()) {
                selectList.add(entryList.get(i).getValue());
            }
        }
        mTVBookNum.setText("共添加" + selectList.size() + "本");
        adapter = new BookListSelectBookAdapter(getActivity(), selectList, false);
        adapter.setOnLongClickListener(this);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Reads the current text of the search field, looking the view up on each call.
     */
    public String getSearchText() {
        EditText mEtSearch = (EditText) mRootView.findViewById(R.id.et_search);
        return mEtSearch.getText().toString();
    }


    @Override
    public boolean onLongClick(View v) {
        // The long-pressed view must be a BookListSelectBookCheckBox carrying the bean and its
        // adapter position.
        BookListSelectBookCheckBox bookListSelectBookCheckBox = (BookListSelectBookCheckBox) v;
        final BookListBookBean bookListBookBean = (BookListBookBean) bookListSelectBookCheckBox.getObject();
        // The position is stored on the bean because the dialog callback reads the bean back from
        // the dialog tag and removes that row.
        bookListBookBean.setPos((Integer) bookListSelectBookCheckBox.getObject1());
        EnsureDialog ensureDialog = new EnsureDialog(getActivity(),
                "是否删除 " + bookListBookBean.getBookName() + " 这本书?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BookListBookBean bookListBookBean = (BookListBookBean) ((EnsureDialog) dialog).getTag();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (adapter != null) {
                        adapter.removeItem(bookListBookBean.getPos());
                        // The count label is refreshed from the adapter after the row is removed.
                        mTVBookNum.setText("共添加" + adapter.getItemCount() + "本");
                    }
                    if (BookListSelectBookAdapter.mAllSelectBookHashMap != null) {
                        // Removing the book from the shared map as well keeps it out of the next
                        // rebuild; the key is the bean id as a Long.
                        BookListSelectBookAdapter.mAllSelectBookHashMap.remove(Long.valueOf(bookListBookBean.getId()));
                    }
                }
            }
        });
        ensureDialog.setTag(bookListBookBean);
        ensureDialog.show();
        // The long press is reported as not consumed.
        return false;
    }


    public interface OnSelectTypeSwitchListener {
        void onSelectType(int type);
    }
}
