/*
 * Shows students as rows with a round avatar and a name, keeping at most one row highlighted as
 * selected. Each row's background view sends its clicks to the adapter itself, which stores the
 * row index in mLastPos, passes the student's id and name to the OnClickListener, and redraws the
 * list so the highlight moves. setCanClick can turn off selection entirely, and setLastPos presets
 * which row is highlighted.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;

import java.util.ArrayList;

public class StudentInGuijiAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<StudentInfoBean> list;
    private Context mContext;
    /**
     * Index of the highlighted row; -1 means no row is highlighted.
     */
    private int mLastPos = -1;
    private OnClickListener onClickListener;
    private boolean canClick = true;


    public StudentInGuijiAdapter(Context context, ArrayList<StudentInfoBean> items) {
        this.mContext = context;
        this.list = items;
    }


    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the student's name, not the bean; onClick depends on this when it casts the
        // result to String.
        return list.get(i).getUserName();
    }

    @Override
    public long getItemId(int i) {
        // The user id serves as the row id and is what the click listener receives.
        return list.get(i).getUserId();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view is inflated only when there is none to reuse; reused views carry their
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_center_detail_read_guiji_for_student, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StudentInfoBean bean = list.get(i);
        holder.mTVName.setText(bean.getUserName());
        Glide.with(mContext).load(bean.getLogoUrl()).placeholder(R.drawable.uc_default_photo)
                .error(R.drawable.uc_default_photo)
                .transform(new BitmapCircleTransformation(mContext))
                .into(holder.mIVHead);
        // The row index is kept in the tag so onClick can read back which student was tapped.
        holder.mLLBg.setTag(i);
        holder.mLLBg.setOnClickListener(StudentInGuijiAdapter.this);
        // Resets to the unselected style first, because a reused view may still show the highlight
        // from another row.
        holder.mLLBg.setBackgroundResource(0);
        holder.mTVName.setTextColor(mContext.getResources().getColor(R.color.text_user_center_green));
        if (mLastPos == i) {
            holder.mLLBg.setBackgroundResource(R.drawable.bg_read_guiji_student);
            holder.mTVName.setTextColor(Color.WHITE);
        }
        return convertView;
    }

    public static class ViewHolder {
        private LinearLayout mLLBg;
        private ImageView mIVHead;
        private TextView mTVName;

        public ViewHolder(View convertView) {
            mLLBg = (LinearLayout) convertView.findViewById(R.id.bg_view);
            mIVHead = (ImageView) convertView.findViewById(R.id.img_head);
            mTVName = (TextView) convertView.findViewById(R.id.nick_name);
        }
    }

    @Override
    public void onClick(View view) {
        if (canClick) {
            int pos = (int) view.getTag();
            // Tapping the row that is already selected does nothing: no callback and no redraw.
            if (pos == mLastPos) {
                return;
            }
            mLastPos = pos;
            if (onClickListener != null) {
                onClickListener.onClickPos(getItemId(pos), (String) getItem(pos));//传出被点击item的id和名字
            }
            // A full redraw is needed so the old row loses its highlight and the new one gains it.
            notifyDataSetChanged();
        }
    }

    /**
     * Does not redraw by itself; the change appears on the next getView pass.
     */
    public void setLastPos(int pos) {
        this.mLastPos = pos;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public interface OnClickListener {
        void onClickPos(long id, String name);
    }
}
