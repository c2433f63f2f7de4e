/*
 * Shows one user's works for one book as a grid, filtered by a numeric type, and lets the user
 * add, view, delete, share or rate them. Arguments are read into fields before the views are
 * built, and initView installs an adapter that is replaced by a fresh one on every request.
 * onSelectType is the entry point for a type switch: it resets the dubbing toolbar, closes stacked
 * fragments and calls requestData, whose callbacks fill the adapter through onGetData or
 * onGetDataError. Item taps either start camera capture, stack an add or detail fragment on
 * R.id.frameLayout_1, or, for dubbing, delete, share or open playback. The canClick and addStyle
 * flags are shared across these paths and reset by the back-stack listener and onResume.
 */
package com.cyrevel.wisdom.structure.read.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.VideoUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog2;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.read.adapter.ReadShowYuanChuangAdapter;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;
import com.cyrevel.wisdom.structure.user.bean.NewMyZuoPinBean;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.cyrevel.wisdom.structure.utils.zuopin.ShareTool;
import com.cyrevel.wisdom.structure.utils.zuopin.UploadZuoPinTool;
import com.cyrevel.wisdom.structure.widget.StarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for grid taps, deletes reported by the detail fragment,
 * completion of the add fragment, photo and video capture results, star changes and the two
 * dubbing toolbar buttons.
 */
