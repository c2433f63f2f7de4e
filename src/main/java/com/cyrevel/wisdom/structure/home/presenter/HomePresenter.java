/*
 * Mediates between the home screen and its data layer: the view calls the presenter, the presenter
 * passes requests to a HomeModel built with the presenter as its callback, and each callback
 * method hands the model's result straight to the view. The view, the model and the application
 * context are set in the constructor and shared by the methods. It also sizes and places the home
 * screen's decorative images from fixed design coordinates, opens a screen for a push payload
 * carried in an intent, and starts a version check.
 */
package com.cyrevel.wisdom.structure.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lornevik.update.UpdateManager;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HomeActiveBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.home.model.HomeModel;
import com.cyrevel.wisdom.structure.home.view.HomeView;
import com.cyrevel.wisdom.structure.tencent.xinge.bean.PushBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;

public class HomePresenter implements HomePresenterCallback {
    private final String TAG = "HomePresenter";
    private HomeView mView;
    private HomeModel mModel;
    private Context context;

    public HomePresenter(HomeView homeView) {
        this.mView = homeView;
        // Passing this presenter lets the model report back through the HomePresenterCallback
        // methods below.
        mModel = new HomeModel(this);
        // calcPosition reads display metrics from this application context and returns early if it
        // is null.
        context = WisDomApplication.getInstance().getApplicationContext();
    }

    /**
     * A logged-in user gets a fresh fetch of their info and, when they have a school id, a school
     * query; nothing is shown here for them, so the view changes only when the model calls back. A
     * logged-out user is shown the locally held module at once and the school section is hidden.
     */
    public void initUserData() {
        UserModule userModule = UserModelManger.getInstance().getUserModel();
        if (userModule.isLogin()) {
            String userId = userModule.getUserId();
            // The second argument is true only when the user type equals "teacher" exactly;
            // TextUtils.equals treats a null type as not matching instead of throwing.
            mModel.updateUserInfo(userId, TextUtils.equals("teacher", userModule.getUserType()));
            String schoolId = userModule.getSchoolId();
            // TextUtils.isEmpty counts both a null and an empty id as missing, so either one hides
            // the school section without a query.
            if (TextUtils.isEmpty(schoolId)) {
                mView.showSchool(false);
            } else {
                mModel.querySchoolHuiBen(userId, schoolId);
            }
        } else {
            mView.showUserInfo(userModule);
            mView.showSchool(false);
        }
    }

    /**
     * Scales design-space positions (left, top, height) by the longer screen side.
     */
    public void calcPosition(float screenXY, ScaleImageView img11Circle, ScaleImageView imgBook, ScaleImageView imgPerson, ScaleImageView imgTree, ScaleImageView imgGirlHead,
                             ScaleImageView imgBoyHead, ScaleImageView imgKongzhongPaoDao, ScaleImageView imgKongzhongBook, ScaleImageView imgKongzhongMMA,
                             ScaleImageView imgKongzhongRocket, ScaleImageView imgKids, LottieAnimationView imgKongzhongShip) {
        // Without a context there are no display metrics, so every view keeps its current layout.
        if (context == null) return;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // All three numbers of every table are scaled by this longer side whatever the
        // orientation, so vertical offsets and heights use the same factor as horizontal offsets.
        int bigXY = Math.max(screenWidth, screenHeight);
        int[] imgCircleLL = new int[]{106, 7, 65};//左，上，高
        int[] imgBookLL = new int[]{603, 40, 110};//左，上，高
        int[] imgGirlHeadLL = new int[]{590, 160, 180};//左，上，高
        int[] imgBoyHeadPerson = new int[]{400, 160, 180};//左，上，高
        int[] imgKongzhongPaoDaoXY = new int[]{1227, 8, 50};//左，上，高
        int[] imgTreeLL = new int[]{112, 150, 60};//左，上，高
        int[] imgPersonLL = new int[]{488, 45, 50};//左，上，高
        int[] imgKongzhongBookXY = new int[]{505, 146, 160};//左，上，高
        int[] kkMMAXY = new int[]{725, 36, 90};//左，上，高
        int[] aboutUs = new int[]{1150, 120, 50};//左，上，高
        int[] kthRocketXY = new int[]{250, 182, 130};//左，上，高
        int[] imgKongzhongRocketXY = {525, 0, 230};
        // Each table is measured in a design space this many units long; setLayout divides by it
        // and multiplies by the screen's longer side.
        int widthHeightSum = 1298;

        // At or below 1.5 the second set of tables, measured against 2048 units, replaces the
        // defaults; above it the 1298-unit tables stay.
        if (screenXY <= 1.5) {
            widthHeightSum = 2048;
            imgCircleLL = new int[]{112, 14, 140};
            imgBookLL = new int[]{1043, 50, 200};
            imgGirlHeadLL = new int[]{1000, 280, 350};
            imgBoyHeadPerson = new int[]{650, 320, 300};
            imgKongzhongPaoDaoXY = new int[]{1925, 27, 90};
            imgTreeLL = new int[]{140, 210, 100};
            imgPersonLL = new int[]{820, 125, 80};
            imgKongzhongBookXY = new int[]{860, 300, 280};
            kkMMAXY = new int[]{1262, 80, 180};
            aboutUs = new int[]{1800, 300, 80};
            kthRocketXY = new int[]{450, 350, 250};
            imgKongzhongRocketXY = new int[]{896, 32, 420};
        }
        // Worked example with the default tables on a 1920-pixel longer side: 106/1298*1920 gives
        // left 156, 7 gives top 10 and 65 gives height 96. Each view receives the array passed
        // beside it here, whatever that array's name says.
        setLayout(img11Circle, imgCircleLL, bigXY, widthHeightSum);
        setLayout(imgBook, imgBookLL, bigXY, widthHeightSum);
        setLayout(imgKids, imgGirlHeadLL, bigXY, widthHeightSum);
        // The animation view goes through the LottieAnimationView overload, which applies the same
        // arithmetic.
        setLayout(imgKongzhongShip, imgBoyHeadPerson, bigXY, widthHeightSum);
        setLayout(imgPerson, imgKongzhongPaoDaoXY, bigXY, widthHeightSum);
        setLayout(imgTree, imgTreeLL, bigXY, widthHeightSum);
        setLayout(imgGirlHead, imgPersonLL, bigXY, widthHeightSum);
        setLayout(imgBoyHead, imgKongzhongBookXY, bigXY, widthHeightSum);
        setLayout(imgKongzhongPaoDao, kkMMAXY, bigXY, widthHeightSum);
        setLayout(imgKongzhongBook, aboutUs, bigXY, widthHeightSum);
        setLayout(imgKongzhongMMA, kthRocketXY, bigXY, widthHeightSum);
        setLayout(imgKongzhongRocket, imgKongzhongRocketXY, bigXY, widthHeightSum);
    }

