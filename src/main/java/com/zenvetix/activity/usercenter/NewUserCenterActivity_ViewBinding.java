/*
 * Connects NewUserCenterActivity's view fields to views found under a given root view. It also
 * routes clicks on fifteen of those views to the activity's onViewClicked. The constructor looks
 * up each id in turn and throws if a view is missing or has the wrong type, so binding either
 * completes in full or fails. unbind reverses the work: it clears every target field and detaches
 * every listener, and it can succeed only once per binding. The View fields exist only so unbind
 * can reach the clickable views again.
 */
package com.zenvetix.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyrevel.wisdom.structure.widget.LeverProgressBar;
import com.cyrevel.wisdom.read.R;

/**
 * Implements Unbinder, so the object returned by binding can later release the activity's views
 * through unbind.
 */
public class NewUserCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live. unbind sets it to null and uses that to refuse a second
     * call.
     */
    private NewUserCenterActivity target;

    /**
     * Each of these fields keeps a clickable view only so that unbind can remove its listener.
     * They hold the same objects as the matching target fields.
     */
    private View backView;
    private View settingView;
    private View userLogoView;
    private View imgSignView;
    private View readReportView;
    private View reVipCenterView;
    private View myOrderView;
    private View cardBaoView;
    private View reReadNumView;
    private View reListenNumView;
    private View reWorksView;
    private View reMyMedalView;
    private View reTeacherReadBookView;
    private View reClassWorksView;
    private View helpView;

    /**
     * source is the root whose descendants are searched. Each required lookup throws
     * IllegalStateException quoting its description string when the id is absent, which makes a
     * layout variant missing any id fail here.
     */
    public NewUserCenterActivity_ViewBinding(NewUserCenterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and casts it in one step. It is used for views
        // that only need a field and no click handler.
        target.bgBottom = Utils.findRequiredViewAsType(source, R.id.bg_bottom, "field 'bgBottom'", ImageView.class);
        // Reused as a scratch variable for every clickable view, which needs both a typed field
        // and an untyped handle for its listener.
        View view;
        // The description names both the field and the method, so a failure message points at both
        // bindings.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        // The cast is done separately so the untyped view can also be stored and given a listener.
        // A wrong view type fails with IllegalStateException.
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been re-enabled, so two fast taps on any bound views call onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener calls the constructor parameter target, not the field. It keeps
                // reaching the activity after unbind clears the field, unless unbind removes it.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
        target.setting = Utils.castView(view, R.id.setting, "field 'setting'", ImageView.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Non-clickable views follow. levelProgress must really be a LeverProgressBar in both
        // layouts, or the typed lookup throws.
        target.signTuzi = Utils.findRequiredViewAsType(source, R.id.sign_tuzi, "field 'signTuzi'", ImageView.class);
        target.levelProgress = Utils.findRequiredViewAsType(source, R.id.level_progress, "field 'levelProgress'", LeverProgressBar.class);
        target.linPro = Utils.findRequiredViewAsType(source, R.id.lin_pro, "field 'linPro'", LinearLayout.class);
        target.readBookNum = Utils.findRequiredViewAsType(source, R.id.read_book_num, "field 'readBookNum'", TextView.class);
        target.hearBookNum = Utils.findRequiredViewAsType(source, R.id.hear_book_num, "field 'hearBookNum'", TextView.class);
        target.worksNum = Utils.findRequiredViewAsType(source, R.id.works_num, "field 'worksNum'", TextView.class);
        target.medalNum = Utils.findRequiredViewAsType(source, R.id.medal_num, "field 'medalNum'", TextView.class);
        // Both the student row and the teacher row are bound, because refreshModelAndData switches
        // their visibility at runtime.
        target.linStudentModel = Utils.findRequiredViewAsType(source, R.id.lin_student_model, "field 'linStudentModel'", LinearLayout.class);
        target.teacherReadBookNum = Utils.findRequiredViewAsType(source, R.id.teacher_read_book_num, "field 'teacherReadBookNum'", TextView.class);
        target.teacherHearBookNum = Utils.findRequiredViewAsType(source, R.id.teacher_hear_book_num, "field 'teacherHearBookNum'", TextView.class);
        target.classWorksNum = Utils.findRequiredViewAsType(source, R.id.class_works_num, "field 'classWorksNum'", TextView.class);
        target.linTeacherModel = Utils.findRequiredViewAsType(source, R.id.lin_teacher_model, "field 'linTeacherModel'", LinearLayout.class);
        target.reInfo = Utils.findRequiredViewAsType(source, R.id.re_info, "field 'reInfo'", RelativeLayout.class);
        target.userLogoBiankuang = Utils.findRequiredViewAsType(source, R.id.user_logo_biankuang, "field 'userLogoBiankuang'", ImageView.class);
        // The avatar is bound as a RoundedImageView, which Glide loads into in onGetUserInfo.
        // Clicking it opens the user info editor.
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'userLogo' and method 'onViewClicked'");
        target.userLogo = Utils.castView(view, R.id.user_logo, "field 'userLogo'", RoundedImageView.class);
        userLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.vipInfo = Utils.findRequiredViewAsType(source, R.id.vip_info, "field 'vipInfo'", TextView.class);
        target.reUserInfo = Utils.findRequiredViewAsType(source, R.id.re_user_info, "field 'reUserInfo'", RelativeLayout.class);
        // The sign image is both a field, whose image updateSignState swaps, and a click target
        // that starts signing.
        view = Utils.findRequiredView(source, R.id.img_sign, "field 'imgSign' and method 'onViewClicked'");
        target.imgSign = Utils.castView(view, R.id.img_sign, "field 'imgSign'", ImageView.class);
        imgSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.calendarMonth = Utils.findRequiredViewAsType(source, R.id.calendar_month, "field 'calendarMonth'", TextView.class);
        target.calendarDay = Utils.findRequiredViewAsType(source, R.id.calendar_day, "field 'calendarDay'", TextView.class);
        target.calendarWeek = Utils.findRequiredViewAsType(source, R.id.calendar_week, "field 'calendarWeek'", TextView.class);
        // The read report view is clickable. applyTypefaces also changes its layout params for
        // school VIP users.
        view = Utils.findRequiredView(source, R.id.read_report, "field 'readReport' and method 'onViewClicked'");
        target.readReport = Utils.castView(view, R.id.read_report, "field 'readReport'", ImageView.class);
        readReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // vipCenter is only held as a field. Clicks are taken by its container reVipCenter, bound
        // next.
        target.vipCenter = Utils.findRequiredViewAsType(source, R.id.vip_center, "field 'vipCenter'", ImageView.class);
        // The container is both clickable and hidden for school VIP users in applyTypefaces.
        view = Utils.findRequiredView(source, R.id.re_vip_center, "field 'reVipCenter' and method 'onViewClicked'");
        target.reVipCenter = Utils.castView(view, R.id.re_vip_center, "field 'reVipCenter'", RelativeLayout.class);
        reVipCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_order, "field 'myOrder' and method 'onViewClicked'");
        target.myOrder = Utils.castView(view, R.id.my_order, "field 'myOrder'", ImageView.class);
        myOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // cardBao's listener calls onViewClicked, whose switch has no case for this id, so the
        // click reaches default.
        view = Utils.findRequiredView(source, R.id.card_bao, "field 'cardBao' and method 'onViewClicked'");
        target.cardBao = Utils.castView(view, R.id.card_bao, "field 'cardBao'", ImageView.class);
        cardBaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.activityHome = Utils.findRequiredViewAsType(source, R.id.activity_home, "field 'activityHome'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.re_read_num, "field 'reReadNum' and method 'onViewClicked'");
        target.reReadNum = Utils.castView(view, R.id.re_read_num, "field 'reReadNum'", RelativeLayout.class);
        reReadNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // reListenNum is likewise routed to onViewClicked without a matching case there.
        view = Utils.findRequiredView(source, R.id.re_listen_num, "field 'reListenNum' and method 'onViewClicked'");
        target.reListenNum = Utils.castView(view, R.id.re_listen_num, "field 'reListenNum'", RelativeLayout.class);
        reListenNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A click here starts the works selection for result 2001, after which the counts are
        // re-queried.
        view = Utils.findRequiredView(source, R.id.re_works, "field 'reWorks' and method 'onViewClicked'");
        target.reWorks = Utils.castView(view, R.id.re_works, "field 'reWorks'", RelativeLayout.class);
        reWorksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_my_medal, "field 'reMyMedal' and method 'onViewClicked'");
        target.reMyMedal = Utils.castView(view, R.id.re_my_medal, "field 'reMyMedal'", RelativeLayout.class);
        reMyMedalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.texyLevel = Utils.findRequiredViewAsType(source, R.id.texy_level, "field 'texyLevel'", TextView.class);
        target.texyLevelNext = Utils.findRequiredViewAsType(source, R.id.texy_level_next, "field 'texyLevelNext'", TextView.class);
        // The teacher read entry opens the same screen as the student one.
        view = Utils.findRequiredView(source, R.id.re_teacher_read_book, "field 'reTeacherReadBook' and method 'onViewClicked'");
        target.reTeacherReadBook = Utils.castView(view, R.id.re_teacher_read_book, "field 'reTeacherReadBook'", RelativeLayout.class);
        reTeacherReadBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The class works entry opens the works selection with type 2.
        view = Utils.findRequiredView(source, R.id.re_class_works, "field 'reClassWorks' and method 'onViewClicked'");
        target.reClassWorks = Utils.castView(view, R.id.re_class_works, "field 'reClassWorks'", RelativeLayout.class);
        reClassWorksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // reDialog is only held, so onGetUserInfo can hide it for VIP users.
        target.reDialog = Utils.findRequiredViewAsType(source, R.id.re_dialog, "field 'reDialog'", RelativeLayout.class);
        // help is the last required lookup. Once it succeeds, every field has been set and every
        // listener attached.
        view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'onViewClicked'");
        target.help = Utils.castView(view, R.id.help, "field 'help'", ImageView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws because target is already null. target is cleared before the fields, so
     * even a nested call fails rather than running twice.
     */
    @Override
    public void unbind() {
        NewUserCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be collected while the activity object remains.
        // Activity code that touches these fields after unbind, such as a late model callback,
        // meets null.
        target.bgBottom = null;
        target.back = null;
        target.setting = null;
        target.signTuzi = null;
        target.levelProgress = null;
        target.linPro = null;
        target.readBookNum = null;
        target.hearBookNum = null;
        target.worksNum = null;
        target.medalNum = null;
        target.linStudentModel = null;
        target.teacherReadBookNum = null;
        target.teacherHearBookNum = null;
        target.classWorksNum = null;
        target.linTeacherModel = null;
        target.reInfo = null;
        target.userLogoBiankuang = null;
        target.userLogo = null;
        target.userName = null;
        target.vipInfo = null;
        target.reUserInfo = null;
        target.imgSign = null;
        target.calendarMonth = null;
        target.calendarDay = null;
        target.calendarWeek = null;
        target.readReport = null;
        target.vipCenter = null;
        target.reVipCenter = null;
        target.myOrder = null;
        target.cardBao = null;
        target.activityHome = null;
        target.reReadNum = null;
        target.reListenNum = null;
        target.reWorks = null;
        target.reMyMedal = null;
        target.texyLevel = null;
        target.texyLevelNext = null;
        target.reTeacherReadBook = null;
        target.reClassWorks = null;
        target.reDialog = null;
        target.help = null;

        // Removing each listener breaks the path from the view to the anonymous listener, which
        // still holds the activity through the captured target.
        backView.setOnClickListener(null);
        backView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        userLogoView.setOnClickListener(null);
        userLogoView = null;
        imgSignView.setOnClickListener(null);
        imgSignView = null;
        readReportView.setOnClickListener(null);
        readReportView = null;
        reVipCenterView.setOnClickListener(null);
        reVipCenterView = null;
        myOrderView.setOnClickListener(null);
        myOrderView = null;
        cardBaoView.setOnClickListener(null);
        cardBaoView = null;
        reReadNumView.setOnClickListener(null);
        reReadNumView = null;
        reListenNumView.setOnClickListener(null);
        reListenNumView = null;
        reWorksView.setOnClickListener(null);
        reWorksView = null;
        reMyMedalView.setOnClickListener(null);
        reMyMedalView = null;
        reTeacherReadBookView.setOnClickListener(null);
        reTeacherReadBookView = null;
        reClassWorksView.setOnClickListener(null);
        reClassWorksView = null;
        // help is the last of the fifteen clickable views. After this the binding holds no views
        // and no activity.
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
