/*
 * Shows records, one row per DubDetailBean, with the user's avatar, name, VIP mark, level, time,
 * score and like count. Each row's like area sends a praise request for that record. On success,
 * the returned count is written into the bean and, if the row still shows that bean, into the
 * view. Tapping elsewhere on a row opens ListenDubActivity for the record. The service and user
 * module are fetched once in the constructor and used for every like.
 */
package com.zenvetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.bean.DubDetailBean;
import com.zenvetix.bean.PariseBean;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;

public class HuiBenDubAdapter extends BaseQuickAdapter<DubDetailBean, BaseViewHolder>
implements BaseQuickAdapter.OnItemClickListener{

    private Context context;
    private RetrofitService retrofitService;
    private UserModule userModule;

    public HuiBenDubAdapter(Context context) {
        super(R.layout.huiben_peiyin_item_detail);
        this.context = context;
        retrofitService= RetrofitRequest.getInstance().getTestRetrofit();
        userModule = WisDomApplication.getInstance().getUserModule();
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DubDetailBean item) {
        RoundedImageView userLogo = (RoundedImageView) helper.getView(R.id.user_logo);
        TextView gradeNum = (TextView) helper.getView(R.id.grade_num);

        LinearLayout lin1 = (LinearLayout) helper.getView(R.id.lin_1);
        // A new listener is set on every bind, so it captures this bind's item and holder and
        // replaces the one from the previous bind.
        lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A user who is not logged in is sent to LoginActivity, and no request is made.
                if (!UserModelManger.getInstance().getUserModel().isLogin()) {
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                    return;
                             }
                // Sends the record id as a String together with a user id. The count the server
                // returns, not a local increment, becomes the new value.
                retrofitService.saveRecordPraise(item.getId()+"",userModule.getUserId()).enqueue(new BaseCallback<NewBaseResponse<PariseBean>>() {
                                 @Override
                                  public void onSuccess(NewBaseResponse<PariseBean> response) {
                                     item.setPraiseNum(response.getData().getPraiseNum());
                                     // The holder may have been reused for another row while the
                                     // request ran. The text is therefore updated only if the
                                     // holder's position is still valid and still holds this same
                                     // bean. The bean itself is updated either way, so a later
                                     // bind shows the new count.
                                     int pos = helper.getAdapterPosition();
                                     if (pos >= 0 && pos < getData().size() && getData().get(pos) == item) {
                                         helper.setText(R.id.parise,"赞  "+response.getData().getPraiseNum());
                                     }
                                 }

                                  // A failed request changes nothing: no count update and no
                                  // message.
                                  @Override
                                   public void onFailed(int code, String message) {

                                   }
                               });
            }
        });
        helper.setText(R.id.parise,"赞  "+item.getPraiseNum());
        FontUtils.setFontType(gradeNum);
        // A score of 0 hides the grade area but keeps its space, because INVISIBLE is used rather
        // than GONE. Both branches set visibility because holders are reused between rows.
        if(item.getScore()==0){
            helper.getView(R.id.lin_grade).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.lin_grade).setVisibility(View.VISIBLE);
            gradeNum.setText(item.getScore()+"");
        }


        if(!TextUtils.isEmpty(item.getUserInfo().getLogoUrl())){
            Glide.with(context).load(item.getUserInfo().getLogoUrl()).into(userLogo);
        }else {
            Glide.with(context).load(R.drawable.default_user_photo).into(userLogo);
        }
        helper.setText(R.id.user_name,item.getUserInfo().getUserName());
        // Only an isVip value of 1 shows the VIP mark; any other value removes the mark from the
        // layout.
        if(item.getUserInfo().getIsVip()==1){
            helper.getView(R.id.vip_header).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.vip_header).setVisibility(View.GONE);
        }
        helper.setText(R.id.user_level,"LV"+item.getLevel());
        helper.setText(R.id.send_time,item.getCreateTime());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DubDetailBean dubDetailBean = (DubDetailBean) adapter.getItem(position);
        // ListenDubActivity receives a new SamplePeiyinBean that carries only the record id and
        // the book id.
        SamplePeiyinBean samplePeiyinBean=new SamplePeiyinBean();
        samplePeiyinBean.setId(dubDetailBean.getId());
        samplePeiyinBean.setBookId(dubDetailBean.getBookId());
        ListenDubActivity.jumpActivity(context,samplePeiyinBean);
    }
}
