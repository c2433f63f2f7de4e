/*
 * Loads the schools of the region passed in the arguments, lists them, and sends the user's school
 * choice to the server. initData schedules searchSchool after a short delay, and its result
 * reaches showSchool, which fills the adapter or shows a single placeholder row. Tapping a row
 * opens a confirmation dialog whose positive button calls selectSchool; the two skip buttons send
 * the region with an empty school id instead. After a successful change the code stores
 * "hasSetRegion" and either logs in with LoginActivity's stored registration credentials or
 * finishes the host activity.
 */
package com.cyrevel.wisdom.structure.login.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog2;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.home.activity.SelectSchoolActivity;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.login.adapter.SelectSchoolAdapter;
import com.cyrevel.wisdom.structure.login.bean.SchoolBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back and skip buttons and as the item listener that the
 * adapter forwards list taps to.
 */
public class SelectSchoolFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View rootView;
    private ListView mListView;
    private ImageView mTVBack;
    private TextView mTVTitle;
    private SelectSchoolAdapter mSchoolAdapter;
    private ImageView mLoading;
    /**
     * Region id read from the arguments; it is the region for the school query and for both skip
     * requests.
     */
    private int parentId;
    private ImageView jumpDown;
    /**
     * Set only in onAttach when the host is LoginActivity, otherwise null, so success callbacks
     * fall back to finishing the activity.
     */
    private LoginActivity loginActivity;
    /**
     * Created only in selectSchool, which is why the skip failure callbacks check it for null
     * first.
     */
    private LoadingDialog mLoadingDialog;
    private String userId;
    /**
     * False while a selectSchool request is in flight; every callback in this class sets it back
     * to true.
     */
    private boolean canSetSchool = true;


    /**
     * Creates the fragment without arguments, so initData loads nothing and parentId and userId
     * keep their defaults.
     */
    public static SelectSchoolFragment newInstance() {
        return new SelectSchoolFragment();
    }

    public static SelectSchoolFragment newInstance(int parentId, String userId) {
        Bundle bundle = new Bundle();
        // The keys "regionId" and "userId" must match the ones initData reads back.
        bundle.putInt("regionId", parentId);
        bundle.putString("userId", userId);
        SelectSchoolFragment selectSchoolFragment = new SelectSchoolFragment();
        selectSchoolFragment.setArguments(bundle);
        return selectSchoolFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView because findView, initView and showSchool look up
        // child views through it.
        rootView = inflater.inflate(R.layout.fragment_select_area, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: findView fills the view fields that initView and initData then use.
        findView();
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            parentId = bundle.getInt("regionId");
            userId = bundle.getString("userId");
            mLoading.setVisibility(View.VISIBLE);
            // This spinner animation runs until showSchool clears it.
            mLoading.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.loading));

            // A Handler built without a Looper binds to the current thread's looper, here the main
            // thread, so searchSchool starts on the UI thread 100 ms later.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    searchSchool(parentId);
                }
            };
            handler.sendEmptyMessageDelayed(0, 100);
        }
    }

    private void initView() {
        mTVBack.setOnClickListener(this);
        mTVTitle.setText("选择学校");
        // The jump button is made visible by showSchool only when the region has no schools;
        // before that, its visibility comes from the layout.
        rootView.findViewById(R.id.jump).setOnClickListener(this);
    }

    private void findView() {
        mListView = rootView.findViewById(R.id.list_view);
        mTVBack = rootView.findViewById(R.id.back);
        mTVTitle = rootView.findViewById(R.id.title);
        mLoading = rootView.findViewById(R.id.loading);
        jumpDown = rootView.findViewById(R.id.jump_down);
        // Unlike jump, this skip button is shown as soon as the view is set up, before any school
        // list has loaded.
        jumpDown.setOnClickListener(this::onClick);
        jumpDown.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back pops only the top back stack entry.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            case R.id.jump:
                // The activity is captured now because the loop below removes this fragment before
                // the response arrives, and getActivity returns null once a fragment is detached.
                final FragmentActivity jumpActivity = getActivity();
                // Sends the region from the arguments with an empty school id string, so the user
                // is placed in a region with no school.
                RetrofitRequest.getInstance().getUserRetrofit().changeUserSchool(userId, userId, "" + parentId, "").enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show("地区选择成功");
                        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back
                        // stack entry.
                        jumpActivity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        canSetSchool = true;
                        UserSharedPreferences.saveBoolean(WisDomApplication.getInstance(), "hasSetRegion", true);
                        // A LoginActivity host with a non-empty register account logs in with the
                        // stored account and password; any other host is finished.
                        if (loginActivity != null && !TextUtils.isEmpty(loginActivity.getRegisterAccount())) {
                            String registerAccount = loginActivity.getRegisterAccount();
                            String registerPassword = loginActivity.getRegisterPassword();
                            loginActivity.retrofitLogin(registerAccount, registerPassword);
                        } else {
                            jumpActivity.finish();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Failure also finishes the activity, so the user leaves this screen
                        // whether the request succeeds or fails.
                        canSetSchool = true;
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        jumpActivity.finish();
                    }
                });
                // Runs right after enqueue, without waiting for the response, and empties the back
                // stack synchronously.
                while (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                break;
            //-------------------跳过携带默认区id------------------------
            case R.id.jump_down:
                final FragmentActivity jumpDownActivity = getActivity();
                RetrofitRequest.getInstance().getUserRetrofit().changeUserSchool(userId, userId, "" + parentId, "").enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show("地区选择成功");
                        jumpDownActivity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        canSetSchool = true;
                        UserSharedPreferences.saveBoolean(WisDomApplication.getInstance(), "hasSetRegion", true);
                        if (loginActivity != null && !TextUtils.isEmpty(loginActivity.getRegisterAccount())) {
                            String registerAccount = loginActivity.getRegisterAccount();
                            String registerPassword = loginActivity.getRegisterPassword();
                            loginActivity.retrofitLogin(registerAccount, registerPassword);
                        } else {
                            jumpDownActivity.finish();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        canSetSchool = true;
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        jumpDownActivity.finish();
                    }
                });
                while (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                //-------------------跳过携带默认区id------- end-----------------
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Every enter transition slides in with push_right_in and every exit slides out with
        // push_right_out; transit and nextAnim are not used.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
        }
    }

    public void searchSchool(int id) {

        // The region id is sent as a string; the returned list, or null on failure, goes to
        // showSchool.
        RetrofitRequest.getInstance().getUserRetrofit().getSchoolListByRegionId(userId, "" + id)
                .enqueue(new BaseCallback<BaseResponse2<SchoolBean>>() {
                    @Override
                    public void onSuccess(BaseResponse2<SchoolBean> response) {
                        showSchool(response.getData());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // A failed request is treated like an empty result, so the user sees the
                        // placeholder row and the jump button.
                        showSchool(null);
                    }
                });
    }

    private void showSchool(List<SchoolBean> schoolList) {
        // The spinner stays visible for another 1000 ms after the results arrive before it is
        // cleared and hidden.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mLoading.clearAnimation();
                mLoading.setVisibility(View.GONE);
            }
        }.sendEmptyMessageDelayed(0, 1000);

        // For example, if the server returns an empty list, the list shows one row with the
        // no-school message and region id -1, and the jump button becomes visible.
        if (schoolList == null || schoolList.size() == 0) {
            schoolList = new ArrayList<>();
            SchoolBean schoolBean = new SchoolBean();
            schoolBean.setSchoolName("该地区暂无学校可供选择");
            schoolBean.setRegionId(-1);
            schoolList.add(schoolBean);
            rootView.findViewById(R.id.jump).setVisibility(View.VISIBLE);
        }
        // The adapter is created once and reused; later calls replace its rows through
        // setDataList, and setAdapter runs in both cases.
        if (mSchoolAdapter == null) {
            mSchoolAdapter = new SelectSchoolAdapter(getActivity(), schoolList);
            mSchoolAdapter.setOnItemClickListener(this);
        } else mSchoolAdapter.setDataList(schoolList);
        mListView.setAdapter(mSchoolAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows whose item id is -1 open no dialog.
        if (id != -1) {
            SchoolBean schoolBean = mSchoolAdapter.getDataList().get(position);
            EnsureDialog2 dialog2 = new EnsureDialog2(getActivity(), "已选择学校", schoolBean.getSchoolName(), "重新选择", "确认选择", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // The chosen school is read back from the object stored on the dialog
                            // with setObject below.
                            selectSchool((SchoolBean) ((EnsureDialog2) dialog).getObject());
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                        default:
                            break;
                    }
                    // The dialog is dismissed whichever button was pressed.
                    dialog.dismiss();
                }
            });
            // The school must be stored before show, because both the show listener and the button
            // listener read it from the dialog.
            dialog2.setObject(schoolBean);
            dialog2.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    EnsureDialog2 dialog2 = (EnsureDialog2) dialog;
                    SchoolBean schoolBean = (SchoolBean) dialog2.getObject();
                    // Dimension pixel sizes are used as HTML font size attributes: the school
                    // name, then a red notice that the choice cannot be changed afterwards.
                    int size = getActivity().getResources().getDimensionPixelSize(R.dimen.dp12);
                    int title = getActivity().getResources().getDimensionPixelSize(R.dimen.dp16);
                    TextView tvMessage = dialog2.getTvMessage();
                    tvMessage.setGravity(Gravity.CENTER);
                    tvMessage.setText(Html.fromHtml("<font size = '" + title + "'>" + schoolBean.getSchoolName() + "</font><br><br>" +
                            "<font color='#eb5860' size = '" + size + "'>(学校确定后无法修改)</font>"));
                }
            });
            dialog2.show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a LoginActivity host is kept; with any other host loginActivity stays null.
        if (activity instanceof LoginActivity) {
            loginActivity = (LoginActivity) activity;
        }
    }

    private void selectSchool(SchoolBean schoolBean) {
        // While an earlier request is pending, a second confirmation only shows a "please wait"
        // toast.
        if (!canSetSchool) {
            ToastUtils.show("请稍候");
            return;
        }
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.show();
        // The flag is cleared before enqueue and set back in both callbacks, so only one change
        // request is outstanding at a time.
        canSetSchool = false;
        // Sends the selected school's own region id and school id rather than parentId.
        RetrofitRequest.getInstance().getUserRetrofit().changeUserSchool(userId, userId, "" + schoolBean.getRegionId(), "" + schoolBean.getId()).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.show("学校选择成功");
                getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                mLoadingDialog.dismiss();
                canSetSchool = true;
                UserSharedPreferences.saveBoolean(WisDomApplication.getInstance(), "hasSetRegion", true);
                if (loginActivity != null && !TextUtils.isEmpty(loginActivity.getRegisterAccount())) {
                    String registerAccount = loginActivity.getRegisterAccount();
                    String registerPassword = loginActivity.getRegisterPassword();
                    // Unlike the skip paths, this branch does not finish the activity after
                    // starting the login.
                    loginActivity.retrofitLogin(registerAccount, registerPassword);
                }

                // When the host is SelectSchoolActivity, it is given RESULT_OK and finished.
                if (getActivity() instanceof SelectSchoolActivity) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // On failure the fragment stays on the list, so the user can pick again.
                canSetSchool = true;
                mLoadingDialog.dismiss();
            }
        });
    }
}
