/*
 * A row of five ScaleImageView stars inflated from a layout, showing a whole-number level as that
 * many checked stars from the left. When editing is turned on with setCanChange, a click on a star
 * sets the level from that star's index and notifies the listener. setLastLevel restores the level
 * that was held before the most recent change.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

public class StarView extends RelativeLayout implements ScaleImageView.OnScaleViewClickListener {

    /**
     * Star ids in display order; initView looks them up in this order, so list position i is the
     * i-th star.
     */
    private int[] resIds = new int[]{R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};

    private List<ScaleImageView> starViewList;

    private int starLevel;
    private int lastLevel;

    private OnStarLevelChangeListener levelChangeListener;

    private int position;

    private boolean canChange = false;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_star_view, this, false);
        addView(inflate);

        initView();
    }

    private void initView() {
        starViewList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ScaleImageView starView = (ScaleImageView) findViewById(resIds[i]);
            starView.setOnScaleViewClickListener(this);
            starViewList.add(starView);
        }
    }

    public void setStarLevel(int starLevel) {
        // Every call, including one from setLastLevel, saves the current level first. So after
        // levels 3 then 5, setLastLevel returns to 3, and calling it again goes back to 5.
        lastLevel = this.starLevel;
        this.starLevel = starLevel;
        for (int i = 0; i < 5; i++) {
            ScaleImageView starView = starViewList.get(i);
            // A level of n checks the first n stars; a level of 0 or below clears them all, and 5
            // or above checks them all.
            if (i < starLevel) {
                starView.setCheckedNoListener(true);
            } else {
                starView.setCheckedNoListener(false);
            }
        }
    }

    public int getStarLevel() {
        return starLevel;
    }

    @Override
    public void onScaleViewClick(ScaleImageView scaleImageView) {
        // Clicks are ignored while canChange is false, which is the default.
        if (canChange) {
            int index = scaleImageView.getIndex();
            setStarLevel(index);
            if (levelChangeListener != null)
                levelChangeListener.onStarLevelChange(index);
        }
    }

    public void setOnStarLevelChangeListener(OnStarLevelChangeListener levelChangeListener) {
        this.levelChangeListener = levelChangeListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLastLevel() {
        setStarLevel(lastLevel);
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
        // Each star receives the same setting, so the stars and this view agree on whether clicks
        // apply.
        for (int i = 0; i < starViewList.size(); i++) {
            starViewList.get(i).setCanClick(canChange);
        }
    }

    public interface OnStarLevelChangeListener {
        void onStarLevelChange(int level);
    }
}
