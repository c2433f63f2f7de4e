/*
 * Inflates a playback layout that holds a view pager, a control bar with play and enlarge buttons
 * and a seek bar, and a purchase prompt. It exposes those child views through getters and listener
 * setters. Tapping the pager toggles the control bar, and a handler hides the bar 3 seconds after
 * the latest touch anywhere in the layout. onInterceptTouchEvent restarts that timer on every
 * event passing through, so the bar stays visible while the user interacts.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.wisdom.read.R;

public class HuibenPlayView extends RelativeLayout {
    private ImageView startButton, fangdaButton;    //控制button
    private SeekBar seekBar;    //进度条
    private RelativeLayout controlLayout;//控制layout
    private NoScrollViewPager viewPager;    //显示view
    private RelativeLayout reBuyLayout; //购买提示
    private FontTextView buyButton;
    private TextView textBuy, buyDetail;


    /**
     * This is the only constructor, so the view can only be created with an attribute set, as
     * during XML inflation.
     */
    public HuibenPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout as a child of this view, so the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(R.layout.play_huiben_layout, this, true);
        viewPager = findViewById(R.id.vp_huiben);
        controlLayout = findViewById(R.id.rl_huiben_control);
        startButton = findViewById(R.id.iv_control_play);
        fangdaButton = findViewById(R.id.iv_fangda);
        seekBar = findViewById(R.id.sb_huiben_control);
        reBuyLayout = findViewById(R.id.rl_huiben_buy);
        buyButton = findViewById(R.id.tv_huiben_buy);
        textBuy = findViewById(R.id.tv_huiben_text1);
        buyDetail = findViewById(R.id.tv_hueiben_text2);
        viewPager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controlLayout.getVisibility() == VISIBLE) {
                    controlLayout.setVisibility(GONE);
                } else {
                    controlLayout.setVisibility(VISIBLE);
                }

            }
        });
        // Starts the first hide countdown. Field initializers run before the constructor body, so
        // hideHandler already exists at this point. Message 0 is the only one the handler posts or
        // removes.
        hideHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public FontTextView getBuyButton() {
        return buyButton;
    }

    public TextView getBuyDetail() {
        return buyDetail;
    }

    public ImageView getFangda() {
        return fangdaButton;
    }

    public ImageView getImgStart() {
        return startButton;
    }

    public RelativeLayout getReBuyView() {
        return reBuyLayout;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getTextBuy() {
        return textBuy;
    }

    public NoScrollViewPager getViewPage() {

        return viewPager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Removing the pending message before reposting leaves only the latest touch's 3-second
        // timer alive.
        hideHandler.removeMessages(0);
        hideHandler.sendEmptyMessageDelayed(0, 3000);
        // The event is not consumed here; it still reaches the child views.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Built with the looper of the thread that constructs the view, so the callback runs on that
     * thread and can change visibility directly.
     */
    private Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (controlLayout.getVisibility() == VISIBLE) {
                controlLayout.setVisibility(GONE);
            }
            // Returning false lets the Handler's own handleMessage run too, and for a plain
            // Handler that does nothing.
            return false;
        }
    });


    public void setFangdaListen(OnClickListener click) {
        fangdaButton.setOnClickListener(click);
    }

    public void setOnSeekChangeListen(SeekBar.OnSeekBarChangeListener click) {
        seekBar.setOnSeekBarChangeListener(click);
    }

    public void setStarPlayListen(OnClickListener click) {
        startButton.setOnClickListener(click);
    }
}
