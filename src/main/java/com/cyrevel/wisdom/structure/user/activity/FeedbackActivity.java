/*
 * Feedback form where the user types text and attaches up to nine images. The images are shown in
 * a grid beside a square add button. The add button opens the picker through RichMediaToolsUtils.
 * A successful result comes back through onActivityResult to onPhoto, which rebuilds mDataList
 * from the returned paths and resizes the grid to match. Deleting an attachment from the adapter
 * goes through a confirm dialog and then deleteAttachItem, which shrinks the list and the grid.
 * Taps on the background first leave the adapter's delete mode, then try to hide the keyboard, and
 * only then close the screen.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lornevik.utils.InputMethodUtils;
import com.lornevik.widget.SizeChangeView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.im.OnCirclePostAttachClickListener;
import com.cyrevel.wisdom.read.BrowseImageFileActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.adapter.FeedBackImgAdapter;
import com.cyrevel.wisdom.structure.user.presenter.FeedbackPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈页面
 */

public class FeedbackActivity extends UMengAppCompateActivity implements RichMediaToolsUtils.OnGetPhotoListener, OnCirclePostAttachClickListener, SizeChangeView.OnScreenSizeChangListener, SizeChangeView.OnLayoutChangListener, View.OnClickListener {

    /**
     * Attachment list given to the adapter. onPhoto and deleteAttachItem change it in place and
     * then call notifyDataSetChanged.
     */
    private List<AttachBean> mDataList = new ArrayList<>();

