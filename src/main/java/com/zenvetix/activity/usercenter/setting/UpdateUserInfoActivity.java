/*
 * Shows the signed-in user's profile and offers an edit mode in which the nickname, birthday, sex
 * and avatar can be changed, and the school too under one school id. Views are filled from the
 * application's user module. Edits go through UpdateUserModel, and its results come back through
 * the IUpdateUserModel callbacks, which refresh the matching view. setEditMode switches colors,
 * click listeners and nickname focus together for both modes. Two flags keep the birthday picker
 * and its request to one at a time, and avatar and school picks return through onActivityResult
 * under request codes 100 and 102.
 */
package com.zenvetix.activity.usercenter.setting;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.model.IUpdateUserModel;
import com.zenvetix.model.UpdateUserModel;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.BirthdayPickerDialog;
import com.cyrevel.utils.DateUtils;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.UcChangeIconActivity;
import com.cyrevel.wisdom.structure.dialog.picker.SexPickerDialog;
import com.cyrevel.wisdom.structure.home.activity.SelectSchoolActivity;

import core.lib.data.helper.manager.UserManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class UpdateUserInfoActivity extends BaseActivity implements IUpdateUserModel {
    @BindView(R.id.img_back)
    ImageView back;
    @BindView(R.id.background_bottom)
    ImageView bgBottom;
    @BindView(R.id.user_logo)
    RoundedImageView userLogo;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.re_account)
    RelativeLayout reAccount;
    @BindView(R.id.re_nike_name)
    RelativeLayout reNikeName;
    @BindView(R.id.re1)
    RelativeLayout re1;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.edit_nike_name)
    EditText editNikeName;
    @BindView(R.id.re_user_name)
    RelativeLayout reUserName;
    @BindView(R.id.birth)
    TextView birth;
    @BindView(R.id.re_birth)
    RelativeLayout reBirth;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.re_sex)
    RelativeLayout reSex;
    @BindView(R.id.re2)
    RelativeLayout re2;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.re_school)
    RelativeLayout reSchool;
    @BindView(R.id.re_class)
    RelativeLayout reClass;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.re3)
    RelativeLayout re3;
    @BindView(R.id.img_update_bianji)
    ImageView imgUpdateBianji;
    @BindView(R.id.img_update_save)
    ImageView imgUpdateSave;
    @BindView(R.id.sc_feedback)
    ScrollView scFeedback;
    private UpdateUserModel userModel;
    /**
     * Read again from the application in bindUserInfo, onActivityResult and updateUser, so after
     * each of those it holds the module as it is at that point.
     */
    private UserModule currentUser;

    public UpdateUserInfoActivity() {
        new WeakActivityHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);
        // Binding has to come after setContentView and before initData, because initData writes to
        // the bound views and they are null until bound.
        ButterKnife.bind(this);
        currentUser = WisDomApplication.getInstance().getUserModule();
        userModel = new UpdateUserModel(this);
        initData();
    }

    private void initData() {
        // The nickname field starts out unfocusable, so it can only be typed into once edit mode
        // turns focus back on.
        setNickNameFocusable(false);
        bindUserInfo();
    }

    private void bindUserInfo() {
        currentUser = WisDomApplication.getInstance().getUserModule();
        if (!TextUtils.isEmpty(currentUser.getLogoUrl())) {
            Glide.with(this).load(currentUser.getLogoUrl()).into(userLogo);
        } else {
            Glide.with(this).load(R.drawable.icon_default_user_logo).into(userLogo);
        }
        // An empty nickname leaves the field blank and shows a hint instead of setting text.
        if (TextUtils.isEmpty(currentUser.getUserEngName())) {
            editNikeName.setHint("取个好听的昵称吧！");
        } else {
            editNikeName.setText(currentUser.getUserEngName());
        }
        account.setText(currentUser.getUserCode());
        userName.setText(currentUser.getUserName());
        birth.setText(currentUser.getBirthday());
        // An empty sex value shows a prompt string in its place.
        sex.setText(TextUtils.isEmpty(currentUser.getUserSex()) ? "请选择性别" : currentUser.getUserSex());
        school.setText(currentUser.getSchoolName());
        className.setText(currentUser.getClassNameStr());
    }

    @OnClick({R.id.img_back, R.id.img_update_bianji, R.id.img_update_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Back always returns RESULT_OK to the caller, whether or not anything was
                // changed.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.img_update_bianji:
                setEditMode(true);
                break;
            case R.id.img_update_save:
                saveNickName();
                break;
        }
    }

    /**
     * Empty input and input longer than 10 chars each show a toast and send nothing; String.length
     * counts UTF-16 units, so 11 characters are rejected. A name equal to the stored one only
     * leaves edit mode. Any other name is sent to the model, and edit mode is left only when
     * onChangeNickNameResult reports success.
     */
    private void saveNickName() {
        String nikeName = editNikeName.getText().toString();
        if (TextUtils.isEmpty(nikeName)) {
            ToastUtils.show("昵称不能为空");
            return;
        }
        if (nikeName.length() > 10) {
            ToastUtils.show("昵称不能超过十个字符");
            return;
        }
        if (TextUtils.equals(nikeName, currentUser.getUserEngName())) {
            setEditMode(false);
        } else {
            userModel.changeNickName(nikeName);
        }
    }

    /**
     * The true and false branches set and clear the same views, so a view added to one branch
     * needs its matching step in the other.
     */
    private void setEditMode(boolean edit) {
        int colorBlue = getResources().getColor(R.color.colorAccent);
        int colorNormal = Color.parseColor("#666666");
        if (edit) {
            imgUpdateBianji.setVisibility(View.GONE);
            imgUpdateSave.setVisibility(View.VISIBLE);
            birth.setTextColor(colorBlue);
            birth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBirthdayDialog();
                }
            });
            sex.setTextColor(colorBlue);
            sex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSexDialog();
                }
            });
            setNickNameFocusable(true);
            editNikeName.setTextColor(colorBlue);
            userLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result comes back to onActivityResult with request code 100.
                    openActivityForResult(UcChangeIconActivity.class, 100);
                }
            });
            // the school can only be picked while the school id is "-9"
            if (TextUtils.equals(currentUser.getSchoolId(), "-9")) {
                school.setTextColor(colorBlue);
                school.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result comes back to onActivityResult with request code 102.
                        startActivityForResult(new Intent(UpdateUserInfoActivity.this, SelectSchoolActivity.class), 102);
                    }
                });
            }
        } else {
            imgUpdateBianji.setVisibility(View.VISIBLE);
            imgUpdateSave.setVisibility(View.GONE);
            birth.setTextColor(colorNormal);
            birth.setOnClickListener(null);
            sex.setTextColor(colorNormal);
            sex.setOnClickListener(null);
            editNikeName.setTextColor(colorNormal);
            setNickNameFocusable(false);
            userLogo.setOnClickListener(null);
            // The school view is reset even when edit mode never enabled it.
            school.setTextColor(colorNormal);
            school.setOnClickListener(null);
        }
    }

    public void showSexDialog() {
        new SexPickerDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 sends one value and index 1 the other; any other index sends nothing.
                // The outcome arrives in onChangeUserSexResult.
                if (which == 0) {
                    userModel.updateSex("男");
                } else if (which == 1) {
                    userModel.updateSex("女");
                }
            }
        }).show();
    }

    /**
     * birthdayUpdating is true from the request until onChangeBirthdayResult; datePickerShowing is
     * true from show until the dialog is dismissed.
     */
    private boolean birthdayUpdating;
    private boolean datePickerShowing;

    public void showBirthdayDialog() {
        if (datePickerShowing) {
            return;
        }
        datePickerShowing = true;
        // The starting date comes from UserManager's user, not from currentUser.
        String currentBirthday = UserManager.getInstance().getUser().getBirthday();
        Calendar calendar = DateUtils.toCalendar(currentBirthday);
        BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1, and nothing is zero-padded:
                // picking 5 March 2010 gives "2010-3-5". The check below is a plain string
                // comparison, so the stored birthday counts as unchanged only when it is in the
                // same form.
                String changedBirthDay = year + "-" + (month + 1) + "-" + dayOfMonth;
                if (!TextUtils.equals(changedBirthDay, currentBirthday)) {
                    if (birthdayUpdating) {
                        ToastUtils.show("生日修改中");
                        return;
                    }
                    birthdayUpdating = true;
                    userModel.changBirthday(changedBirthDay);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates later than the moment the dialog opens cannot be picked.
        birthdayPickerDialog.setMaxDate(new Date().getTime());
        // Dismissing the dialog by any means, cancelling included, clears the flag so the picker
        // can open again.
        birthdayPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                datePickerShowing = false;
            }
        });
        birthdayPickerDialog.show();
    }

    /**
     * Both flags have to be set for the field to take focus from touch as well as from keys.
     */
    public void setNickNameFocusable(boolean focusable) {
        editNikeName.setFocusable(focusable);
        editNikeName.setFocusableInTouchMode(focusable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed child activity changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            currentUser = WisDomApplication.getInstance().getUserModule();
            // The new logo is read from the application's user module and not from the returned
            // intent.
            Glide.with(this).load(currentUser.getLogoUrl()).into(userLogo);
        } else if (requestCode == 102) {
            // Only a re-query is started here; the school text is set in updateUser.
            userModel.queryUser();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChangeBirthdayResult(String result) {
        if (result != null) {
            birth.setText(result);
        } else {
            ToastUtils.show("修改生日失败，请稍后再试");
        }
        birthdayUpdating = false;
    }

    @Override
    public void onChangeUserSexResult(boolean success) {
        if (success) {
            sex.setText(WisDomApplication.getInstance().getUserModule().getUserSex());
        }
    }

    @Override
    public void onChangeNickNameResult(boolean success) {
        if (success) {
            setEditMode(false);
            editNikeName.setText(currentUser.getUserEngName());
        } else {
            ToastUtils.show("昵称修改失败，请稍后再试");
        }
    }

    @Override
    public void updateUser() {
        currentUser = WisDomApplication.getInstance().getUserModule();
        school.setTextColor(Color.parseColor("#666666"));
        school.setText(currentUser.getSchoolName());
        school.setOnClickListener(null);
    }

    /**
     * Holds the activity only through a WeakReference, so the handler does not keep it alive;
     * handleMessage gets null from the reference once the activity has been collected.
     */
    private static class WeakActivityHandler extends Handler {
        private final WeakReference<UpdateUserInfoActivity> activityRef;

        private WeakActivityHandler(UpdateUserInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpdateUserInfoActivity activity = activityRef.get();
        }
    }
}
