/*
 * Shows the details of one dub passed as the "DubDetailBean" parcelable extra: book icon, title,
 * author avatar, name, level and creation time. onCreate binds views, fills the horizontal content
 * list with placeholder book entries and makes the description scrollable, then initData copies
 * the bean's fields into the views when the extra is present. The four clickable views share
 * onViewClicked, which dispatches on the view id.
 */
package com.zenvetix.activity;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.adapter.DubContentAdapter;
import com.zenvetix.bean.DubDetailBean;
import com.zenvetix.view.BaseActivity;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DubDetailActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.dub_icon)
    RoundedImageView dubIcon;
    @BindView(R.id.dub_desc)
    TextView dubDesc;
    @BindView(R.id.listen_dub)
    ImageView listenDub;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.user_logo)
    RoundedImageView userLogo;
    @BindView(R.id.user_level)
    TextView userLevel;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.lin_1)
    RelativeLayout lin1;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.img_parise)
    ImageView imgParise;
    @BindView(R.id.parise_num)
    TextView pariseNum;
    @BindView(R.id.re_title_1)
    RelativeLayout reTitle1;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.send_content)
    ImageView sendContent;
    @BindView(R.id.re_send_content)
    RelativeLayout reSendContent;
    @BindView(R.id.rcv_content)
    RecyclerView rcvContent;

    private DubContentAdapter dubContentAdapter;
    private DubDetailBean dubDetailBean;
    /**
     * Same pattern as the other activity: the WeakReference lets the handler skip messages once
     * the activity is gone.
     */
    private final ActivityHandler activityHandler = new ActivityHandler(this);
    private static class ActivityHandler extends Handler {
        private final WeakReference<DubDetailActivity> mActivty;

        private ActivityHandler(DubDetailActivity activity) {
            mActivty = new WeakReference<DubDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivty.get() == null) {
                return;
            }
            switch (msg.what) {

            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dub_detail);
        ButterKnife.bind(this);
        dubContentAdapter = new DubContentAdapter(this);
        rcvContent.setLayoutManager(new LinearLayoutManager(this));
        rcvContent.setItemAnimator(new DefaultItemAnimator());
        rcvContent.setAdapter(dubContentAdapter);
        // A single bean instance is added eight times, so all eight rows refer to the same object,
        // and a change to it affects every row.
        PictureBookBean pictureBookBean=new PictureBookBean();
        pictureBookBean.setBookIcon("http://images.example/data5/image/2017/01/17/163354997688348.jpg");
        ArrayList<PictureBookBean> arrayList=new ArrayList<>();
        arrayList.add(pictureBookBean);
        arrayList.add(pictureBookBean);
        arrayList.add(pictureBookBean);
        arrayList.add(pictureBookBean);
        arrayList.add(pictureBookBean);
        arrayList.add(pictureBookBean);
        arrayList.add(pictureBookBean);
        arrayList.add(pictureBookBean);
        dubContentAdapter.setNewData(arrayList);
        // ScrollingMovementMethod lets a long description scroll inside its own TextView instead
        // of being cut off.
        dubDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        initData();
    }

    private void initData() {
        // Without the extra no view is filled, and they keep their layout defaults.
        if (getIntent().hasExtra("DubDetailBean")) {
            dubDetailBean = (DubDetailBean) getIntent().getParcelableExtra("DubDetailBean");
            Glide.with(this).load(dubDetailBean.getBookIcon()).into(dubIcon);
            // getUserInfo is dereferenced for the avatar, name and level, so the bean must carry
            // user info whenever the extra is present.
            Glide.with(this).load(dubDetailBean.getUserInfo().getLogoUrl()).into(userLogo);
            userName.setText(dubDetailBean.getUserInfo().getUserName());
            // The level is prefixed with "LV ", so a level of 3 shows as "LV 3".
            userLevel.setText("LV "+dubDetailBean.getUserInfo().getUserLevel());
            textTitle.setText(dubDetailBean.getBookName());
            // The custom font is applied to the title after its text is set.
            FontUtils.setFontType(textTitle);
            textTime.setText(dubDetailBean.getCreateTime());
        }
    }

    /**
     * One handler serves all four ids; the binding class passes the clicked view so the switch can
     * choose by its id.
     */
    @OnClick({R.id.back, R.id.listen_dub, R.id.img_parise, R.id.send_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.listen_dub:
                break;
            case R.id.img_parise:
                break;
            case R.id.send_content:
                break;
        }
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

}
