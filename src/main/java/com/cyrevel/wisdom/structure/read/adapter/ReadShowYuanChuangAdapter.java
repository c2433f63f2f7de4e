/*
 * Binds one book's works of a single kind into a RecyclerView grid, mapping adapter rows onto
 * dataList indexes. unshown() is the offset between the two: 1 when the leading add entry of a
 * dubbing list is hidden, else 0. getItemCount, onBindViewHolder, the click handler and
 * onDataRemove all apply this offset. The caller sets type and list through the constructor or
 * onDataChange, and changes the icon on each work with setMode. Video thumbnails load on a
 * background task, and a view tag makes sure a late result lands only on the view it was started
 * for.
 */
package com.cyrevel.wisdom.structure.read.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.asyncTask.LoadVideoThumbAsync;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The works of one book, of one kind (type 1 text, 2 audio, 3 drawing, 4 video, 5 photo, 6
 * dubbing). With canAdd the first item is the add tile, which shows the book cover; dubbing has no
 * add screen, so there it stays first in the list unshown. Mode 0 only
 * opens items, 1 marks them for deleting and 2 for sharing, shown by the icon on each work.
 */
public class ReadShowYuanChuangAdapter extends RecyclerView.Adapter<ReadShowYuanChuangAdapter.ViewHolder> {
    /**
     * Only the two view types below are used. Text works of type 1 get the text layout; every
     * other row, the add tile included, gets the picture layout.
     */
    private static final int VIEW_TEXT = 1;
    private static final int VIEW_PICTURE = 2;

    /**
     * The caller's list is stored as given, not copied, so getDataList returns that same list and
     * onDataRemove changes it.
     */
    private Context context;
    private boolean canAdd;
    private int type;
    private List<MyZuoPinBean> dataList;
    /**
     * 0 by default, so works only open when tapped until setMode is called.
     */
    private int mode;
    private OnItemClickListener onItemClickListener;