public class ReadShowYuanchuangFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ReadShowYuanChuangAdapter.OnItemClickListener, ReadShowYuanChuangDetailFragment.OnDeleteListener,
        ReadShowYuanChuangAddFragment.OnAddListener, RichMediaToolsUtils.OnTakePhotoListener,
        RichMediaToolsUtils.OnRecordVideoListener, StarView.OnStarLevelChangeListener, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeFresh;
    /**
     * If userId is empty in the arguments, it is replaced with the signed-in user's id.
     */
    private String userId, bookId, userName, bookName, bookIcon;
    private ReadShowYuanChuangAdapter mAdapter;
    private boolean isLand;
    /**
     * Number of grid columns: 4 when isLand is true, otherwise 3.
     */
    private int spanCount;
    /**
     * Type code from 1 to 6, mapped to a request string in requestData; 6 selects dubbing.
     */
    private int type;
    /**
     * Set by onSelectType and cleared after each response, so a failed pull-to-refresh keeps the
     * old items while a failed type switch empties the list.
     */
    private boolean changType;
    private RetrofitService retrofit;
    private LoadingDialog mLoadingDialog;
    private ReadShowYuanChuangAddFragment addFragment;
    private ReadShowYuanChuangDetailFragment detailFragment;
    /**
     * A readType of 0 hides the title bar and keeps the add placeholder. Any other value shows the
     * title and disables adding, and initTitleView then treats 1 differently from the rest.
     */
    private int readType;
    private TextView mTVTitle;
    /**
     * Blocks a second tap from opening another screen while one is being opened; the back-stack
     * listener, onResume, backToRootFragment and some click branches set it back to true.
     */
    private boolean canClick = true;
    private StarView mSVStar;
    private TextView mTVEvaluateStar;
    private LinearLayout mLLDubHandle;
    private ImageView mSIVDelDub, mSIVShareDub;
    /**
     * True only while type is 6, which makes requests use the dubbing endpoint and item taps use
     * the dubbing actions.
     */
    private boolean isDub;
    /**
     * When true, index 0 of every list shown is the placeholder from getFirstBean, so real items
     * start at position 1.
     */
    private boolean canAddZuoPin = true;
    /**
     * True from the moment the add fragment is opened until the back stack next changes.
     */
    private boolean addStyle;
    /**
     * Request string for the current type; it is also handed to the add and detail fragments and
     * to the star score request.
     */
    String dataType = "";
    private RichMediaToolsUtils richMediaToolsUtils;
    private FragmentManager.OnBackStackChangedListener backStackChangedListener;
    private static final String TAG = "ReadShowYuanchuangFra";

    /**
     * Shorthand with an empty userId (so the signed-in user), isLand true, a null userName and
     * readType 1.
     */
    public static ReadShowYuanchuangFragment getInstance(String bookId, String bookName, String bookIcon) {
        return getInstance("", bookId, bookName, bookIcon, true, null, 1);
    }

    /**
     * The values go into the arguments Bundle, so they survive the fragment being recreated, and
     * initDataBeforeView reads them back.
     */
    public static ReadShowYuanchuangFragment getInstance(String userId, String bookId, String bookName, String bookIcon, boolean isLand, String userName, int readType) {
        ReadShowYuanchuangFragment fragment = new ReadShowYuanchuangFragment();
        fragment.initLayoutId(R.layout.fragment_read_show_yuan_chuang);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("bookId", bookId);
        bundle.putString("userName", userName);
        bundle.putString("bookName", bookName);
        bundle.putString("bookIcon", bookIcon);
        bundle.putBoolean("isLand", isLand);
        bundle.putInt("readType", readType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDataBeforeView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
            bookId = bundle.getString("bookId");
            bookName = bundle.getString("bookName");
            bookIcon = bundle.getString("bookIcon");
            isLand = bundle.getBoolean("isLand");
            userName = bundle.getString("userName");
            readType = bundle.getInt("readType");
            // initView needs spanCount for the grid layout, so it is derived here together with
            // readType.
            spanCount = isLand ? 4 : 3;
            if (TextUtils.isEmpty(userId)) {
                userId = UserModelManger.getInstance().getUserId();
            }
            // Starts on text works (type 1), the same type initData then selects.
            type = 1;
        }
    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSwipeFresh = (SwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        mTVTitle = (TextView) findViewById(R.id.zuo_pin_title);
        mSVStar = (StarView) findViewById(R.id.star_view);
        mTVEvaluateStar = (TextView) findViewById(R.id.evaluate_star);
        mLLDubHandle = (LinearLayout) findViewById(R.id.dub_handle_lin);
        mSIVDelDub = (ImageView) findViewById(R.id.del_dub);
        mSIVShareDub = (ImageView) findViewById(R.id.share_dub);
    }

    @Override
    protected void initView() {
        mSVStar.setOnStarLevelChangeListener(this);
        mLLDubHandle.setVisibility(View.GONE);
        mSIVShareDub.setOnClickListener(this);
        mSIVDelDub.setOnClickListener(this);
        // The tags hold each button's checked state as a Boolean. onClick and queryDataFromType
        // cast them to boolean, so they must be set before either can run.
        mSIVDelDub.setTag(false);
        mSIVShareDub.setTag(false);
        if (readType != 0) {
            // Title is the user name followed by "的作品"; a null name becomes an empty string.
            mTVTitle.setText((userName == null ? "" : userName) + "的作品");
            findViewById(R.id.title_lin).setVisibility(View.VISIBLE);
            FontUtils.setFontType(mTVTitle);
            // When viewing with a nonzero readType, the grid gets no add placeholder.
            canAddZuoPin = false;
            initTitleView();
        } else {
            findViewById(R.id.title_lin).setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        mSwipeFresh.setColorSchemeColors(Color.parseColor("#f6972b"), Color.parseColor("#ffe08a"));
        mSwipeFresh.setOnRefreshListener(this);
        // First adapter, holding at most the placeholder; queryDataFromType replaces it on every
        // request.
        ArrayList<MyZuoPinBean> dataList = new ArrayList<>();
        if (canAddZuoPin) {
            dataList.add(0, getFirstBean());
        }
        mAdapter = new ReadShowYuanChuangAdapter(getActivity(), canAddZuoPin, type, dataList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The loading dialog cannot be dismissed by tapping outside it, but the back key does
        // dismiss it.
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setCanClickBGDismiss(false);
        mLoadingDialog.setCanBackClickDismiss(true);
    }

    /**
     * With readType 1, teachers see no stars and others see read-only stars labelled 得星. The
     * dubbing toolbar appears only for type 6, and its buttons are shown or hidden by the request
     * result. With other readType values, delete stays hidden: dubbing shows only share and no
     * stars, and every other type shows editable stars.
     */
    private void initTitleView() {
        if (readType == 1) {
            if (UserModelManger.getInstance().isTeacher()) {
                mSVStar.setVisibility(View.GONE);
                mTVEvaluateStar.setVisibility(View.GONE);
            } else {
                mSVStar.setVisibility(View.VISIBLE);
                mSVStar.setCanChange(false);
                mTVEvaluateStar.setVisibility(View.VISIBLE);
                mTVEvaluateStar.setText("得星");
            }
            if (isDub) {
                mLLDubHandle.setVisibility(View.VISIBLE);
            } else {
                mLLDubHandle.setVisibility(View.GONE);
                mSIVShareDub.setVisibility(View.GONE);
                mSIVDelDub.setVisibility(View.GONE);
            }
        } else {
            mSIVDelDub.setVisibility(View.GONE);
            if (isDub) {
                mLLDubHandle.setVisibility(View.VISIBLE);
                mSIVShareDub.setVisibility(View.VISIBLE);

                mTVEvaluateStar.setVisibility(View.GONE);
                mSVStar.setVisibility(View.GONE);
            } else {
                mLLDubHandle.setVisibility(View.GONE);
                mSIVShareDub.setVisibility(View.GONE);
                mTVEvaluateStar.setVisibility(View.VISIBLE);
                mSVStar.setVisibility(View.VISIBLE);
                mSVStar.setCanChange(true);
            }
        }
    }

    @Override
    protected void initData() {
        // This service instance serves the list and delete requests; onStarLevelChange fetches its
        // own.
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();

        // Loads text works first, which also builds the title view state when readType is nonzero.
        onSelectType(1);
        richMediaToolsUtils = new RichMediaToolsUtils(getActivity());
        richMediaToolsUtils.setOnTakePhotoListener(this);
        richMediaToolsUtils.setOnRecordVideoListener(this);
    }

    /**
     * Called from outside to switch the type. isDub and type must be set before requestData,
     * because both the endpoint and dataType depend on them. initTitleView runs last because it
     * reads isDub.
     */
    public void onSelectType(int type) {
        if (mAdapter != null) {
            mAdapter.setMode(0);
        }
        // Unchecks the delete and share buttons, so the next request rebuilds the adapter in mode
        // 0.
        setDeleteChecked(false);
        isDub = type == 6;
        this.type = type;
        changType = true;
        requestData();
        backToRootFragment();

        if (readType != 0) {
            initTitleView();
        }
    }

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every stacked add or detail
     * fragment at once; with an empty stack nothing happens and canClick is left as it was.
     */
    private void backToRootFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            return;
        }
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        canClick = true;
    }

    /**
     * Maps type to the request string; for example type 4 becomes "video", and any value outside 1
     * to 6 becomes an empty string.
     */
    private void requestData() {
        switch (type) {
            case 1:
                dataType = "text";
                break;
            case 2:
                dataType = "audio";
                break;
            case 3:
                dataType = "image";
                break;
            case 4:
                dataType = "video";
                break;
            case 5:
                dataType = "photo";
                break;
            case 6:
                //配音请求
                dataType = "recordBook";
                break;
            default:
                dataType = "";
                break;
        }
        queryDataFromType(userId, bookId, dataType);
    }


    /**
     * Every call builds a new adapter, so any response still pending from an earlier call finds a
     * different mAdapter. The callbacks check this through requestAdapter and drop it. For
     * example, switching from audio to image before the audio reply arrives discards that reply.
     */
    private void queryDataFromType(String userId, String bookId, String dataType) {
        mLoadingDialog.show();
        //作品请求
        ArrayList<MyZuoPinBean> dataList = new ArrayList<>();
        if (canAddZuoPin) {
            dataList.add(0, getFirstBean());
        }
        mAdapter = new ReadShowYuanChuangAdapter(getActivity(), canAddZuoPin, type, dataList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Restores the toolbar mode from the tags: a checked delete gives 1, otherwise a checked
        // share gives 2, and otherwise 0.
        mAdapter.setMode((boolean) mSIVDelDub.getTag() ? 1 : (boolean) mSIVShareDub.getTag() ? 2 : 0);
        final ReadShowYuanChuangAdapter requestAdapter = mAdapter;
        if (isDub) {
            // Dubbing works come from a separate endpoint that takes userId twice and does not use
            // dataType.
            retrofit.queryWorkList(userId, userId, bookId)
                    .enqueue(new BaseCallback<BaseResponse<SamplePeiyinBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<SamplePeiyinBean> response) {
                            if (requestAdapter != mAdapter) {
                                return;
                            }
                            ArrayList<SamplePeiyinBean> list = response.getList();
                            // Dubbings are converted to the common item type and carry no score,
                            // so 0 is passed for the stars.
                            ArrayList<MyZuoPinBean> myZuoPinBeanArrayList = transPeiyinToZuoPin(list);
                            onGetData(myZuoPinBeanArrayList, 0);
                            // The delete and share buttons are shown only when at least one
                            // dubbing came back.
                            if (myZuoPinBeanArrayList.size() == 0) {
                                mSIVDelDub.setVisibility(View.GONE);
                                mSIVShareDub.setVisibility(View.GONE);
                            } else {
                                mSIVDelDub.setVisibility(View.VISIBLE);
                                mSIVShareDub.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            if (requestAdapter != mAdapter) {
                                return;
                            }
                            onGetDataError();
                            // After a failed dubbing request, the buttons are hidden only if the
                            // adapter list is empty.
                            if (mAdapter.getDataList().size() == 0) {
                                mSIVDelDub.setVisibility(View.GONE);
                                mSIVShareDub.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            // Non-dubbing works request only the first page, with 20 items per page.
            retrofit.queryDataList(userId, bookId, dataType, 1, 20)
                    .enqueue(new BaseCallback<BaseResponse<NewMyZuoPinBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<NewMyZuoPinBean> response) {
                            if (requestAdapter != mAdapter) {
                                return;
                            }
                            // The star score is only editable when the list has items, and the
                            // response's overall score goes to onGetData.
                            ArrayList<MyZuoPinBean> list = (ArrayList<MyZuoPinBean>) response.getData().getList();
                            if (list == null || list.size() == 0) {
                                mSVStar.setCanChange(false);
                            } else {
                                mSVStar.setCanChange(true);
                            }
                            onGetData(list, response.getScore());
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            if (requestAdapter != mAdapter) {
                                return;
                            }
                            onGetDataError();
                        }
                    });
        }

    }

    /**
     * Stops the spinners and zeroes the stars if they are visible. The list is reset to the bare
     * placeholder only when the failure followed a type switch.
     */
    private void onGetDataError() {
        mLoadingDialog.dismiss();
        if (mSVStar.getVisibility() == View.VISIBLE) {
            mSVStar.setStarLevel(0);
        }
        if (changType) {
            ArrayList<MyZuoPinBean> dataList = new ArrayList<>();
            if (canAddZuoPin) {
                dataList.add(0, getFirstBean());
            }
            mAdapter.onDataChange(dataList, type);
        }
        changType = false;
        mSwipeFresh.setRefreshing(false);
    }

    /**
     * Null is treated as an empty list, and the placeholder is inserted into the given list
     * itself. For example, 3 works with canAddZuoPin true give an adapter of 4 items with the
     * works at 1 to 3.
     */
    private void onGetData(ArrayList<MyZuoPinBean> list, int score) {
        mLoadingDialog.dismiss();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (canAddZuoPin) {
            list.add(0, getFirstBean());
        }
        mAdapter.onDataChange(list, type);

        changType = false;
        mSwipeFresh.setRefreshing(false);
        if (mSVStar.getVisibility() == View.VISIBLE) {
            // The score is applied only when the stars are visible, so hidden stars keep their
            // level.
            mSVStar.setStarLevel(score);
        }
    }

    /**
     * Returns a new list, empty for null input. The book icon goes into content, and the source
     * bean is kept as the object that onItemClick later passes to ListenDubActivity.
     */
    private ArrayList<MyZuoPinBean> transPeiyinToZuoPin(ArrayList<SamplePeiyinBean> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        ArrayList<MyZuoPinBean> myZuoPinBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SamplePeiyinBean peiyinBean = list.get(i);
            MyZuoPinBean myZuoPinBean = new MyZuoPinBean();
            myZuoPinBean.setContent(peiyinBean.getBookIcon());
            myZuoPinBean.setId(peiyinBean.getId());
            myZuoPinBean.setCreateDate(peiyinBean.getCreateDate());
            myZuoPinBean.setCreateTime(peiyinBean.getCreateTime());
            myZuoPinBean.setScore(peiyinBean.getScore());
            myZuoPinBean.setObject(peiyinBean);
            myZuoPinBeans.add(myZuoPinBean);
        }
        return myZuoPinBeans;
    }

    private MyZuoPinBean getFirstBean() {
        // bookId must parse as a decimal long, otherwise Long.parseLong throws
        // NumberFormatException whenever the placeholder is built.
        return new MyZuoPinBean(Long.parseLong(bookId), bookIcon);
    }

    /**
     * Reloads the current type; changType stays false here, so a failed refresh leaves the list
     * unchanged.
     */
    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onItemClick(final int pos, final MyZuoPinBean myZuoPinBean) {
        // pos is the adapter position, so with the placeholder present the first real item is 1.
        if (!canClick) {
            return;
        }
        canClick = false;
        BaseFragment fragment;
        // Tap on the add placeholder, handled by type.
        if (pos == 0 && canAddZuoPin) {
            // Photo: the camera writes to a new .png path in the cache, and the result comes back
            // through onActivityResult to onPhotoPath.
            if (type == 5) {
                String inLocal = FileUtils.getCache(2, 2) + "/" + FileUtils.createFileName(".png");
                richMediaToolsUtils.cameraTakePhoto(inLocal);
                return;
            }

            // Video: first warns that recordings must run longer than 5 seconds, and starts
            // recording when the dialog button is pressed. No fragment is opened, so canClick is
            // released at once.
            if (type == 4) {
                EnsureDialog2 dialog = new EnsureDialog2(getActivity(), R.layout.dialog_update_txt_center, "提示"
                        , "录制视频的时长要超过5秒哦!", "", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        recordVideo();
                    }
                });
                dialog.setCanClickBGDismiss(false);
                dialog.show();
                canClick = true;
                return;
            }
            addStyle = true;
            addFragment = ReadShowYuanChuangAddFragment.newInstance(this.isLand, userId, dataType, type, myZuoPinBean, bookName);
            addFragment.setCanClick(true);
            addFragment.setOnAddListener(this);
            // For images, the YuanChuangFragment in the same fragment manager is told to hide its
            // layout before the add fragment is shown.
            if (type == 3) {
                List<Fragment> fragments = getFragmentManager().getFragments();
                for (Fragment fragment1 : fragments) {
                    if (fragment1 != null && fragment1 instanceof YuanChuangFragment) {
                        ((YuanChuangFragment) fragment1).hideLayout();
                        break;
                    }
                }
            }
            fragment = addFragment;
        } else {
            // Dubbing taps follow the toolbar mode: 1 asks to delete, 2 shares, and 0 opens
            // playback.
            if (isDub) {//配音的点击事件
                if (mAdapter.getMode() == 1) {//删除
                    EnsureDialog2 dialog = new EnsureDialog2(getActivity(), R.layout.dialog_update_txt_center, "提示", "你确定要删除该配音吗?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //删除配音
                            retrofit.deleteStudentRecord(userId, userId, myZuoPinBean.getId()).enqueue(new BaseCallback<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    ToastUtils.show("删除成功");
                                    // On success the tapped position is removed from the adapter's
                                    // list, and the view is refreshed.
                                    mAdapter.getDataList().remove(pos);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    ToastUtils.show("删除失败");
                                }
                            });
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            canClick = true;
                        }
                    });
                    dialog.show();
                    canClick = true;
                    return;
                }
                if (mAdapter.getMode() == 2) {
                    ShareTool shareTool = new ShareTool();
                    ShareBean shareBean = new ShareBean();
                    shareBean.setBookIcon(bookIcon);
                    shareBean.setBookName(bookName);
                    // Share title is the app name, a hyphen and the book name; the record id is
                    // sent as a string.
                    shareBean.setShareTitle(PackageUtils.getAppName() + "-" + bookName);
                    shareBean.setType(ShareBean.TYPE_SHARE_ZUO_PIN_PEI_YIN);
                    shareBean.setBookId(bookId);
                    shareBean.setRecordId(myZuoPinBean.getId() + "");
                    shareTool.share(getActivity(), isLand, shareBean, new ShareTool.ShareListener() {
                        @Override
                        public void onShare(boolean success) {
                        }
                    });
                    return;
                }
                //打开配音详情页
                Bundle bundle = new Bundle();
                // The object attached by transPeiyinToZuoPin is the SamplePeiyinBean that the
                // playback screen receives.
                bundle.putParcelable("SamplePeiyinBean", (SamplePeiyinBean) mAdapter.getDataList().get(pos).getObject());
                Intent intent = new Intent(getActivity(), ListenDubActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                return;
            }
            addStyle = false;
            detailFragment = ReadShowYuanChuangDetailFragment.newInstance(isLand, userId, dataType, pos, type,
                    myZuoPinBean, bookName, readType);
            detailFragment.setCanClick(true);
            detailFragment.setOnDeleteListener(this);
            fragment = detailFragment;
        }
        // One shared listener clears addStyle and releases canClick whenever the back stack
        // changes.
        fragment.addOnBackStackChangedListener(getBackChangeListener());
        // The new fragment is laid over this one and named on the back stack, so
        // backToRootFragment can pop it. commitAllowingStateLoss lets the commit go through even
        // after the activity state has been saved.
        getFragmentManager()
                .beginTransaction()
                .add(R.id.frameLayout_1, fragment)
                .addToBackStack(fragment.getFragmentName())
                .commitAllowingStateLoss();
    }

    private void recordVideo() {
        // A new .mp4 path in the cache; isLand is passed to the capture tool along with it.
        String filePath = FileUtils.getCache(3, 2) + "/" + FileUtils.createFileName(".mp4");
        richMediaToolsUtils.cameraShooting(filePath, isLand);
    }

    /**
     * Created once and reused, so every stacked fragment shares the same listener instance.
     */
    private FragmentManager.OnBackStackChangedListener getBackChangeListener() {
        if (backStackChangedListener == null) {
            backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    addStyle = false;
                    canClick = true;
                }
            };
        }
        return backStackChangedListener;
    }

    /**
     * 是否处于作品添加界面
     */
    public boolean isAddStyle() {
        return addStyle;
    }

    @Override
    public void onDelete(int position) {
        // The detail fragment reports the position of the item it deleted, and the adapter removes
        // that item.
        mAdapter.onDataRemove(position);
    }

    @Override
    public void onAdd() {
        // When the add fragment reports a new work, the current type is reloaded.
        requestData();
    }

    @Override
    public void onPhotoPath(String path) {
        // A captured photo is uploaded straight away with the tag "photo".
        upload(path, "photo");
    }

    @Override
    public void onRecordVideo(String path) {
        //判断选取的视频是否可用
        try {
            // The duration is in milliseconds and compared with 5 * 1000 = 5000. For example, 4200
            // opens the too-short dialog, where the positive button records again and cancel only
            // closes it. Any exception while reading the file shows a failure toast.
            int videoDuration = VideoUtils.getVideoDuration(path);
            Log.i(TAG, "onRecordVideo: " + videoDuration);
            if (videoDuration < 5 * 1000) {
                EnsureDialog2 dialog2 = new EnsureDialog2(getActivity(), R.layout.dialog_update_txt_center, "提示"
                        , "你录制的视频时间太短哦!", "取消", "重新录制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            recordVideo();
                        }
                        dialog.dismiss();
                    }
                });
                dialog2.show();

            } else {
                upload(path, "video");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("视频文件读取失败");
        }
    }

    /**
     * On a successful upload the current type is reloaded; on failure nothing is done here.
     */
    private void upload(String path, String tag) {
        UploadZuoPinTool uploadZuoPinTool = new UploadZuoPinTool();
        uploadZuoPinTool.uploadMedia(getActivity(), false, userId, path, "" + bookId, bookName, tag, new UploadZuoPinTool.OnCommitListener() {
            @Override
            public void onCommit(boolean success, String error) {
                if (success) {
                    requestData();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the capture tool can call onPhotoPath or onRecordVideo; the tool
        // is null until initData runs.
        if (richMediaToolsUtils != null) {
            richMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStarLevelChange(int level) {
        // With no items in the adapter, nothing is sent.
        if (mAdapter.getItemCount() == 0) {
            return;
        }
        String teacherId = UserModelManger.getInstance().getUserId();
        WisDomApplication userModule = WisDomApplication.getInstance();
        String schoolId = userModule.getUserModule().getSchoolId();
        RetrofitService retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        // Sends the school id, the signed-in user as the teacher, the viewed userId, the book, the
        // current dataType and the level as a string.
        retrofit.saveBookScore(schoolId, teacherId, userId, bookId, dataType, level + "").enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.show("评星成功");
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.show("评星失败");
            }
        });
    }

    /**
     * Delete and share are exclusive: checking or clearing delete always clears share, and sets
     * the adapter mode to 1 or 0.
     */
    private void setDeleteChecked(boolean checked) {
        if (checked) {
            mAdapter.setMode(1);
            mSIVDelDub.setImageResource(R.drawable.icon_zuopin_delete_checked);
        } else {
            mAdapter.setMode(0);
            mSIVDelDub.setImageResource(R.drawable.icon_zuopin_delete_normal);
        }
        mSIVDelDub.setTag(checked);
        mSIVShareDub.setImageResource(R.drawable.icon_zuopin_share_normal);
        mSIVShareDub.setTag(false);
    }

    /**
     * The mirror of setDeleteChecked: share sets mode 2 or 0, and delete is always cleared.
     */
    private void setShareChecked(boolean checked) {
        if (checked) {
            mAdapter.setMode(2);
            mSIVShareDub.setImageResource(R.drawable.icon_zuopin_share_checked);
        } else {
            mAdapter.setMode(0);
            mSIVShareDub.setImageResource(R.drawable.icon_zuopin_share_normal);
        }
        mSIVShareDub.setTag(checked);
        mSIVDelDub.setImageResource(R.drawable.icon_zuopin_delete_normal);
        mSIVDelDub.setTag(false);
    }

    @Override
    public void onClick(View v) {
        // Each button flips the checked state held in its own tag.
        switch (v.getId()) {
            case R.id.del_dub:
                //删除配音作品
                setDeleteChecked(!((boolean) ((ImageView) v).getTag()));
                break;
            case R.id.share_dub:
                //分享配音作品
                setShareChecked(!((boolean) ((ImageView) v).getTag()));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Releases the tap guard when the fragment resumes, for example after returning from
        // ListenDubActivity or the camera.
        canClick = true;
    }

}
