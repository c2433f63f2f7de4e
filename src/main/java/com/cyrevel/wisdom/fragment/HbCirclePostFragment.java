/*
 * Runs a compose screen where the user writes text and attaches photos and audio recordings, at
 * most FILE_LIMIT attachments in all, then posts them to a circle. Photo, camera and recorder
 * results arrive through RichMediaToolsUtils callbacks and go through addAttach. addAttach stores
 * each one in attachBeanList, which the grid adapter also displays, and starts an upload through
 * QiNiuManger. The upload callbacks update each item's state and URL, and unUploadFileCount counts
 * uploads that have started but not yet succeeded. post() sends the uploaded URLs with the text,
 * circleId and objectType to the presenter. A CirclePostEvent.POST received over EventBus, which
 * is registered in onCreateView and unregistered in onDestroy, then closes the host activity.
 */
package com.cyrevel.wisdom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.FileUtils;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.utils.PlayAudioRecordBottomBoardManager;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.adapter.CirclePostAttachGridAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.event.CirclePostEvent;
import com.cyrevel.wisdom.im.OnCirclePostAttachClickListener;
import com.cyrevel.wisdom.presenter.HuiBenCirclePostPresenter;
import com.cyrevel.wisdom.read.BrowseImageFileActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.VideoPlayerActivity;
import com.cyrevel.wisdom.structure.qiniu.QiNiuManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click handler for every bound view and as the callback target for picked photos,
 * camera shots, audio recordings and grid item taps.
 */
