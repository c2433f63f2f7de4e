/*
 * Shows a list whose first row is a keyword header and whose other rows are picture-book covers
 * taken from mDataList, shifted by one. getItemViewType and getItemCount both reserve position 0
 * for the header, so data index i appears at adapter position i+1. Each book row loads its cover
 * with Glide and shows a new or recommended badge. It then either unlocks the cover, so the shared
 * click listener gets the book, or locks it, so the listener gets null; the choice depends on
 * isPay and the row position. Only addData and setData call notifyDataSetChanged; setKeyWord and
 * setIsPay show up only when rows are next bound.
 */
package com.cyrevel.wisdom.structure.picturebook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.bean.IHuiBeanGridBean;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class HuibenAlbumAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_BOOK_LIST = 0;
    public static final int TYPE_TEXT = 1;
    private Context mContext;
    private List<IHuiBeanGridBean> mDataList;
    /**
     * setKeyWord does not notify the adapter, so a new keyword appears only when row 0 is next
     * bound.
     */
    private String keyWord;
    private ScaleImageView.OnScaleViewClickListener onScaleViewCheckListener;
    /**
     * When true every book row is unlocked; when false only the first book, at adapter position 1,
     * is unlocked.
     */
    private boolean isPay;

    public HuibenAlbumAdapter(Context context, List<IHuiBeanGridBean> mDataList, ScaleImageView.OnScaleViewClickListener onScaleViewCheckListener) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.onScaleViewCheckListener = onScaleViewCheckListener;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows inflate the keyword layout and book rows the album item layout; any other
        // viewType leaves layoutId at 0.
        int layoutId = 0;
        switch (viewType) {
            case TYPE_BOOK_LIST:
                layoutId = R.layout.item_huiben_album;
                break;
            case TYPE_TEXT:
                layoutId = R.layout.item_huiben_album_key_word;
                break;
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // The holder is a bare anonymous ViewHolder, so views are looked up by id on every bind
        // rather than cached.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 is always the header, matching getItemViewType, which returns TYPE_TEXT there.
        if (position == 0) {
            TextView textView = holder.itemView.findViewById(R.id.text);
            FontUtils.setFontType(textView);
            textView.setText("关键词: " + keyWord);
        } else {
            // Adapter positions are one ahead of data indices because of the header; for example,
            // position 3 reads mDataList.get(2).
            IHuiBeanGridBean bookBean = mDataList.get(position - 1);

            ScaleImageView imgBook = holder.itemView.findViewById(R.id.book_img);
            View freeState = holder.itemView.findViewById(R.id.free_state);

            ScaleImageView imgVip = holder.itemView.findViewById(R.id.vip_img);
            ImageView imgMark = holder.itemView.findViewById(R.id.book_mark);
            ImageView imgLock = holder.itemView.findViewById(R.id.img_lock);
            // The cast assumes every entry is a PictureBookBean, which is what addData and setData
            // supply.
            PictureBookBean book = (PictureBookBean) bookBean;
            // Reset first because a recycled holder may still show the VIP icon of an earlier
            // book.
            imgVip.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(book.getBookIcon())
                    .placeholder(R.drawable.default_book_image)
                    .error(R.drawable.default_book_image)
                    .centerCrop()
                    .into(imgBook);

            // When both flags are 1 the new icon wins over the recommended one; ALIGN_PARENT_RIGHT
            // pins the badge to the right edge of its RelativeLayout parent.
            if (book.getIsNew() == 1 || book.getRecommend() == 1) {
                imgMark.setVisibility(View.VISIBLE);
                if (book.getIsNew() == 1) {
                    imgMark.setImageResource(R.mipmap.icon_book_new);
                } else {
                    imgMark.setImageResource(R.mipmap.icon_book_recommend);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgMark.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                imgMark.setLayoutParams(layoutParams);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                imgMark.setVisibility(View.INVISIBLE);
            }

            if (book.getIsFree() == 1) {
                freeState.setVisibility(View.VISIBLE);
                imgVip.setVisibility(View.GONE);
            } else {
                imgVip.setVisibility(View.VISIBLE);
            }
            // This decision runs after the free check and overrides freeState: a locked row shows
            // both freeState and the lock, and an unlocked row hides both. A locked cover keeps
            // the shared listener but carries no book.
            if (isPay || position == 1) {
                freeState.setVisibility(View.GONE);
                imgLock.setVisibility(View.GONE);
                imgBook.setObject(book);
            } else {
                freeState.setVisibility(View.VISIBLE);
                imgLock.setVisibility(View.VISIBLE);
                imgBook.setObject((PictureBookBean) null);
            }
            imgBook.setOnScaleViewClickListener(onScaleViewCheckListener);
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so even a null or empty list gives a count of 1 and the
        // header still shows.
        if (mDataList != null) {
            return mDataList.size() + 1;
        }
        return 1;
    }

    /**
     * Appends the given books and redraws every row; if the list field is null, a new one is
     * created first.
     */
    public void addData(ArrayList<PictureBookBean> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setData(ArrayList<PictureBookBean> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Removing the list from itself empties it in place, so the same list object passed to the
        // constructor keeps being used.
        mDataList.removeAll(mDataList);
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; the new lock state shows only as rows are rebound.
     */
    public void setIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    public boolean getIsPay() {
        return isPay;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TEXT;
        } else {
            return TYPE_BOOK_LIST;
        }
    }
}
