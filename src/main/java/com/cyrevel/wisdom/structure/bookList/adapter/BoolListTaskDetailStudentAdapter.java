/*
 * Lists the students of a task in one of two modes chosen by type. In avatar mode each row shows a
 * round-cropped photo and the name. In the other mode each row shows the name and a completion
 * progress bar, and tapping a row highlights it. In that mode onBindViewHolder and the click
 * handler share selectedBean and lastView, which keep exactly one highlighted row per selection
 * and reapply the highlight when views are recycled. The listener is called only when the
 * selection changes.
 */
package com.cyrevel.wisdom.structure.bookList.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.bean.TaskResultStudentBean;
import com.cyrevel.wisdom.structure.widget.BookListCompleteProgress;

import java.util.ArrayList;

public class BoolListTaskDetailStudentAdapter extends RecyclerView.Adapter<BoolListTaskDetailStudentAdapter.ViewHolder> {
    private Context context;
    private ArrayList<TaskResultStudentBean> dataList;
    private OnStudentClickListener onStudentClickListener;
    /**
     * onCreateViewHolder uses the alternate layout only for 1, while onBindViewHolder uses avatar
     * mode only for 0. Any other value pairs the default layout with selection binding.
     */
    private int type;

    /**
     * This is the highlighted row view; at most one is highlighted at a time. The highlight
     * follows the selected student, and is reapplied when views are recycled.
     */
    private View lastView;

    /**
     * Compared by reference with the beans in dataList, so it only matches while those same
     * instances remain in the list.
     */
    private TaskResultStudentBean selectedBean;

    public BoolListTaskDetailStudentAdapter(Context context, ArrayList<TaskResultStudentBean> dataList,int type) {
        this.context = context;
        this.dataList = dataList;
        this.type=type;
    }

    /**
     * type keeps its int default of 0, which is avatar mode.
     */
    public BoolListTaskDetailStudentAdapter(Context context, ArrayList<TaskResultStudentBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (type==1){
            layoutId=R.layout.item_book_list_task_detail_show_student_1;
        }else {
            layoutId=R.layout.item_book_list_task_detail_show_student;
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaskResultStudentBean bean = dataList.get(position);
        if(type==0){
            Glide.with(context)
                    .load(bean.getLogoUrl())
                    .placeholder(R.drawable.uc_default_photo)
                    .error(R.drawable.uc_default_photo)
                    .transform(new BitmapTransformation[]{new BitmapCircleTransformation(context)})
                    .into(holder.imageView);
        }else {
            // The bean is stored on the row so the click handler can read which student was
            // tapped.
            holder.itemView.setTag(bean);
            // The background is cleared when the bean is not selected, so a recycled view that was
            // highlighted for another student is reset.
            holder.itemView.setBackgroundResource(bean == selectedBean ? R.drawable.bg_read_guiji_student : 0);
            // Rebinding the selected student moves lastView to its current view, so the next click
            // clears the right row.
            if (bean == selectedBean) {
                lastView = holder.itemView;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskResultStudentBean clicked = (TaskResultStudentBean) v.getTag();
                    // Tapping the already selected student does nothing; there is no way to
                    // deselect by tapping.
                    if(clicked!=selectedBean){
                        if(lastView!=null){
                            lastView.setBackgroundResource(0);
                        }
                        v.setBackgroundResource(R.drawable.bg_read_guiji_student);
                        lastView=v;
                        selectedBean=clicked;
                        if(onStudentClickListener!=null){
                            onStudentClickListener.onStudentSelect((TaskResultStudentBean) v.getTag());
                        }
                    }
                }
            });

            // finishRate is passed to the progress view unchanged.
            holder.progress.setProgress(bean.getFinishRate());
        }
        // The name is set in both modes.
        holder.textView.setText(bean.getUserName());
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public BoolListTaskDetailStudentAdapter setOnStudentClickListener(OnStudentClickListener onStudentClickListener) {
        this.onStudentClickListener = onStudentClickListener;
        return this;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private BookListCompleteProgress progress;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.text);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    public interface OnStudentClickListener {
        void onStudentSelect(TaskResultStudentBean taskBean);
    }
}