public class HbCirclePostFragment extends BaseFragment implements View.OnClickListener, RichMediaToolsUtils.OnGetPhotoListener,
        RichMediaToolsUtils.OnRecordAudioListener, RichMediaToolsUtils.OnTakePhotoListener, OnCirclePostAttachClickListener {

    @BindView(R.id.dub_share_text)
    EditText commentInput;

    @BindView(R.id.lin_take_creame)
    LinearLayout takeCamera;

    @BindView(R.id.lin_add_photo)
    LinearLayout getPhoto;

    @BindView(R.id.lin_dub_recode)
    LinearLayout recordAudio;

    @BindView(R.id.send)
    ImageView commentButton;
    /**
     * Created in onCreateView; activity results reach it only through this fragment's
     * onActivityResult.
     */
    public RichMediaToolsUtils richMediaToolsUtils;

    @BindView(R.id.rootView)
    RelativeLayout rootView;

    @BindView(R.id.re_1)
    RelativeLayout content_root_view;


    @BindView(R.id.attachViewList)
    RecyclerView attachViewList;

    private CirclePostAttachGridAdapter circlePostAttachGridAdapter;
    private HuiBenCirclePostPresenter huiBenCirclePostPresenter;
    /**
     * Both keep the empty default unless the arguments from newInstance carry the key.
     */
    private String circleId = "";
    private String objectType = "";
    private SDFileManager sdFileManager;

    /**
     * The adapter is built around this same list and gets it back through setData after every
     * change, so the fragment and the grid show the same items.
     */
    private List<AttachBean> attachBeanList = new ArrayList<>();
    /**
     * Raised when an upload is queued and lowered only in onUploadSuccess; post() refuses to send
     * while it is above zero and an attachment is still uncommitted.
     */
    private int unUploadFileCount;
    /**
     * Checked both before opening a picker (canGetRes) and again when an item is added
     * (addAttach).
     */
    private final int FILE_LIMIT = 9;

    @BindView(R.id.playAudio_bottom_board)
    View audioBoardView;
    /**
     * Created on the first audio tap and discarded by stopPlay, so it exists only while a
     * recording may be playing.
     */
    private PlayAudioRecordBottomBoardManager playAudioRecordBottomBoardManager;
    @BindView(R.id.img_close)
    ImageView imgClose;
    private DisplayMetrics displayMetrics;

    /**
     * Pass arguments through a Bundle so that onCreate can read them back.
     */
    public static HbCirclePostFragment newInstance(String circleId, String objectType) {
        HbCirclePostFragment fragment = new HbCirclePostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        bundle.putString("objectType", objectType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads each key on its own, so a missing key leaves that field as "".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("circleId")) {
            circleId = arguments.getString("circleId");
        }
        if (arguments != null && arguments.containsKey("objectType")) {
            objectType = arguments.getString("objectType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_hb_circle_post, null, false);
        ButterKnife.bind(this, view);
        TextView textView = (TextView) view.findViewById(R.id.text_1);
        FontUtils.setFontType(textView);
        // This registration pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        displayMetrics = getDisplayMetrics();
        // Lays the attachments out in nine columns, one for each allowed file.
        linearLayoutManager = new GridLayoutManager(getActivity(), 9);
        attachViewList.setLayoutManager(linearLayoutManager);
        // Sizes grid cells from the screen height, for example 1920 px gives round(1920 × 0.9 ×
        // 0.2) − 1 = 346 − 1 = 345.
        int imageHeight = Math.round(displayMetrics.heightPixels * 0.9f * 0.2f) - 1;
        circlePostAttachGridAdapter = new CirclePostAttachGridAdapter(getActivity(), attachBeanList, imageHeight, this);
        attachViewList.setAdapter(circlePostAttachGridAdapter);
        richMediaToolsUtils = new RichMediaToolsUtils(getActivity());
        richMediaToolsUtils.setOnGetPhotoListener(this);
        richMediaToolsUtils.setOnRecordAudioListener(this);
        richMediaToolsUtils.setOnTakePhotoListener(this);
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();

        takeCamera.setOnClickListener(this);
        getPhoto.setOnClickListener(this);
        recordAudio.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        content_root_view.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        return view;
    }

    /**
     * Tapping either background container only leaves delete mode. The close button first leaves
     * delete mode and closes the activity only on a tap made outside it. Every other view is
     * handed to onClickViewAnimal from the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_1:
                if (circlePostAttachGridAdapter.isDelStyle()) {
                    circlePostAttachGridAdapter.setDelStyle(false);
                }
                break;
            case R.id.rootView:
                if (circlePostAttachGridAdapter.isDelStyle()) {
                    circlePostAttachGridAdapter.setDelStyle(false);
                }
                break;
            case R.id.img_close:
                if (circlePostAttachGridAdapter.isDelStyle()) {
                    circlePostAttachGridAdapter.setDelStyle(false);
                } else {
                    getActivity().finish();
                }
                break;
            default:
                onClickViewAnimal(v);
        }
    }

    /**
     * Handles the camera, photo, record and send buttons.
     */
    @Override
    protected void onViewClcik(View view) {
        // Passes the list's layout height to the adapter before acting; a match_parent or
        // wrap_content layout gives Android's negative constant here, not pixels.
        getRecyclerHeight();
        switch (view.getId()) {
            case R.id.lin_take_creame:
                if (PermissionUtils.requestPermission(getActivity(), 3)) {
                    if (canGetRes()) {
                        // Writes the photo to a new .png file in a cache folder; the result comes
                        // back through onPhotoPath.
                        String takePhotoPath = FileUtils.getCache(2, 2) + "/" + FileUtils.createFileName(".png");
                        richMediaToolsUtils.cameraTakePhoto(takePhotoPath);
                    }
                } else {
                    ToastUtils.show("请开启相机权限");
                }
                break;

            case R.id.lin_add_photo:
                if (canGetRes()) {
                    ArrayList<String> fileList = CommonUtils.getFilePathList(attachBeanList);
                    // Asks the picker for only the remaining slots, for example six when the
                    // helper returns three paths, and passes the current paths along.
                    richMediaToolsUtils.getPhoto(FILE_LIMIT - fileList.size(), fileList);
                }
                break;

            case R.id.lin_dub_recode:
                if (PermissionUtils.requestPermission(getActivity(), 4)) {
                    if (canGetRes()) {
                        String loaclCachePath = sdFileManager.getLoaclCachePath();
                        // Records to a new .mp3 file in the local cache; the result comes back
                        // through onRecordAudio.
                        String audioPath = loaclCachePath + File.separator + com.cyrevel.utils.FileUtils.getFileName(".mp3");
                        richMediaToolsUtils.recordAudio(10 * 60 * 1000, audioPath);
                    }
                } else {
                    ToastUtils.show("请开启录音权限");
                }

                break;

            case R.id.send:
                // Leaves delete mode before posting so that the grid shows its normal state.
                circlePostAttachGridAdapter.setDelStyle(false);
                post();
                break;
        }
    }

    /**
     * Returns true while fewer than FILE_LIMIT attachments exist and shows a toast otherwise.
     */
    private boolean canGetRes() {
        if (attachBeanList.size() >= FILE_LIMIT) {
            ToastUtils.show("图片和录音加起来不能超过" + FILE_LIMIT + "个呦");
            return false;
        }
        return true;
    }

    @Override
    public void onPhoto(ArrayList<String> photoList) {
        for (String file : photoList) {
            addAttach(file, "image");
        }
    }

    @Override
    public void onRecordAudio(String path) {
        addAttach(path, "sound");
    }

    @Override
    public void onPhotoPath(String photoPath) {
        addAttach(photoPath, "image");
    }

    /**
     * Skips a path that is already listed with the same type, so picking the same photo twice adds
     * it once.
     */
    protected void addAttach(String path, String type) {
        for (AttachBean attachBean : attachBeanList) {
            String sdCardPath = attachBean.getFileSdCardPath();
            String fileType = attachBean.getFileType();
            if (path.equals(sdCardPath) && type.equals(fileType)) {
                return;
            }
        }
        AttachBean attachBean = new AttachBean(type, path);
        addAttach(attachBean);
    }

    /**
     * An item that reaches this point with the list already full is dropped after a toast.
     */
    public void addAttach(final AttachBean attachBean) {
        if (attachBeanList.size() == FILE_LIMIT) {
            CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
        } else {
            // Copies the remote URL from an existing entry with the same local path, so a repeated
            // file can reuse an earlier upload.
            for (final AttachBean bean : attachBeanList) {
                if (attachBean.getFileSdCardPath().equals(bean.getFileSdCardPath())) {
                    attachBean.setUrl(bean.getUrl());
                    break;
                }
            }
            attachBeanList.add(attachBean);
            // file states: -13 queued, -12 uploading, -14 uploaded, -15 failed
            if (!attachBean.isWebUrl() && attachBean.getFileState() != -14 && attachBean.getFileState() != -13) {
                attachBean.setFileState(-13);
                unUploadFileCount++;
                // The start, success and error callbacks match entries by local path, so every
                // entry sharing the path is updated. Only the progress callback writes to this
                // particular bean.
                QiNiuManger.getInstance().uploadFile(attachBean.getFileSdCardPath(), new QiNiuManger.UploadListener() {
                    @Override
                    public void onUploadStart(String filePath) {
                        for (AttachBean bean : attachBeanList) {
                            if (bean.getFileSdCardPath().equals(filePath)) {
                                bean.setFileState(-12);
                                bean.setFileProgress(0);
                            }
                        }
                        circlePostAttachGridAdapter.setData(attachBeanList);
                    }

                    @Override
                    public void onUploading(double percent) {
                        // percent runs from 0 to 1; the attachment shows it as 0 to 100
                        attachBean.setFileProgress((int) (percent * 100));
                        circlePostAttachGridAdapter.setData(attachBeanList);
                    }

                    @Override
                    public void onUploadSuccess(String filePath, String fileKey, String fileUrl) {
                        for (AttachBean bean : attachBeanList) {
                            if (bean.getFileSdCardPath().equals(filePath)) {
                                bean.setFileState(-14);
                                bean.setUrl(fileUrl);
                            }
                        }
                        circlePostAttachGridAdapter.setData(attachBeanList);
                        // An upload that ends in onUploadError leaves this counter unchanged.
                        unUploadFileCount--;
                    }

                    @Override
                    public void onUploadError(String filePath, String error) {
                        for (AttachBean bean : attachBeanList) {
                            if (bean.getFileSdCardPath().equals(filePath)) {
                                bean.setFileState(-15);
                            }
                        }
                        circlePostAttachGridAdapter.setData(attachBeanList);
                    }
                });
            }
            circlePostAttachGridAdapter.setData(attachBeanList);
        }

    }

    /**
     * Unlike onDeleteAttach, this neither stops playback nor leaves delete mode.
     */
    protected void removeAttachment(AttachBean attachBean) {
        attachBeanList.remove(attachBean);
        circlePostAttachGridAdapter.setData(attachBeanList);
    }

    /**
     * Cancelled or failed requests are not forwarded, so no photo or recording callback fires for
     * them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            richMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    private GridLayoutManager linearLayoutManager;

    /**
     * The index refers to the list the adapter passes in, which may differ from the fragment's own
     * field.
     */
    @Override
    public void openAttachClick(int position, List<AttachBean> attachBeanList) {
        AttachBean attachBean = attachBeanList.get(position);
        if (attachBean.getFileType().equals("image")) {
            Bundle bundle = new Bundle();
            ArrayList<AttachBean> attachFileB = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
            // The index is taken in the image-only list that the viewer receives.
            bundle.putInt("initImageBrowsePosition", attachFileB.indexOf(attachBean));
            bundle.putBoolean("fileCanDelete", false);
            bundle.putSerializable("filePathList", attachFileB);
            openActivity(BrowseImageFileActivity.class, bundle);
        } else if (attachBean.getFileType().equals("sound")) {
            if (PermissionUtils.requestPermission(getActivity(), 4)) {
                // The player board is bound to audioBoardView on first use and then reused until
                // stopPlay discards it.
                if (playAudioRecordBottomBoardManager == null) {
                    playAudioRecordBottomBoardManager = new PlayAudioRecordBottomBoardManager(getActivity());
                    playAudioRecordBottomBoardManager.onCreateView(audioBoardView);
                }
                // Plays from the browse URL given by the bean.
                playAudioRecordBottomBoardManager.startAudioFileUrl(attachBean.getBrowFileUrl());
            } else {
                ToastUtils.show("请开启录音权限");
            }
        } else if (attachBean.getFileType().equals("video")) {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("videoUrl", attachBean.getBrowFileUrl());
            intent.putExtra("title", attachBean.getDiscription());
            startActivity(intent);
        } else {
            CommonUtils.showShortToast(getActivity(), "绘本圈暂不支持该类型的附件");
        }
    }


    /**
     * Removing the last attachment also leaves delete mode, and any audio that is playing is
     * stopped in every case.
     */
    @Override
    public void onDeleteAttach(AttachBean attachBean) {
        if (attachBeanList != null && attachBeanList.size() != 0) {
            attachBeanList.remove(attachBean);
        }
        circlePostAttachGridAdapter.setData(attachBeanList);
        if (attachBeanList.size() == 0) {
            circlePostAttachGridAdapter.setDelStyle(false);
        }
        stopPlay();
    }

    /**
     * Checks run in this order: pending uploads, then collecting the committed URLs, then the
     * empty check. A post goes out if either text or URLs exist, so no text plus one uploaded
     * image still posts.
     */
    public void post() {
        String inputContent = commentInput.getText().toString().trim();

        if (unUploadFileCount > 0 && CommonUtils.hasAttachNotCommit(attachBeanList)) {
            CommonUtils.showShortToast(getActivity(), "您还有附件尚未提交成功，请先处理这些未提交的附件!");
            return;
        }
        String webUrlPath = CommonUtils.getAttachCommitUrls(attachBeanList);


        if (huiBenCirclePostPresenter == null) {
            // The host activity must be a BaseActivity for this cast to succeed.
            huiBenCirclePostPresenter = new HuiBenCirclePostPresenter((BaseActivity) getActivity());
        }
        if (webUrlPath.equals("") && inputContent.equals("")) {
            CommonUtils.showShortToast(getActivity(), "请输入内容...");
            return;
        }
        huiBenCirclePostPresenter.postData(webUrlPath, circleId, objectType, inputContent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateCirclePost(CirclePostEvent circlePostEvent) {
        // Runs on the main thread; only CirclePostEvent.POST closes the screen, any other code is
        // ignored.
        if (circlePostEvent.getWhat() == CirclePostEvent.POST) {
            getActivity().finish();
        }
    }

    /**
     * Also drops the manager, so the next audio tap creates and binds a fresh one.
     */
    private void stopPlay() {
        if (playAudioRecordBottomBoardManager != null) {
            playAudioRecordBottomBoardManager.stopPlayAudio();
            playAudioRecordBottomBoardManager = null;
        }
    }

    /**
     * Stops playback and unregisters from EventBus, undoing the registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlay();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called before every tool-button action so that newly added cells use the list's current
     * height.
     */
    public void getRecyclerHeight() {
        int height = attachViewList.getLayoutParams().height;
        circlePostAttachGridAdapter.setImageHeight(height);
    }

    /**
     * Stops playback whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }
}
