/*
 * Binds a user's dub records into rows showing the cover, an optional score, the description, the
 * time and the praise count, and lets each row's praise area send a praise request. The request
 * runs asynchronously through the app's Retrofit service. On success the item's count is
 * overwritten with the server's value, and the row text changes only if the holder still shows
 * that item. On failure the server's message is shown as a toast. A row tap opens the listening
 * screen.
 */
package com.zenvetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.bean.DubDetailBean;
import com.zenvetix.bean.PariseBean;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

public class PeoPleDubAdapter extends BaseQuickAdapter<DubDetailBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Context context;

    public PeoPleDubAdapter(Context context) {
        super(R.layout.people_dub_item);
        this.context = context;
        setOnItemClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final DubDetailBean item) {
        RoundedImageView bookIcon = helper.getView(R.id.book_icon);
        // Visibility is set in both branches because holders are reused; a score of 0 counts as no
        // score.
        if (item.getScore() != 0) {
            helper.setVisible(R.id.lin_1, true);
            helper.setText(R.id.dub_score, item.getScore() + "");
        } else {
            helper.setVisible(R.id.lin_1, false);
        }
        Glide.with(context)
                .load(item.getBookIcon())
                .into(bookIcon);
        helper.setText(R.id.content, item.getRecordDesc());
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.parise_num, item.getPraiseNum() + "");

        RelativeLayout praiseLayout = helper.getView(R.id.re_parise);
        // Each tap sends its own request. The record id is sent as a string, and the user id is
        // read from the application's user module when the tap happens, not when the row was
        // bound.
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RetrofitService testRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
                UserModule userModule = WisDomApplication.getInstance().getUserModule();
                testRetrofit.saveRecordPraise(item.getId() + "", userModule.getUserId()).enqueue(new BaseCallback<NewBaseResponse<PariseBean>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<PariseBean> response) {

                        // The shown count is replaced with the server's praiseNum rather than
                        // incremented locally. It is kept on the item, and shown through the holder
                        // captured at bind time while that holder still shows this item.
                        item.setPraiseNum(response.getData().getPraiseNum());
                        // The request may finish after this holder has been reused for another
                        // row. The bounds check plus the identity comparison update the text only
                        // when the holder's current position still maps to this very item.
                        // Otherwise the new count, already stored on the item, appears at its next
                        // bind.
                        int pos = helper.getAdapterPosition();
                        if (pos >= 0 && pos < getData().size() && getData().get(pos) == item) {
                            helper.setText(R.id.parise_num, response.getData().getPraiseNum() + "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String result) {
                        // On failure the item's count is left unchanged; only the server's message
                        // is shown.
                        ToastUtils.show(mContext, result);
                    }
                });
            }
        });


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the record id and book id are passed to the listening screen.
        DubDetailBean item = (DubDetailBean) adapter.getItem(position);
        SamplePeiyinBean samplePeiyinBean = new SamplePeiyinBean();
        samplePeiyinBean.setId(item.getId());
        samplePeiyinBean.setBookId(item.getBookId());
        ListenDubActivity.jumpActivity(mContext, samplePeiyinBean);
    }
}