    public ReadShowYuanChuangAdapter(Context context, boolean canAdd, int type, List<MyZuoPinBean> dataList) {
        this.context = context;
        this.canAdd = canAdd;
        this.type = type;
        this.dataList = dataList == null ? new ArrayList<MyZuoPinBean>() : dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    public List<MyZuoPinBean> getDataList() {
        return dataList;
    }

    /**
     * Shows this list, of this kind, in place of the old one.
     */
    public void onDataChange(List<MyZuoPinBean> list, int type) {
        this.dataList = list == null ? new ArrayList<MyZuoPinBean>() : list;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Drops the deleted work at this position.
     */
    public void onDataRemove(int position) {
        // position is an index into dataList, not an adapter row; an index out of range is
        // ignored. For a dubbing list with canAdd, removing index 3 notifies adapter row 3 - 1 =
        // 2.
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyItemRemoved(position - unshown());
        }
    }

    private boolean isAddTile(int position) {
        return canAdd && position == 0;
    }

    /** Items of the list before the first shown one: the add tile of dubbing. */
    private int unshown() {
        return canAdd && type == 6 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile of a text list gets the picture layout, because the cover is loaded into
        // content as an ImageView.
        return type == 1 && !isAddTile(position) ? VIEW_TEXT : VIEW_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == VIEW_TEXT ? R.layout.item_zuo_pin_text : R.layout.item_zuo_pin_picture;
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // From here on position is a dataList index. For dubbing with canAdd, row 0 binds item 1,
        // so isAddTile below is never true there.
        position += unshown();
        final MyZuoPinBean item = dataList.get(position);
        FontUtils.setFontType(holder.title);
        FontUtils.setFontType(holder.time);
        // Score and the tag are reset on every bind because holders are recycled and would
        // otherwise keep a previous work's score or accept its late video thumbnail.
        holder.score.setVisibility(View.GONE);
        holder.content.setTag(R.id.item_zuo_pin_content, null);
        if (isAddTile(position)) {
            holder.title.setText("添加作品");
            holder.time.setText("");
            holder.action.setVisibility(View.GONE);
            // The add tile's item is used only for its bookIcon, which is shown as the tile
            // picture.
            holder.contentIcon.setVisibility(View.GONE);
            Glide.with(context).load(item.getBookIcon()).into((ImageView) holder.content);
        } else {
            holder.time.setText(item.getCreateTime());
            holder.title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            bindContent(holder, item);
            if (mode == 0) {
                holder.action.setVisibility(View.GONE);
            } else {
                holder.action.setVisibility(View.VISIBLE);
                // Mode 1 shows the delete icon and any other non-zero mode shows the share icon;
                // the click still goes to the same listener, which must read getMode.
                Glide.with(context).load(mode == 1 ? R.drawable.book_shelf_del : R.drawable.icon_zuopin_share).into(holder.action);
            }
            if (item.getScore() > 0) {
                holder.score.setVisibility(View.VISIBLE);
                // A score of 85, for example, shows as "85分"; a score of 0 or less keeps the score
                // view hidden.
                holder.scoreText.setText(item.getScore() + "分");
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read when the click happens, not when it was bound, so after removals
                // the listener gets the row's current item. NO_POSITION, which occurs while the
                // layout is being updated, is ignored.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // The listener gets the dataList index and its item, so for a dubbing list
                    // with canAdd, tapping row 0 reports index 1.
                    onItemClickListener.onItemClick(pos + unshown(), dataList.get(pos + unshown()));
                }
            }
        });
    }

    private void bindContent(ViewHolder holder, MyZuoPinBean item) {
        String content = item.getContentTrans();
        // Only the text layout's content is a TextView; it shows the text itself and needs neither
        // icon nor image loading.
        if (holder.content instanceof TextView) {
            ((TextView) holder.content).setText(content);
            return;
        }
        ImageView imageView = (ImageView) holder.content;
        // Hidden first so that a recycled holder that last showed a video loses its play icon;
        // only the video branch shows it again.
        holder.contentIcon.setVisibility(View.GONE);
        if (type == 2) {
            // Audio has no picture, so a fixed play drawable stands in for it.
            Glide.with(context).load(R.drawable.audio_play).into(imageView);
        } else if (type == 4) {
            holder.contentIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.audio_play).into(holder.contentIcon);
            // Video shows the play drawable as an overlay while the thumbnail is fetched
            // separately from content, which is treated as the video url.
            loadVideoThumb(imageView, content);
        } else {
            // Drawings, photos and dubbing load content directly as an image url.
            Glide.with(context).load(content).into(imageView);
        }
    }

    /**
     * The thumbnail is set only if the view still shows the same video when it arrives.
     */
    private void loadVideoThumb(final ImageView imageView, final String url) {
        imageView.setTag(R.id.item_zuo_pin_content, url);
        new LoadVideoThumbAsync(imageView, new LoadVideoThumbAsync.OnGetVideoThumbListener() {
            @Override
            public void onGetVideoThumb(File file, String netUrl) {
                // The tag is compared rather than the view itself because the holder may have been
                // rebound to another work, or had its tag cleared, while the task ran.
                if (file != null && file.exists() && TextUtils.equals(netUrl, (String) imageView.getTag(R.id.item_zuo_pin_content))) {
                    Glide.with(context).load(file).into(imageView);
                }
            }
        }).execute(url);
    }

    @Override
    public int getItemCount() {
        // One less than the list size when the dubbing add entry is hidden, e.g. 5 entries give 4
        // rows.
        return dataList.size() - unshown();
    }

    /**
     * Views are looked up once per holder. content is a TextView in the text layout and an
     * ImageView in the picture layout; both layouts need every id here, since binding sets title,
     * time, score and action on every row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        View content;
        ImageView contentIcon;
        ImageView action;
        View score;
        TextView scoreText;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_zuo_pin_title);
            time = (TextView) itemView.findViewById(R.id.item_zuo_pin_time);
            content = itemView.findViewById(R.id.item_zuo_pin_content);
            contentIcon = (ImageView) itemView.findViewById(R.id.item_zuo_pin_content_2);
            action = (ImageView) itemView.findViewById(R.id.item_zuo_pin_content_3);
            score = itemView.findViewById(R.id.score_lin);
            scoreText = (TextView) itemView.findViewById(R.id.score);
        }
    }

    public interface OnItemClickListener {
        /**
         * pos is a dataList index, which differs from the adapter row by unshown().
         */
        void onItemClick(int pos, MyZuoPinBean myZuoPinBean);
    }
}
