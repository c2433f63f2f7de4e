/*
 * Shows the user's medals in three non-scrolling five-column grids. After the views are bound, the
 * medal resource manager checks its resources, and its download and unzip callbacks drive a
 * loading dialog. onUnZipOk creates the model and asks for the local resource map and then the
 * medal list; each medal is filled from that map by code before the adapters receive it, so the
 * map must arrive before the list. Tapping a medal plays a shrink-and-return animation and opens
 * its detail screen.
 */
package com.zenvetix.activity.usercenter;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.wisdom.structure.user.manager.MedalResManger;
import app.view.adapter.MedalAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvetix.model.IMedalModel;
import com.zenvetix.model.MedalModel;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.structure.dialog.ConfirmDialog;
import com.cyrevel.wisdom.structure.dialog.ProgressDialog;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.util.HashMap;
import java.util.List;

public class NewMyMedalActivity extends BaseActivity implements IMedalModel, MedalResManger.OnMedalDownloadListener,
        BaseQuickAdapter.OnItemClickListener {
  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.bg_bottom)
  ImageView bgBottom;
  @BindView(R.id.rcv_medal_exper)
  RecyclerView rcvMedalExper;
  @BindView(R.id.rcv_medal_fes)
  RecyclerView rcvMedalFes;
  @BindView(R.id.rcv_medal_dub)
  RecyclerView rcvMedalDub;

  private MedalAdapter dubAdapter, experAdapter, festivalAdapter;
  /**
   * Maps medal code to local resource info and is set by onGetLocalResHashMap; while it is null,
   * fillMedalInfo leaves medals unchanged.
   */
  private HashMap<String, MedalInfoBean> localResMap;

  /**
   * Keeps a second tap from opening a second detail screen; it is cleared on a tap and set again
   * in onResume.
   */
  private boolean canClick = true;
  private MedalModel medalModel;
  private MedalResManger downloadManager;//下载管理器
  /**
   * Created on the first Back press during a download and reused afterwards.
   */
  private ConfirmDialog cancelDownloadDialog;
  /**
   * One animator is shared by every tap; its update listener is replaced each time so only the
   * newest tapped view scales.
   */
  private ValueAnimator scaleAnimator;

  private void setupDownloadManager() {
    //进度条框不能被消失
    ProgressDialog progressDialog = getLoadingDialog();
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelEnabled(false);
    // Every key press is consumed here, so keys can never close the dialog; Back matters only
    // while a download runs, and then it offers to cancel by finishing the whole screen.
    progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //如果是点击手机返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          //检测下载模块是否在工作
          int state = MedalResManger.getInstance().getState();
          if (state == MedalResManger.STATE_DOWNLOADING) {
            if (cancelDownloadDialog == null) {
              cancelDownloadDialog = new ConfirmDialog(NewMyMedalActivity.this, "是否取消下载?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  if (which == DialogInterface.BUTTON_POSITIVE) {
                    finish();
                  }
                }
              });
            }
            cancelDownloadDialog.show();
          }
          return true;


        }
        return true;
      }
    });
    //下载
    downloadManager = MedalResManger.getInstance();
    // The activity serves as both context and download listener; the download and unzip callbacks
    // below follow from this call.
    downloadManager.check(this, this);
  }

  private void initAdapters() {
    festivalAdapter = new MedalAdapter(this);
    experAdapter = new MedalAdapter(this);
    dubAdapter = new MedalAdapter(this);

    setupRecycler(rcvMedalExper, experAdapter);
    setupRecycler(rcvMedalFes, festivalAdapter);
    setupRecycler(rcvMedalDub, dubAdapter);
  }

  @Override
  public void onUnZipping() {
    // Callbacks may arrive after the screen is destroyed, so dialog work is skipped then.
    if (!isDestroyed()) {
      showLoading("解压中");
    }
  }

  @Override
  public void onDownloading(String msg) {
    if (!isDestroyed()) showLoading(msg).setCancelable(true);
  }

  @Override
  public void onGetNewVersion(boolean hasDownload) {
  }

  @Override
  public void onDownloadOk() {
  }

  public void onDownloadError(String msg) {
    Log.i("TAG", "onResError: 下载失败 " + msg);
    if (!isDestroyed()) {
      hideLoading();
      ToastUtils.show(msg);
    }
  }

  @Override
  public void onUnZipOk() {
    if (!isDestroyed()) {
      // The model is created once; a repeated unzip callback reuses it.
      if (medalModel == null) {
        medalModel = new MedalModel(this);
      }
      // This loading dialog stays until onGetMedalList or onGetMedalError hides it.
      showLoading("");
      medalModel.queryLocalRes();
      medalModel.requestMedalList();
    }
  }

  private void setupRecycler(RecyclerView recyclerView, MedalAdapter adapter) {
    // Vertical scrolling and nested scrolling are turned off, so each grid does not scroll on its
    // own.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 5) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setHasFixedSize(true);
    recyclerView.setFocusable(false);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_medal);
    ButterKnife.bind(this);
    initAdapters();
    setupDownloadManager();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @OnClick(R.id.back)
  public void onViewClicked() {
    finish();
  }

  @Override
  public void onGetLocalResHashMap(HashMap<String, MedalInfoBean> map) {
    this.localResMap = map;
  }

  @Override
  public void onGetMedalList(List<MedalBean> festivalIcons, List<MedalBean> experIcons, List<MedalBean> dubIcons) {
    if (!isDestroyed()) hideLoading();
    // Loading is hidden before this check, so a null list still clears the dialog; any null list
    // leaves all three grids unchanged.
    if (festivalIcons == null || experIcons == null || dubIcons == null) return;
    for (MedalBean festivalIcon : festivalIcons) {
      fillMedalInfo(festivalIcon);
    }
    for (MedalBean festivalIcon : experIcons) {
      fillMedalInfo(festivalIcon);
    }
    for (MedalBean festivalIcon : dubIcons) {
      fillMedalInfo(festivalIcon);
    }
    experAdapter.setNewData(experIcons);
    festivalAdapter.setNewData(festivalIcons);
    dubAdapter.setNewData(dubIcons);
  }


  @Override
  public void onGetMedalError(String error) {
    if (!isDestroyed()) {
      hideLoading();
      ToastUtils.show(error);
    }
  }


  /**
   * 给勋章设置名字和资源(锁住的资源名，没开启的资源名)
   */
  public void fillMedalInfo(MedalBean bean) {
    if (localResMap == null) return;
    MedalInfoBean medalInfoBean = localResMap.get(bean.getMedalCode());
    if (medalInfoBean == null) return;
    // Earned medals take the normal audio, text and image, unearned ones take the locked variants;
    // the real code set below is then taken from whichever image URL was chosen.
    if (bean.isHasGain()) {
      bean.setAudioUrl(medalInfoBean.getAudioUrl());
      bean.setContent(medalInfoBean.getContent());
      bean.setImageUrl(medalInfoBean.getImageUrl());
    } else {
      bean.setAudioUrl(medalInfoBean.getUnAudioUrl());
      bean.setContent(medalInfoBean.getUnContent());
      bean.setImageUrl(medalInfoBean.getUnImageUrl());
    }
    //设置真实code
    bean.setRealMedalCode(FileUtils.getFileName(bean.getImageUrl()));

  }


  @Override
  public void onResume() {
    super.onResume();
    canClick = true;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // canClick comes back only in onResume, after the detail screen returns.
    if (!canClick) return;
    canClick = false;
    playScaleAnimation(view);
    MedalBean medalBean = (MedalBean) adapter.getItem(position);
    Intent intent = new Intent(this, MedalShowActivity.class);
    intent.putExtra("medal", medalBean);
    startActivity(intent);
  }

  private void playScaleAnimation(View view) {
    if (scaleAnimator == null) {
      scaleAnimator = new ValueAnimator();
      scaleAnimator.setDuration(500);
      scaleAnimator.setIntValues(0, 180);
    } else {
      scaleAnimator.removeAllUpdateListeners();
    }
    scaleAnimator.addUpdateListener(animation -> {
      // Trace: at 0 degrees sin is 0 and the scale is 1, at 90 sin is 1 and the scale is 0.5, at
      // 180 it is back to about 1, so the view shrinks to half size and returns within 500 ms.
      double v = 1 - Math.sin(Math.toRadians((int) animation.getAnimatedValue()));
      float v1 = (float) ((v + 1) * 0.5);
      view.setScaleX(v1);
      view.setScaleY(v1);
    });
    scaleAnimator.start();
  }

}
