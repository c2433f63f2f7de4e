/*
 * Shows a bubble dialog at the bottom of the screen for choosing a background image and where to
 * place it. The constructor inflates the layout, puts an ImageAdapter in a horizontal
 * RecyclerView, and requests the image URLs for bookId. When the request succeeds, each URL
 * becomes a BackGroundImgBean and the first URL is applied at once. Tapping an item switches a
 * single-selection status flag and passes the chosen URL, or an empty string, to the listener. The
 * three location images report the codes 1, 2 and 3.
 */
package com.cyrevel.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrevel.wisdom.adapter.ImageAdapter;
import com.cyrevel.wisdom.bean.BackGroundImgBean;
import com.cyrevel.wisdom.im.OnClickSetBackGroundListener;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.List;

public class ChoiceBgimgDialog extends BubbleDialog {
    private ImageAdapter imageAdapter;
    private OnClickSetBackGroundListener onClickSetBackGroundListener;
    private ViewHolder mViewHolder;
    /**
     * Sent as the request parameter in getBackGround, so it is assigned before that call in the
     * constructor.
     */
    private String bookId;

    public ChoiceBgimgDialog(Context context, final OnClickSetBackGroundListener onClickSetBackGroundListener, String bookId) {
        super(context);
        this.bookId = bookId;
        this.onClickSetBackGroundListener = onClickSetBackGroundListener;
        calBar(false);
        setTransParentBackground();
        setPosition(Position.BOTTOM);
        // The view is inflated without a parent and then given to the dialog through
        // addContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_bubble_dialog, null);
        mViewHolder = new ViewHolder(view);
        addContentView(view);
        imageAdapter = new ImageAdapter(context, R.layout.view_image);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mViewHolder.recyclerView.setLayoutManager(manager);
        mViewHolder.recyclerView.setHasFixedSize(true);
        mViewHolder.recyclerView.setAdapter(imageAdapter);
        // The request runs asynchronously, so the adapter stays empty until onSuccess replaces its
        // data.
        getBackGround();

        mViewHolder.imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location codes follow the views: 1 for left_location, 2 for center_location
                // and 3 for right_location.
                onClickSetBackGroundListener.setBackGroungLocation(1);
            }
        });
        mViewHolder.imgCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSetBackGroundListener.setBackGroungLocation(2);
            }
        });
        mViewHolder.imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSetBackGroundListener.setBackGroungLocation(3);
            }
        });
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final BackGroundImgBean bean = (BackGroundImgBean) adapter.getItem(position);
                // The location radio group becomes visible after the first tap on any image.
                mViewHolder.radioGroup.setVisibility(View.VISIBLE);
                // Status 1 marks the selected image. Tapping it again clears the mark and sends an
                // empty URL to the listener.
                if (bean.getStatus() == 1) {
                    bean.setStatus(0);
                    adapter.notifyDataSetChanged();
                    onClickSetBackGroundListener.setBackGroung("");
                } else {
                    // Every item is reset to 0 before the tapped one is set to 1, so at most one
                    // item stays selected. For example, with A at 1 and B at 0, tapping B gives A
                    // 0 and B 1 and sends B's URL.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        BackGroundImgBean temp = new BackGroundImgBean();
                        temp = (BackGroundImgBean) adapter.getItem(i);
                        temp.setStatus(0);
                    }
                    bean.setStatus(1);
                    adapter.notifyDataSetChanged();
                    onClickSetBackGroundListener.setBackGroung(bean.getUrl());

                }
            }
        });
    }

    /**
     * Wraps each returned URL string in a BackGroundImgBean. The first URL goes to the listener
     * before any item has been tapped, and no item is marked with status 1 here.
     */
    private void getBackGround() {
        RetrofitRequest.getInstance().getTestRetrofit().getBackGround(bookId).enqueue(new BaseCallback<BaseResponse2<String>>() {
            @Override
            public void onSuccess(BaseResponse2<String> response) {
                List<BackGroundImgBean> resultList = new ArrayList<>();
                for (String url : response.getData()) {
                    BackGroundImgBean bean = new BackGroundImgBean();
                    bean.setUrl(url);
                    resultList.add(bean);
                }
                if (resultList.size() > 0) {
                    onClickSetBackGroundListener.setBackGroung(resultList.get(0).getUrl());
                }
                imageAdapter.setNewData(resultList);
            }

            @Override
            public void onFailed(int type, String msg) {

            }
        });
    }

    /**
     * Keeps the dialog's child views, looked up once from the inflated layout.
     */
    private static class ViewHolder {
        public RecyclerView recyclerView;
        public ImageView imgLeft, imgCenter, imgRight;
        public RadioGroup radioGroup;

        public ViewHolder(View v) {
            recyclerView = (RecyclerView) v.findViewById(R.id.rv_bg_img);
            imgLeft = v.findViewById(R.id.left_location);
            imgCenter = v.findViewById(R.id.center_location);
            imgRight = v.findViewById(R.id.right_location);
            radioGroup = v.findViewById(R.id.radio_location);
        }
    }
}
