/*
 * Feedback form with contact text, question text and up to four images, submitted through
 * FeedbackPresenter2. findView fills the view fields that initView then styles and wires, and
 * initData creates the presenter and the photo helper. Image taps go to handleImg. A picked photo
 * comes back through onActivityResult, the helper and onPhoto to the presenter, which calls
 * showImage to fill the slots. Submitting creates the loading dialog first, then calls the
 * presenter, which drives showLoadingDialog, showProgress, dismiss and showSuccess through
 * FeedBackView.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.imageselect.ImageSelector;
import com.lornevik.imageselect.options.ShowImgOptions;
import com.lornevik.widget.StrokeTextView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.dialog.FeedBackSuccessDialog;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.user.presenter.FeedbackPresenter2;
import com.cyrevel.wisdom.structure.user.view.FeedBackView;

import java.util.ArrayList;
import java.util.List;

public class FeedBackFragment extends BaseFragment implements FeedBackView, View.OnClickListener, RichMediaToolsUtils.OnGetPhotoListener, DialogInterface.OnDismissListener {
    private StrokeTextView mTVQuestionDescribe;
    private StrokeTextView mTVUserConnect;
    private StrokeTextView mTVUploadImg;
    private EditText mETQuestion;
    private EditText mETConnect;
    /**
     * Image slots 0 to 3, the same indexes used by handleImg and showImage.
     */
    public ImageView mIV1, mIV2, mIV3, mIV4;
    public FeedbackPresenter2 mPresenter;
    public RichMediaToolsUtils richMediaToolsUtils;
    /**
     * Created on the first submit and reused afterwards. It stays null until then.
     */
    private LoadingDialog mLoadingDialog;

    public FeedBackFragment() {

    }


    public static FeedBackFragment newInstance() {
        FeedBackFragment feedBackFragment = new FeedBackFragment();
        feedBackFragment.initLayoutId(R.layout.fragment_feed_back);
        return feedBackFragment;
    }

    @Override
    protected void findView() {
        super.findView();
        mTVQuestionDescribe = (StrokeTextView) findViewById(R.id.tv_question_describe);
        mTVUserConnect = (StrokeTextView) findViewById(R.id.tv_use_connect);
        mTVUploadImg = (StrokeTextView) findViewById(R.id.tv_upload_img);
        mETConnect = (EditText) findViewById(R.id.et_connect);
        mETQuestion = (EditText) findViewById(R.id.et_question);
        mIV1 = (ImageView) findViewById(R.id.iv_add_1);
        mIV2 = (ImageView) findViewById(R.id.iv_add_2);
        mIV3 = (ImageView) findViewById(R.id.iv_add_3);
        mIV4 = (ImageView) findViewById(R.id.iv_add_4);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleView(mTVQuestionDescribe);
        setTitleView(mTVUserConnect);
        setTitleView(mTVUploadImg);
        FontUtils.setFontType((TextView) findViewById(R.id.tv_commit));
        findViewById(R.id.tv_commit).setOnClickListener(this);
        mIV1.setOnClickListener(this);
        mIV2.setOnClickListener(this);
        mIV3.setOnClickListener(this);
        mIV4.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new FeedbackPresenter2(this);
        richMediaToolsUtils = new RichMediaToolsUtils(getActivity());
        richMediaToolsUtils.setOnGetPhotoListener(this);
    }

    private void setTitleView(StrokeTextView strokeText) {
        // Titles get a translucent black stroke two units wide.
        strokeText.setColor(Color.parseColor("#22000000"));
        strokeText.setStrokeWidth(2);
        FontUtils.setFontType(strokeText);
        strokeText.fresh();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // The dialog is created but not shown before commit, so the presenter's callbacks
                // find it in place.
                initDialog();
                mPresenter.commit(mETConnect.getText().toString(), mETQuestion.getText().toString());
                break;
            case R.id.iv_add_1:
                handleImg(0);
                break;
            case R.id.iv_add_2:
                handleImg(1);
                break;
            case R.id.iv_add_3:
                handleImg(2);
                break;
            case R.id.iv_add_4:
                handleImg(3);
                break;
        }
    }

    /**
     * Created only once and only while attached to an activity. Back and outside taps are
     * disabled, so it closes only through dismiss().
     */
    private void initDialog() {
        if (mLoadingDialog == null) {
            if (getActivity() != null) {
                mLoadingDialog = new LoadingDialog(getActivity());
                mLoadingDialog.setOnDismissListener(this);
                mLoadingDialog.setCanClickBGDismiss(false);
                mLoadingDialog.setCanBackClickDismiss(false);
            }

        }
    }

    /**
     * 图片处理
     *
     * @param index
     */
    private void handleImg(int index) {
        // An empty path means the slot is empty and the photo picker opens, limited by the
        // presenter's count. A filled slot opens a preview of its image instead.
        String imgPath = mPresenter.getImgPath(index);
        if (TextUtils.isEmpty(imgPath)) {
            richMediaToolsUtils.getPhoto(this, mPresenter.getLimit(), null);
        } else {
            ImageSelector.with(getActivity()).options(new ShowImgOptions().addImg(imgPath)).execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the photo helper, so a cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            richMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPhoto(ArrayList<String> fileNameList) {
        mPresenter.onGetFilePathList(fileNameList);
    }

    @Override
    public void showImage(List<String> imgPaths) {
        // List position i goes to slot i. Entries past the fourth have no slot and are skipped,
        // and slots beyond the list size keep what they showed before.
        for (int i = 0; i < imgPaths.size(); i++) {
            ImageView imageView = null;
            switch (i) {
                case 0:
                    imageView = mIV1;
                    break;
                case 1:
                    imageView = mIV2;
                    break;
                case 2:
                    imageView = mIV3;
                    break;
                case 3:
                    imageView = mIV4;
                    break;
            }
            if (imageView != null) {
                Glide.with(this)
                        .load(imgPaths.get(i))
                        .centerCrop()
                        .into(imageView);
            }
        }
    }

    @Override
    public void showProgress(String message) {
        // Ignored if the dialog has not been created yet.
        if (mLoadingDialog != null) {
            mLoadingDialog.setText(message);
        }
    }

    @Override
    public void dismiss() {
        // Assumes a submit has already created the dialog.
        mLoadingDialog.dismiss();
    }

    @Override
    public void showSuccess() {
        if (getActivity() != null) {
            // Closing the success dialog finishes the host activity if it is still attached.
            FeedBackSuccessDialog successDialog = new FeedBackSuccessDialog(getActivity()).setImage(R.mipmap.img_feed_back);
            successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            successDialog.show();
        }
    }

    /**
     * Closing the loading dialog triggers nothing further.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void showLoadingDialog() {
        // Does nothing before the first submit has created the dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }
}
