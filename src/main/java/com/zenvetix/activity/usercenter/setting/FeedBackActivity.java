/*
 * Runs the feedback screen. The user types a problem description, with a live character counter
 * out of 500, enters a contact number, and picks up to 9 photos. Each picked photo goes into the
 * shared attachments list and starts a QiNiuManger upload; a successful upload stores the returned
 * file name as the attachment url, and a failed one removes the attachment. Submitting checks the
 * inputs and blocks while any local attachment has no url, then posts the urls as a JSON array. A
 * second panel of contact texts replaces the ScrollView, and tapping a text copies it to the
 * clipboard.
 */
package com.zenvetix.activity.usercenter.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.structure.dialog.ConfirmDialog;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import core.feedback.adapter.PhotoAdapter;
import com.cyrevel.wisdom.structure.qiniu.QiNiuManger;
import core.lib.data.helper.manager.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.cyrevel.wisdom.read.R;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements RichMediaToolsUtils.OnGetPhotoListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener, View.OnTouchListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.editLength)
    TextView editLength;
    @BindView(R.id.lin2)
    LinearLayout lin2;
    @BindView(R.id.imgAdd)
    ImageView imgAdd;
    @BindView(R.id.rcvPhoto)
    RecyclerView rcvPhoto;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.bgBottom)
    ImageView bgBottom;
    @BindView(R.id.lin3)
    RelativeLayout lin3;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.customerService)
    ImageView customerService;
    @BindView(R.id.scFeedback)
    ScrollView scFeedback;
    @BindView(R.id.back2)
    ImageView back2;
    @BindView(R.id.tijiao)
    ImageView tijiao;
    @BindView(R.id.customPhone)
    TextView customPhone;
    @BindView(R.id.weixinNumber)
    TextView weixinNumber;
    @BindView(R.id.qqNumber)
    TextView qqNumber;
    @BindView(R.id.qqqNumber)
    TextView qqqNumber;
    @BindView(R.id.linCustom)
    LinearLayout linCustom;
    @BindView(R.id.reCustom)
    RelativeLayout reCustom;

    /**
     * Shared by the picker callback, the upload listeners, the adapter and submission;
     * canAddAttach and addAttach both cap it at 9 entries.
     */
    private List<AttachBean> attachments = new ArrayList<>();

    /**
     * Set to the size of each picked batch in onPhoto and lowered by one for each attachment a
     * successful upload matches.
     */
    private int pendingUploads;
    public RichMediaToolsUtils photoPicker;
    private PhotoAdapter photoAdapter;

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity reachable.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<FeedBackActivity> activityRef;

        private ActivityHandler(FeedBackActivity activity) {
            this.activityRef = new WeakReference<FeedBackActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            FeedBackActivity activity = activityRef.get();
        }
    }

    public FeedBackActivity() {
        new ActivityHandler(this);
    }

    /**
     * Returns false without showing a toast if any step throws; the toast appears only after the
     * clip is set.
     */
    private boolean copyToClipboard(String copyStr) {
        try {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label+", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtils.show("已复制到剪切板");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rejects at 9 or more entries, so with 9 attachments the picker is never opened and the toast
     * explains the limit.
     */
    private boolean canAddAttach() {
        if (attachments.size() >= 9) {
            ToastUtils.show("图片和录音加起来不能超过9个呦");
            return false;
        } else {
            return true;
        }

    }



    private void choosePhotos() {
        if (canAddAttach()) {
            ArrayList<String> attachArray = CommonUtils.getFilePathList(attachments);
            // Asks the picker for the remaining slots only; with 3 paths already chosen it may
            // return at most 9 - 3 = 6 more.
            photoPicker.getPhoto(9 - attachArray.size(), attachArray);
        }
    }
    private void initPhotoList() {
        // Picker results arrive through onActivityResult forwarding and then the onPhoto listener
        // callback; rcvPhoto must already be bound, so this runs after ButterKnife.bind.
        photoPicker = new RichMediaToolsUtils(this);
        photoPicker.setOnGetPhotoListener(this);
        photoAdapter = new PhotoAdapter(this);
        photoAdapter.setOnItemClickListener(this);
        photoAdapter.setOnItemLongClickListener(this);

        // A span count of 9 fits the maximum of 9 thumbnails into one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 9);
        rcvPhoto.setLayoutManager(gridLayoutManager);
        rcvPhoto.setAdapter(photoAdapter);
    }
    private void initContentWatcher() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int cursorPosition, int i1, int i2) {
                String content = charSequence.toString();
                // Shows only the count, for example "hello" gives "5/500"; this watcher does not
                // cut input at 500.
                editLength.setText(content.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Builds one {"url": ...} object per attachment; an entry whose put throws JSONException is
     * left out of the array, and the request still goes.
     */
    private void postFeedback(String mobile, String content) {
        JSONArray payloadArray = new JSONArray();
        for (AttachBean attach : attachments) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", attach.getUrl());
                payloadArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String payload = payloadArray.toString();
        // The request carries the current user id, the literal type "function", the contact, the
        // content, an empty string and the url array.
        String userId = UserManager.getInstance().getUserId();
        HttpClientManager.getInstance().getApiService().submitFeedback(userId, "function", mobile, content, "", payload).enqueue(new JsonCallback<BaseResponse>() {

            @Override
            public void onFailed(int errorCode, String msg) {
                // Shows the message from the failure callback as it arrives.
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.show(FeedBackActivity.this, "提交成功,感谢您的反馈");
                // Closes the screen only after the server reports success, so a failed submit
                // keeps the user's input.
                finish();
            }
        });
    }
    /**
     * Counts as a duplicate only when both the path and the type match; a duplicate is dropped
     * silently and no upload starts.
     */
    protected void addAttachIfAbsent(String path, String originName) {
        for (int i = 0; i < attachments.size(); i++) {
            AttachBean attachBean = attachments.get(i);
            if (path.equals(attachBean.getFileSdCardPath()) && originName.equals(attachBean.getFileType())) {
                return;
            }
        }
        addAttach(new AttachBean(originName, path));
    }
    /**
     * Checks run in order: content first, then contact, then uploads; the first failure shows its
     * toast and stops.
     */
    public void validateAndSubmit(String mobile, String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入问题描述");
            return;
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show("请输入联系方式");
            return;
        }
        for (AttachBean attach : attachments) {
            // A local file whose url is still empty has not finished uploading, so submission
            // waits.
            if (!attach.isWebUrl() && TextUtils.isEmpty(attach.getUrl())) {
                ToastUtils.show("图片正在上传，请稍后提交");
                return;
            }
        }
        postFeedback(mobile, content);
    }
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the picker, so a cancelled pick adds nothing.
        if (resultCode == RESULT_OK) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initContentWatcher();
        initPhotoList();
        // Registered after bind and the other setup so etContent is non-null.
        etContent.setOnTouchListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.etContent) {
            if (canEditTextScroll(etContent)) {
                // Stops the enclosing ScrollView from taking the drag while the text itself can
                // scroll; control is handed back on ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText still handle the event as usual.
        return false;
    }

    @OnClick({R.id.imgAdd, R.id.back, R.id.tijiao, R.id.customerService, R.id.back2, R.id.customPhone, R.id.weixinNumber, R.id.qqNumber, R.id.qqqNumber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgAdd:
                choosePhotos();
                break;
            case R.id.back:
                finish();
                break;
            // Toggles between the feedback form and the customer-contact panel; back2 reverses it.
            case R.id.customerService:
                scFeedback.setVisibility(View.GONE);
                reCustom.setVisibility(View.VISIBLE);
                break;
            case R.id.back2:
                reCustom.setVisibility(View.GONE);
                scFeedback.setVisibility(View.VISIBLE);
                break;
            case R.id.customPhone:
                copyToClipboard(customPhone.getText().toString());
                break;
            case R.id.weixinNumber:
                copyToClipboard(weixinNumber.getText().toString());
                break;
            case R.id.qqNumber:
                copyToClipboard(qqNumber.getText().toString());
                break;
            case R.id.qqqNumber:
                copyToClipboard(qqqNumber.getText().toString());
                break;
            // Reads both inputs at click time and passes them to validation.
            case R.id.tijiao:
                String mobile = etMobile.getText().toString();
                String content = etContent.getText().toString();
                validateAndSubmit(mobile, content);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private boolean canEditTextScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // Range is the full text layout height, and extent is the visible height less the compound
        // paddings. Example: layout 800, view 300, paddings 20 and 20 give extent 260 and
        // difference 540, so at scrollY 0 the test 0 < 539 is true.
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        // Text that exactly fits cannot scroll; when it is shorter the difference is negative and
        // the final test also yields false at scrollY 0.
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


    public void addAttach(AttachBean bean) {
        // Second cap check for callers that skip canAddAttach; here the limit is exactly 9.
        if (attachments.size() == 9) {
            ToastUtils.show(this, "不能添加更多的文件了");
            return;
        }

        // 判断是否有相同的地址
        for (AttachBean webAttach : attachments) {
            if (bean.getFileSdCardPath().equals(webAttach.getFileSdCardPath())) {
                bean.setUrl(webAttach.getUrl());
                break;
            }
        }
        attachments.add(bean);
        // Starts an upload only when the bean is not flagged as a web url; the bean is already in
        // the list, which lets the callbacks find it by path.
        if (!bean.isWebUrl()) {
            final String filePath = bean.getFileSdCardPath();
            // 上传文件
            QiNiuManger.getInstance().uploadFile(filePath, new QiNiuManger.UploadListener() {

                @Override
                public void onUploadSuccess(String filePath, String fileMime, String fileName) {

                    // Updates every attachment with the uploaded path, so duplicates by path all
                    // get the url and each one lowers pendingUploads.
                    for (AttachBean attach : attachments) {
                        if (attach.getFileSdCardPath().equals(filePath)) {
                            attach.setFileState(-14);
                            attach.setUrl(fileName);
                            pendingUploads--;
                        }
                    }
                    // Pushes the whole list to the adapter after each change.
                    photoAdapter.setData(attachments);

                }

                @Override
                public void onUploading(double progress) {
                }

                @Override
                public void onUploadError(String filePath, String message) {
                    // Walks backwards so removing an entry does not shift the ones still to be
                    // checked.
                    for (int i = attachments.size() - 1; i >= 0; i--) {
                        if (attachments.get(i).getFileSdCardPath().equals(filePath)) {
                            attachments.remove(i);
                        }
                    }
                    photoAdapter.setData(attachments);
                    ToastUtils.show("图片上传失败，请重新选择");
                }

                @Override
                public void onUploadStart(String filePath) {
                }
            });

        }
    }

    //图片选择监听
    @Override
    public void onPhoto(ArrayList<String> paths) {
        // Each path is added as type "image"; duplicates are skipped by addAttachIfAbsent.
        for (String photo : paths) {
            addAttachIfAbsent(photo, "image");
        }
        // Assigned after the loop, so it counts every returned path, including any skipped as
        // duplicates.
        pendingUploads = paths.size();
    }





    /**
     * 删除图片
     */
    @Override
    public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
        // Removes the long-pressed item from the adapter only when the dialog reports
        // BUTTON_NEGATIVE; the dialog is dismissed for any button.
        new ConfirmDialog(this, R.style.base_dialog, "提示", "是否删除此图片", "是", "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                        dialogInterface.dismiss();
                        break;
                }
            }
        }).show();
        // Returning false reports the long click as not consumed.
        return false;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

    }
}
