/*
 * Runs a login screen that accepts an account and password or a QQ or WeChat authorization. On
 * success it stores the returned user, saves the remember-me choice and closes itself. Password
 * logins go from login() through retrofitLogin() to onLoginSuccess(). QQ logins go from qqLogin()
 * through onActivityResult(), onComplete() and doComplete(), then reach the same onLoginSuccess()
 * through onWXSendBackListener. While a password request is in flight, canBack is false and blocks
 * the back key. Accounts that have logged in are kept in a local UserBean table, whose updateTime
 * ordering feeds the account dropdown.
 */
package com.cyrevel.wisdom.read;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyrevel.utils.NetWorkUtils;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.SizeChangeView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.author.AuthorCallBack;
import com.cyrevel.wisdom.author.TencentAuthor;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.database.UserBean;
import com.cyrevel.wisdom.event.LoginEventMessage;
import com.cyrevel.wisdom.fragment.FindPsdFragment;
import com.cyrevel.wisdom.fragment.RegisterFragment;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.read.wxapi.WXEntryActivity;
import com.cyrevel.wisdom.structure.dialog.SpinnerNormalDialog;
import com.cyrevel.wisdom.structure.home.activity.SelectSchoolActivity;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.login.fragment.SelectCityFragment;
import com.cyrevel.wisdom.structure.tencent.xinge.XGPushManger;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AuthorCallBack, SizeChangeView.OnLayoutChangListener, View.OnFocusChangeListener, IUiListener {
    /**
     * While false, onKeyDown swallows the back key. login() clears it just before the network
     * call, and every failure path in retrofitLogin sets it back to true.
     */
    private boolean canBack = true;
    /**
     * Set to true on every touch-down in either text field; in this class it is only read by the
     * log line in onChange.
     */
    private boolean canFinish = true;
    private boolean isFirstChange = false;

    @BindView(R.id.login_qq)
    ImageView loginQq;
    @BindView(R.id.login_wx)
    ImageView loginWx;
    @BindView(R.id.login_yue)
    ImageView loginYue;
    @BindView(R.id.login_duozai)
    ImageView loginDuozai;
    /**
     * The tag of this view holds "1" or "0". It is the single record of the remember-me choice:
     * the click handler toggles it and onLoginSuccess reads it.
     */
    @BindView(R.id.login_tick)
    ImageView loginTick;
    @BindView(R.id.login_username)
    EditText mETUsername;
    @BindView(R.id.login_psd)
    EditText mETPassword;
    @BindView(R.id.login_register)
    TextView loginRegister;
    @BindView(R.id.login_forget)
    TextView loginForget;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_frame)
    FrameLayout loginFrame;
    /**
     * Created anew on each wxLogin call and not read anywhere else in this class.
     */
    private IWXAPI iwxapi;
    private Tencent tencent;
    private String account;
    private String passWord;
    /**
     * Taken from the application instance; queryUserBean reads the UserBean rows from it and
     * onLoginSuccess writes them.
     */
    private DbUtils dbUtils;
    private final String TAG = "LoginTestPort";

    @BindView(R.id.activity_login)
    LinearLayout frameLogin;
    private TencentAuthor tencentAuthor;
    @BindView(R.id.size_change_view)
    SizeChangeView sizeChangeView;

    /**
     * Loading overlay shown during a password login. onCreate makes it clickable, so while it is
     * visible it consumes touches meant for the form underneath.
     */
    @BindView(R.id.fresh_view)
    RecycleEmptyView recycleEmptyView;

    @BindView(R.id.siv_bt_clear_user_info)
    ScaleImageView mSIVClearUserAccount;
    @BindView(R.id.siv_bt_clear_user_pwd)
    ScaleImageView mSIVClearUserPwd;
    @BindView(R.id.siv_bt_select_account)
    ScaleImageView mSIVSelectAccount;
    @BindView(R.id.tv_company)
    TextView mTVCompany;
    /**
     * Its bounds, added to those of three ancestors, decide where the account dropdown opens.
     */
    @BindView(R.id.rel_user_name)
    RelativeLayout mRLUserAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView, so the layout is inflated into a fullscreen
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Paired with the unregister call in onDestroy. The registration succeeds because the
        // class declares the onLoginEvent subscriber.
        EventBus.getDefault().register(this);
        // Must follow setContentView because the bound ids live in activity_login. initClick and
        // initView come after it because both dereference bound views.
        ButterKnife.bind(this);
        initClick();
        uiHandler = new UIHandler(this);
        uiHandler.sendEmptyMessageDelayed(-1, 500);
        // A clickable view consumes touch events, so once the overlay is visible the inputs behind
        // it cannot be tapped.
        recycleEmptyView.setClickable(true);
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        initView();
    }

    private void initView() {
        sizeChangeView.setOnLayoutChangListener(this);
        mETPassword.setOnTouchListener(editClickListener);
        mETUsername.setOnTouchListener(editClickListener);
        mTVCompany.setText(PackageUtils.getCompanyName());
        mTVCompany.setVisibility(View.VISIBLE);
        mETPassword.setOnFocusChangeListener(this);
        mETUsername.setOnFocusChangeListener(this);

        // Both clear buttons start hidden. The watchers added below and onFocusChange show them
        // only when their field has text.
        mSIVClearUserAccount.setVisibility(View.GONE);
        mSIVClearUserPwd.setVisibility(View.GONE);

        mETUsername.addTextChangedListener(new ETTextWatcher(mSIVClearUserAccount));
        mETPassword.addTextChangedListener(new ETTextWatcher(mSIVClearUserPwd));

        mSIVClearUserAccount.setOnClickListener(this);
        mSIVClearUserPwd.setOnClickListener(this);
    }

    @Override
    public void onChange(boolean oC, int l, int t, int r, int b) {
        // Only logs; the layout bounds passed in are not used.
        Log.i(TAG, "onChange: canFinish   "+ canFinish);
    }

    @Override
    protected void initAnimal() {
        playAnimal();
    }

    public void initClick() {
        loginDuozai.setOnClickListener(this);
        loginYue.setOnClickListener(this);
        loginYue.setImageResource(PackageUtils.getAppLoginIcon());
        loginTick.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        loginRegister.setOnClickListener(this);
        loginForget.setOnClickListener(this);
        loginQq.setOnClickListener(this);
        loginWx.setOnClickListener(this);
        frameLogin.setOnClickListener(this);
        mSIVSelectAccount.setOnClickListener(this);


        // A null flag is treated as "0". The username is always restored, but the password is
        // restored only when the flag is "1".
        String isRemember = UserSharedPreferences.getLoadingString(this, "isRemember", "0");
        String usernName = UserSharedPreferences.getLoadingString(this, "usN", "");
        mETUsername.setText(usernName);
        if (TextUtils.equals("1", isRemember == null ? "0" : isRemember)) {
            // The tag is set to match the stored flag, so a later toggle or a successful login
            // reads the same state the screen shows.
            loginTick.setTag("1");
            String usN = UserSharedPreferences.getLoadingString(this, "usP", "");
            mETPassword.setText(usN);
            loginTick.setImageResource(R.drawable.login_tick);
        } else {
            loginTick.setTag("0");
            loginTick.setImageResource(R.drawable.logi_no_tick);
        }
    }

    /**
     * Stored and returned unchanged through the accessors below; this class never reads them
     * itself.
     */
    private String registerAccount;
    private String registerPassWord;

    public String getRegisterAccount() {
        return registerAccount;
    }

    public String getRegisterPassword() {
        return registerPassWord;
    }

    public void setRegisterAccount(String registerAccount) {
        this.registerAccount = registerAccount;
    }

    public void setRegisterPassword(String registerPassword) {
        this.registerPassWord = registerPassword;
    }

    private void playAnimal() {
        // The shift is 90% of the measured width. For example, a 100 px wide view slides 90 px
        // right; a view not yet measured has width 0 and only rotates.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, loginDuozai.getMeasuredWidth() * .9f, 0, 0);
        translateAnimation.setDuration(800);
        // Rocks from -10 to 10 degrees around the view's own center, over the same 800 ms as the
        // slide.
        RotateAnimation rotateAnimation = new RotateAnimation(-10, 10, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        // Passing true makes the two animations share one interpolator. setFillAfter keeps the
        // view at its final offset and angle.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setFillAfter(true);
        loginDuozai.startAnimation(animationSet);
    }


    public void qqLogin() {
        // A new instance is created on every tap, and the tencent field used by onActivityResult
        // is the one from the latest tap.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        // If the session is still valid, nothing happens: no login screen appears and no listener
        // callback fires.
        if (!tencent.isSessionValid()) {
            // This activity is the IUiListener. The SDK's result comes back through
            // onActivityResult, which hands it to onComplete.
            tencent.login(this, "all", this);
        }
    }

    public void wxLogin() {
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        //注册监听

        WXEntryActivity.registerListener(onWXSendBackListener);
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.show("当前未安装微信");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The userinfo scope asks for a profile authorization. The state string is echoed back
            // with the response by the SDK.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            iwxapi.sendReq(req);
        }
    }

    @Override
    public void onViewClick(View v) {
        // Dispatches on the view id. Ids not listed here, including the root layout, do nothing in
        // this method.
        switch (v.getId()) {
            case R.id.login_wx:
                wxLogin();
                break;
            case R.id.login_qq:
                qqLogin();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.login_register:
                showRegisterFragment();
                break;
            case R.id.login_forget:
                showFindPsdFragment();
                break;
            case R.id.login_tick:
                // Flips between "0" and "1" and swaps the icon to match. Any tag other than "0",
                // including null, is treated as checked and turns it off.
                if (TextUtils.equals((String) loginTick.getTag(), "0")) {
                    loginTick.setTag("1");
                    loginTick.setImageResource(R.drawable.login_tick);
                } else {
                    loginTick.setTag("0");
                    loginTick.setImageResource(R.drawable.logi_no_tick);
                }
                break;
            case R.id.siv_bt_clear_user_info:
                mETUsername.setText("");
                break;
            case R.id.siv_bt_clear_user_pwd:
                mETPassword.setText("");
                break;
            case R.id.siv_bt_select_account:
                queryUserBean();
                break;
        }
    }

    /**
     * 查询历史登录过的用户
     */
    private void queryUserBean() {
        // A Y scale of -1 flips the arrow icon while the dropdown is open. It is set back to 1 on
        // every exit path: a null result, a selection, or dismissal.
        mSIVSelectAccount.setScaleY(-1);
        List<? extends SpinnerNormalDialog.ISpinnerData> results = null;
        try {
            // The true argument selects descending order on updateTime, so the most recently saved
            // account is listed first.
            results = dbUtils.findAll(Selector.from(UserBean.class).orderBy("updateTime", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // results is null when the query threw. In that case no dialog is shown and only the arrow
        // is restored.
        if (results == null) {
            mSIVSelectAccount.setScaleY(1);
            return;
        }
        Iterator<? extends SpinnerNormalDialog.ISpinnerData> iterator = results.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException. Entries with
        // empty display content are dropped, and an emptied list still opens the dialog.
        while (iterator.hasNext()) {
            SpinnerNormalDialog.ISpinnerData data = iterator.next();
            String content = data.getContent();
            if (TextUtils.isEmpty(content)) {
                iterator.remove();
            }
        }
        View parent = (View) mRLUserAccount.getParent();
        View p2 = (View) parent.getParent();
        View p3 = (View) p2.getParent();

        // left adds the row's left offset and those of three ancestors; top uses the row's bottom,
        // so the dialog opens just below it. For example, offsets 40, 0, 20 and 0 give left = 60.
        int left = mRLUserAccount.getLeft() + p2.getLeft() + parent.getLeft() + p3.getLeft();
        int top = mRLUserAccount.getBottom() + parent.getTop() + p2.getTop() + p3.getTop();
        // Despite its name, this value is the row's horizontal extent: right minus left.
        int height = mRLUserAccount.getRight() - mRLUserAccount.getLeft();
        SpinnerNormalDialog normalDialog = new SpinnerNormalDialog(this, left, top, height, results, null, new SpinnerNormalDialog.OnSpinnerSelectListener() {
            @Override
            public void onSelect(SpinnerNormalDialog.ISpinnerData iSpinnerData) {
                // Each entry wraps a UserBean. Null name or password fields are filled in as empty
                // text so setText receives a non-null value.
                UserBean userBean = (UserBean) iSpinnerData.getObject();
                mETUsername.setText(userBean.getUserName() == null ? "" : userBean.getUserName());
                mETPassword.setText(userBean.getPassword() == null ? "" : userBean.getPassword());
                mSIVSelectAccount.setScaleY(1);
            }
        });

        normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mSIVSelectAccount.setScaleY(1);
            }
        });

        normalDialog.show();
    }

    private void showFindPsdFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        FindPsdFragment findPsdFragment = FindPsdFragment.newInstance(aspectRatio);
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        // add, not replace, keeps the login form under the fragment. addToBackStack makes the back
        // key pop it, and the back-stack count is what onKeyDown and onClick check before
        // finishing.
        transaction.add(R.id.login_frame, findPsdFragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    private void showRegisterFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        RegisterFragment registerFragment = RegisterFragment.newInstance(aspectRatio);
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        // Tagged "register" so it can be looked up by that tag through the fragment manager.
        transaction.add(R.id.login_frame, registerFragment, "register");
        transaction.addToBackStack(null);
        transaction.commit();
    }


    private void login() {
        // Stored in fields rather than locals because onLoginSuccess later saves these exact
        // values to preferences and the database.
        account = mETUsername.getText().toString();
        passWord = mETPassword.getText().toString();
        // Empty fields are rejected with a toast before any network or overlay work.
        if (TextUtils.isEmpty(account)) {
            CommonUtils.showShortToast(this, "账号不能为空");
        } else if (TextUtils.isEmpty(passWord)) {
            CommonUtils.showShortToast(this, "密码不能为空");
        } else {
            // Shows the loading overlay and locks the back key. retrofitLogin undoes both on
            // failure, while success finishes the activity instead.
            recycleEmptyView.setVisibility(View.VISIBLE);
            recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
            canBack = false;
            retrofitLogin(account, passWord);
        }
    }


    @Override
    public void onClick(View v) {
        // Views other than the root are passed to onClickViewAnimal. A tap on the root closes the
        // screen only when no fragment is on the back stack.
        if (v.getId() != R.id.activity_login) {
            onClickViewAnimal(v);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        Log.i("LoginTestPort", "onDestroy: ");
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void authorCallBack(int type, String openId, String token) {
        // Only prints the three values; it starts no login.
        System.out.println(type + "==" + openId + "===" + token);
    }

    /**
     * 点击返回键的方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the key, so neither finish() nor the default back
                // handling runs during a request.
                if (!canBack) {
                    return true;
                }
                // With no fragment shown, back closes the screen. With a fragment shown, the super
                // call below handles back, which pops the fragment.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }

                break;
            default:
                break;

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {

        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ login results with RESULT_OK are handled. handleLoginData parses the Intent and
        // reports to this activity's IUiListener methods.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                //登录后第一次获取到的数据
                tencent.handleLoginData(data, this);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onComplete(Object response) {
        // Null and empty JSON responses are dropped silently, and the user sees no message.
        if (null == response) {
            return;
        }
        JSONObject jsonResponse = (JSONObject) response;

        if (null != jsonResponse && jsonResponse.length() == 0) {
            return;
        }
        doComplete((JSONObject) response);
    }

    protected void doComplete(Object values) {
        try {
            JSONObject jsonObject = (JSONObject) values;
            // getString throws JSONException when a key is absent. The catch below only prints it,
            // so the user sees nothing.
            String token = jsonObject
                    .getString(com.tencent.connect.common.Constants.PARAM_ACCESS_TOKEN);
            String openId = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_OPEN_ID);
            RetrofitRequest
                    .getInstance()
                    .getUserRetrofit()
                    .getThreadUserInfo("qq", token, openId, "")
                    .enqueue(new BaseCallback<BaseResponse<UserModule>>() {
                        @Override
                        public void onSuccess(BaseResponse<UserModule> response) {
                            UserModule userModule = response.getData();
                            // Reuses the WeChat listener, so QQ logins finish through the same
                            // onLoginSuccess path.
                            onWXSendBackListener.onWXLoginSuccess(userModule);
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            ToastUtils.show(LoginActivity.this, errorMsg);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(UiError uiError) {

    }

    public void retrofitLogin(String userName, String password) {
        // When offline, it undoes everything login() set up: the overlay is hidden and reset, and
        // the back key is unlocked.
        if (!NetWorkUtils.isAvailable(this)) {
            ToastUtils.show("没有网络了,检查你的网络是否已经连接好了");
            recycleEmptyView.setVisibility(View.GONE);
            recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            canBack = true;
            return;
        }

        RetrofitRequest.getInstance()
                .getUserRetrofit()
                .login("", userName, MD5Util.getMD5Code(password))
                .enqueue(new BaseCallback<BaseResponse<UserModule>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserModule> response) {
                        // The overlay is not hidden here because onLoginSuccess ends by finishing
                        // the activity.
                        UserModule userModule = response.getData();
                        onLoginSuccess(userModule);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        recycleEmptyView.setVisibility(View.GONE);
                        recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                        canBack = true;
                        ToastUtils.show(LoginActivity.this, errorMsg);
                    }
                });
    }

    private void onLoginSuccess(UserModule userModule) {
        // The account switch is broadcast and the user is stored in the application and in
        // UserModelManger before anything else. requestMedal below reads the model saved here.
        UserAccountManage.sendSwitchAccountBroadcast(this, "LoginActivity", userModule);
        WisDomApplication.getInstance().setUserModule(userModule);
        UserModelManger.getInstance().saveUserModel(userModule);
        // Reads the tick's tag, not the stored preference, so a toggle made before tapping login
        // takes effect.
        boolean isRemember = TextUtils.equals((String) loginTick.getTag(), "1");
        if (isRemember) {
            UserSharedPreferences.savaLoadingString(this, "usN", account);
            UserSharedPreferences.savaLoadingString(this, "usP", passWord);
            UserSharedPreferences.savaLoadingString(this, "isRemember", "1");
        } else {
            // When not remembered, only the flag changes. "usN" keeps its earlier value, and
            // initClick still refills the username from it next time.
            UserSharedPreferences.savaLoadingString(this, "isRemember", "0");
        }

        try {
            // Looks up an existing row by account name so repeat logins update that row instead of
            // adding a duplicate.
            UserBean userBean = dbUtils.findFirst(Selector.from(UserBean.class).where("userName", "=", account));
            if (userBean != null) {
                userBean.setPassword(passWord);
            } else {
                userBean = new UserBean().setUserName(account).setPassword(passWord);
            }
            // The row is kept for the dropdown either way, but without a password unless
            // remember-me is on.
            if (!isRemember) {
                userBean.setPassword("");
            }
            // The fresh timestamp moves this account to the top of the descending dropdown list.
            dbUtils.saveOrUpdate(userBean.setUpdateTime(new Date().getTime()));
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Push registration uses the user id from the server response and is skipped unless
        // PackageUtils.isNormal() is true.
        if (PackageUtils.isNormal()) {
            XGPushManger.getInstance().register(userModule.getUserId());
        }

        requestMedal();
        // finish() runs right after requestMedal enqueues its request, so any medal screen is
        // started from the callback after this point.
        finish();
    }

    private void onGetUserInfoSuccess() {
    }

    /**
     * Shared completion path for WeChat authorization and, through doComplete, for QQ login. Both
     * end in onLoginSuccess.
     */
    private WXEntryActivity.OnWXSendBackListener onWXSendBackListener = new WXEntryActivity.OnWXSendBackListener() {
        @Override
        public void onWXLoginSuccess(UserModule userModule) {
            onLoginSuccess(userModule);
        }

        @Override
        public void onWXShareResult(int result) {

        }
    };
    /**
     * Set from outside through setILocation. It receives the outcome of the location permission
     * check.
     */
    private SelectCityFragment.ILocation iLocation;

    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEventMessage loginEventMessage) {
    }

    public void setILocation(SelectCityFragment.ILocation iLocation) {
        this.iLocation = iLocation;
    }

    public void checkPermiss() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 200 is matched in onRequestPermissionsResult, which delivers the answer
            // asynchronously.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        } else {
            // When the permission is already held, the listener is told immediately, if one is
            // set.
            if (iLocation != null) {
                iLocation.canLocation(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 200) {
            // An empty grantResults array, which is what an interrupted request produces, is
            // reported as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (iLocation != null) {
                    iLocation.canLocation(true);
                }
            } else {
                if (iLocation != null) {
                    iLocation.canLocation(false);
                }
            }
        }
    }

    private void requestMedal() {
        // Reads the model just saved by onLoginSuccess. It stops if the user id is empty.
        String userId = UserModelManger.getInstance().getUserModel().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RetrofitRequest
                .getInstance()
                .getTestRetrofit()
                .startForMedal(userId)
                .enqueue(new BaseCallback<BaseResponse<MedalInfoBean>>(false) {
                    @Override
                    public void onSuccess(BaseResponse<MedalInfoBean> response) {
                        ArrayList<MedalInfoBean> list = response.getList();
                        // A missing or empty list means there are no medals to show. Failures are
                        // ignored and nothing is shown.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(LoginActivity.this, MedalShowActivity.class);
                        // Passes the whole list as one extra under "list" to the medal screen.
                        intent.putExtra("list", list);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }
                });
    }

    private void showSetSchool() {
        // Only when PackageUtils.isNormal() is true. The "hasSetRegion" flag is saved as soon as
        // the school screen is launched, before any choice is made there.
        if (PackageUtils.isNormal()) {
            Intent intent = new Intent(WisDomApplication.getInstance(), SelectSchoolActivity.class);
            startActivity(intent);
            UserSharedPreferences.saveBoolean(WisDomApplication.getInstance(), "hasSetRegion", true);
        }
    }

    /**
     * Ties one clear button to one text field, and keeps the button visible exactly while the
     * field has text.
     */
    private class ETTextWatcher implements TextWatcher {

        private ScaleImageView scaleImageView;

        public ETTextWatcher(ScaleImageView mSivClearUserInfo) {
            this.scaleImageView = mSivClearUserInfo;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                scaleImageView.setVisibility(View.GONE);
            } else {
                scaleImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is handled. The focused field's clear button shows when it has text,
        // and the other field's button is hidden.
        if (hasFocus) {
            if (v.getId() == R.id.login_username) {
                mSIVClearUserPwd.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mETUsername.getText().toString())) {
                    mSIVClearUserAccount.setVisibility(View.GONE);
                } else {
                    mSIVClearUserAccount.setVisibility(View.VISIBLE);
                }
            } else if (v.getId() == R.id.login_psd) {
                mSIVClearUserAccount.setVisibility(View.GONE);
                mSIVClearUserPwd.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mETPassword.getText().toString())) {
                    mSIVClearUserPwd.setVisibility(View.GONE);
                } else {
                    mSIVClearUserPwd.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private boolean isClickEdit;
    /**
     * Shared by both text fields. It records a touch-down and resets the two flags read by
     * onChange.
     */
    private View.OnTouchListener editClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isClickEdit = true;
                canFinish = true;
                isFirstChange = false;
                Log.i(TAG, "设置false");
            }
            // Returning false leaves the event unconsumed, so the EditText still gets focus and
            // places its cursor.
            return false;
        }
    };


}
