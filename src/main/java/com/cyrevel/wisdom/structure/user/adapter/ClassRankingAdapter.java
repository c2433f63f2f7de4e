/*
 * Binds ranked users to RecyclerView rows that show an avatar, a name, a reading count string and
 * the rank. Only the list order decides the rank: index 0, 1 and 2 get medal images, and later
 * rows hide the image and show the rank number as text. Avatars load through Glide as circles,
 * with a default photo.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;

import java.util.List;

public class ClassRankingAdapter extends RecyclerView.Adapter<ClassRankingAdapter.ViewHolder> {
    private Context context;
    private List<UserReadRankingBean> list;

    public ClassRankingAdapter(Context context, List<UserReadRankingBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ClassRankingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_center_read_ranking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassRankingAdapter.ViewHolder holder, int position) {
        UserReadRankingBean userReadRankingBean = list.get(position);
        holder.getName().setText(userReadRankingBean.getUserName());
        holder.getReadNum().setText(userReadRankingBean.getTotalReadingStr());

        TextView textView = holder.getmTVLevel();
        ImageView level = holder.getLevel();
        // Both views go back to the top-three state on every bind because holders are recycled.
        // Without this, a holder last used for rank 5 would keep its image hidden when rebound at
        // position 0.
        level.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);

        // Example: position 1 gets ranking_2, and position 4 hides the image and shows the text
        // "5".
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
            textView.setText("" + (position + 1));
            // In this branch the background is set on the image view, which is hidden, so only the
            // text view is seen.
            levelIndex = R.drawable.bg_ranking_level;
        }

        level.setImageResource(levelIndex);


        // The default photo shows while the avatar loads and also when the URL fails. The loaded
        // image is cropped to a circle.
        Glide.with(context).load(userReadRankingBean.getLogoUrl()).placeholder(R.drawable.uc_default_photo)
                .error(R.drawable.uc_default_photo)
                .transform(new BitmapCircleTransformation(context)).into(holder.getmHead());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the row's five child views once, so binding does no findViewById lookups. The setters
     * only replace the cached references and leave the layout as it is.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mReadNum;

        public TextView getmTVLevel() {
            return mTVLevel;
        }

        private TextView mTVLevel;
        private ImageView mLevel;
        private ImageView mHead;

        public ViewHolder(View itemView) {
            super(itemView);
            mHead = (ImageView) itemView.findViewById(R.id.img_head);
            mLevel = (ImageView) itemView.findViewById(R.id.img_level);
            mName = (TextView) itemView.findViewById(R.id.nick_name);
            mReadNum = (TextView) itemView.findViewById(R.id.book_num);
            mTVLevel = (TextView) itemView.findViewById(R.id.text_level);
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
    }
}
