/*
 * Shows the comments posted on one picture book as a paged, pull-to-refresh list and lets a
 * logged-in user post a text or a recorded voice comment. Pull-down reloads page 1 and pull-up
 * appends the next page through queryBookChatList, which shares pullUpTimes and
 * pictureBookChatBeanList with the adapter. A voice comment goes through three steps: record()
 * binds RecorderService to write a fresh file at path, stopRecord() unbinds it, and on send the
 * file is uploaded through QiNiuManger, whose returned url is then posted with
 * saveUserCommentOrTalk. Deleting an item first posts to the server and only then removes it from
 * the local list.
 */
package com.cyrevel.wisdom.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.audiorecord.RecorderService;
import com.cyrevel.media.MediaManger;
import com.cyrevel.ui.DividerListDecoration;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DialogUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.adapter.ReadingChatAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.NewPictureBookCommentBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.PictureBookChatBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.entry.QueryBookChatEntry;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;
import com.cyrevel.wisdom.structure.qiniu.QiNiuManger;
import com.cyrevel.wisdom.structure.widget.chart.InputContentStyleSwitch;
import com.cyrevel.wisdom.structure.widget.chart.InputStyleSwitch;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 有话聊
 */

public class HaveAChatFragment extends BaseFragment implements QueryBookChatEntry.QueryBookChatListener, ReadingChatAdapter.OnReadingChatDeleteListener, InputStyleSwitch.OnSwitchClickListener {


    /**
     * Filled by ButterKnife.bind in onCreateView, and the generated binding also routes clicks on
     * this view to onClick.
     */
    @BindView(R.id.reading_chat_close)
    ImageView readingChatClose;

    @BindView(R.id.reading_chat_send)
    TextView readingChatSend;


    /**
     * Set to Mode.BOTH in initView, so a pull at either end triggers a query.
     */
    @BindView(R.id.reading_chat_pullrecyclerview)
    PullRefreshRecyclerView readingChatPullrecyclerview;
    @BindView(R.id.input_switch)
    InputStyleSwitch inputStyleSwitch;
    @BindView(R.id.input_content_switch)
    InputContentStyleSwitch inputContentStyleSwitch;
    private ReadingChatAdapter readingChatAdapter;

    private QueryBookChatEntry queryBookChatEntry;

    /**
     * Page results accumulate here and the list is handed to the adapter; it is cleared only when
     * a response arrives while pullUpTimes is 1.
     */
    private List<NewPictureBookCommentBean.ListBean> pictureBookChatBeanList = new ArrayList<>();

    private PictureBookBean pictureBookBean;
    private String bookName;
    /**
     * One-based number of the last requested page: reset to 1 on pull-down and after posting,
     * incremented on pull-up, and stepped back when that page fails.
     */
    private int pullUpTimes = 1;
    /**
     * Never reassigned in this class, so the adapter always receives an empty topic.
     */
    private String topic = "";

    private MaterialDialog materialDialog;

    /**
     * True means the send button posts the input text; onSwitch sets it to the inverse of its
     * argument.
     */
    private boolean isTextInputStyle = true;

    /**
     * Cleared while the record button is held so a send click cannot fire mid-recording.
     */
    private boolean canSend = true;
    private RetrofitService retrofit;

    /**
     * Created lazily on the first delete and reused for later deletes.
     */
    private BaseEntry delUserCommentEntry;
    private MediaManger mediaManger = MediaManger.getInstance();
    /**
     * Absolute path of the current recording, or null after re-record; a new one is built on each
     * record().
     */
    private String path;
    /**
     * Set from bindService's result and by the connection callbacks; stopRecord unbinds only while
     * it is true.
     */
    private boolean isServiceBind;
    /**
     * Item awaiting deletion, read again by the delete callback once the server answers.
     */
    private NewPictureBookCommentBean.ListBean pictureBookChatBean;
    /**
     * Cache directory plus a separator, used as the prefix for recording paths.
     */
    private String loaclCachePath;

    public void setReadingBookFragmentListener(ReadingBookFragmentListener listener) {
        this.listener = listener;
    }

    private ReadingBookFragmentListener listener;
    private BaseEntry commitChatEntry;

