/*
 * Renders a mixed grid of single picture books, albums and series, choosing each row's layout from
 * its entry's getShowType. onBindViewHolder branches on the same show type and casts the entry to
 * PictureBookBean, PictureBookAlbumBean or SeriesBean. It loads the entry's image with Glide and
 * decides whether the row's ScaleImageView carries the entry to the shared click listener given to
 * the constructor. Album beans also record the adapter position they were last drawn at.
 * getDataList hands out the backing list itself.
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
import com.lornevik.glideTransformatin.BitmapCircleAutoTransformation;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.bean.IHuiBeanGridBean;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.List;

public class HuibenGridShowAdapter extends RecyclerView.Adapter {

    /**
     * These values must match what IHuiBeanGridBean.getShowType returns, because getItemViewType
     * passes that result straight to onCreateViewHolder.
     */
    public static final int TYPE_BOOK_LIST = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_SERIES = 2;
    private Context mContext;
    private List<IHuiBeanGridBean> mDataList;

    private ScaleImageView.OnScaleViewClickListener onScaleViewCheckListener;
    /**
     * Corner radius in pixels for album covers, read once from the dp6 dimension in the
     * constructor.
     */
    private int radius;

    public HuibenGridShowAdapter(Context context, List<IHuiBeanGridBean> mDataList, ScaleImageView.OnScaleViewClickListener onScaleViewCheckListener) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.onScaleViewCheckListener = onScaleViewCheckListener;
        radius = mContext.getResources().getDimensionPixelOffset(R.dimen.dp6);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three show types get a layout; any other type leaves layoutId at 0.
        int layoutId = 0;
        switch (viewType) {
            case TYPE_BOOK_LIST:
                layoutId = R.layout.item_huiben_grid_show_picture;
                break;
            case TYPE_ALBUM:
                layoutId = R.layout.item_huiben_grid_show_picture_album_3;
                break;
            case TYPE_SERIES:
                layoutId = R.layout.item_huiben_grid_show_picture_series;
                break;
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry at this position also chose the view type, so the layout inflated for it
        // matches the branch taken here.
        IHuiBeanGridBean bookBean = mDataList.get(position);
        if (bookBean.getShowType() == TYPE_BOOK_LIST || bookBean.getShowType() == TYPE_ALBUM) {

            ScaleImageView imgBook = holder.itemView.findViewById(R.id.book_img);
            View freeState = holder.itemView.findViewById(R.id.free_state);
            if (bookBean.getShowType() == TYPE_BOOK_LIST) {

                ScaleImageView imgVip = holder.itemView.findViewById(R.id.vip_img);
                ImageView imgMark = holder.itemView.findViewById(R.id.book_mark);
                PictureBookBean book = (PictureBookBean) bookBean;
                Glide.with(mContext)
                        .load(book.getBookIcon())
                        .placeholder(R.drawable.default_book_image)
                        .error(R.drawable.default_book_image)
                        .centerCrop()
                        .into(imgBook);

                // Same badge rule as the album list: new beats recommended, and INVISIBLE keeps
                // the badge's space.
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
                    imgMark.setVisibility(View.INVISIBLE);
                }

                // Here a free book only hides the VIP icon; freeState is decided by the check
                // below.
                if (book.getIsFree() == 1) {
                    imgVip.setVisibility(View.GONE);
                } else {
                    imgVip.setVisibility(View.VISIBLE);
                }
                // A book with allowed 1 and a schoolId other than 226 or 0 shows freeState and
                // gets no click listener. For example, allowed 1 with schoolId 0 falls to the else
                // branch and stays clickable.
                if (book.getAllowed() == 1 && book.getSchoolId() != 226 && book.getSchoolId() != 0) {
                    freeState.setVisibility(View.VISIBLE);
                    // Clearing the listener matters because a recycled holder may still carry the
                    // listener set for an earlier clickable book.
                    imgBook.setOnScaleViewClickListener(null);
                } else {
                    freeState.setVisibility(View.GONE);
                    // The book is attached to the view so the shared listener can read it on
                    // click.
                    imgBook.setObject(book);

                    imgBook.setOnScaleViewClickListener(onScaleViewCheckListener);
                }
            } else {
                ScaleImageView imgAlbumTag = holder.itemView.findViewById(R.id.img_album_free);

                PictureBookAlbumBean book = (PictureBookAlbumBean) bookBean;
                // Written on every bind, so it holds the latest position at which this album was
                // drawn.
                book.setItemPos(position);
                // round only the two top corners of the album cover
                Glide.with(mContext)
                        .load(book.getSeriesIcon())
                        .placeholder(R.drawable.default_book_image)
                        .error(R.drawable.default_book_image)
                        .transform(new BitmapCircleAutoTransformation(mContext, radius, new int[]{1, 2}))
                        .into(imgBook);
                // Free albums hide the tag; other albums show the paid icon or the not-free icon,
                // depending on getIsPay.
                if (book.getIsFree() == 1) {
                    imgAlbumTag.setVisibility(View.GONE);
                } else {
                    imgAlbumTag.setVisibility(View.VISIBLE);
                    if (book.getIsPay()) {
                        imgAlbumTag.setImageResource(R.mipmap.icon_album_has_pay);
                    } else {
                        imgAlbumTag.setImageResource(R.mipmap.icon_album_not_free);
                    }
                }
                // Album rows never show freeState and are always clickable.
                freeState.setVisibility(View.GONE);
                imgBook.setObject(book);
                imgBook.setOnScaleViewClickListener(onScaleViewCheckListener);
            }
        } else if (bookBean.getShowType() == TYPE_SERIES) {
            SeriesBean seriesBean = (SeriesBean) bookBean;
            ScaleImageView img = holder.itemView.findViewById(R.id.series_icon);
            TextView seriesName = holder.itemView.findViewById(R.id.series_name);
            seriesName.setText(seriesBean.getSeriesName());
            // Series of type 1 show only their name and get no listener. Type 2 shows the fixed
            // "more" icon, and any other type loads its own icon; both of these pass the bean to
            // the shared listener.
            if (seriesBean.getType() != 1) {

                if (seriesBean.getType() == 2) {
                    img.setImageResource(R.mipmap.icon_series_more);
                } else {
                    Glide.with(mContext).load(seriesBean.getIcon()).into(img);
                }
                img.setObject(seriesBean);
                img.setOnScaleViewClickListener(onScaleViewCheckListener);
            } else {
                img.setOnScaleViewClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The show type doubles as the RecyclerView view type, so entries of the same kind share
        // recycled holders.
        IHuiBeanGridBean bookBean = mDataList.get(position);
        return bookBean.getShowType();
    }

    /**
     * Returns the live list; changes made through it appear only after the caller notifies the
     * adapter.
     */
    public List<IHuiBeanGridBean> getDataList() {
        return mDataList;
    }
}
