/*
 * Fills BaseAdapter rows with ranked users, each showing an avatar, a name, a total reading count,
 * a parent reading count and the rank. Rows are reused through convertView, with the ViewHolder
 * kept in the view's tag. Rank comes from position alone: the first three rows show medal images
 * ranking_1 to ranking_3, and later rows show the number as text.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;

import java.util.ArrayList;

public class ClassRankingInDetailAdapter extends BaseAdapter {
    private ArrayList<UserReadRankingBean> list;
    private Context context;


    public ClassRankingInDetailAdapter(Context context, ArrayList<UserReadRankingBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean at index i; an index outside the list throws, as ArrayList.get does.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ClassRankingInDetailAdapter.ViewHolder holder = null;
        // A row is inflated only when there is no view to recycle. Its holder is stored as the
        // tag, so the getTag call below works for new and reused rows alike.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_center_read_ranking_in_detail, viewGroup, false);
            holder = new ClassRankingInDetailAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ClassRankingInDetailAdapter.ViewHolder) convertView.getTag();
        UserReadRankingBean userReadRankingBean = list.get(position);
        holder.getName().setText(userReadRankingBean.getUserName());
        // Concatenating with "" turns the value into text. If the getter returns an int, this
        // keeps setText from taking the int as a string resource id.
        holder.getReadNum().setText("" + userReadRankingBean.getTotalReading());
        // The parent reading count fills book_num_child, beside the total that goes into book_num.
        holder.getmTVReadNum2().setText("" + userReadRankingBean.getParentReading());


        TextView textView = holder.getmTVLevel();
        ImageView level = holder.getLevel();
        // Reset on every call because convertView may come from a row past the top three, which
        // had its image hidden and its text shown.
        level.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);

        int levelIndex = R.mipmap.ranking_1;
        if (position == 0) {
            levelIndex = R.mipmap.ranking_1;
        } else if (position == 1) {
            levelIndex = R.mipmap.ranking_2;
        } else if (position == 2) {
            levelIndex = R.mipmap.ranking_3;
        } else {
            level.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            // Example: position 5 shows "6", since positions start at 0.
            textView.setText("" + (position + 1));
            levelIndex = R.drawable.bg_ranking_level;
        }

        level.setImageResource(levelIndex);


        Glide.with(context).load(userReadRankingBean.getLogoUrl()).placeholder(R.drawable.uc_default_photo)
                .error(R.drawable.uc_default_photo)
                .transform(new BitmapCircleTransformation(context)).into(holder.getmHead());
        return convertView;
    }


    /**
     * Plain holder kept in the row's tag. It looks up the six child views once for each inflated
     * row.
     */
    public static class ViewHolder {
        private TextView mName;
        private TextView mReadNum;
        private TextView mTVReadNum2;

        public TextView getmTVLevel() {
            return mTVLevel;
        }

        private TextView mTVLevel;
        private ImageView mLevel;
        private ImageView mHead;

        public ViewHolder(View itemView) {
            mHead = (ImageView) itemView.findViewById(R.id.img_head);
            mLevel = (ImageView) itemView.findViewById(R.id.img_level);
            mName = (TextView) itemView.findViewById(R.id.nick_name);
            mReadNum = (TextView) itemView.findViewById(R.id.book_num);
            mTVLevel = (TextView) itemView.findViewById(R.id.text_level);
            mTVReadNum2 = (TextView) itemView.findViewById(R.id.book_num_child);
        }

        public TextView getName() {
            return mName;
        }

        public void setName(TextView mName) {
            this.mName = mName;
        }

        public TextView getReadNum() {
            return mReadNum;
        }

        public void setReadNum(TextView mReadNum) {
            this.mReadNum = mReadNum;
        }

        public ImageView getLevel() {
            return mLevel;
        }

        public void setmLevel(ImageView mLevel) {
            this.mLevel = mLevel;
        }

        public ImageView getmHead() {
            return mHead;
        }

        public void setmHead(ImageView mHead) {
            this.mHead = mHead;
        }

        public TextView getmTVReadNum2() {
            return mTVReadNum2;
        }
    }


}