    /**
     * The view must sit in a RelativeLayout, since its params are cast to
     * RelativeLayout.LayoutParams; any other params type makes the cast throw ClassCastException.
     * Only left margin, top margin and height change; width stays as it was.
     */
    private void setLayout(ScaleImageView imageView, int[] XYAndSize, int width, int widthHeightSum) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The float cast keeps the division fractional before scaling; with int division any value
        // smaller than widthHeightSum would become 0. The final (int) truncates toward zero.
        layoutParams.leftMargin = (int) ((float) XYAndSize[0] / widthHeightSum * width);
        layoutParams.topMargin = (int) ((float) XYAndSize[1] / widthHeightSum * width);
        layoutParams.height = (int) ((float) XYAndSize[2] / widthHeightSum * width);
        // Setting the params back makes the view request a new layout pass so the new margins and
        // height take effect.
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Same calculation as the ScaleImageView overload, used for the single LottieAnimationView.
     */
    private void setLayout(LottieAnimationView imageView, int[] XYAndSize, int width, int widthHeightSum) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.leftMargin = (int) ((float) XYAndSize[0] / widthHeightSum * width);
        layoutParams.topMargin = (int) ((float) XYAndSize[1] / widthHeightSum * width);
        layoutParams.height = (int) ((float) XYAndSize[2] / widthHeightSum * width);
        imageView.setLayoutParams(layoutParams);
    }

    public void onPause() {

    }

    /**
     * Each callback below forwards the model's result to the view unchanged, with no null checks.
     */
    @Override
    public void onGetUserInfo(UserModule userModule) {
        mView.showUserInfo(userModule);
    }

    @Override
    public void onGetSchoolModel(boolean isSchoolModel) {
        mView.showSchool(isSchoolModel);
    }

    /**
     * A medal list from the model opens the medal screen directly.
     */
    @Override
    public void onGetMedal(ArrayList<MedalInfoBean> medalInfoBeans) {
        mView.openMedalActivity(medalInfoBeans);
    }

    @Override
    public void onGetReplyNum(int num) {
        mView.onGetReplyNum(num);
    }

    @Override
    public void setHomeActive(HomeActiveBean homeActiveBean) {
        mView.setHomeActiity(homeActiveBean);
    }

    /**
     * The package name from PackageUtils tells the update manager which app to check, and the
     * activity is passed through to it.
     */
    public void checkVersion(Activity context) {
        UpdateManager.getInstance().checkVersion(context, PackageUtils.getPackageName(), new UpdateManager.OnUpdateCallback() {
            @Override
            public void onUpdate(boolean force, boolean canIgnore) {

            }
        });
    }

    /**
     * Does nothing when the intent is null or carries no "pushBean" extra; a present extra must be
     * a PushBean or the cast throws ClassCastException.
     */
    public void handlePush(Intent intent) {
        if (intent != null) {
            PushBean pushBean = (PushBean) intent.getSerializableExtra("pushBean");
            if (pushBean != null) {
                mView.openPushActivity(pushBean);
            }
        }
    }

    private void requestMedal(String userId) {
        mModel.requestMedal(userId);
    }

    public void playWelcome(final String userId) {
        mModel.playWelcome(userId);
    }

    /**
     * Like playWelcome and queryHomeActive, this only forwards to the model and returns nothing to
     * the caller.
     */
    public void queryReply() {
        mModel.queryReply();
    }

    public void queryHomeActive() {
        mModel.getHomeActive();
    }

}
