/*
 * Hosts a screen for creating original work about a book. A row of five icons picks a module:
 * three are child fragments (text fields, voice recording, sketch) swapped inside one container,
 * and the other two open the camera for video or photo through RichMediaToolsUtils. The save
 * button uploads whatever the selected module holds through UploadZuoPinTool, tagged with the book
 * id and name from the arguments: the typed title and body, the sketch written to a PNG, or the
 * last recorded audio file. Photos and videos upload as soon as the camera result arrives. Audio
 * paths arrive as EventBus String events, so registering in onCreate and unregistering in
 * onDestroy must stay paired.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.utils.zuopin.UploadZuoPinTool;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both camera callbacks, so capture results from RichMediaToolsUtils come back to this
 * fragment once onActivityResult forwards them.
 */
public class ReadingYuanChuangFragment extends BaseFragment implements RichMediaToolsUtils.OnTakePhotoListener, RichMediaToolsUtils.OnRecordVideoListener {
    /**
     * These request codes also serve as upload kinds in upLoadFile: 1 and 5 map to mediaType
     * "photo", 2 to "video", 3 to "image" and 4 to "audio".
     */
    public static final int REQUEST_CODE_GET_IMAGE = 1;
    public static final int REQUEST_CODE_GET_VIDEO = 2;
    public static final int REQUEST_CODE_GET_PAINTING = 3;
    public static final int REQUEST_CODE_GET_AUDIO = 4;
    public static final int REQUEST_CODE_GET_PHOTO = 5;
    @BindView(R.id.reading_btn_save)
    Button readingBtnSave;
    /**
     * 0边
     * 1讲
     * 2画
     * 3颜
     * 4拍
     */
    private int modulerPostion = 0;
    @BindView(R.id.reading_bian)
    ImageView readingBian;
    @BindView(R.id.reading_jiang)
    ImageView readingJiang;
    @BindView(R.id.reading_hua)
    ImageView readingHua;
    @BindView(R.id.reading_yan)
    ImageView readingYan;
    @BindView(R.id.reading_pai)
    ImageView readingPai;
    /**
     * Must reference the fragment currently shown in the module container, because switchFragment
     * hides it before showing the next one; initView starts it as bianFragment.
     */
    private Fragment mTempFragment;//模块切换时的临时记录容器
    private HuaFragment huaFragment;
    private BianFragment bianFragment;
    private JiangFragment jiangFragment;
    @BindView(R.id.reading_yuanchuang_close)
    ImageView readingYuanchuangClose;
    @BindView(R.id.fragment_reading_module)
    PercentFrameLayout fragmentReadingModule;

    /**
     * Per-user cache directory from SDFileManager; save writes painted PNGs here.
     */
    private String baseCachePath;
    private SDFileManager sdFileManager;
    private HaveAChatFragment.ReadingBookFragmentListener listener;
    private String bookId;
    private String bookName;

    private String userId;
    private Bitmap bitmap;
    public RichMediaToolsUtils richMediaToolsUtils;

    /**
     * audioFile is set only by onLocalPathEvent and stays null until that event arrives, in which
     * case upLoadFile shows the "no recording" toast.
     */
    private File audioFile, videoFile;

