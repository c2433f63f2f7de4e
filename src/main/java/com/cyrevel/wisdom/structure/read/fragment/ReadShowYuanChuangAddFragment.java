/*
 * Hosts an editor for adding a work to a book. The integer type passed to newInstance picks a
 * child editor fragment, and the result is uploaded through UploadZuoPinTool. newInstance stores
 * the arguments in a Bundle and initDataBeforeView copies them into fields; findView and initView
 * then bind the views and add the child into frameLayout_2. Clicks on back_add and save, and the
 * OnBackClickListener calls from a HuaFragment child, lead to back() or save(). save() reads the
 * child's text or file path and uploads it; on success it calls OnAddListener.onAdd and then
 * back(), which pops the whole back stack and calls showLayout on a YuanChuangFragment again.
 */
package com.cyrevel.wisdom.structure.read.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lornevik.utils.InputMethodUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.fragment.BianFragment;
import com.cyrevel.wisdom.fragment.HuaFragment;
import com.cyrevel.wisdom.fragment.JiangFragment;
import com.cyrevel.wisdom.im.OnBackClickListener;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;
import com.cyrevel.wisdom.structure.utils.zuopin.UploadZuoPinTool;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.io.File;
import java.util.List;

/**
 * Implements OnBackClickListener so a HuaFragment child can route its own back and save controls
 * to this fragment.
 */
public class ReadShowYuanChuangAddFragment extends BaseFragment implements View.OnClickListener, OnBackClickListener {
    private OnAddListener onAddListener;
    /**
     * Set through addOnBackStackChangedListener and called by hand right after back() pops the
     * stack.
     */
    private FragmentManager.OnBackStackChangedListener backChangeListener;

    private void initTextView() {

    }

