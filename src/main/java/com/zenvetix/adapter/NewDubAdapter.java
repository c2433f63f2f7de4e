/*
 * Binds dub records by other users: the book cover, the author's avatar and name, the book title
 * and an optional score. Rows without user info are bound in a reduced form and the method returns
 * early. A row tap builds a bean from the record's id and book id and opens the listening screen.
 */
package com.zenvetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.bean.DubDetailBean;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.R;

public class NewDubAdapter extends BaseQuickAdapter<DubDetailBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Context context;

    public NewDubAdapter(Context context) {
        super(R.layout.new_dub_item);
        this.context = context;
        setOnItemClickListener(this);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, DubDetailBean item) {
        RoundedImageView bookicon = helper.getView(R.id.book_icon);
        RoundedImageView userLog = helper.getView(R.id.user_logo);
        Glide.with(context)
                .load(item.getBookIcon())
                .into(bookicon);
        // Without user info, only the book icon is bound. The avatar falls back to the default
        // photo, and the score, book name and user name are cleared in this bind.
        if (item.getUserInfo() == null) {
            Glide.with(mContext).load(R.drawable.default_user_photo).into(userLog);
            helper.getView(R.id.re_score).setVisibility(View.GONE);
            helper.setText(R.id.book_name, "");
            helper.setText(R.id.user_name, "");
            return;
        }
        // TextUtils.isEmpty covers both null and "". Either case loads the bundled default photo,
        // so a reused ImageView never keeps the previous user's avatar.
        if (!TextUtils.isEmpty(item.getUserInfo().getLogoUrl())) {
            Glide.with(mContext).load(item.getUserInfo().getLogoUrl()).into(userLog);
        } else {
            Glide.with(mContext).load(R.drawable.default_user_photo).into(userLog);
        }

        // Score 0 sets re_score to GONE, which collapses its space; the other dub lists use
        // INVISIBLE instead. Both branches set visibility because holders are reused.
        if (item.getScore() == 0) {
            helper.getView(R.id.re_score).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.re_score).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_dub_grade, item.getScore() + "");
        }
        // The name is wrapped in book-title marks, so a book named X shows as 《X》. A null name
        // would show as 《null》 through string concatenation.
        helper.setText(R.id.book_name, "《" + item.getBookName() + "》");

        helper.setText(R.id.user_name, item.getUserInfo().getUserName());

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DubDetailBean dubDetailBean = (DubDetailBean) adapter.getItem(position);
        SamplePeiyinBean samplePeiyinBean = new SamplePeiyinBean();
        samplePeiyinBean.setId(dubDetailBean.getId());
        samplePeiyinBean.setBookId(dubDetailBean.getBookId());
        ListenDubActivity.jumpActivity(mContext, samplePeiyinBean);
    }

}
