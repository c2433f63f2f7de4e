/*
 * Shows a grid of book covers, one cell per TaskResultBookBeanTask, loading each cover with Glide
 * and falling back to a default image. Each cell shows a corner mark for new or recommended books
 * and a VIP badge for books that are not free. The cell's bean is stored on its ScaleImageView,
 * and a tap hands that bean to the listener, which can be supplied in the constructor or through
 * the chaining setter.
 */
package com.cyrevel.wisdom.structure.bookList.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.bean.TaskResultBookBeanTask;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;

public class BoolListTaskDetailBookAdapter extends RecyclerView.Adapter<BoolListTaskDetailBookAdapter.ViewHolder> {
    private Activity context;
    private ArrayList<TaskResultBookBeanTask> dataList;
    private OnStudentClickListener onStudentClickListener;

    public BoolListTaskDetailBookAdapter(Activity context, ArrayList<TaskResultBookBeanTask> dataList,OnStudentClickListener onStudentClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.onStudentClickListener = onStudentClickListener;
    }

    /**
     * Use setOnStudentClickListener to add a listener when building with this constructor.
     */
    public BoolListTaskDetailBookAdapter(Activity context, ArrayList<TaskResultBookBeanTask> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.onStudentClickListener = onStudentClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_huiben_grid_show_picture,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaskResultBookBeanTask bean=dataList.get(position);
        Glide.with(context)
                .load(bean.getBookIcon())
                .placeholder(R.drawable.default_book_image)
                .error(R.drawable.default_book_image)
                .into(holder.imageView);
        // The bean stored on the view lets the click handler resolve the tapped book without
        // relying on the adapter position.
        holder.imageView.setObject(bean);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onStudentClickListener!=null){
                    // v is the ScaleImageView that the listener was set on, so the cast matches
                    // the view the bean was stored on.
                    onStudentClickListener.onStudentSelect((TaskResultBookBeanTask) ((ScaleImageView) v).getObject());
                }
            }
        });
        // Both views are looked up on every bind rather than being cached in the holder.
        ScaleImageView vipImg=holder.itemView.findViewById(R.id.vip_img);
        ImageView markImg=holder.itemView.findViewById(R.id.book_mark);
        // When both flags are 1, the "new" icon wins over the "recommended" icon.
        if(bean.getIsNew()==1||bean.getRecommend()==1){
            markImg.setVisibility(View.VISIBLE);
            if(bean.getIsNew()==1){
                markImg.setImageResource(R.mipmap.icon_book_new);
            }else {
                markImg.setImageResource(R.mipmap.icon_book_recommend);
            }
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) markImg.getLayoutParams();
            // Adds the right-align rule to the mark's existing params on every bind it is shown.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,1);
            markImg.setLayoutParams(layoutParams);
        }else {
            // INVISIBLE keeps the mark's space, so cells line up whether or not they have a mark.
            markImg.setVisibility(View.INVISIBLE);
        }

        // Only isFree == 1 hides the VIP badge; any other value shows it.
        if(bean.getIsFree()==1){
            vipImg.setVisibility(View.GONE);
        }else {
            vipImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public BoolListTaskDetailBookAdapter setOnStudentClickListener(OnStudentClickListener onStudentClickListener) {
        this.onStudentClickListener = onStudentClickListener;
        return this;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ScaleImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.book_img);
        }
    }

    public interface OnStudentClickListener{
        void onStudentSelect(TaskResultBookBeanTask taskBean);
    }
}
