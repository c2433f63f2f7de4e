/*
 * Lists classes with their book access state. Each tile gets a locked or unlocked background and
 * icon, and a tap hands the whole bean to the listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.BookAuthorityBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class PictureBookAuthorizationGridAdapter extends RecycleCommonAdapter<BookAuthorityBean> {

    public interface OnBookAuthorityListener {
        void onItemClick(BookAuthorityBean bookAuthorityBean);
    }

    private OnBookAuthorityListener listener;

    public PictureBookAuthorizationGridAdapter(Context context, List<BookAuthorityBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_book_authority_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, BookAuthorityBean bean) {


        // Only allowed == 0 counts as locked; any other value, such as 1 or -1, shows the unlocked
        // style.
        if (bean.getAllowed() == 0) {
            holder.getRelativeLayoutView(R.id.class_view).setBackgroundResource(R.drawable.book_class_locked);
            holder.getImageView(R.id.class_state).setImageResource(R.drawable.book_class_locked_image);
        } else {
            holder.getRelativeLayoutView(R.id.class_view).setBackgroundResource(R.drawable.book_class_unlock);
            holder.getImageView(R.id.class_state).setImageResource(R.drawable.book_class_unlock_image);
        }
        holder.getTextView(R.id.class_name).setText(bean.getClassName());
        // The listener is read on tap, so one set after binding is still used; with none set, the
        // tap does nothing.
        holder.getRelativeLayoutView(R.id.class_view).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(bean);
            }
        });
    }

    public void setListener(OnBookAuthorityListener listener) {
        this.listener = listener;
    }
}
