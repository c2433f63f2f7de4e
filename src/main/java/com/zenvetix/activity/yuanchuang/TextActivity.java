/*
 * Lets the user write a text work with a title and body, or view an existing one read-only,
 * depending on the intent. initData reads the extras and fills any missing book info from the
 * passed MyZuoPinBean. It switches to show mode only when isShow is true and a bean is present. In
 * show mode both fields stop taking focus and saving is off. Otherwise the save button checks the
 * fields and hands them to UploadZuoPinTool. The canSave flag is shared by initData, saveContent
 * and the uploader callbacks so that a second save cannot start while one is pending.
 */
package com.zenvetix.activity.yuanchuang;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.social.share.ShareHelper;
import com.cyrevel.wisdom.structure.utils.zuopin.UploadZuoPinTool;

import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.dialog.ConfirmDialog;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;

public class TextActivity extends BaseActivity {
    @BindView(2131296426)
    ImageView back;
    @BindView(2131297106)
    ImageView imgSave;
    @BindView(2131296842)
    EditText editTitle;
    @BindView(2131296832)
    EditText editContent;
    @BindView(2131297061)
    ImageView imgDelete;
    @BindView(2131297113)
    ImageView imgShare;
    @BindView(2131297287)
    LinearLayout linShow;

    /**
     * Read from the "isShow" extra and false when absent. It only takes effect together with a
     * non-null zuoPin.
     */
    private boolean isShow;
    private MyZuoPinBean zuoPin;
    /**
     * True when a save click may start a save. It goes false in show mode and while a save is
     * being checked or uploaded. It returns to true on an empty field, a failed upload, or an
     * uploader cancel.
     */
    private boolean canSave = true;
    private String bookId;
    private String bookName;
    private String bookIcon;

    /**
     * Created in initData; its cancel listener turns saving back on.
     */
    UploadZuoPinTool uploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493010);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            isShow = getIntent().getBooleanExtra("isShow", false);
            zuoPin = (MyZuoPinBean) getIntent().getSerializableExtra("MyZuoPinBean");
            bookId = getIntent().getStringExtra("bookId");
            bookName = getIntent().getStringExtra("bookName");
            bookIcon = getIntent().getStringExtra("bookIcon");

            if (zuoPin != null) {
                // Explicit extras win, and the bean only fills values that are null or empty. For
                // example, a bookId extra of "" with a bean bookId of 12 yields "12".
                // Concatenating with "" turns a null value from the bean into the text "null".
                if (TextUtils.isEmpty(bookId)) {
                    bookId = zuoPin.getBookId() + "";
                }
                if (TextUtils.isEmpty(bookName)) {
                    bookName = zuoPin.getBookName() + "";
                }
                if (TextUtils.isEmpty(bookIcon)) {
                    bookIcon = zuoPin.getBookIcon() + "";
                }
            }
            // linShow is shown only in show mode with a bean and hidden in every other case,
            // including when isShow is true but no bean was passed.
            if (!isShow || zuoPin == null) {
                linShow.setVisibility(View.GONE);
            } else {
                linShow.setVisibility(View.VISIBLE);
            }
        }

        // The same condition as the visible linShow branch. Clearing both focus flags stops the
        // text being edited, and canSave is set false so the save click does nothing.
        if (isShow && zuoPin != null) {
            canSave = false;
            editTitle.setFocusable(false);
            editTitle.setFocusableInTouchMode(false);
            editTitle.setText(zuoPin.getTitle());

            editContent.setFocusable(false);
            editContent.setFocusableInTouchMode(false);
            editContent.setText(zuoPin.getContent());
        }
        uploader = new UploadZuoPinTool();
        // A cancel from the uploader turns saving back on, the same as the failure path in
        // saveContent.
        uploader.setOnCancelListener(new UploadZuoPinTool.OnCancelListener() {
            @Override
            public void onCancel() {
                canSave = true;
            }
        });
    }

    @OnClick({2131297061, 2131297113, 2131296426, 2131297106})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296426:
                finish();
                break;
            case 2131297061:
                showDeleteDialog();
                break;
            case 2131297113:
                // Share uses the book info worked out in initData and passes "text" as the type
                // along with the bean's translated content.
                ShareHelper.share(this, bookId, bookName, bookIcon, zuoPin.getTitle(), "text", zuoPin.getContentTrans());
                break;
            case 2131297106:
                // The click is ignored while canSave is false, which blocks double submissions and
                // saving in show mode.
                if (canSave)
                    saveContent();
                break;
        }
    }

    private void showDeleteDialog() {
        new ConfirmDialog(this, 2131493118, "提示",
                "是否删除 " + zuoPin.getTitle() + "?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Only the positive button sends the request; any other button just closes the
                // dialog.
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    String userId = WisDomApplication.getInstance().getUserModule().getUserId();
                    HttpClientManager.getInstance().getApi().deleteZuoPin(zuoPin.getId(), zuoPin.getBookId(), userId, zuoPin.getModeType())
                            .enqueue(new JsonCallback<NewBaseResponse>() {
                                @Override
                                public void onFailed(int code, String error) {
                                    ToastUtils.show(TextActivity.this, "删除失败");
                                }

                                @Override
                                public void onSuccess(NewBaseResponse response) {
                                    Intent intent = new Intent();
                                    intent.putExtra("myZuoPinBean", zuoPin);
                                    setResult(Activity.RESULT_OK, intent);
                                    // Same result contract as ShowImgActivity: RESULT_OK, with the
                                    // deleted bean under "myZuoPinBean".
                                    finish();
                                }
                            });
                }
            }
        }).show();
    }

    private void saveContent() {
        // The flag is cleared before validation, so repeat clicks are ignored from this point.
        // Each early return below must restore it, or saving would stay locked.
        canSave = false;
        String title = editTitle.getText().toString();
        String content = editContent.getText().toString();
        // TextUtils.isEmpty is true only for null or length zero, so a title of spaces passes this
        // check.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showText("还没输入标题呢!");
            canSave = true;
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showText("还没输入内容呢!");
            canSave = true;
            return;
        }

        //对输入框的键盘隐藏
        InputMethodManager imm = (InputMethodManager) editContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through both fields' window tokens, because either field may hold
        // focus.
        imm.hideSoftInputFromWindow(editContent.getWindowToken(), 0);
        InputMethodManager inputmanger = (InputMethodManager) editTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

        // The upload runs with type "text", and its outcome arrives through onUploadTxt. Success
        // returns RESULT_OK with no data and closes the screen.
        uploader.uploadTxt(this,true, false, WisDomApplication.getInstance().getUserModule().getUserId(), title, content, "text", "", bookId, bookName, new UploadZuoPinTool.OnUploadTxtListener() {
            @Override
            public void onUploadTxt(boolean success) {
                if (success) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // On failure the screen stays open with its text intact, and saving is turned
                    // back on for a retry.
                    ToastUtils.show(TextActivity.this, "保存失败，请稍后重试");
                    canSave = true;
                }
            }
        });
    }
}
