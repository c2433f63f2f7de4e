/*
 * Shows book covers as check boxes and tracks which books are selected by book id. Each adapter
 * keeps its own changes in `mCurrentSelectBookHashMap`, while the static `mAllSelectBookHashMap`
 * is shared by all instances and is created by whichever one is built first. Binding reads a
 * book's state from the local map first and the shared map second. A check only updates the local
 * map; `addToAll` copies local entries into the shared map, and `onResume` clears the local map so
 * the shared state shows again.
 */
package com.cyrevel.wisdom.structure.bookList.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.structure.bookList.bean.BookListBookBean;
import com.cyrevel.wisdom.structure.widget.BookListSelectBookCheckBox;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择书籍adapter
 * mAllSelectBookHashMap 为静态的全局选中记录，mCurrentSelectBookHashMap 为当前列表的选中记录
 */

public class BookListSelectBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BookListSelectBookCheckBox.OnBookCheckListener, View.OnLongClickListener {
    private Context mContext;
    private ArrayList<BookListBookBean> listBookBeans;
    private HashMap<Long, BookListBookBean> mCurrentSelectBookHashMap;
    public static HashMap<Long, BookListBookBean> mAllSelectBookHashMap;
    private View.OnLongClickListener onLongClickListener;
    /**
     * Passed to every cell on bind, so recycled cells always match this list's setting.
     */
    private final boolean canSelect;//此书单是否可以选择书籍

    public BookListSelectBookAdapter(Context context, ArrayList<BookListBookBean> listBookBeans) {
        this(context, listBookBeans, true);
    }

    public BookListSelectBookAdapter(Context context, ArrayList<BookListBookBean> listBookBeans, boolean canSelect) {
        mContext = context;
        this.canSelect = canSelect;
        this.listBookBeans = listBookBeans;
        if (mAllSelectBookHashMap == null) {
            mAllSelectBookHashMap = new HashMap<>();
        }
        mCurrentSelectBookHashMap = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new BookListSelectBookCheckBox(mContext);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BookListSelectBookCheckBox selectBookCheckBox = (BookListSelectBookCheckBox) holder.itemView;

        selectBookCheckBox.setCanSelect(canSelect);

        BookListBookBean bookBean = listBookBeans.get(position);
        // Stores the current position in the bean each time it is bound, so it is refreshed after
        // items move.
        bookBean.setPos(position);
        String bookIcon = bookBean.getBookIcon();
        selectBookCheckBox.setImage(bookIcon);
        long id = bookBean.getId();
        BookListBookBean bookBeanInner = mCurrentSelectBookHashMap.get(id);
        // Lookup order: for example, book 42 chosen in an earlier list and already passed to
        // `addToAll` misses the local map, is found in the shared map and shows as checked. It is
        // then cached locally, so later binds skip the shared map.
        if (bookBeanInner == null) {
            bookBeanInner = mAllSelectBookHashMap.get(id);
            if (bookBeanInner == null) {
                selectBookCheckBox.setSelectState(false);
            } else {
                selectBookCheckBox.setSelectState(bookBeanInner.isSelect());
                mCurrentSelectBookHashMap.put(id, bookBeanInner);
            }
        } else {
            selectBookCheckBox.setSelectState(bookBeanInner.isSelect());
        }
        // The tag is the boxed `Long` id that `onCheck` reads back as the map key.
        selectBookCheckBox.setTag(bookBean.getId());
        selectBookCheckBox.setObject(bookBean);
        selectBookCheckBox.setObject1(position);
        selectBookCheckBox.setOnBookCheckListener(this);
        selectBookCheckBox.setOnLongClickListener(this);
    }

    @Override
    public int getItemCount() {
        if (listBookBeans != null) {
            return listBookBeans.size();
        }
        return 0;
    }

    @Override
    public void onCheck(BookListSelectBookCheckBox checkBox, boolean checked) {
        Long tag = (Long) checkBox.getTag();
        Object object = checkBox.getObject();
        if (object != null) {
            BookListBookBean bookBean = (BookListBookBean) object;
            // Unchecks are stored as well, with select false, so after `addToAll` they override an
            // earlier shared selection.
            bookBean.setSelect(checked);
            mCurrentSelectBookHashMap.put(tag, bookBean);
        }
    }

    /**
     * Copies every local entry, including deselected ones, into the shared map and overwrites any
     * entry with the same id.
     */
    public void addToAll() {
        for (Long bookId : mCurrentSelectBookHashMap.keySet()) {
            BookListBookBean currentSelectBook = mCurrentSelectBookHashMap.get(bookId);
            mAllSelectBookHashMap.put(bookId, currentSelectBook);
        }
    }

    /**
     * Only swaps the list; the caller must trigger a refresh.
     */
    public void setData(ArrayList<BookListBookBean> listBookBeans) {
        this.listBookBeans = listBookBeans;
    }

    @Override
    public boolean onLongClick(View v) {
        // Without an outside listener this returns false, so the long click is not consumed.
        return onLongClickListener != null && onLongClickListener.onLongClick(v);
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void resetList() {
        if (listBookBeans != null) {
            // Removing a list from itself empties it in place, which also clears the list the
            // caller passed in. No refresh is sent.
            listBookBeans.removeAll(listBookBeans);
        }
    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored. A full refresh follows because later items
        // shift down and their stored positions must be bound again.
        if (listBookBeans != null && listBookBeans.size() > position) {
            listBookBeans.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Local changes not yet passed to `addToAll` are thrown away, and cells rebind from the shared
     * map.
     */
    public void onResume() {
        if (mCurrentSelectBookHashMap != null) {
            mCurrentSelectBookHashMap.clear();
            notifyDataSetChanged();
        }
    }
}
