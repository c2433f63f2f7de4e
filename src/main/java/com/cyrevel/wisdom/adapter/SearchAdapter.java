/*
 * Shows picture books from a search as a grid of cover cells. Each cell loads its cover with Glide
 * and shows or hides a VIP badge, a free-state mark and an album badge from the book's flags.
 * onBindViewHolder stores the row position and book on the cover view itself, so a single click
 * handler can read back whichever book the recycled cell holds at tap time. Callers swap or empty
 * the backing list with setData and clearData, and both redraw the whole grid.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.widget.MyObjectImageView;

import java.util.List;

/**
 * huiBenType is fixed at construction; when it equals "school", allowed books have their clicks
 * turned off.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PictureBookBean> list;
    public OnItemClickListener onItemClickListener;
    private final String huiBenType;

    public SearchAdapter(Context context, List<PictureBookBean> list, String huiBenType) {
        this.context = context;
        this.list = list;
        this.huiBenType = huiBenType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is returned; all
        // lookups go through itemView.findViewById at bind time.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_picture_book_grid_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PictureBookBean pictureBookBean = list.get(position);

        final MyObjectImageView imageView = (MyObjectImageView) holder.itemView.findViewById(R.id.imageBook);
        // The position and bean are kept on the view so the click handler reads the current
        // binding rather than values captured from an earlier bind of a recycled cell.
        imageView.setObject(position);
        imageView.setObject2(pictureBookBean);

        Glide.with(context).load(pictureBookBean.getBookIcon())
                .placeholder(R.drawable.default_book_image)
                .error(R.drawable.default_book_image)
                .into(imageView);

        // Any value other than 1 shows the badge; for example, isFree 0 or 2 makes vip_icon
        // VISIBLE.
        int isFree = pictureBookBean.getIsFree();
        View vipView = holder.itemView.findViewById(R.id.vip_icon);
        if (isFree == 1) {
            vipView.setVisibility(View.GONE);
        } else {
            vipView.setVisibility(View.VISIBLE);
        }

        // TextUtils.equals tolerates a null huiBenType and then returns false. Every branch here
        // sets visibility both ways because a recycled cell keeps the state of its last book.
        if (pictureBookBean.getAllowed() == 1 && TextUtils.equals("school", huiBenType)) {
            holder.itemView.findViewById(R.id.free_state).setVisibility(View.VISIBLE);
            // Clearing the listener keeps a recycled cell from still firing the handler of a
            // previously bound book.
            imageView.setOnClickListener(null);
        } else {
            holder.itemView.findViewById(R.id.free_state).setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyObjectImageView imageView = (MyObjectImageView) view;
                    int position = (int) imageView.getObject();
                    PictureBookBean pictureBookBean = (PictureBookBean) imageView.getObject2();

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, pictureBookBean);
                    }
                }
            });
        }

        // The album badge's background is chosen from getIsAlbumPay only when isAlbum is 1.
        if (pictureBookBean.getIsAlbum() == 1) {
            View albumPayView = holder.itemView.findViewById(R.id.album_pay);
            holder.itemView.findViewById(R.id.album_pay).setVisibility(View.VISIBLE);
            if (pictureBookBean.getIsAlbumPay()) {
                albumPayView.setBackgroundResource(R.mipmap.icon_album_has_pay);
            } else {
                albumPayView.setBackgroundResource(R.mipmap.icon_album_book_not_free);
            }
        } else {
            holder.itemView.findViewById(R.id.album_pay).setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, PictureBookBean data);
    }

    /**
     * Clears the list object in place, so any caller still holding the same list sees it empty
     * too.
     */
    public void clearData(){
        if(list != null){
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference without copying; later changes to datas show up after the next
     * notify.
     */
    public void setData(List<PictureBookBean> datas){
        list = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

}
