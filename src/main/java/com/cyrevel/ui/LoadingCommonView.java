/*
 * Overlays one of three states inside a single inflated frame: a loading spinner, an error panel
 * or a no-data panel. Each set...State method makes the whole view visible, shows one panel, hides
 * the other two, then fills in its text and image. The panels share one AnimationDrawable, taken
 * from the loading image. It starts whenever any panel is made visible, and it is stopped and
 * reset when the whole view is hidden.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

/**
 * Description: 全局加载框等
 */
public class LoadingCommonView extends LinearLayout {


    private FrameLayout mContainer;
    private LoadingLayout mLoading;
    private NodataLayout mNodata;
    private ErrorLayout mError;
    private LayoutInflater mInflater;
    public LoadingCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChilderView(context);
    }

    public LoadingCommonView(Context context) {
        super(context);
        initChilderView(context);
    }


    /**
     * The loading panel must be built first, because its constructor assigns the shared
     * animationDrawable that every panel's setVisibility starts.
     */
    private void initChilderView(Context context){
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContainer = (FrameLayout)mInflater.inflate(R.layout.loading_common_layout,null);
        addView(mContainer,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        mLoading = new LoadingLayout(mContainer);
        mError = new ErrorLayout(mContainer);
        mNodata = new NodataLayout(mContainer);
    }

    public void setErrorLayoutClick(OnClickListener onClickListener){
        mError.layout.setOnClickListener(onClickListener);
    }

    public void setNoDataLayoutClick(OnClickListener onClickListener){
        mNodata.layout.setOnClickListener(onClickListener);
    }

    /**
     * 只显示加载
     */
    public void setLoadingState(String text){
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        mError.setVisibility(View.GONE);
        mNodata.setVisibility(View.GONE);
        // A null bitmap selects the Bitmap overload, so only the text can change and the spinner
        // image is left in place.
        mLoading.setData(null,text);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE && animationDrawable!=null) {
            if(animationDrawable.isRunning())
            mLoading.stopAnimal();
        }
    }

    /**
     * 错误状态
     * @param iconResid 错误图标
     * @param text 错误文字
     */
    public void setErrorState(int iconResid,String text){
        // Showing the error panel also starts the shared animation through
        // BaseLayout.setVisibility.
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mError.setVisibility(View.VISIBLE);
        mNodata.setVisibility(View.GONE);
        mError.setData(iconResid,text);
    }

    public void setNodataState(int iconResid,String text){
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mNodata.setVisibility(View.VISIBLE);
        mNodata.setData(iconResid,text);
    }

    /**
     * 无数据状态
     * @param iconResid 无数据图片
     * @param text 无数据文字
     */
    public void setNodataState(Bitmap iconResid,String text){
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mNodata.setVisibility(View.VISIBLE);
        mNodata.setData(iconResid,text);
    }

    private AnimationDrawable animationDrawable;

    /**
     * The only panel with a hint view, so a hint appears only in the error state.
     */
    private class ErrorLayout extends BaseLayout{
        public ErrorLayout(View view) {
            mHint = (TextView)view.findViewById(R.id.loading_error_text_hint);
            layout = (RelativeLayout)view.findViewById(R.id.loading_error_layout);
            mText = (TextView)view.findViewById(R.id.loading_error_text);
            mImageView = (ImageView)view.findViewById(R.id.loading_error_image);
        }

    }

    private class NodataLayout extends BaseLayout{
        public NodataLayout(View view) {
            layout = (RelativeLayout)view.findViewById(R.id.nodata_layout);
            mImageView = (ImageView)view.findViewById(R.id.nodata_image);
            mText = (TextView)view.findViewById(R.id.nodata_text);
        }
    }

    /**
     * Sets the spinner image and keeps its AnimationDrawable in the outer field, where all panels
     * start and stop it.
     */
    private class LoadingLayout extends BaseLayout{
        public LoadingLayout(View view){
            layout = (RelativeLayout)view.findViewById(R.id.loading_layout);
            mText = (TextView)view.findViewById(com.cyrevel.wisdom.read.R.id.loading_text);
            mLoadingView = (ImageView)view.findViewById(R.id.progressBar);
            mLoadingView.setImageResource(R.drawable.huiyun_list_refush_animal);
            animationDrawable = (AnimationDrawable)mLoadingView.getDrawable();

        }

        /**
         * Stops the animation and rewinds it to frame 0, so the next start begins from the first
         * frame.
         */
        public void stopAnimal(){
            mLoadingView.clearAnimation();
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    private class BaseLayout{
        protected RelativeLayout layout;
        protected TextView mText;
        protected TextView mHint;
        protected ImageView mImageView;
        protected ImageView mLoadingView;
        /**
         * Making any panel visible also starts the shared animation, whichever panel it is.
         */
        public void setVisibility(int visibility){
            layout.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                animationDrawable.start();
            }
        }

        /**
         * Empty text leaves the panel unchanged. When there is text, a resId of -1 hides the image
         * and any other value is shown, and the hint appears only where one exists.
         */
        public void setData(int resId,String text){
            if (!TextUtils.isEmpty(text)) {
                mText.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.VISIBLE);
                if(resId != -1){
                    mImageView.setImageResource(resId);
                }else{
                    mImageView.setVisibility(View.GONE);
                }
                mText.setText(text);
                if (mHint != null) {
                    mHint.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * The text and the image are each updated only when given; a null bitmap or empty text
         * leaves the old value in place.
         */
        public void setData(Bitmap bitmap,String text){
            if (text != null && !text.equals("")){
                mText.setVisibility(View.VISIBLE);
                mText.setText(text);
            }
            if(bitmap != null){
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageBitmap(bitmap);
            }
        }
    }
}
