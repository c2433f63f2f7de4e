/*
 * Full-screen picker for an eye-protection time, shown as a row of six circles joined by five
 * bars, with every circle and bar up to the selected index filled. The constructor inflates the
 * layout, sizes the row from the screen height and builds the views. Tapping a circle saves its
 * index under eyeProtectTime and refills the row; a tap elsewhere on the root view dismisses.
 * mCircleList and mLineList keep the views in row order so onClick can recolor them by index.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornevik.widget.SizeChangeView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.read.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

class EyeProtectDialog extends Dialog implements View.OnClickListener {
    private PercentRelativeLayout mRootView;
    private List<RelativeLayout> mCircleList;
    private SizeChangeView mSCV;
    /**
     * Pixel sizes, all scaled from height as proportions of a 587-unit reference height.
     */
    private int height, width, circleHeight, lineHeight, lineWidth;
    private List<RelativeLayout> mLineList;
    private LinearLayout mLLContent;
    private Activity activity;

    /**
     * time is the index of the selected circle, 0 to 5; a value below 0 leaves everything empty
     * and a value above 5 fills everything.
     */
    public EyeProtectDialog(Activity mContext, int time) {
        super(mContext, R.style.dialog);
        activity = mContext;
        mRootView = (PercentRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_eye_protect, null);
        addContentView(mRootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView(time);
    }

    private void initView(int time) {
        mRootView.setOnClickListener(v -> dismiss());
        // On a 1920-pixel-high screen, height is 768, so after truncation width is 768*1446/587 ≈
        // 1891, circleHeight ≈ 192, lineHeight ≈ 26 and lineWidth ≈ 120.
        height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.4);
        mSCV = ((SizeChangeView) mRootView.findViewById(R.id.size_change_view));
        mLLContent = ((LinearLayout) mRootView.findViewById(R.id.content_view));
        ImageView bgImg = (ImageView) mRootView.findViewById(R.id.bg_img);
        width = (int) (height * (1446 / 587.0f));
        circleHeight = (int) (height * (147 / 587.0f));
        lineHeight = (int) (height * (20 / 587.0f));
        lineWidth = (int) (height * 92 / 587.0f);
        bgImg.getLayoutParams().width = width;
        addView(time);
    }

    private void addView(int time) {
        mCircleList = new ArrayList<>();
        mLineList = new ArrayList<>();
        // Eleven slots alternate circle and bar: an even i is circle i/2 (0 to 5), and an odd i is
        // the bar before circle (i+1)/2. With time 2, circles 0 to 2 and the bars at i=1 and i=3
        // are filled, and everything from i=5 on is empty.
        for (int i = 0; i < 11; i++) {
            if (i % 2 == 0) {
                int pos = i / 2;
                RelativeLayout view = getCircleView();
                if (pos <= time) {
                    view.setBackgroundResource(R.drawable.bg_eye_protect_circle);
                } else {
                    view.setBackgroundResource(R.drawable.bg_eye_protect_circle_not_select);
                }
                view.setOnClickListener(this);
                // The tag holds the circle index that onClick reads back.
                view.setTag(pos);
                mCircleList.add(view);
                mLLContent.addView(view);
                TextView text = (TextView) view.findViewById(R.id.text);
                // Circle 0 has no label, circles 1 to 4 show 10 to 40, and the last circle shows
                // 60 rather than 50.
                switch (pos) {
                    case 0:
                        break;
                    case 5:
                        text.setText("60");
                        break;
                    default:
                        text.setText(pos * 10 + "");
                        break;

                }

                // Sizes are set after addView because the views are created without a parent;
                // LinearLayout.addView supplies the layout params that are changed here.
                ViewGroup.LayoutParams circleLayoutParams = view.getLayoutParams();
                circleLayoutParams.width = circleHeight;
                circleLayoutParams.height = circleHeight;
                FontUtils.setFontType(text);
            } else {
                RelativeLayout view = new RelativeLayout(activity);
                if ((i + 1) / 2 <= time) {
                    view.setBackgroundColor(activity.getResources().getColor(R.color.eye_protect));

                } else {
                    view.setBackgroundColor(activity.getResources().getColor(R.color.colorTransparent));
                }
                mLineList.add(view);
                mLLContent.addView(view);
                ViewGroup.LayoutParams lineLayoutParams = view.getLayoutParams();
                lineLayoutParams.height = lineHeight;
                lineLayoutParams.width = lineWidth;
            }
        }
    }

    private RelativeLayout getCircleView() {
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_eye_protect_circle, null);
    }

    @Override
    public void onClick(View v) {
        // Circle i is paired with bar i-1, the bar just before it, and circle 0 has none. Choosing
        // pos fills circles 0 to pos and bars 0 to pos-1; for example, pos 3 fills four circles
        // and three bars.
        int pos = (int) v.getTag();
        // The index is stored as text such as "3", so anything reading eyeProtectTime has to parse
        // it.
        UserSharedPreferences.savaString(activity, "eyeProtectTime", pos + "");
        for (int i = 0; i < mCircleList.size(); i++) {
            RelativeLayout circleView = mCircleList.get(i);
            RelativeLayout lineView = null;
            if (i != 0) {
                lineView = mLineList.get(i - 1);
            }
            if (i <= pos) {
                if (lineView != null)
                    lineView.setBackgroundColor(activity.getResources().getColor(R.color.eye_protect));
                circleView.setBackgroundResource(R.drawable.bg_eye_protect_circle);
            } else {
                if (lineView != null)
                    lineView.setBackgroundColor(activity.getResources().getColor(R.color.colorTransparent));
                circleView.setBackgroundResource(R.drawable.bg_eye_protect_circle_not_select);
            }


        }


    }
}