    public RichMediaToolsUtils richMediaToolsUtils;
    /**
     * Attachment count that the grid is currently sized for; only fitGrid sets it.
     */
    private int unUploadFileCount;
    private GridView mGridView;
    private FeedBackImgAdapter mAdapter;
    private TextView mTVTitle;
    private EditText mETFeedback;
    private TextView mCommit;
    private RelativeLayout mLLAddImg;
    private FeedbackPresenter mPresenter;
    private SizeChangeView mSCV;
    /**
     * Used both as the picker's selection limit and as the hard cap in addAttach.
     */
    private final int FILE_LIMIT = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back2);
        // initView must run first, but richMediaToolsUtils only exists after initData, so the add
        // button works only once onCreate has finished.
        initView();
        initData();
    }

    private void initData() {
        richMediaToolsUtils = new RichMediaToolsUtils(this);
        richMediaToolsUtils.setOnGetPhotoListener(this);
        mPresenter = new FeedbackPresenter(this);
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.grid_view);
        mETFeedback = (EditText) findViewById(R.id.delete);
        mLLAddImg = (RelativeLayout) findViewById(R.id.add_lin);
        mTVTitle = (TextView) findViewById(R.id.text_title);
        mCommit = (TextView) findViewById(R.id.submit);
        FontUtils.setFontType(mTVTitle);
        FontUtils.setFontType(mCommit);
        mSCV = (SizeChangeView) findViewById(R.id.size_change_view);
        mSCV.setOnScreenSizeChangListener(this);
        mSCV.setOnLayoutChangListener(this);
        mLLAddImg.setOnClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(this);
    }

    public void addImg(View v) {
        // The paths of the current attachments are handed to the picker along with the limit.
        ArrayList<String> filePathList = CommonUtils.getFilePathList(mDataList);
        richMediaToolsUtils.getPhoto(FILE_LIMIT, filePathList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped here and never reach richMediaToolsUtils.
        if (resultCode == Activity.RESULT_OK) {
            richMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPhoto(ArrayList<String> photoList) {
        // The returned list replaces the current attachments instead of being appended to them.
        if (mDataList.size() != 0) {
            mDataList.clear();
        }
        for (String path : photoList) {
            addAttach(path, "image");
        }

        // Example: 3 photos give 4 columns and a grid width of 5 times the add button's height.
        fitGrid(photoList.size());

        // The adapter is created on the first result, with the add button's current height as its
        // cell size; later results only notify it.
        if (mAdapter == null) {
            mAdapter = new FeedBackImgAdapter(this, mDataList, getGridViewHeight());
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void fitGrid(int count) {
        unUploadFileCount = count;
        // One more column than attachments; the width below reserves two extra cells beyond the
        // attachment count.
        mGridView.setNumColumns(unUploadFileCount + 1);

        ViewGroup.LayoutParams layoutParams = mGridView.getLayoutParams();
        layoutParams.width = getGridViewHeight() * (unUploadFileCount + 2);
        mGridView.setLayoutParams(layoutParams);
    }

    private int getGridViewHeight() {
        // The height comes from the laid-out bounds, so it is 0 before the first layout pass. As a
        // side effect the add button's width is set to this height, which keeps it square.
        int height = mLLAddImg.getBottom() - mLLAddImg.getTop();
        ViewGroup.LayoutParams layoutParams = mLLAddImg.getLayoutParams();
        layoutParams.width = height;
        mLLAddImg.setLayoutParams(layoutParams);
        return height;
    }

    //设置附件对象信息
    private void addAttach(String filePath, String contentType) {
        AttachBean attachBean = new AttachBean(contentType, filePath);

        // The cap is checked before adding, so the list never exceeds nine. Paths beyond that are
        // dropped, with a toast for each one.
        if (mDataList.size() == FILE_LIMIT) {
            CommonUtils.showShortToast(this, "不能添加更多的文件了");
            return;
        }

        // If a bean with the same sd-card path is already in the list, its url is copied onto the
        // new bean. Because onPhoto clears the list first, this only matches repeats within one
        // picker result, and the duplicate is still added.
        for (AttachBean attach : mDataList
                ) {
            if (attachBean.getFileSdCardPath().equals(attach.getFileSdCardPath())) {
                attachBean.setUrl(attach.getUrl());
                break;
            }
        }
        mDataList.add(attachBean);
    }

    @Override
    public void openAttachClick(int position, List<AttachBean> attachList) {
        AttachBean attachBean = attachList.get(position);
        // Only image attachments open the browser; other file types do nothing on tap.
        if (attachBean.getFileType().equals("image")) {

            Bundle bundle = new Bundle();
            ArrayList<AttachBean> list = CommonUtils.getAttachBeanTypeList(attachList, "image");
            CommonUtils.getAttachBeanIndex(list, attachBean);
            bundle.putInt("initImageBrowsePosition", position);
            // Opens the viewer in read-only mode, so images cannot be deleted from there.
            bundle.putBoolean("fileCanDelete", false);
            bundle.putSerializable("filePathList", list);
            Intent intent = new Intent(this, BrowseImageFileActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDeleteAttach(AttachBean attach) {
        showDeleteCommitDialog(attach);
    }

    /**
     * Only the positive button deletes; the negative button just dismisses the dialog.
     */
    private void showDeleteCommitDialog(final AttachBean attachBean) {
        new MaterialDialog.Builder(this)
                .title("提示")
                .titleColor(Color.parseColor("#000000"))
                .contentColor(Color.parseColor("#000000"))
                .content("你确定要删除该附件吗？")
                .negativeText("取消")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteAttachItem(attachBean);
                    }
                })
                .show();
    }

    public void deleteAttachItem(AttachBean attach) {
        // Does nothing on a null or empty list. Removal relies on AttachBean equality, and the
        // grid is resized to the new count whether or not anything was removed.
        if (mDataList != null && mDataList.size() != 0) {
            mDataList.remove(attach);
            fitGrid(mDataList.size());
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onChange(int w, int h) {

    }

    @Override
    public void onChange(boolean changed, int left, int top, int right, int bottom) {
        // keep the add button square: width follows the laid-out height
        ViewGroup.LayoutParams layoutParams = mLLAddImg.getLayoutParams();
        layoutParams.width = bottom - top;
        mLLAddImg.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // The add button click reaches addImg here, and addImg is also public with a View
        // parameter.
        if (v.getId() == R.id.add_lin) {
            addImg(v);
        } else if (v.getId() == R.id.root_view) {
            // Order of a background tap: leave delete mode if it is on, otherwise hide the
            // keyboard, and finish only when hideInputMethod returns false.
            if (mAdapter != null && mAdapter.getDelState()) {
                mAdapter.setDelState(false);
                mAdapter.notifyDataSetChanged();
            } else {
                if (!InputMethodUtils.hideInputMethod(WisDomApplication.getInstance().getApplicationContext(), this)) {
                    finish();
                }
            }
        }
    }

    public void commit(View view) {
    }
}