    /**
     * The book travels in the arguments under "PictureBookBean" so onCreate can restore it after
     * the fragment is recreated.
     */
    public static HaveAChatFragment newInstance(PictureBookBean pictureBookBean) {
        HaveAChatFragment f = new HaveAChatFragment();
        Bundle b = new Bundle();
        b.putParcelable("PictureBookBean", pictureBookBean);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is absent pictureBookBean stays null, yet every query and post reads its id,
        // so the argument is required.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("PictureBookBean")) {
                pictureBookBean = bundle.getParcelable("PictureBookBean");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_have_a_chat_layout_2, null, false);
        ButterKnife.bind(this, view);
        // Must be set before initView, because initView issues the first page query through it.
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        initView();
        initInput();
        // Needed only by record(), which runs later on a user press, so setting it after initView
        // is enough.
        loaclCachePath = FileUtils.getSDCache(1) + File.separator;
        return view;
    }

    /**
     * Ties the style switch to the content area; content callbacks drive recording, preview
     * playback and re-recording.
     */
    private void initInput() {
        inputStyleSwitch.setOnSwitchClickListener(this);
        inputStyleSwitch.linkContent(inputContentStyleSwitch);
        inputContentStyleSwitch.setOnContentClickListener(new InputContentStyleSwitch.OnContentClickListener() {
            @Override
            public void onRecordPressed() {
                canSend = false;
                record();
            }

            @Override
            public void onRecordStopPressed() {
                stopRecord();
                canSend = true;
            }

            @Override
            public void onPlayClick() {
                // Plays the current recording as a preview; progress is mirrored on the view and
                // both end and error return it to the stopped state.
                mediaManger.playMp3(path, new MediaManger.OnPlayingProgressListener() {
                    @Override
                    public void onPlayStart(int pos3) {
                    }

                    @Override
                    public void onPlayStop() {

                    }

                    @Override
                    public void onPlayError(String message) {
                        inputContentStyleSwitch.setPlayCompleted();
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onProgress(int current, int end) {
                        inputContentStyleSwitch.setProgress(current, end);
                    }

                    @Override
                    public void onPlayEnd() {
                        inputContentStyleSwitch.setPlayCompleted();
                    }
                });
            }

            @Override
            public void onPauseClick() {
                mediaManger.pauseMp3();
            }

            @Override
            public void onReRecordClick() {
                // Discards the take: the file is deleted, path cleared and the player released so
                // a stale file cannot be previewed or sent.
                if (!TextUtils.isEmpty(path)) {
                    new File(path).delete();
                }
                path = null;
                mediaManger.release();
                inputContentStyleSwitch.setPlayCompleted();
            }
        });
    }


    /**
     * When the switch reports true, permission request 4 must succeed; otherwise the switch is put
     * back with setStyle(true) and the mode stays unchanged. Any accepted switch stops playback
     * and sets isTextInputStyle to the inverse of the flag.
     */
    @Override
    public void onSwitch(boolean isSendText) {
        if (isSendText) {
            if (!PermissionUtils.requestPermission(getActivity(), 4)) {
                inputStyleSwitch.setStyle(true);
                return;
            }
        }
        mediaManger.release();
        inputContentStyleSwitch.setPlayCompleted();
        isTextInputStyle = !isSendText;
    }


    private void initView() {
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        readingChatSend.setTypeface(typeface);
        readingChatSend.setText("发 表");

        readingChatPullrecyclerview.setMode(PullToRefreshBase.Mode.BOTH);
        readingChatPullrecyclerview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {

                // Label shows the abbreviated current date and time as the last-update text.
                String label = DateUtils.formatDateTime(WisDomApplication.getInstance().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setTextTypeface(WisDomApplication.getInstance().getTypeface());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down always restarts at page 1, which also makes the response replace the
                // list.
                pullUpTimes = 1;
                queryBookChatList(pullUpTimes);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // Incremented before the request; onFailed undoes it so a failed page is asked for
                // again on the next pull-up.
                pullUpTimes++;
                queryBookChatList(pullUpTimes);
            }
        });
        // Initial load of the first page.
        queryBookChatList(1);
    }

    @Override
    public void onDestroyView() {
        // Unbinds the recorder service if it is still bound, so the connection does not outlive
        // the view.
        stopRecord();
        super.onDestroyView();
    }

    @OnClick({R.id.reading_chat_close, R.id.reading_chat_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reading_chat_close:
                if (listener != null) {
                    listener.onFragmentClose();
                }
                // The listener is told before the fragment pops itself off the back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.reading_chat_send:
                // A send while recording is held is ignored.
                if (canSend) {
                    sendChat();
                }
                break;
        }
        // Any click on either view stops preview playback and resets the play state.
        mediaManger.release();
        inputContentStyleSwitch.setPlayCompleted();
    }

    private void sendChat() {
        // A user who is not logged in is sent to LoginActivity and nothing is posted.
        if (getUserModule().isLogin()) {
            if (isTextInputStyle) {
                uploadChatContent(isTextInputStyle, null);
            } else {
                uploadChatVoice();
            }
        } else {
            openLoginActicity();
        }
    }

    private void uploadChatVoice() {
        // Voice mode needs a recording that still exists on disk.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.show("你还没录下你的想法哦！");
            return;
        }
        // The first upload obtains the dialog from DialogUtils; later uploads reshow the same
        // instance, and every outcome dismisses it.
        if (materialDialog == null) {
            materialDialog = DialogUtils.getUploadDialog(getActivity());
        } else {
            materialDialog.show();
        }
        // Upload callbacks hop to the UI thread via runOnUiThread and do nothing once the fragment
        // has no activity.
        QiNiuManger.getInstance().uploadFile(path, new QiNiuManger.UploadListener() {
            @Override
            public void onUploadStart(String s) {
            }

            @Override
            public void onUploading(double v) {

            }

            @Override
            public void onUploadSuccess(String s, String s1, final String url) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Second step of a voice post: the uploaded file's url is posted with no
                        // text.
                        uploadChatContent(false, url);
                    }
                });
            }

            @Override
            public void onUploadError(String s, String s1) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (materialDialog != null) {
                            materialDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts one comment: text mode reads and requires the input text, voice mode passes a null
     * text and the upload url. The audio duration from the content view is sent in both modes.
     */
    private void uploadChatContent(boolean isTextInput, String url) {
        String text = null;
        if (isTextInput) {
            text = inputContentStyleSwitch.getInputText();
            if (TextUtils.isEmpty(text)) {
                CommonUtils.showShortToast(getContext(), "你还没写下你的想法哦！");
                return;
            }
        }
        retrofit.saveUserCommentOrTalk(getUserModule().getUserId(), pictureBookBean.getId() + "", text, 1, getUserModule().getSchoolId(),
                0, inputContentStyleSwitch.getAudioDuration() + "", url)
                .enqueue(new BaseCallback<NewBaseResponse<NewPictureBookBean>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<NewPictureBookBean> pictureBookCommentBeanNewBaseResponse) {
                        CommonUtils.showShortToast(getContext(), "发表成功");
                        pullUpTimes = 1;
                        queryBookChatList(1);
                        inputContentStyleSwitch.setInputTextNull();
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists() && file.exists()) {
                                file.delete();
                            }
                        }
                        inputContentStyleSwitch.resetRecord();
                        if (materialDialog != null) {
                            materialDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        if (materialDialog != null) {
                            materialDialog.dismiss();
                        }
                    }
                });
    }

    public void openLoginActicity() {
        openActivity(LoginActivity.class);
    }

    public void queryBookChatList(final int pageNum) {
        // Requests a page of 20 entries for this book; the second argument is always 1.
        retrofit.queryCommentOrTalkList(pictureBookBean.getId() + "", 1, pageNum, 20).enqueue(new BaseCallback<NewBaseResponse<NewPictureBookCommentBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewPictureBookCommentBean> pictureBookCommentBeanNewBaseResponse) {
                readingChatPullrecyclerview.onRefreshComplete();
                // Whether to replace or append depends on pullUpTimes at response time, not on
                // pageNum.
                if (pullUpTimes == 1) {
                    pictureBookChatBeanList.clear();
                }
                pictureBookChatBeanList.addAll(pictureBookCommentBeanNewBaseResponse.getData().getList());
                showPictureBookChatList(topic, pictureBookChatBeanList);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                readingChatPullrecyclerview.onRefreshComplete();
                // Rolls back only when the failing page is beyond 1 and still the latest
                // requested; e.g. pullUpTimes 3 and page 3 fails, so it drops to 2 and the next
                // pull-up requests 3 again.
                if (pageNum > 1 && pullUpTimes == pageNum) {
                    pullUpTimes--;
                }
                CommonUtils.showShortToast(getActivity(), msg);
            }
        });
    }

    /**
     * Only ends the refresh animation; the list is filled through queryBookChatList instead.
     */
    @Override
    public void onQueryBookChatFinish(String title, String subTitle, String topic, List<PictureBookChatBean> pictureBookChatBeanList) {
        readingChatPullrecyclerview.onRefreshComplete();
    }

    /**
     * The first call builds the layout manager, decoration and adapter; later calls pass new data
     * to the existing adapter. If the activity is gone on the first call, no adapter is created
     * and the next call tries again.
     */
    public void showPictureBookChatList(String topic, List<NewPictureBookCommentBean.ListBean> pictureBookChatBeanList) {
        if (readingChatAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            if (getActivity() == null) {
                return;
            }
            readingChatAdapter = new ReadingChatAdapter(getActivity(), pictureBookChatBeanList);
            readingChatAdapter.setTopic(topic);
            readingChatAdapter.setReadingChatDeleteListener(this);
            readingChatPullrecyclerview.getRefreshableView().setLayoutManager(layoutManager);
            readingChatPullrecyclerview.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
            readingChatPullrecyclerview.getRefreshableView().addItemDecoration(new DividerListDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.recycle_chat_divider_b));
            readingChatPullrecyclerview.getRefreshableView().setAdapter(readingChatAdapter);
        } else {
            readingChatAdapter.setTopic(topic);
            readingChatAdapter.setData(pictureBookChatBeanList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending entry if one is set and drops the reference.
        if (queryBookChatEntry != null) {
            queryBookChatEntry.cancelEntry();
            queryBookChatEntry = null;
        }
    }

    @Override
    public void onItemDelete(NewPictureBookCommentBean.ListBean readingBookChatBean) {
        // A null item is ignored; otherwise it is remembered for the callback and the delete
        // request sent.
        if (readingBookChatBean != null) {
            pictureBookChatBean = readingBookChatBean;
            deleteUserComment();
        }
    }


    /**
     * Posts the delete as form fields; the local list changes only once the callback reports
     * success.
     */
    public void deleteUserComment() {
        if (delUserCommentEntry == null) {
            delUserCommentEntry = new BaseEntry(getActivity(), new QueryDaoEntryCallBack() {
                @Override
                public void queryDaoFinish(String action, String result, String backData) {
                    // Action "0" is treated as success; any other action shows the returned result
                    // text.
                    if (action.equals("0")) {
                        CommonUtils.showShortToast(getContext(), "删除成功");
                        deleteCommentById(pictureBookChatBean.getId());
                    } else {
                        CommonUtils.showShortToast(getContext(), result);
                    }
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        // The current user is sent as both owner and operator.
        map.put("userId", getUserModule().getUserId());
        map.put("operatorId", getUserModule().getUserId());
        map.put("commentId", pictureBookChatBean.getId() + "");
        map.put("isInner", "1");
        map.put("version", "1.0");
        delUserCommentEntry.postUrl("https://m.example/huiyuedu2/", "user/delUserComment", map, "");

    }

    /**
     * Removes the first entry with the id and redraws the list.
     */
    public void deleteCommentById(int commentId) {
        for (NewPictureBookCommentBean.ListBean pictureBookChatBean : pictureBookChatBeanList) {
            if (commentId == pictureBookChatBean.getId()) {
                pictureBookChatBeanList.remove(pictureBookChatBean);
                // Breaking right after remove keeps the for-each iterator from advancing over the
                // modified list, which would throw ConcurrentModificationException.
                break;
            }
        }
        showPictureBookChatList(topic, pictureBookChatBeanList);
    }


    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * On connect it casts the binder to RecorderServiceBinder, registers a completion listener and
     * hands over the current path.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            isServiceBind = true;
            RecorderService.RecorderServiceBinder boundService = (RecorderService.RecorderServiceBinder) iBinder;
            RecorderService recorderService = boundService.getService();
            recorderService.setOnProgressListener(new RecorderService.onRecordMessageListener() {

                @Override
                public void Message(final int code, String msg) {

                }

                @Override
                public void OnDecibel(double decibel) {

                }

                @Override
                public void onCompleted(int length, long elapsedMillis) {
                    // A missing file, or a take under the cutoff below, resets the recorder view,
                    // deletes the file and shows a toast.
                    if (!new File(path).exists()) {
                        inputContentStyleSwitch.resetRecord();
                        new File(path).delete();
                        ToastUtils.show("太短了哦");
                        return;
                    }
                    // recordings shorter than one second are discarded
                    if (elapsedMillis < 1000) {
                        inputContentStyleSwitch.resetRecord();
                        new File(path).delete();
                        ToastUtils.show("太短了哦");
                        return;
                    }
                    // A take that passes, e.g. 1500 ms, stores length on the view, which
                    // uploadChatContent later sends as the duration.
                    inputContentStyleSwitch.setAudioDuration(length);
                }
            }, path);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Called by the platform only on an unexpected loss, not on unbindService.
            isServiceBind = false;
        }
    };

    /**
     * Clears the flag before unbinding so a repeated call does nothing; an
     * IllegalArgumentException from an unregistered connection is caught and printed.
     */
    private void stopRecord() {
        try {
            if (isServiceBind) {
                isServiceBind = false;
                getActivity().unbindService(serviceConnection);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void record() {
        // Names the file with the MD5 of a fixed prefix plus the current time, giving each press a
        // new ".mp3" file in the cache directory.
        path = new StringBuffer(loaclCachePath).append(MD5Util.getMD5Code("book_liaoyiliao_input_audio" + new Date().getTime())).append(".mp3").toString();
        Intent intent = new Intent(getActivity(), RecorderService.class);
        intent.putExtra("filePath", path);
        // The path goes to the service as the "filePath" extra and again to the listener once it
        // connects.
        isServiceBind = getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Lets the host react when the close button dismisses this fragment.
     */
    public interface ReadingBookFragmentListener {
        void onFragmentClose();

    }


}
