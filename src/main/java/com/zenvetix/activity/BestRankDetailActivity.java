/*
 * Shows a ranking screen: a three-column grid of ranked entries from one server request, a panel
 * with the signed-in user's own rank, and a help overlay that opens by itself only on the first
 * visit. onCreate binds the views, sets up the grid with an empty adapter, then starts queryData
 * and showDialog. The request runs asynchronously, and its success callback fills the adapter and
 * the user panel. The pending call is kept in rankCall so onDestroy can cancel it.
 */
package com.zenvetix.activity;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.adapter.BestRankAdapter;
import com.zenvetix.bean.RankBean;
import com.zenvetix.bean.RankDetailBean;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BestRankDetailActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.img_help)
    ImageView imgHelp;
    @BindView(R.id.finish_help)
    ImageView finishHelp;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.rcv_new_dub)
    RecyclerView rcvNewDub;
    @BindView(R.id.user_logo)
    RoundedImageView userLogo;
    @BindView(R.id.zuopin_number)
    TextView zuopinNumber;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.zuopin_no)
    TextView zuopinNo;
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.lin_num)
    LinearLayout linNum;
    @BindView(R.id.no_num)
    TextView noNum;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.lin_my_rank)
    LinearLayout linMyRank;
    @BindView(R.id.dub_rank_help)
    RelativeLayout dubRankHelp;

    private final ActivityHandler activityHandler = new ActivityHandler(this);
    /**
     * Starts with an empty list in onCreate; its contents are replaced wholesale by setNewData
     * when the request succeeds.
     */
    private BestRankAdapter bestRankAdapter;
    /**
     * Set by queryData, which onCreate always runs, so it is non-null by the time onDestroy
     * cancels it.
     */
    private Call<NewBaseResponse<RankBean>> rankCall;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_rank_detail);
        // Must run after setContentView and before any bound field is touched, or the fields are
        // still null.
        ButterKnife.bind(this);
        FontUtils.setFontType(textTitle);

        ArrayList<RankDetailBean> rankDetailBeans = new ArrayList<>();
        bestRankAdapter = new BestRankAdapter(rankDetailBeans, this);
        rcvNewDub.setAdapter(bestRankAdapter);
        // Three columns; the span lookup below decides how many of them each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 3 fill a whole row (3 of 3 spans); any other type takes one
                // span, so three sit side by side. For example, a type-3 item followed by six
                // others gives one full-width row and then two rows of three.
                if (bestRankAdapter.getItemViewType(position) == 3){
                    return 3;
                }else {
                    return 1;
                }
            }
        });
        rcvNewDub.setLayoutManager(gridLayoutManager);
        rcvNewDub.setItemAnimator(new DefaultItemAnimator());

        // Runs only after the adapter and layout manager are set, so the data the callback
        // delivers lands in a ready list.
        queryData();

        showDialog();
    }

    @Override
    protected void onDestroy() {
        // A reply that comes after the screen is gone is dropped.
        rankCall.cancel();
        super.onDestroy();
    }

    @Nullable
    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    /**
     * Dispatches taps by view id; the help overlay is only shown or hidden here, and nothing is
     * saved.
     */
    @OnClick({R.id.back, R.id.share, R.id.img_help, R.id.finish_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.img_help:
                dubRankHelp.setVisibility(View.VISIBLE);
                break;

            case R.id.finish_help:
                dubRankHelp.setVisibility(View.GONE);
                break;
        }
    }

    private void showDialog() {
        // The flag defaults to true, so on the first visit the overlay opens and the flag is
        // stored as false; later visits leave it hidden until the help icon is tapped.
        if (UserSharedPreferences.getBoolean(this, "showrankhelp", true)) {
            dubRankHelp.setVisibility(View.VISIBLE);
            UserSharedPreferences.saveBoolean(this, "showrankhelp", false);
        }
    }

    private static class ActivityHandler extends Handler {
        private final WeakReference<BestRankDetailActivity> mActivty;

        private ActivityHandler(BestRankDetailActivity activity) {
            this.mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BestRankDetailActivity activity = mActivty.get();
            if (activity != null) {
                switch (msg.what) {
                    default:
                }
            }
        }
    }


    private void queryData() {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        // Built from the current user's id; the call is only enqueued, so results arrive later in
        // the callbacks below, which update the views directly.
        rankCall = RetrofitRequest.getInstance().getTestRetrofit().queryRank(userModule.getUserId(), 1, 30);
        rankCall.enqueue(new BaseCallback<NewBaseResponse<RankBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<RankBean> response) {

                List<RankDetailBean> list = response.getData().getPageInfo().getList();
                // swap the first two entries
                if (list.size() >= 2) {
                    // Trace for [A, B, C]: inserting a copy of index 1 at the front gives [B, A,
                    // B, C], and removing index 2 drops the old B, leaving [B, A, C]. Lists of
                    // zero or one entry pass through unchanged.
                    list.add(0, list.get(1));
                    list.remove(2);
                }

                // Set before the user check so the ranking shows even when the user panel is
                // hidden.
                bestRankAdapter.setNewData(list);

                RankBean.UserDataBean.UserBean user = response.getData().getUserData().getUser();
                // No user record means no personal panel; the method returns early and leaves the
                // rest of that panel untouched.
                if (user == null) {
                    linMyRank.setVisibility(View.GONE);
                    return;
                }

                userName.setText(user.getRecord().getUserName());
                Glide.with(BestRankDetailActivity.this).load(user.getRecord().getLogoUrl()).into(userLogo);
                // Concatenated into a String because TextView.setText with an int treats the value
                // as a string resource id.
                zuopinNumber.setText(user.getRecord().getCount() + "");
                // The rank arrives as text; when it equals this fixed literal, the unranked label
                // replaces the number row, otherwise the text is shown as the rank.
                if (TextUtils.equals("未上榜", user.getRank())) {
                    noNum.setVisibility(View.VISIBLE);
                    linNum.setVisibility(View.GONE);
                } else {
                    zuopinNo.setText(user.getRank());
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                // Shows the server's message as a toast; the list stays empty and the user panel
                // keeps its layout defaults.
                ToastUtils.show(BestRankDetailActivity.this, msg);
            }
        });

    }
}
