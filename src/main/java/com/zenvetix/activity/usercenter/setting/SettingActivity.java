/*
 * Shows the signed-in user's settings screen and acts on it: an eye-protection interval, a
 * background-music switch, the bound mobile number, version text, cache size, and links to other
 * screens. loadSettings reads the current user and stored preferences into the views, and it runs
 * again when the mobile-binding screen returns RESULT_OK. Cache clearing deletes database rows at
 * once, then deletes files on a worker thread and refreshes the size label when that finishes.
 * Account cancellation takes four steps in order: confirm dialog, password dialog, password check
 * through the login call, then the cancel request, and on success the same logout path as the exit
 * button.
 */
package com.zenvetix.activity.usercenter.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;

import com.hb.dialog.myDialog.InputDialog;
import com.zenvetix.activity.usercenter.BindMobileActivity;
import com.zenvetix.view.BaseActivity;
import com.zenvetix.widght.HelpEyeView;
import com.zenvetix.widght.SwitchButton;
import com.lornevik.update.UpdateManager;
import com.cyrevel.utils.CommonUtils;
import com.lornevik.utils.FileDeleter;
import com.lornevik.utils.FileSizeCalculator;
import com.cyrevel.utils.NetWorkUtils;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.db.SearchRecordBean;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.LogoutHelper;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.AiliaoShareActivity;
import com.cyrevel.wisdom.read.ModifyPsdAvtivity;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.manger.AppScoreHelper;
import com.cyrevel.wisdom.structure.picturebook.bean.DownloadInfoBean;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;

