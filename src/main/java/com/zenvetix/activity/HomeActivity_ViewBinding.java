/*
 * Binds the views of a HomeActivity layout to the activity's fields and sends clicks on nine of
 * them to the activity's single onViewClicked handler. The constructor looks up each view by id
 * inside source, casts it to the field's widget type and stores it on the target. For the
 * clickable views it also keeps its own reference, so that unbind can later detach the listener.
 * The constructor must run first and unbind at most once: unbind clears target to null at the end,
 * and a second call then throws.
 */
package com.zenvetix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

/**
 * The type parameter lets any subclass of HomeActivity be bound with this same code; the target
 * stays strongly referenced until unbind runs.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, and the guard in unbind checks for
     * exactly that.
     */
    protected T target;

    /**
     * Each of these nine fields keeps one view that received a click listener, so unbind can reset
     * its listener to null; views bound only as plain fields are not kept here because nothing has
     * to be detached from them.
     */
    private View view2131689585;
    private View view2131689974;
    private View view2131690009;
    private View view2131690012;
    private View view2131690015;
    private View view2131690020;
    private View view2131690024;
    private View view2131690028;
    private View view2131690040;

    @UiThread
    public HomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view, so it is reassigned before each listener is
        // attached.
        View view;
        target.bgRiver = Utils.findRequiredViewAsType(source, R.id.bg_river, "field 'bgRiver'", ImageView.class);
        target.bgDay = Utils.findRequiredViewAsType(source, R.id.bg_day, "field 'bgDay'", ImageView.class);
        target.reChinese = Utils.findRequiredViewAsType(source, R.id.re_chinese, "field 'reChinese'", RelativeLayout.class);
        target.reEnglish = Utils.findRequiredViewAsType(source, R.id.re_english, "field 'reEnglish'", RelativeLayout.class);
        target.reSchool = Utils.findRequiredViewAsType(source, R.id.re_school, "field 'reSchool'", RelativeLayout.class);
        target.reBookList = Utils.findRequiredViewAsType(source, R.id.re_book_list, "field 'reBookList'", RelativeLayout.class);
        target.reDub = Utils.findRequiredViewAsType(source, R.id.re_dub, "field 'reDub'", RelativeLayout.class);
        target.bgBottomTree = Utils.findRequiredViewAsType(source, R.id.bg_bottom_tree, "field 'bgBottomTree'", ImageView.class);
        target.bgTopTree = Utils.findRequiredViewAsType(source, R.id.bg_top_tree, "field 'bgTopTree'", ImageView.class);
        target.homeSchoolLogo = Utils.findRequiredViewAsType(source, R.id.home_school_logo, "field 'homeSchoolLogo'", ScaleImageView.class);
        // Clickable views are looked up first as a plain View and then cast, so the same object
        // can fill the field, be kept for unbind and receive the listener; the description names
        // both the field and onViewClicked, so a failure points at both.
        view = Utils.findRequiredView(source, R.id.home_user_logo, "field 'homeUserLogo' and method 'onViewClicked'");
        target.homeUserLogo = Utils.castView(view, R.id.home_user_logo, "field 'homeUserLogo'", ImageView.class);
        view2131689585 = view;
        // DebouncingOnClickListener from ButterKnife suppresses rapid repeat clicks and forwards
        // the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the final constructor parameter, not this.target, so the listener does not
                // read the field that unbind clears; all nine listeners call the same method,
                // which must tell the sources apart by the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'onViewClicked'");
        target.homeSearch = Utils.castView(view, R.id.home_search, "field 'homeSearch'", ImageView.class);
        view2131689974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_chinese, "field 'imgChinese' and method 'onViewClicked'");
        target.imgChinese = Utils.castView(view, R.id.img_chinese, "field 'imgChinese'", LottieAnimationView.class);
        view2131690009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_english, "field 'imgEnglish' and method 'onViewClicked'");
        target.imgEnglish = Utils.castView(view, R.id.img_english, "field 'imgEnglish'", LottieAnimationView.class);
        view2131690012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_book_list, "field 'imgBookList' and method 'onViewClicked'");
        target.imgBookList = Utils.castView(view, R.id.img_book_list, "field 'imgBookList'", LottieAnimationView.class);
        view2131690015 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_peiyin_circle, "field 'imgPeiyinCircle' and method 'onViewClicked'");
        target.imgPeiyinCircle = Utils.castView(view, R.id.img_peiyin_circle, "field 'imgPeiyinCircle'", LottieAnimationView.class);
        view2131690020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // homeBoatCircle is bound as a field only and gets no listener, unlike the circle views
        // bound around it.
        target.homeBoatCircle = Utils.findRequiredViewAsType(source, R.id.home_boat_circle, "field 'homeBoatCircle'", LottieAnimationView.class);
        target.tvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'tvReplyNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_huiben_circle, "field 'imgHuibenCircle' and method 'onViewClicked'");
        // Cast to RelativeLayout, not LottieAnimationView like the other circle views, so the
        // HomeActivity field must be declared with a type this cast satisfies.
        target.imgHuibenCircle = Utils.castView(view, R.id.img_huiben_circle, "field 'imgHuibenCircle'", RelativeLayout.class);
        view2131690024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_school, "field 'imgSchool' and method 'onViewClicked'");
        target.imgSchool = Utils.castView(view, R.id.img_school, "field 'imgSchool'", LottieAnimationView.class);
        view2131690028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.homeGrassLeft = Utils.findRequiredViewAsType(source, R.id.home_grass_left, "field 'homeGrassLeft'", ScaleImageView.class);
        view = Utils.findRequiredView(source, R.id.home_book_shelf, "field 'homeBookShelf' and method 'onViewClicked'");
        target.homeBookShelf = Utils.castView(view, R.id.home_book_shelf, "field 'homeBookShelf'", ScaleImageView.class);
        view2131690040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.homePlayBgm = Utils.findRequiredViewAsType(source, R.id.home_play_bgm, "field 'homePlayBgm'", ScaleImageView.class);
        target.activityHome = Utils.findRequiredViewAsType(source, R.id.activity_home, "field 'activityHome'", ConstraintLayout.class);
        target.qiuyinGrass = Utils.findRequiredViewAsType(source, R.id.qiuyin_grass, "field 'qiuyinGrass'", LottieAnimationView.class);
        target.shiTou = Utils.findRequiredViewAsType(source, R.id.shitou, "field 'shiTou'", LottieAnimationView.class);
        target.songShu = Utils.findRequiredViewAsType(source, R.id.songshu, "field 'songShu'", ImageView.class);
        target.imgChineseWater = Utils.findRequiredViewAsType(source, R.id.img_chinese_water, "field 'imgChineseWater'", ImageView.class);
        target.imgEnglishWater = Utils.findRequiredViewAsType(source, R.id.img_english_water, "field 'imgEnglishWater'", ImageView.class);
        target.imgBookListWater = Utils.findRequiredViewAsType(source, R.id.img_book_list_water, "field 'imgBookListWater'", ImageView.class);
        target.imgCircleWater = Utils.findRequiredViewAsType(source, R.id.img_circle_water, "field 'imgCircleWater'", ImageView.class);
        target.imgSchoolWater = Utils.findRequiredViewAsType(source, R.id.img_school_water, "field 'imgSchoolWater'", ImageView.class);
        target.imgPeiyinWater = Utils.findRequiredViewAsType(source, R.id.img_peiyin_water, "field 'imgPeiyinWater'", ImageView.class);
        target.duoduo = Utils.findRequiredViewAsType(source, R.id.duoduo, "field 'duoduo'", LottieAnimationView.class);
        target.tuzi = Utils.findRequiredViewAsType(source, R.id.tuzi, "field 'tuzi'", LottieAnimationView.class);
        // The field name differs from the layout id frameLayout2, so renaming either side has to
        // keep this mapping in step.
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout2, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a repeated call throws instead of
        // dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the views, so any later use of them in the activity fails
        // with a NullPointerException rather than touching a detached layout.
        target.bgRiver = null;
        target.bgDay = null;
        target.reChinese = null;
        target.reEnglish = null;
        target.reSchool = null;
        target.reBookList = null;
        target.reDub = null;
        target.bgBottomTree = null;
        target.bgTopTree = null;
        target.homeSchoolLogo = null;
        target.homeUserLogo = null;
        target.homeSearch = null;
        target.imgChinese = null;
        target.imgEnglish = null;
        target.imgBookList = null;
        target.imgPeiyinCircle = null;
        target.homeBoatCircle = null;
        target.tvReplyNum = null;
        target.imgHuibenCircle = null;
        target.imgSchool = null;
        target.homeGrassLeft = null;
        target.homeBookShelf = null;
        target.homePlayBgm = null;
        target.activityHome = null;
        target.qiuyinGrass = null;
        target.shiTou = null;
        target.songShu = null;
        target.imgChineseWater = null;
        target.imgEnglishWater = null;
        target.imgBookListWater = null;
        target.imgCircleWater = null;
        target.imgSchoolWater = null;
        target.imgPeiyinWater = null;
        target.duoduo = null;
        target.tuzi = null;
        target.mFrameLayout = null;

        // Clearing each listener breaks the link from the view to the anonymous listener, which
        // holds the activity through its captured target.
        view2131689585.setOnClickListener(null);
        view2131689585 = null;
        view2131689974.setOnClickListener(null);
        view2131689974 = null;
        view2131690009.setOnClickListener(null);
        view2131690009 = null;
        view2131690012.setOnClickListener(null);
        view2131690012 = null;
        view2131690015.setOnClickListener(null);
        view2131690015 = null;
        view2131690020.setOnClickListener(null);
        view2131690020 = null;
        view2131690024.setOnClickListener(null);
        view2131690024 = null;
        view2131690028.setOnClickListener(null);
        view2131690028 = null;
        view2131690040.setOnClickListener(null);
        view2131690040 = null;

        // Cleared last, so that the guard at the top rejects a second call.
        this.target = null;
    }
}
