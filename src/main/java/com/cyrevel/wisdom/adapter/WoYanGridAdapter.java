/*
 * Lists the user's video works as tiles whose image is a thumbnail made from the video address in
 * the item's content. Each bind starts an AsyncTask for the thumbnail and tags the image view with
 * that task, so only the newest task for a recycled view may set its bitmap. Title, creation time
 * and the delete overlay, which follows the shared edit flag, are set on the main thread. Image
 * taps go to the inherited click listener with the bind-time position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.cyrevel.utils.VideoUtils;
import com.cyrevel.wisdom.bean.ReadingWoDeBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class WoYanGridAdapter extends RecycleCommonAdapter {
    private final String type;
    private final List<ReadingWoDeBean.ResultEntity.SublistEntity> list;
    private final Context context;
    private boolean isEditState = false;

    public WoYanGridAdapter(Context mContext, List<ReadingWoDeBean.ResultEntity.SublistEntity> datas, String type) {
        super(mContext, datas);
        list = datas;
        this.type = type;
        context = mContext;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, Object item) {
        // The item is cast straight to SublistEntity; any other type throws ClassCastException
        // here.
        ReadingWoDeBean.ResultEntity.SublistEntity bean = (ReadingWoDeBean.ResultEntity.SublistEntity) item;
        holder.getTextView(R.id.wo_yan_item_title).setText(bean.getTitle());
        final String videoUrl = bean.getContent();
        final ImageView imageView = holder.getImageView(R.id.wo_yan_imageview);
        // The measured size is read at bind time; before the first layout pass both values are 0,
        // and they are passed to createVideoThumbnail as given.
        final int width = imageView.getMeasuredWidth();
        final int height = imageView.getMeasuredHeight();
        // Decodes off the main thread. onPostExecute then sets the bitmap on the main thread into
        // the image view captured here, if this task is still the latest bound to it. A null
        // result clears the image.
        AsyncTask asyncTask = new AsyncTask() {
            @Override
            protected Bitmap doInBackground(Object[] params) {
                return VideoUtils.createVideoThumbnail(videoUrl, width, height);
            }

            @Override
            protected void onPostExecute(Object o) {
                if (imageView.getTag(R.id.wo_yan_imageview) != this) {
                    return;
                }
                Bitmap bt = (Bitmap) o;
                imageView.setImageBitmap(bt);
            }
        };
        // The tag is set before execute and keyed by the view's own id. A later bind of the same
        // view overwrites it: if a row bound for position 3 is rebound for position 8, the first
        // task finds the second task in the tag and drops its bitmap.
        imageView.setTag(R.id.wo_yan_imageview, asyncTask);
        asyncTask.execute();
        // Visibility is set in both branches because recycled tiles keep the overlay state of
        // their last item.
        if (isEditState) {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.VISIBLE);
        } else {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.GONE);
        }
        holder.getTextView(R.id.wo_yan_item_data).setText(bean.getCreateTime());
        // The listener is on the thumbnail, so only taps on the image report the row.
        holder.setClickListener(R.id.wo_yan_imageview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });

    }

    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        // Redraws all rows, which also starts a fresh thumbnail task for every visible tile.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.fragment_wo_yan_item;
    }

}
