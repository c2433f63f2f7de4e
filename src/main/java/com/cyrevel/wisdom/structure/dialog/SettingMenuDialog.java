/*
 * A settings menu dialog shown over an Activity: it builds a list of label strings, inflates one
 * tappable row per label with the label as the row's tag, and on a tap switches on that tag to run
 * the matching action. The share entry appears only when PackageUtils.isNormal() is true. Every
 * tap dismisses the menu after its action runs. The quit action also signs the user out, clears
 * local search records and replaces the activity with the login screen.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.lornevik.update.UpdateManager;
import com.cyrevel.db.SearchRecordBean;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.read.AiliaoShareActivity;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.ModifyPsdAvtivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.manger.MarketEvaManger;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;
import com.cyrevel.wisdom.structure.tencent.xinge.XGPushManger;
import com.cyrevel.wisdom.structure.user.activity.FeedBack2Activity;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置中的弹窗
 */

public class SettingMenuDialog extends Dialog implements View.OnClickListener {
    private PercentRelativeLayout mRootView;
    /**
     * Held as an Activity rather than a Context because quit() must finish it.
     */
    private Activity mContext;
    private ListView mListView;
    private List<String> stringList;
    /**
     * These labels serve both as the shown text and as the dispatch keys. As final fields with
     * literal values they are constant expressions, which lets onClick use them as case labels,
     * and they must stay distinct.
     */
    private final String EYE_PROTECT = "视力保护";
    private final String ABOUT_US = "关于我们";
    private final String SHARE = "分享绘本森林";
    private final String FEED_BACK = "问题反馈";
    private final String EDIT_PASSWORD = "修改密码";
    private final String EVA_FOR_APP = "给应用评分";
    private final String CHECK_NEW_VERSION = "检查版本";
    private final String QUIT = "退出";

    public SettingMenuDialog(@NonNull Activity context) {
        super(context, R.style.dialog2);
        mContext = context;
        mRootView = (PercentRelativeLayout) LayoutInflater.from(context).inflate(R.layout.menu, null);
        // Root taps close the menu, while rows have their own click listeners, so a tap on a row
        // runs onClick instead.
        mRootView.setOnClickListener(view -> dismiss());
        addContentView(mRootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // initData must run first because initView reads stringList.
        initData();
        initView();
    }

    private void initData() {
        stringList = new ArrayList<>();
        stringList.add(EYE_PROTECT);
        stringList.add(ABOUT_US);
        //如果是绘本森林
        if (PackageUtils.isNormal()) {
            stringList.add(SHARE);
        }
        stringList.add(FEED_BACK);
        stringList.add(EDIT_PASSWORD);
        stringList.add(EVA_FOR_APP);
        stringList.add(CHECK_NEW_VERSION);
        stringList.add(QUIT);
    }


    private void initView() {
        LinearLayout menuList = mRootView.findViewById(R.id.menu_list);
        for (int i = 0; i < stringList.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_menu, null);
            linearLayout.setOnClickListener(this);
            // The tag carries the label, so onClick can tell rows apart without keeping references
            // to them.
            linearLayout.setTag(stringList.get(i));
            TextView textView = linearLayout.findViewById(R.id.text);
            textView.setText(stringList.get(i));
            FontUtils.setFontType(textView);
            menuList.addView(linearLayout);
        }

    }


    @Override
    public void onClick(View view) {
        switch ((String) view.getTag()) {
            case CHECK_NEW_VERSION:
                UpdateManager.getInstance().checkVersion(mContext, PackageUtils.getPackageName(), true, null);
                break;
            case ABOUT_US:
                new AboutMeDialog(mContext).show();
                break;
            case QUIT:
                quit();
                break;
            case EDIT_PASSWORD:
                Intent intent = new Intent(mContext, ModifyPsdAvtivity.class);
                mContext.startActivity(intent);
                break;
            case FEED_BACK:
                mContext.startActivity(new Intent(mContext, FeedBack2Activity.class));
                break;
            case EVA_FOR_APP:
                MarketEvaManger.eva(getContext());
                break;
            case SHARE:
                Intent shareIntent = new Intent(mContext, AiliaoShareActivity.class);
                shareIntent.putExtra("shareBean", new ShareBean(ShareBean.TYPE_SHARE_APP));
                mContext.startActivity(shareIntent);
                break;
            case EYE_PROTECT:
                // The stored value is a string; when nothing is stored it defaults to "0", which
                // parses to 0.
                String time = UserSharedPreferences.getString(mContext, "eyeProtectTime", "0");
                new EyeProtectDialog(mContext, Integer.parseInt(time)).show();
                break;
        }
        // Reached after every case, including quit, so the menu also closes once its host activity
        // is finishing.
        dismiss();
    }

    private void quit() {
        UserAccountManage.exitUserAccount(mContext);
        try {
            // Both steps share one try, so a failure in the delete skips the unregister; either
            // error is logged and quitting carries on.
            WisDomApplication.getInstance().getCacheDbUtils().deleteAll(SearchRecordBean.class);
            XGPushManger.getInstance().unRegister(getContext());
        } catch (DbException | NullPointerException e) {
            e.printStackTrace();
        }
        WisDomApplication.getInstance().setUserModule(null);
        // The login screen is started before the host activity finishes, so pressing back from
        // login does not return to this activity.
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
        mContext.finish();
    }
}
