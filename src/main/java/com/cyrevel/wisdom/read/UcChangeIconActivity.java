/*
 * Lets the user replace their profile picture by taking a photo, choosing one from storage, or
 * tapping one of six bundled icons shown in a three-column grid. Each path ends in a file upload
 * through QiNiuManger, which calls back into this activity. On upload success the new image URL is
 * sent to the user service. Only when that request succeeds is the cached user record updated, a
 * broadcast sent and the screen closed with RESULT_OK. A UserInfoEvent dismisses any progress
 * dialog and closes the screen.
 */
package com.cyrevel.wisdom.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.DividerGridDecoration;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.UcIconGridAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.event.UserInfoEvent;
import com.cyrevel.wisdom.presenter.QueryUserinfoPresenter;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.qiniu.QiNiuManger;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
public class UcChangeIconActivity extends BaseActivity implements RichMediaToolsUtils.OnTakePhotoListener
        , RichMediaToolsUtils.OnGetPhotoListener, RecycleCommonAdapter.OnItemClickListener, QiNiuManger.UploadListener {
    @BindView(R.id.takePhoto)
    ImageView takePhoto;
    @BindView(R.id.getPicture)
    ImageView getPicture;
    @BindView(R.id.iconViewList)
    RecyclerView iconViewList;
    @BindView(R.id.uc_icon_title)
    TextView ucIconTitle;
    @BindView(R.id.rootView)
    PercentFrameLayout rootView;
    /**
     * Drawable resource ids in grid order. The adapter position indexes straight into this list,
     * so position 0 is the default photo.
     */
    List<Integer> iconList = new ArrayList<>();
    /**
     * Cache directory path used to build file names for bundled icons written to disk before
     * upload.
     */
    private String loaclCachePath;
    private String TAG = "ucChangeIcon";
    /**
     * The paths of these attachments are passed to the picker as the current selection.
     */
    private List<AttachBean> attachBeanList = new ArrayList<>();
    private SDFileManager sdFileManager;
    private QiNiuManger qiNiuManger;
    private MaterialDialog dialog;
    public RichMediaToolsUtils richMediaToolsUtils;
    private QueryUserinfoPresenter queryUserinfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_change_icon);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so UserInfoEvent callbacks reach this
        // activity only while it exists.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        ucIconTitle.setTypeface(typeface);
        ucIconTitle.setText("选择头像");
        loaclCachePath = WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath();
        iconList.add(R.drawable.uc_default_photo);
        iconList.add(R.drawable.uc_icon1);
        iconList.add(R.drawable.uc_icon2);
        iconList.add(R.drawable.uc_icon3);
        iconList.add(R.drawable.uc_icon4);
        iconList.add(R.drawable.uc_icon5);

        queryUserinfoPresenter = new QueryUserinfoPresenter(this);
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        qiNiuManger = QiNiuManger.getInstance();

        richMediaToolsUtils = new RichMediaToolsUtils(this);
        // This activity receives both the picker result in onPhoto and the camera result in
        // onPhotoPath.
        richMediaToolsUtils.setOnGetPhotoListener(this);
        richMediaToolsUtils.setOnTakePhotoListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        UcIconGridAdapter iconGridAdapter = new UcIconGridAdapter(this, iconList);
        iconGridAdapter.setOnItemClickListener(this);
        iconViewList.setLayoutManager(gridLayoutManager);
        iconViewList.setAdapter(iconGridAdapter);
        iconViewList.addItemDecoration(new DividerGridDecoration(this, R.drawable.recycle_divider_b));
    }

    /**
     * Tapping the root layout outside the controls closes the screen. The two image buttons start
     * the picker or the camera.
     */
    @OnClick({R.id.rootView, R.id.takePhoto, R.id.getPicture})
    public void onClick(View view) {
        onViewClick(view);
    }

    @Override
    protected void onViewClick(View v) {
        ArrayList<String> pathList = CommonUtils.getFilePathList(attachBeanList);
        switch (v.getId()) {
            case R.id.getPicture:
                // The first argument is 1, and onPhoto only ever uploads the first path of the
                // returned list.
                richMediaToolsUtils.getPhoto(1, pathList);
                break;
            case R.id.takePhoto:
                // The camera writes to a new file in the cache directory whose name comes from
                // FileUtils with a .png suffix.
                String fileName = sdFileManager.getLoaclCachePath() + File.separator + FileUtils.getFileName(".png");
                richMediaToolsUtils.cameraTakePhoto(fileName);
                break;
            case R.id.rootView:
                finish();
                break;
        }
    }

    /**
     * In EventBus a higher priority delivers the event here before lower-priority subscribers of
     * the same thread mode. MAIN means it runs on the UI thread, so the dialog can be touched
     * directly.
     */
    @Subscribe(priority = 998, threadMode = ThreadMode.MAIN)
    public void userInfoEvent(UserInfoEvent event) {
        if (dialog != null)
            dialog.dismiss();
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled camera and picker results stop here, so richMediaToolsUtils only sees
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            richMediaToolsUtils.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPhotoPath(String takePhotoFilePath) {
        System.out.println(takePhotoFilePath);
        qiNiuManger.uploadFile(takePhotoFilePath, this);
        //上传头像的提示
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this)
                    .title("头像上传中...")
                    .titleColor(Color.parseColor("#000000"))
                    .contentColor(Color.parseColor("#000000"))
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();
        }
    }

    @Override
    public void onPhoto(ArrayList<String> picList) {
        System.out.println(picList.get(0));
        // Both lines read index 0, so the list must hold at least one path.
        qiNiuManger.uploadFile(picList.get(0), this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A new dialog is shown on every tap, replacing the reference to any earlier one.
        dialog = new MaterialDialog.Builder(this)
                .title("头像上传中...")
                .titleColor(Color.parseColor("#000000"))
                .contentColor(Color.parseColor("#000000"))
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .show();
        // For example, position 2 gives loaclCachePath + "userIcon2.png". The file is reused on
        // later taps, so the bitmap is written only the first time.
        String path = loaclCachePath + "userIcon" + position + ".png";
        File file = new File(path);
        if (!file.exists()) {
            Bitmap bitmap;
            // Below API 25 the single-argument getDrawable is used; from 25 on, the overload
            // taking a theme is called with null.
            if (Build.VERSION.SDK_INT < 25) {
                bitmap = ((BitmapDrawable) this.getResources().getDrawable(iconList.get(position))).getBitmap();
            } else {
                bitmap = ((BitmapDrawable) this.getResources().getDrawable(iconList.get(position), null)).getBitmap();
            }
            FileOutputStream out = null;
            // A failed write is printed, the partial file is removed and the upload is not started.
            try {
                out = new FileOutputStream(file);
                // Quality 100 is the highest setting Bitmap.compress accepts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                dialog.dismiss();
                ToastUtils.show("头像上传失败");
                return;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Reached both after a fresh write and when the file already existed.
        qiNiuManger.uploadFile(path, this);
    }

    /**
     * Start and progress callbacks are left empty, since the dialog is indeterminate and has no
     * value to update.
     */
    @Override
    public void onUploadStart(String key) {

    }

    @Override
    public void onUploading(double percent) {
    }

    @Override
    public void onUploadSuccess(String key, String token, String imgUrl) {
        // The user id is passed twice, as the first two arguments of changeUserLogo ahead of the
        // image URL.
        String userId = getUserModule().getUserId();
        RetrofitRequest.getInstance().getUserRetrofit().changeUserLogo(userId, userId, imgUrl)
                .enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The logo URL is set and saved through catchUserJsonStr before the
                        // broadcast's JSON is built, so the broadcast carries the new value.
                        getUserModule().setLogoUrl(imgUrl);
                        UserAccountManage.catchUserJsonStr(UcChangeIconActivity.this, getUserModule());
                        //更新用户信息
                        queryUserinfoPresenter.commitUserLogo(getUserModule().getUserId(), imgUrl);
                        UserModule userModel = getUserModule();
                        userModel.setLogoUrl(imgUrl);
                        String jsonStr = new Gson().toJson(userModel);
                        UserAccountManage.sendUpdataAccountBroadcast(UcChangeIconActivity.this,jsonStr);

                        ToastUtils.show("头像修改成功啦");
                        // RESULT_OK tells the caller the picture changed. Other exits leave the
                        // default result.
                        UcChangeIconActivity.this.setResult(Activity.RESULT_OK);
                        UcChangeIconActivity.this.finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure the server message is shown and the screen stays open.
                        ToastUtils.show(msg);
                    }
                });

    }

    @Override
    public void onUploadError(String key, String message) {
        // Upload errors only show the message, and the change request is never sent.
        ToastUtils.show(message);
    }
}