import java.io.File;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.bg_bottom)
    ImageView bgBottom;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.img_delete_cache)
    ImageView imgDeleteCache;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.lin2)
    RelativeLayout lin2;
    @BindView(R.id.share_app)
    RelativeLayout shareApp;
    @BindView(R.id.about_us)
    RelativeLayout aboutUs;
    @BindView(R.id.question_feedback)
    RelativeLayout questionFeedback;
    @BindView(R.id.app_score)
    RelativeLayout appScore;
    @BindView(R.id.user_imter)
    RelativeLayout userImter;
    @BindView(R.id.lin3)
    RelativeLayout lin3;
    @BindView(R.id.mobile_phone)
    TextView mobilePhone;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.modify_mobile)
    RelativeLayout modifyMobile;
    @BindView(R.id.modify_psd)
    RelativeLayout modifyPsd;
    @BindView(R.id.lin4)
    RelativeLayout lin4;
    @BindView(R.id.exit_login)
    RelativeLayout exitLogin;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.helpEye)
    HelpEyeView helpEye;
    @BindView(R.id.switch_bgm)
    SwitchButton switchBgm;
    @BindView(R.id.cancel_account)
    RelativeLayout cancelAccount;//注销账号
    /**
     * Current user, refreshed by each loadSettings call; the cancel flow and the mobile-binding
     * click read its code, id and mobile, and logout clears the application's copy.
     */
    private UserModule userModule;
    /**
     * Created with the activity and holding it only weakly; it receives no messages in this file.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Only the mobile-binding screen is started for a result (request code 102); any other code,
     * or a result other than RESULT_OK, leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 102:
                // Reloads the user so that a changed or newly bound mobile number shows at once.
                loadSettings();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it writes into the bound views; the listeners below
        // are attached after it, so the restored switch and eye position are set before any
        // listener is registered.
        loadSettings();
        // Maps the five positions to minute strings: 0→"10", 1→"20", 2→"40", 3→"60", 4→"0".
        // loadSettings maps them back by range, so each pair round-trips, e.g. "40" → position 2.
        // Any other position saves nothing.
        helpEye.setOnPositionClickListener(new HelpEyeView.OnPositionClickListener() {
            @Override
            public void onPositionClick(int pos) {
                switch (pos) {
                    case 0:
                        UserSharedPreferences.savaString(SettingActivity.this, "eyeProtectTime", "10");
                        break;
                    case 1:
                        UserSharedPreferences.savaString(SettingActivity.this, "eyeProtectTime", "20");
                        break;
                    case 2:
                        UserSharedPreferences.savaString(SettingActivity.this, "eyeProtectTime", "40");
                        break;
                    case 3:
                        UserSharedPreferences.savaString(SettingActivity.this, "eyeProtectTime", "60");
                        break;
                    case 4:
                        UserSharedPreferences.savaString(SettingActivity.this, "eyeProtectTime", "0");
                        break;
                }
            }
        });

        // Saves each change of the switch at once under "sppstartbgm", the key loadSettings reads
        // with a default of true.
        switchBgm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserSharedPreferences.saveBoolean(SettingActivity.this, "sppstartbgm", isChecked);
            }
        });

        // First of two confirmations: this dialog only warns, and its positive button opens the
        // password dialog; nothing is sent to the server yet.
        cancelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("注销帐号");
                builder.setMessage("1. 您将无法登录、使用乐读宝及绘本森林帐号；\n" +
                        "2. 帐号的个人资料和历史信息将无法找回；\n" +
                        "3. 您已开通且在有效期内的增值服务（包含乐读宝会员、绘本森林会员及精品专辑套餐等）将无法继续使用，" +
                        "且您自愿放弃就上述行为向乐读宝主张任何退款；\n" +
                        "4. 乐读宝将按照法律法规的要求删除本帐号相关全部信息与内容；");
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //输入密码
                        showCancelAccountDialog();
                    }
                });
                // Not cancelable, so Back or an outside tap cannot close it; the user has to
                // choose one of the two buttons.
                builder.setCancelable(false);
                builder.show();
            }
        });
    }

    /**
     * Checks the password before cancelling by sending the user code and the MD5 of the typed text
     * to the login call; only a successful login goes on to requestAccountCancel.
     */
    private void cancelAccountWithPassword(String password) {
        // Without a network the request is never sent, and the user only sees a toast.
        boolean isNetWorkConnect = NetWorkUtils.isAvailable(this);
        if (!isNetWorkConnect) {
            ToastUtils.show("没有网络了,检查你的网络是否已经连接好了");
            return;
        }
        HttpClientManager
                .getInstance()
                .getApiService()
                .login("", userModule.getUserCode(), MD5Util.getMD5Code(password))
                .enqueue(new JsonCallback<BaseResponse<UserModule>>(false) {
                    @Override
                    public void onFailed(int errorCode, String errorDesc) {
                        // Every login failure, including server or network errors, is reported as
                        // a wrong password, and the cancel request is not made.
                        ToastUtils.show("密码错误");
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserModule> response) {
                        requestAccountCancel();
                    }
                });
    }

    /**
     * The user is logged out only after the server confirms the cancellation. Any failure leaves
     * the user logged in and shows a message.
     */
    private void requestAccountCancel() {
        // Identified by user id, unlike the password check, which uses the user code.
        HttpClientManager
                .getInstance()
                .getApiService()
                .cancelAccount(userModule.getUserId())
                .enqueue(new JsonCallback<BaseResponse>(false) {
                    @Override
                    public void onFailed(int errorCode, String errorDesc) {
                        ToastUtils.show("注销失败");
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show("注销成功");
                        // Cancellation ends the session exactly as the exit button does, closing
                        // this screen with RESULT_OK.
                        logout();
                    }
                });
    }

    /**
     * Database rows are deleted on the calling thread; files are deleted on a new thread, with the
     * size label refreshed when the second deletion reports completion or an error.
     */
    private void clearCache() {
        // Without the permission nothing is deleted, neither rows nor files.
        boolean isGranted = PermissionUtils.checkPermission(this, 2);
        if (!isGranted) {
            ToastUtils.show("请开启存储权限!");
            return;
        }
        // A database failure is only printed; file deletion below still runs.
        try {
            DbUtils db = WisDomApplication.getInstance().getDbUtils();
            //清除已下载的图书数据
            db.deleteAll(PictureBookBean.class);
            db.deleteAll(DownloadInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same three locations that refreshCacheSize measures, so the label reflects what was
        // cleared.
        final File PictureBookDir = new File(WisDomApplication.getInstance().getSDFileManager().getBookUnZipFolder()); // 图书的路径
        final File audioCache = new File(SDFileManager.rootPath + File.separator + "cache");// 音频的路径

        // Deletion runs off the UI thread; the only UI update is the size refresh, which
        // refreshCacheSize posts back itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The book folder also holds the app's database (DataBaseManger), which stays.
                File[] books = PictureBookDir.listFiles((dir, name) -> !name.startsWith("wisdomConfig_2.db"));
                // listFiles returns null when the folder does not exist or cannot be read; an
                // empty array is passed instead. This deleter has no listener, so its outcome is
                // not reported.
                new FileDeleter(null).delete(true, false, books == null ? new File[0] : books);
                // Started only after the book deletion above returns, so the refresh counts the
                // state after both deletions.
                new FileDeleter(new FileDeleter.OnDeleteListener() {
                    @Override
                    public void onComplete() {
                        refreshCacheSize();
                    }

                    @Override
                    public void onError(String msg) {
                        refreshCacheSize();
                    }

                    @Override
                    public void onDeleting(String msg) {

                    }
                }).delete(false, false, getExternalCacheDir(), audioCache);
            }
        }).start();

    }

    /**
     * Sums the app's external cache folder, the book folder and the audio cache folder, then
     * writes the result on the UI thread because the listener may be called from another thread.
     */
    private void refreshCacheSize() {
        final File PictureBookDir = new File(WisDomApplication.getInstance().getSDFileManager().getBookUnZipFolder()); // 图书的路径
        final File audioCache = new File(SDFileManager.rootPath + File.separator + "cache");// 音频的路径

        new FileSizeCalculator(new FileSizeCalculator.OnCalculateListener() {
            @Override
            public void onResult(final long l, String size) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Totals under 1000000 show "0.0KB" rather than the formatted size; e.g.
                        // 500000 shows "0.0KB", while 2500000 shows the calculator's string.
                        if (l < 1000000) {
                            cacheSize.setText("0.0KB");
                        } else {
                            cacheSize.setText(size);
                        }
                    }
                });

            }

            @Override
            public void onError(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed calculation also shows the empty value rather than an error.
                        cacheSize.setText("0.0KB");
                    }
                });
            }
        }).calculate(getExternalCacheDir(), PictureBookDir, audioCache);
    }

    /**
     * Called from onCreate and after a successful mobile binding; it assumes a signed-in user,
     * since it reads the mobile from userModule at once.
     */
    private void loadSettings() {
        userModule = WisDomApplication.getInstance().getUserModule();
        mobilePhone.setText(userModule.getMobile());
        TextView textView = (TextView) findViewById(R.id.version_code);
        textView.setText(CommonUtils.getPackageVersion(this));

        boolean startbgm = UserSharedPreferences.getBoolean(this, "sppstartbgm", true);
        switchBgm.setChecked(startbgm);

        // With no stored value the default "10" selects position 0.
        String time = UserSharedPreferences.getString(this, "eyeProtectTime", "10");
        // A value that fails to parse stays 0 and falls through to position 4.
        int mtime = 0;
        try {
            mtime = Integer.parseInt(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ranges rather than exact matches, so other stored values still pick a position: 0 or
        // negative → 4, 1–14 → 0, 15–24 → 1, 25–49 → 2, 50–60 → 3, above 60 → 4.
        if (0 < mtime && mtime < 15)
            helpEye.setPosition(0);
        else if (15 <= mtime && mtime < 25)
            helpEye.setPosition(1);
        else if (25 <= mtime && mtime < 50)
            helpEye.setPosition(2);
        else if (50 <= mtime && mtime <= 60)
            helpEye.setPosition(3);
        else
            helpEye.setPosition(4);

        // The size is read on every load, so returning from binding recomputes it too.
        refreshCacheSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared by the exit button and a successful cancellation: clears stored login data and search
     * records, drops the current user, and returns RESULT_OK to whoever started this screen.
     */
    private void logout() {

        LogoutHelper.clearLoginData(SettingActivity.this);
        // Failure to delete search records is printed and does not stop the logout.
        try {
            WisDomApplication.getInstance().getCacheDbUtils().deleteAll(SearchRecordBean.class);
        } catch (DbException | NullPointerException e) {
            e.printStackTrace();
        }

        WisDomApplication.getInstance().setUserModule(null);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Second confirmation: the typed password goes to cancelAccountWithPassword, and the dialog
     * closes at once, before the server answers.
     */
    private void showCancelAccountDialog() {
        final InputDialog dialog = new InputDialog(SettingActivity.this);
        dialog.builder();
        dialog.setTitle("注销帐号");
        dialog.setMessage("输入密码验证通过后完成注销");
        dialog.setHint("请输入登录密码");
        dialog.setPositiveButton("注销", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAccountWithPassword(dialog.getInputText());
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }


    /**
     * Single handler for the twelve clickable views bound in SettingActivity_ViewBinding; the
     * cancel-account row is absent because onCreate gives it its own listener.
     */
    @OnClick({R.id.img_delete_cache, R.id.share_app, R.id.user_imter, R.id.privacy_policy, R.id.about_us, R.id.question_feedback, R.id.app_score, R.id.modify_mobile, R.id.modify_psd, R.id.exit_login, R.id.back, R.id.check_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_update: // 检查更新
                UpdateManager.newInstance().checkVersion(this, PackageUtils.getPackageName(), true, null);
                break;
            case R.id.img_delete_cache: // 清除缓存
                clearCache();
                break;
            case R.id.share_app: // 好友分享
                Intent intent = new Intent(SettingActivity.this, AiliaoShareActivity.class);
                intent.putExtra("shareBean", new ShareBean(ShareBean.TYPE_SHARE_APP));
                startActivity(intent);
                break;
            case R.id.about_us: // 关于我们
                openActivity(AboutUsWebActivity.class);
                break;
            case R.id.question_feedback: // 问题反馈
                openActivity(FeedBackActivity.class);
                break;
            case R.id.app_score:  // 应用评分
                AppScoreHelper.openAppScore(this);
                break;
            // The "state" extra tells the binding screen whether to bind a first number ("active",
            // no mobile yet) or change the current one ("cancel"); request code 102 brings the
            // result back to onActivityResult.
            case R.id.modify_mobile:  // 绑定/修改手机号
                intent = new Intent(this, BindMobileActivity.class);
                if (TextUtils.isEmpty(userModule.getMobile())) {
                    intent.putExtra("state", "active");
                } else {
                    intent.putExtra("state", "cancel");
                }
                startActivityForResult(intent, 102);
                break;
            case R.id.modify_psd:  // 修改密码
                intent = new Intent(this, ModifyPsdAvtivity.class);
                startActivity(intent);
                break;
            case R.id.exit_login:  // 退出当前账户
                logout();
                break;
            case R.id.back:   // 关闭
                finish();
                break;
            // The two agreement pages reuse the about-us web screen, passing a title and an
            // address as extras.
            case R.id.privacy_policy:  //隐私政策
                intent = new Intent(this, AboutUsWebActivity.class);
                intent.putExtra("TITLE", "乐读宝绘本森林用户隐私保护政策");
                intent.putExtra("URL", "https://www.ledubao.example/hbUserPrivacyBF.html");
                startActivity(intent);
                break;
            case R.id.user_imter:    //用户协议
                intent = new Intent(this, AboutUsWebActivity.class);
                intent.putExtra("TITLE", "乐读宝绘本森林用户服务协议");
                intent.putExtra("URL", "https://www.ledubao.example/hbUserPrivacy.html");
                startActivity(intent);
                break;
        }
    }



    /**
     * Static, holding the activity only through a WeakReference, so queued messages cannot keep a
     * finished activity in memory; handleMessage only defers to Handler.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SettingActivity> activityWeakReference;

        private MyHandler(SettingActivity activity) {
            this.activityWeakReference = new WeakReference<SettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
