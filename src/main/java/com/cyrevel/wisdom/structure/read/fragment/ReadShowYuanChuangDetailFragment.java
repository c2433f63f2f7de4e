/*
 * Shows one saved work of a book in a mode chosen by the integer type: text, audio, image, video
 * or photo, each in its own view of the layout. The arguments come in through newInstance and
 * initDataBeforeView. initView sets the title, shows the matching view and records the mode string
 * that delete() later sends to the server. A shared canClick flag blocks clicks while a delete
 * dialog, a share or the full image viewer is open, and onResume re-enables it. Playback is
 * stopped before delete and share, in onPause and in onDestroy, which also shuts down the video
 * cache proxy.
 */
package com.cyrevel.wisdom.structure.read.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.lornevik.imageselect.ImageSelector;
import com.lornevik.imageselect.options.ShowImgOptions;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog2;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;
import com.cyrevel.wisdom.structure.user.bean.WorkBookBean;
import com.cyrevel.wisdom.structure.utils.zuopin.ShareTool;
import com.cyrevel.wisdom.structure.widget.PlayAudioView;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class ReadShowYuanChuangDetailFragment extends BaseFragment implements View.OnClickListener {
    private OnDeleteListener onDeleteListener;

    private void initTextView() {

    }

    /**
     * pos is passed back unchanged through OnDeleteListener.onDelete so the caller can remove the
     * matching item; readType 2 hides the delete button.
     */
    public static ReadShowYuanChuangDetailFragment newInstance(boolean isLand, String userId, String dataType, int pos, int type, MyZuoPinBean zuoPinBean, String bookName, int readType) {
        ReadShowYuanChuangDetailFragment fragment = new ReadShowYuanChuangDetailFragment();
        fragment.initLayoutId(R.layout.fragment_read_show_yuan_chuang_detail);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLand", isLand);
        bundle.putString("userId", userId);
        bundle.putString("dataType", dataType);
        bundle.putInt("pos", pos);
        bundle.putInt("type", type);
        bundle.putSerializable("zuoPinBean", zuoPinBean);
        bundle.putString("bookName", bookName);
        bundle.putInt("readType", readType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isLand;
    private String userId;
    private String dataType;
    private String bookName;
    private int pos;
    private int type;
    private int readType;
    private MyZuoPinBean myZuoPinBean;

    @Override
    protected void initDataBeforeView() {
        // initView needs myZuoPinBean, since it reads the title from it in every mode.
        Bundle bundle = getArguments();
        if (null != bundle) {
            isLand = bundle.getBoolean("isLand");
            userId = bundle.getString("userId");
            dataType = bundle.getString("dataType");
            pos = bundle.getInt("pos");
            type = bundle.getInt("type");
            bookName = bundle.getString("bookName");
            readType = bundle.getInt("readType");
            myZuoPinBean = (MyZuoPinBean) bundle.getSerializable("zuoPinBean");
        }
    }

    private View mRootView;

    @Override
    protected void findView() {
        mRootView = findViewById(R.id.root_view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Default background, replaced with white in the image mode below.
        mRootView.setBackgroundColor(getResources().getColor(R.color.bg_read_show_yuan_chuang));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.del).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        if (readType == 2) {
            findViewById(R.id.del).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.title)).setText(myZuoPinBean.getTitle());
        // Each case sets modeType, the string sent with deleteData. A type outside 1 to 5 shows
        // only the title and leaves modeType null.
        switch (type) {
            case 1:
                modeType = "text";
                TextView textView = (TextView) findViewById(R.id.content);
                textView.setVisibility(View.VISIBLE);
                textView.setText(myZuoPinBean.getContentTrans());
                break;
            case 2:
                modeType = "audio";
                playAudioView = (PlayAudioView) findViewById(R.id.audio);
                playAudioView.setVisibility(View.VISIBLE);
                // getContentTrans supplies the text in mode 1 and the media address in the other
                // modes.
                playAudioView.loadAudio(getActivity(), myZuoPinBean.getContentTrans(), "");
                break;
            case 3:
                modeType = "image";
                ((ScaleImageView) findViewById(R.id.bg_flower)).setImageBitmap(null);
                mRootView.setBackgroundColor(0xFFFFFFFF);
                ScaleImageView imageView = (ScaleImageView) findViewById(R.id.img);
                // The address is stored on the view so the click handler can open it in the full
                // image viewer.
                imageView.setObject(myZuoPinBean.getContentTrans());
                imageView.setOnClickListener(this);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(myZuoPinBean.getContentTrans())
                        .into(imageView);
                break;
            case 4:
                modeType = "video";
                // The videocache proxy serves the remote video through a local URL while caching
                // it. It is created once and shut down in onDestroy.
                if (cacheServer == null) {
                    cacheServer = new HttpProxyCacheServer(getActivity());
                }
                String url = cacheServer.getProxyUrl(myZuoPinBean.getContentTrans());
                jcVideoPlayer = (JCVideoPlayer) findViewById(R.id.video);
                jcVideoPlayer.setVisibility(View.VISIBLE);
                // Hides the player's own back button, then clicks its start button so playback
                // begins without user action.
                jcVideoPlayer.findViewById(R.id.back).setVisibility(View.GONE);
                jcVideoPlayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                jcVideoPlayer.startButton.performClick();
                break;
            case 5:
                // Same as the image mode, but keeps the default background and flower image.
                modeType = "photo";
                ScaleImageView imageView2 = (ScaleImageView) findViewById(R.id.img);
                imageView2.setObject(myZuoPinBean.getContentTrans());
                imageView2.setOnClickListener(this);
                imageView2.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(myZuoPinBean.getContentTrans())
                        .into(imageView2);
                break;
        }
    }

    /**
     * True by default. delete, share and the image viewer set it false; the dialog's dismiss
     * listener, the share callback or onResume set it back.
     */
    private boolean canClick = true;
    private PlayAudioView playAudioView;
    private JCVideoPlayer jcVideoPlayer;
    private HttpProxyCacheServer cacheServer;
    private String modeType;

    @Override
    public void onClick(View v) {
        // Every click, back included, is ignored while canClick is false.
        if (!canClick) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            back();
        } else if (id == R.id.del) {
            // Playback is stopped before the dialog or share sheet opens.
            this.stop();
            delete();
        } else if (id == R.id.share) {
            this.stop();
            share();
        } else if (id == R.id.img) {
            String object = (String) ((ScaleImageView) v).getObject();
            ImageSelector.with(getActivity())
                    .options(
                            new ShowImgOptions()
                                    .addImg(object)
                    )
                    .execute();
            // Cleared after opening the viewer; onResume resets it when this fragment is in front
            // again.
            canClick = false;
        }
    }

    private void back() {
        FragmentManager fragmentManager = getFragmentManager();
        // The null check covers a fragment no longer attached. A null name with
        // POP_BACK_STACK_INCLUSIVE pops every back stack entry.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() != 0) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (backStackChangedListener != null) {
                backStackChangedListener.onBackStackChanged();
            }
        }
    }

    private void delete() {
        // Set false before the dialog; the dismiss listener re-enables clicks whichever button
        // closes it.
        canClick = false;
        initRetrofit();
        EnsureDialog2 ensureDialog2 = new EnsureDialog2(getActivity(), R.layout.dialog_update_txt_center,
                "提示", "是否删除 " + myZuoPinBean.getTitle() + "?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The user id sent here comes from UserModelManger, not from the userId
                    // argument.
                    String userId = UserModelManger.getInstance().getUserId();
                    // Deletes by work id, book id, user id and the mode string from initView. On
                    // success the caller gets pos and the detail closes; on failure nothing
                    // changes on screen.
                    mRetrofit.deleteData(myZuoPinBean.getId(), myZuoPinBean.getBookId(), userId, modeType)
                            .enqueue(new BaseCallback<NewBaseResponse>() {
                                @Override
                                public void onSuccess(NewBaseResponse data) {
                                    if (onDeleteListener != null) {
                                        onDeleteListener.onDelete(pos);
                                    }
                                    back();
                                }

                                @Override
                                public void onFailed(int errorCode, String failMsg) {
                                }
                            });
                }
            }
        });
        ensureDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                canClick = true;
            }
        });
        ensureDialog2.show();
    }

    private RetrofitService mRetrofit;

    /**
     * The service is fetched on the first delete and reused after that.
     */
    private void initRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        }
    }


    private void share() {
        canClick = false;
        ShareTool shareTool = new ShareTool();
        // Sharing needs the book as a WorkBookBean, built from the work's icon and book id plus
        // the bookName argument; for example, book id 42 becomes the string "42".
        WorkBookBean workBookBean = new WorkBookBean();
        workBookBean.setBookIcon(myZuoPinBean.getBookIcon());
        workBookBean.setId(myZuoPinBean.getBookId() + "");
        workBookBean.setBookName(bookName);
        shareTool.share(getActivity(), isLand, workBookBean, myZuoPinBean, new ShareTool.ShareListener() {
            @Override
            public void onShare(boolean isSuccess) {
                // Clicks are re-enabled whether or not the share succeeded.
                canClick = true;
            }
        });
    }

    @Override
    public String getFragmentName() {
        return "yuanChuangDetail";
    }

    @Override
    public void onResume() {
        // Also covers returning from the full image viewer, which left canClick false.
        super.onResume();
        canClick = true;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        openAnim = true;
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback, then shuts down the cache proxy and drops it so it is not reused.
        stop();
        if (cacheServer != null) {
            cacheServer.shutdown();
            cacheServer = null;
        }
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses audio and releases the video player.
        stop();
    }

    /**
     * Audio is only paused and can resume, while the video player is released. Both fields stay
     * null in modes that never created them.
     */
    private void stop() {
        if (playAudioView != null) {
            playAudioView.pause();
        }
        if (jcVideoPlayer != null) {
            jcVideoPlayer.release();
        }
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Receives the list position given to newInstance after a successful delete.
     */
    public interface OnDeleteListener {
        void onDelete(int pos);
    }
}
