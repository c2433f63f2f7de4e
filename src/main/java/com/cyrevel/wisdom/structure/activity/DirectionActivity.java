package com.cyrevel.wisdom.structure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.structure.base.BaseFragmentTop;
import com.cyrevel.wisdom.structure.home.fragment.HomeFragment;
import com.cyrevel.wisdom.structure.read.fragment.ReadBookFragment;
import com.cyrevel.wisdom.structure.read.fragment.YuanChuangFragment;
import com.cyrevel.wisdom.structure.share.fragment.AiLiaoShareFragment;
import com.cyrevel.wisdom.structure.vipCard.ShareInvitationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the one fragment that the "tag_for_direction" extra names, and passes it the keys and,
 * through FragmentTouchListener, the touches. FragmentLandActivity and FragmentPortActivity
 * differ only in their screen direction.
 */
public class DirectionActivity extends UMengAppCompateActivity {
    public static final String TAG_FOR_DIRECTION = "tag_for_direction";
    public static final int TAG_READ_BOOK = 1;
    public static final int TAG_YUAN_CHUANG = 2;
    public static final int TAG_AI_LIAO_SHARE = 3;
    public static final int TAG_HOME = 4;
    public static final int TAG_SHARE_INVITATION = 5;

    private int tag;
    private BaseFragmentTop fragment;
    private final List<FragmentTouchListener> fragmentTouchListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getIntent().getIntExtra(TAG_FOR_DIRECTION, 0);
        if (savedInstanceState != null) {
            // The fragment manager has put the fragment back itself.
            Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (restored instanceof BaseFragmentTop) {
                fragment = (BaseFragmentTop) restored;
                return;
            }
        }
        fragment = createFragment(tag, getIntent());
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    private BaseFragmentTop createFragment(int tag, Intent intent) {
        switch (tag) {
            case TAG_READ_BOOK:
                return ReadBookFragment.newInstance(intent);
            case TAG_YUAN_CHUANG:
                return YuanChuangFragment.newInstance(intent);
            case TAG_AI_LIAO_SHARE:
                return AiLiaoShareFragment.newInstance(intent);
            case TAG_HOME:
                return HomeFragment.newInstance(intent);
            case TAG_SHARE_INVITATION:
                return ShareInvitationFragment.newInstance(intent);
            default:
                return null;
        }
    }

    public int getTag() {
        return tag;
    }

    /**
     * Whether the background music may play while this screen shows; the fragment decides.
     */
    public boolean canPlayBgm() {
        return fragment != null && fragment.canPlayBgm();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the key first; a key it consumes goes no further.
        if (fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The fragment's camera, recorder and picker screens are started by this activity, so their
     * results (request codes without a fragment index) are handed on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void registerFragmentTouchListener(FragmentTouchListener listener) {
        if (!fragmentTouchListeners.contains(listener)) {
            fragmentTouchListeners.add(listener);
        }
    }

    public void unRegisterFragmentTouchListener(FragmentTouchListener listener) {
        fragmentTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners see every touch before the views do; one that returns true consumes it.
        for (FragmentTouchListener listener : new ArrayList<>(fragmentTouchListeners)) {
            if (listener.onTouchEvent(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Lets a fragment watch the touches of its host screen.
     */
    public interface FragmentTouchListener {
        boolean onTouchEvent(MotionEvent ev);
    }
}
