/*
 * Binds a grid of the user's video works, taking the content field as the video URL. Each bind
 * starts a background task that makes a thumbnail from that URL at the image view's measured size,
 * then puts it into the view on the main thread. Before starting, the URL is stored as a tag on
 * the image view, and the result is applied only if the tag still matches when the task ends. The
 * edit flag and click handling work as in the other work adapters, with taps taken on the image.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyrevel.utils.VideoUtils;
import com.cyrevel.wisdom.bean.SampleBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class SampleYanGridAdapter extends RecycleCommonAdapter {
    private final Context context;
    private final List<SampleBean> list;
    private boolean isEditState = false;

    public SampleYanGridAdapter(Context context, List<SampleBean> dataList) {
        super(context, dataList);
        this.list = dataList;
        this.context = context;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, final Object dataBean) {
        SampleBean bean = (SampleBean) dataBean;

        //设置标题
        holder.getTextView(R.id.wo_yan_item_title).setText(bean.getTitle());
        //设置视频图
        final String videoUrl = bean.getContent();
        final  ImageView imageView=holder.getImageView(R.id.wo_yan_imageview);
        // The measured size is read when the row is bound; a view that has not been through a
        // layout pass yet reports 0 for both.
        final  int width = imageView.getMeasuredWidth();
        final  int hight = imageView.getMeasuredHeight();
        // Tags the view with the URL it now stands for, so a thumbnail that finishes after the
        // view has been rebound to another row can be recognised and dropped.
        imageView.setTag(R.id.wo_yan_imageview, videoUrl);
        // Thumbnail creation runs in doInBackground, off the main thread, and onPostExecute runs
        // back on the main thread to set the image.
        new AsyncTask() {
            @Override
            protected Bitmap doInBackground(Object[] params) {
                return VideoUtils.createVideoThumbnail(videoUrl,width, hight);
            }

            @Override
            protected void onPostExecute(Object o) {
                Bitmap bm= (Bitmap) o;
                // If the view has been rebound in the meantime, its tag holds a different URL and
                // this bitmap is thrown away instead of showing on the wrong cell.
                if (!TextUtils.equals(videoUrl, (String) imageView.getTag(R.id.wo_yan_imageview))) {
                    return;
                }
                imageView.setImageBitmap(bm);
            }
        }.execute();

        //设置时间
        holder.getTextView(R.id.wo_yan_item_data).setText(bean.getCreateTime());
        //设置编辑状态
        if (isEditState) {
            // The overlay is set on each bind, so a reused cell shows the current edit state.
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.VISIBLE);
        } else {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.GONE);
        }
        holder.setClickListener(R.id.wo_yan_imageview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before an image
                // is tapped.
                onItemClickListener.onItemClick(v, position);
            }
        });

    }


    /**
     * Redraws all cells, which also starts a new thumbnail task for each one that is bound again.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.fragment_wo_yan_item;
    }
}