    /**
     * The layout id is set here, not in a lifecycle method. type picks the child editor in
     * initView: 1, 2 and 3 create one, 5 creates none. zuoPinBean supplies the book id for both
     * uploads and for the type 3 child, so it must be non-null in those cases.
     */
    public static ReadShowYuanChuangAddFragment newInstance(boolean isLand, String userId, String dataType, int type, MyZuoPinBean zuoPinBean, String bookName) {
        ReadShowYuanChuangAddFragment fragment = new ReadShowYuanChuangAddFragment();
        fragment.initLayoutId(R.layout.fragment_read_show_yuan_chuang_add);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLand", isLand);
        bundle.putString("userId", userId);
        bundle.putString("dataType", dataType);
        bundle.putString("bookName", bookName);
        bundle.putInt("type", type);
        bundle.putSerializable("zuoPinBean", zuoPinBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isLand;
    private String userId;
    private String dataType;
    private String bookName;
    private int type;
    private MyZuoPinBean myZuoPinBean;

    @Override
    protected void initDataBeforeView() {
        // With no arguments every field keeps its default, so type is 0 and initView adds no
        // child.
        Bundle bundle = getArguments();
        if (null != bundle) {
            isLand = bundle.getBoolean("isLand");
            userId = bundle.getString("userId");
            bookName = bundle.getString("bookName");
            dataType = bundle.getString("dataType");
            type = bundle.getInt("type");
            myZuoPinBean = (MyZuoPinBean) bundle.getSerializable("zuoPinBean");
        }
    }

    private TextView mTVSave;
    private ScaleImageView mSIVFlower;

    @Override
    protected void findView() {
        mTVSave = (TextView) findViewById(R.id.save);
        mSIVFlower = (ScaleImageView) findViewById(R.id.bg_flower);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        FontUtils.setFontType(mTVSave);
        mTVSave.setOnClickListener(this);
        findViewById(R.id.back_add).setOnClickListener(this);
        findViewById(R.id.frameLayout_2).setVisibility(View.VISIBLE);
        // Each case assigns baseFragment. Type 5, and any value not listed, leaves it null, so
        // nothing is added to frameLayout_2 and save() finds no file to upload.
        switch (type) {
            case 1:
                baseFragment = BianFragment.newInstance();
                break;
            case 2:
                baseFragment = JiangFragment.newInstance();
                // The audio editor shows no flower background image.
                mSIVFlower.setImageBitmap(null);
                break;
            case 3:
                // The drawing child has its own back and save controls, which call onBackClick and
                // saveClick here, so this fragment's buttons are hidden.
                findViewById(R.id.back_add).setVisibility(View.GONE);
                findViewById(R.id.save).setVisibility(View.GONE);
                baseFragment = HuaFragment.newInstance(myZuoPinBean.getBookId() + "");
                ((HuaFragment) baseFragment).setOnBackClickListener(this);
                break;
            case 5:
                break;
        }
        if (baseFragment != null) {
            // commitAllowingStateLoss lets the add go through even after the host state was saved;
            // the add may then be lost if that state is restored.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.frameLayout_2, baseFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Child editor created in initView; its concrete class decides which branch save() and back()
     * take.
     */
    Fragment baseFragment = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_add) {
            back();
        } else if (id == R.id.save) {
            save();
        }
    }

    private void back() {
        // While the audio child is recording, back is refused with a toast and nothing is popped.
        if (type == 2) {
            if (((JiangFragment) baseFragment).isRecording()) {
                ToastUtils.show("正在录音");
                return;
            }
            if (((JiangFragment) baseFragment).isRecording()) {
                ToastUtils.show("正在录音");
                return;
            }
        }
        // Only the first YuanChuangFragment found in the same manager gets showLayout, before the
        // pop removes this fragment.
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (Fragment item : fragments) {
            if (item != null && item instanceof YuanChuangFragment) {
                ((YuanChuangFragment) item).showLayout();
                break;
            }
        }
        FragmentManager fragmentManager = getFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, not just this one; the
        // stored listener is then called directly.
        if (fragmentManager.getBackStackEntryCount() != 0) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (backChangeListener != null) {
                backChangeListener.onBackStackChanged();
            }
        }
    }

    /**
     * Created on the first save and reused after that; its cancel callback re-enables saving.
     */
    UploadZuoPinTool uploadZuoPinTool;


    private void save() {
        // canClick starts false, so save() does nothing until setCanClick(true) or the upload
        // tool's cancel callback sets it. Each validation failure below sets it back to true so
        // the user can retry.
        if (!canClick) {
            return;
        }
        canClick = false;
        if (uploadZuoPinTool == null) {
            uploadZuoPinTool = new UploadZuoPinTool();
            uploadZuoPinTool.setOnCancelListener(new UploadZuoPinTool.OnCancelListener() {
                @Override
                public void onCancel() {
                    canClick = true;
                }
            });
        }
        String path = "";
        // This local shadows the dataType field read from the arguments; only the value set in the
        // branches below is sent to uploadMedia.
        String dataType = "";
        if (baseFragment != null) {
            if (baseFragment instanceof BianFragment) {
                String title = ((BianFragment) baseFragment).getTitle();
                String message = ((BianFragment) baseFragment).getMessage();
                // Title is checked before message, so with both empty only the title prompt shows.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.show("还没输入标题呢!");
                    canClick = true;
                    return;
                } else if (TextUtils.isEmpty(message)) {
                    ToastUtils.show("还没输入内容呢!");
                    canClick = true;
                    return;
                } else {
                    //上传文本
                    InputMethodUtils.hideInputMethod(getActivity(), getActivity());
                    // Text goes through uploadTxt, and the method then returns without reaching
                    // the file check below. On success the listener is told and the editor closes;
                    // on failure nothing here runs.
                    uploadZuoPinTool.uploadTxt(getActivity(),
                            isLand,
                            false,
                            userId,
                            title,
                            message,
                            "text",
                            "",
                            myZuoPinBean.getBookId() + "",
                            bookName,
                            new UploadZuoPinTool.OnUploadTxtListener() {
                                @Override
                                public void onUploadTxt(boolean isSuccess) {
                                    if (isSuccess) {
                                        if (onAddListener != null) {
                                            onAddListener.onAdd();
                                        }
                                        back();
                                    }
                                }
                            });
                    return;
                }
            } else if (baseFragment instanceof JiangFragment) {
                // Saving while recording is refused. Playback is stopped before the audio path is
                // read.
                if (((JiangFragment) baseFragment).isRecording()) {
                    ToastUtils.show("请先暂停录音,再保存!");
                    canClick = true;
                    return;
                }
                ((JiangFragment) baseFragment).stopPlay();
                path = ((JiangFragment) baseFragment).getAudioPath();
                dataType = "audio";
            } else if (baseFragment instanceof HuaFragment) {
                path = ((HuaFragment) baseFragment).getBitmapPath();
                dataType = "image";
            } else if (type == 5) {
                dataType = "photo";
            } else if (type == 4) {
                dataType = "video";
            }
        }
        // Example: type 5 leaves baseFragment null and path empty, so the toast shows and canClick
        // is reset. An audio path that no longer exists on disk takes the same exit.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.show("没有作品可以上传!");
            canClick = true;
            return;
        }
        // The book id and name tie the upload to the current book; dataType is "audio" or "image"
        // from the branches above.
        uploadZuoPinTool.uploadMedia(getActivity(),
                isLand,
                false,
                userId,
                path,
                myZuoPinBean.getBookId() + "",
                bookName,
                dataType,
                null,
                new UploadZuoPinTool.OnCommitListener() {
                    @Override
                    public void onCommit(boolean isSuccess, String url) {
                        if (isSuccess) {
                            if (onAddListener != null) {
                                onAddListener.onAdd();
                            }
                            back();
                        }
                    }
                });
    }

    /**
     * Blocks a second save while one is in progress; false by default.
     */
    private boolean canClick;

    @Override
    public String getFragmentName() {
        return "yuanChuangAdd";
    }

    /**
     * Sets the inherited openAnim flag whenever an animation is requested for this fragment, then
     * keeps the default animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        openAnim = true;
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void addOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener backStackChangedListener) {
        this.backChangeListener = backStackChangedListener;
    }

    /**
     * Must be called with true before the first save() can run.
     */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    /**
     * Called by the HuaFragment child registered in initView.
     */
    @Override
    public void onBackClick() {
        back();
    }

    @Override
    public void saveClick() {
        save();
    }

    /**
     * Told once an upload reports success, just before back() closes the editor.
     */
    public interface OnAddListener {
        void onAdd();
    }

}