    /**
     * Cleared by upLoadFile and set again by handler 500 ms later, so upload requests inside that
     * window are dropped.
     */
    private boolean canUpload = true;
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the fragment; any message it receives re-enables uploads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canUpload = true;
        }
    };

    /**
     * The bundle starts empty, but initView reads "bookId" and "bookName" from it, so the caller
     * must add them before the view is created.
     */
    public static ReadingYuanChuangFragment newInstance() {
        Bundle args = new Bundle();
        ReadingYuanChuangFragment fragment = new ReadingYuanChuangFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setReadingBookFragmentListener(HaveAChatFragment.ReadingBookFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Registered here and not in onCreateView, so audio path events still arrive between
        // onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading_yuanchuang, null, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The first icon is selected to match bianFragment, which is added below; saveFile uses
        // isSelected to decide what to upload.
        readingBian.setSelected(true);
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        readingBtnSave.setTypeface(typeface);
        readingBtnSave.setText("保 存/分 享");
        bianFragment = BianFragment.newInstance();
        mTempFragment = bianFragment;
        showModuleFragment(R.id.fragment_reading_module, bianFragment);
        sdFileManager = new SDFileManager(getUserModule().getUserId());
        baseCachePath = sdFileManager.getLoaclCachePath();

        userId = getUserModule().getUserId();
        Bundle args = getArguments();
        bookId = args.getString("bookId");
        bookName = args.getString("bookName");
        // The camera helper reports captured files to onPhotoPath and onRecordVideo, which depends
        // on onActivityResult passing results through.
        richMediaToolsUtils = new RichMediaToolsUtils(getActivity());
        richMediaToolsUtils.setOnTakePhotoListener(this);
        richMediaToolsUtils.setOnRecordVideoListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.reading_yuanchuang_close, R.id.reading_bian, R.id.reading_jiang, R.id.reading_hua, R.id.reading_yan, R.id.reading_pai, R.id.reading_btn_save})
    public void onClick(View view) {
        onViewClcik(view);
    }

    @Override
    protected void onViewClcik(View view) {
        // Any click except save calls setCanSave(true) on the voice module first; saveFile checks
        // isCanSave before it uploads audio.
        if (jiangFragment != null && view.getId() != R.id.reading_btn_save) {
            jiangFragment.setCanSave(true);
        }
        switch (view.getId()) {
            case R.id.reading_yuanchuang_close:
                if (listener != null)
                    listener.onFragmentClose();
                closeYuanChaungFragment();
                break;
            case R.id.reading_bian:
                // Each module icon is ignored while the voice module is recording; switchModuler
                // repeats the same check.
                if (jiangFragment != null && jiangFragment.isRecording()) {
                    return;
                }
                // modulerPostion is recorded only for the three fragment modules. The video and
                // photo icons leave it unchanged, so onActivityResult can restore the highlight of
                // the module shown before the camera opened.
                switchModuler(0);
                modulerPostion = 0;
                break;
            case R.id.reading_jiang:
                if (jiangFragment != null && jiangFragment.isRecording()) {
                    return;
                }
                switchModuler(1);
                modulerPostion = 1;
                break;
            case R.id.reading_hua:
                if (jiangFragment != null && jiangFragment.isRecording()) {
                    return;
                }
                switchModuler(2);
                modulerPostion = 2;
                break;
            case R.id.reading_yan:
                if (jiangFragment != null && jiangFragment.isRecording()) {
                    return;
                }
                // Opens the camera for video, then highlights the icon; switchModuler has no
                // fragment for position 3, so the container keeps showing the current module.
                takeVideo();
                switchModuler(3);
                break;
            case R.id.reading_pai:
                if (jiangFragment != null && jiangFragment.isRecording()) {
                    return;
                }
                takePhoto();
                switchModuler(4);
                break;
            case R.id.reading_btn_save:
                saveFile();
                break;
        }
    }

    /**
     * Updates the highlight for positions 0 to 4 but swaps the container content only for 0 to 2.
     */
    private void switchModuler(int positon) {
        if (jiangFragment != null && jiangFragment.isRecording()) {
            return;
        }
        switchModulerState(positon);
        switch (positon) {
            case 0:
                showBianFragment();
                break;
            case 1:
                showJiangFragment();
                break;
            case 2:
                showHuaFragment();
                break;
        }
    }

    /**
     * Module fragments are created on first use and then kept, and hiding them does not remove
     * them, so their views stay in place when the user switches away and back.
     */
    private void showHuaFragment() {
        if (huaFragment == null) {
            huaFragment = HuaFragment.newInstance(null);
        }
        switchFragment(huaFragment);
    }

    private void showJiangFragment() {
        if (jiangFragment == null) {
            jiangFragment = JiangFragment.newInstance();
        }
        switchFragment(jiangFragment);
    }

    private void showBianFragment() {
        if (bianFragment == null) {
            bianFragment = BianFragment.newInstance();
        }
        switchFragment(bianFragment);
    }

    /**
     * 初始化加载模块
     *
     * @param id       模块加载容器的id
     * @param fragment 加载的模块fragment
     */
    private void showModuleFragment(int id, Fragment fragment) {
        // Uses the child fragment manager, so the modules are removed together with this fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Used only by initView to add the first module; every later module goes through
        // switchFragment.
        transaction.add(id, fragment);
        transaction.commit();
    }

    /**
     * 切换模块
     *
     * @param fragment
     */
    private void switchFragment(Fragment fragment) {
        if (fragment != mTempFragment) {//如果要切换的模块和当前模块不相同时进行切换操作
            // A fragment not yet added is added into the container, while one already added is
            // only shown again, so each module is added once.
            if (!fragment.isAdded()) {
                getChildFragmentManager().beginTransaction().hide(mTempFragment).add(R.id.fragment_reading_module, fragment).commit();
            } else {
                getChildFragmentManager().beginTransaction().hide(mTempFragment).show(fragment).commit();
            }
            mTempFragment = fragment;
        }
    }

    /**
     * 模块切换切换图标
     *
     * @param positon
     */
    private void switchModulerState(int positon) {
        // All five icons are cleared before one is set, so exactly one is selected for positions 0
        // to 4 and none for any other value.
        readingBian.setSelected(false);
        readingJiang.setSelected(false);
        readingHua.setSelected(false);
        readingYan.setSelected(false);
        readingPai.setSelected(false);
        switch (positon) {
            case 0:
                readingBian.setSelected(true);
                break;
            case 1:
                readingJiang.setSelected(true);
                break;
            case 2:
                readingHua.setSelected(true);
                break;
            case 3:
                readingYan.setSelected(true);
                break;
            case 4:
                readingPai.setSelected(true);
                break;
        }
    }

    private void takePhoto() {//照相
        // The file name comes from FileUtils.getFileName inside the per-user cache directory; the
        // captured path returns through onPhotoPath.
        String localPath = sdFileManager.getLoaclCachePath() + File.separator + FileUtils.getFileName(".png");
        richMediaToolsUtils.cameraTakePhoto(localPath);
    }

    //录像
    private void takeVideo() {
        // Same scheme as takePhoto with an .mp4 name; the result returns through onRecordVideo.
        String localPath = sdFileManager.getLoaclCachePath() + File.separator + FileUtils.getFileName(".mp4");
        richMediaToolsUtils.cameraShooting(localPath);
    }

    /**
     * 关闭原创模块
     */
    public void closeYuanChaungFragment() {
        // Stops an active recording before removal; the transaction uses the fragment manager that
        // holds this fragment, not the child manager.
        if (jiangFragment != null && jiangFragment.isRecording()) {
            jiangFragment.startStopRecord();
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    private void saveFile() {
        // The selected icon decides what is uploaded; nothing is saved while the video or photo
        // icon is highlighted.
        if (readingBian.isSelected()) {
            upLoadBian();
        } else if (readingHua.isSelected()) {
            upLoadPhoto();
        } else if (readingJiang.isSelected()) {
            if (jiangFragment.isCanSave())
                upLoadAudio();
        }
    }

    private void upLoadPhoto() {
        // An empty path list means nothing was drawn, so no file is written.
        if (huaFragment.mSketchView.getPaths().size() == 0) {
            CommonUtils.showShortToast(getActivity(), "你还没有手绘");
            return;
        }

        String fileName = FileUtils.getFileName(".png");
        save(fileName);
    }

    public void save(final String imgName) {
        // The bitmap is read on the calling thread before the task starts; compression and file
        // writing then happen off the main thread.
        bitmap = huaFragment.mSketchView.getBitmap();
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] objects) {
                if (bitmap != null) {
                    try {
                        String saveDirectoryPath = baseCachePath;//检测 创建路径
                        File saveDirectory = new File(saveDirectoryPath);
                        if (!saveDirectory.exists()) {
                            saveDirectory.mkdirs();
                        }
                        File saveTo = new File(saveDirectoryPath, imgName);

                        if (!saveTo.exists()) {
                            saveTo.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(saveTo);
                        // PNG is lossless, so the quality value 90 has no effect on the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);//保存图片
                        fileOutputStream.close();
                        return saveTo.getAbsolutePath();
                    } catch (Exception e) {
                        // Any I/O failure returns null, which onPostExecute turns into the failure
                        // toast.
                        return null;
                    }

                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Runs on the main thread; a null or empty path, or a file no longer on disk,
                // falls through to the failure toast.
                if (!TextUtils.isEmpty(s)) {
                    File file = new File(s);
                    if (file.exists()) {
                        // REQUEST_CODE_GET_PAINTING uploads with mediaType "image".
                        upLoadFile(file, REQUEST_CODE_GET_PAINTING);
                        return;
                    }
                }
                ToastUtils.show("创建失败");
            }
        }.execute("");
    }

    /**
     * @param file
     * @param type 图片 3
     *             音频 4
     *             视频 2
     */
    private void upLoadFile(File file, int type) {
        // Debounce: a request at 0 ms uploads, one at 300 ms is dropped, and one at 600 ms is
        // accepted because the delayed message has reset canUpload.
        if (canUpload) {
            canUpload = false;
            handler.sendEmptyMessageDelayed(0, 500);
            String typeStr = null, mediaType = null;
            // An unknown type leaves typeStr and mediaType null.
            switch (type) {
                case REQUEST_CODE_GET_PHOTO:
                    typeStr = "没有照片上传";
                    mediaType = "photo";
                    break;
                case REQUEST_CODE_GET_VIDEO:
                    typeStr = "没有视频上传";
                    mediaType = "video";
                    break;
                case REQUEST_CODE_GET_PAINTING:
                    typeStr = "没有手绘上传";
                    mediaType = "image";
                    break;
                case REQUEST_CODE_GET_AUDIO:
                    typeStr = "没有录音上传";
                    mediaType = "audio";
                    break;
                case REQUEST_CODE_GET_IMAGE:
                    typeStr = "没有照片上传";
                    mediaType = "photo";
                    break;
            }
            // This check runs after canUpload is cleared, so a missing file still blocks further
            // uploads for 500 ms.
            if (file == null || !file.exists()) {
                CommonUtils.showShortToast(getActivity(), typeStr);
                return;
            }
            // After a successful audio upload the voice module hides its play button; other media
            // types get no follow-up here.
            new UploadZuoPinTool().uploadMedia(getActivity(), true, userId, file.getAbsolutePath(), bookId, bookName, mediaType, new UploadZuoPinTool.OnCommitListener() {
                @Override
                public void onCommit(boolean flag, String type) {
                    if (flag) {
                        if (type.equals("audio")) jiangFragment.setPlayButtonVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void upLoadAudio() {
        upLoadFile(audioFile, REQUEST_CODE_GET_AUDIO);
    }

    private void upLoadBian() {
        // Content is checked before title, so when both are empty only the content toast appears.
        String con = bianFragment.readingBianContent.getText().toString();
        if (TextUtils.isEmpty(con)) {
            CommonUtils.showShortToast(getContext(), "未编写内容");
            return;
        }
        String title = bianFragment.readingBianTitle.getText().toString();

        if (TextUtils.isEmpty(title)) {
            CommonUtils.showShortToast(getContext(), "未编写标题");
            return;
        }
        String userId = getUserModule().getUserId();
        // On success both fields are cleared, so the next save fails the content check until new
        // text is typed.
        new UploadZuoPinTool().uploadTxt(getActivity(), false, userId, title, con, "text", "", bookId, bookName, new UploadZuoPinTool.OnUploadTxtListener() {
            @Override
            public void onUploadTxt(boolean result) {
                if (result) {
                    bianFragment.readingBianTitle.setText("");
                    bianFragment.readingBianContent.setText("");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (richMediaToolsUtils != null) {
            // Restores the highlight to the last fragment module, which the video and photo icons
            // replaced when the camera opened, then lets the helper deliver the path to
            // onPhotoPath or onRecordVideo.
            switchModulerState(modulerPostion);
            richMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives every String posted on the default EventBus, delivered on the main thread. Each
     * event replaces audioFile, so upLoadAudio sends the path that arrived last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalPathEvent(String filePath) {
        audioFile = new File(filePath);
    }

    @Override
    public void onPhotoPath(String picPath) {
        // Photo captures are uploaded as soon as the camera returns, with mediaType "photo".
        File file = new File(picPath);
        upLoadFile(file, REQUEST_CODE_GET_IMAGE);
    }

    @Override
    public void onRecordVideo(String path) {
        videoFile = new File(path);
        upLoadFile(videoFile, REQUEST_CODE_GET_VIDEO);
    }

    public void onEyeProtectVisibility() {
        // Stops playback first, then the active recording.
        if (jiangFragment != null && jiangFragment.isRecording()) {
            jiangFragment.stopPlay();
            jiangFragment.startStopRecord();
        }
    }

    public void onEyeProtectGone() {
        if (jiangFragment != null) {
            jiangFragment.isRecording();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any recording and playback in the voice module.
        if (jiangFragment != null) {
            jiangFragment.stopRecord();
            jiangFragment.stopPlay();
        }
    }
}
