/*
 * Feeds a ListView with one row per book from a student's reading record. Each row shows the
 * cover, name, own and parent reading counts, work score, work count and answer accuracy. The list
 * passed to the constructor is used as given, so changes the caller makes show on the next redraw.
 * Rows are reused through convertView, and their child views are cached in a ViewHolder stored as
 * the view tag.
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
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.StudentReadDetailBean;

import java.util.List;

public class ReadRankingDetail2Adapter extends BaseAdapter {
    private Context mContext;
    private List<StudentReadDetailBean> mList;

    public ReadRankingDetail2Adapter(Context mContext, List<StudentReadDetailBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so the bean is reached only inside getView, through
        // mList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_read_rangking_detai2, parent, false);
            // The holder is created only when a row is inflated; a reused row gets its holder back
            // from the tag.
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder tag = (ViewHolder) convertView.getTag();
        StudentReadDetailBean bookInfoBean = mList.get(position);

        Glide.with(mContext).load(bookInfoBean.getBookIcon()).into(tag.bookImg);
        tag.bookName.setText(bookInfoBean.getBookName());
        tag.selfRead.setText(bookInfoBean.getOwnReading() + "次");
        tag.parentRead.setText(bookInfoBean.getParentReading() + "次");
        tag.star.setText(bookInfoBean.getWorkScore() + "颗");
        tag.num.setText(bookInfoBean.getWorkCount()  + "个");
        tag.num.setText(bookInfoBean.getWorkCount()  + "个");

        // Two negative values are sentinels: -2 shows 无 and -1 shows 未做. Any other value is
        // treated as a fraction and shown as a whole percentage.
        float correctRate = bookInfoBean.getCorrectRate();

        String rateStr;
        if(correctRate==-2) {
            rateStr="无";
        }else if(correctRate==-1){
            rateStr="未做";
        }else{
            // The cast truncates rather than rounds: 0.857 becomes 85.7 and then 85, shown as 85%.
            rateStr =  (int)(correctRate * 100) + "%";
        }
        tag.answerRadio.setText(rateStr);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView bookImg;
        public TextView bookName;
        public TextView selfRead;
        public TextView parentRead;
        public TextView star;
        public TextView num;
        public TextView answerRadio;

        public ViewHolder(View convertView) {
            bookImg = (ImageView) convertView.findViewById(R.id.book_image);
            bookName = (TextView) convertView.findViewById(R.id.book_name);
            selfRead = (TextView) convertView.findViewById(R.id.read_self_num);
            parentRead = (TextView) convertView.findViewById(R.id.read_parent_num);
            star = (TextView) convertView.findViewById(R.id.star);
            num = (TextView) convertView.findViewById(R.id.num);
            answerRadio = (TextView) convertView.findViewById(R.id.answer_radio);
        }
    }
}
