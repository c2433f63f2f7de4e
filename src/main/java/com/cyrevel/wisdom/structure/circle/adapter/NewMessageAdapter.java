/*
 * Binds a list of new-message entries (replies and likes) to rows that show avatar, sender, time,
 * message text and the text of the original post. Every row shares one click listener from the
 * caller and carries its adapter position as the view tag, which that listener reads to find the
 * entry.
 */
package com.cyrevel.wisdom.structure.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.circle.bean.NewMessageBean;

import java.util.List;

public class NewMessageAdapter extends RecyclerView.Adapter<NewMessageAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so changes the owner makes to this list show after a notify
     * call.
     */
    private List<NewMessageBean> data;
    private final View.OnClickListener onClickListener;

    public NewMessageAdapter(Context context, List<NewMessageBean> data, View.OnClickListener onClickListener) {
        this.context = context;
        this.data = data;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_new_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewMessageBean newMessageBean = data.get(position);
        // TextUtils.equals is null-safe: a type of "reply" shows the reply text, and any other
        // type, null included, shows the fixed like text.
        if (TextUtils.equals("reply", newMessageBean.getType())) {
            holder.mContentView.setText(newMessageBean.getContent());
        } else {
            holder.mContentView.setText("赞了你一下");
        }
        holder.mUserName.setText(newMessageBean.getUserName());
        holder.mTime.setText(newMessageBean.getReplyTime());
        Glide.with(context)
                .load(newMessageBean.getLogoUrl())
                .transform(new BitmapCircleTransformation(context))
                .into(holder.mHeadView);
        // Each entry must carry sendInfo, since its content is read without a null check.
        holder.mOriContentView.setText(newMessageBean.getSendInfo().getContent());
        // The tag is the position at bind time; the listener casts it back to int, and rows rebind
        // after the list changes.
        holder.rootView.setTag(position);
        holder.rootView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView mHeadView;
        private TextView mContentView;
        private TextView mTime;
        private TextView mOriContentView;
        private TextView mUserName;

        /**
         * Looks up the row views once so binding does no repeated searches.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mHeadView = (ImageView) itemView.findViewById(R.id.head_view);
            mContentView = (TextView) itemView.findViewById(R.id.content);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mOriContentView = (TextView) itemView.findViewById(R.id.ori_content);
            mUserName = (TextView) itemView.findViewById(R.id.user_name);
        }
    }
}
