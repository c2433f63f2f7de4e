/*
 * Shows a list of code-name items in a drop-down popup below an anchor view and reports the tapped
 * position to a listener. The layout is inflated and bound in the constructor. The popup and its
 * adapter are built lazily on the first show, and again after dismiss, because dismiss discards
 * the popup. Each show swaps in the new list.
 */
package com.cyrevel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyrevel.wisdom.adapter.CommonListAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.bean.CodeNameBean;
import com.cyrevel.wisdom.im.OnCommonListItemClickListener;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

public class CommonListPopuWindow implements RecycleCommonAdapter.OnItemClickListener {

    @BindView(R.id.pullRefushRecyclerView)
    PullRefreshRecyclerView pullRefreshRecyclerView;
    private Activity activity;
    private PopupWindow popupWindow;
    private CommonListAdapter<CodeNameBean> commRecycleAdapter;
    private LayoutInflater inflater;
    private View rootView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Current list; initView hands it to each newly built adapter, and show replaces it every
     * time.
     */
    private List<CodeNameBean> tList = new ArrayList<>();

    private PopupWindow.OnDismissListener onDismissListener;
    private View anchorView;
    private OnCommonListItemClickListener listener;

    public CommonListPopuWindow(Activity activity, OnCommonListItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.common_list_popuwindow_layout, null);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Width and height take effect only when the popup is built; while it exists, later sizes
     * change only the offsets. The popup is shifted left by a quarter of dialogWidth and down by
     * 5% of screenHeight, so 400 and 1920 give offsets of -100 and 96.
     */
    public void show(View anchorView, List<CodeNameBean> tList, float dialogWidth, float screenHeight) {
        this.anchorView = anchorView;

        if (popupWindow == null) {
            initPupWindow(Math.round(dialogWidth), Math.round(screenHeight));
            initView();
        }
        this.tList = tList;
        // A null or empty list clears the adapter instead of being passed to it.
        if (tList == null || tList.size() == 0) {
            commRecycleAdapter.clearData();
        } else {
            commRecycleAdapter.setData(tList);
        }
        popupWindow.showAsDropDown(this.anchorView, -Math.round(dialogWidth * 0.25F), Math.round(screenHeight * 0.05f));

    }

    private void initView() {
        commRecycleAdapter = new CommonListAdapter<CodeNameBean>(activity, tList);
        commRecycleAdapter.setOnItemClickListener(this);
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullRefreshRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        pullRefreshRecyclerView.getRefreshableView().setAdapter(commRecycleAdapter);
    }

    /**
     * A background drawable, here fully transparent, together with outside-touchable and
     * focusable, lets a tap outside the popup or the back key close it.
     */
    public void initPupWindow(int width, int height) {
        popupWindow = new PopupWindow(rootView, width, height);
        // The dismiss listener is registered only if it is set before the popup is built.
        if (onDismissListener != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onItemClick(View view, int posion) {
        if (listener != null) {
            listener.onCommonListItemClick(posion);
        }
    }
}
