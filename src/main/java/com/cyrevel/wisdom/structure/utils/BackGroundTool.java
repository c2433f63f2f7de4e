package com.cyrevel.wisdom.structure.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zenvetix.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows every activity of the app through the Application's lifecycle callbacks: it keeps the
 * live activities, tells OnBackGroundListeners when the app goes to or comes back from the
 * background, and passes each lifecycle step to OnActivityStateChangeListeners.
 */
public class BackGroundTool implements Application.ActivityLifecycleCallbacks {
    public static final int STATE_CREATED = 1;
    public static final int STATE_DESTROYED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_RESUMED = 5;
    public static final int STATE_PAUSED = 6;
    public static final int STATE_SAVE_INSTANCE = 7;

    private static BackGroundTool instance;
    private final List<Activity> activities = new ArrayList<>();
    private final List<OnBackGroundListener> backGroundListeners = new ArrayList<>();
    private final List<OnActivityStateChangeListener> stateChangeListeners = new ArrayList<>();
    private int startedCount = 0;
    private Application application;

    public interface OnBackGroundListener {
        /**
         * @param topActivity  the activity that was stopped (to background) or started (back)
         * @param isBackGround true when no activity of the app is visible any more
         */
        void onChangeBackGround(Activity topActivity, boolean isBackGround);
    }

    public interface OnActivityStateChangeListener {
        /**
         * @param state one of the STATE_ constants
         */
        void onActivityStateChange(int state, Activity activity, Bundle bundle);
    }

    private BackGroundTool() {
    }

    public static synchronized BackGroundTool getInstance() {
        if (instance == null) {
            instance = new BackGroundTool();
        }
        return instance;
    }

    public void init(Application application) {
        // Once for each application: a new one starts with none of the old one's activities.
        if (this.application != application) {
            this.application = application;
            activities.clear();
            startedCount = 0;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addListener(OnBackGroundListener listener) {
        backGroundListeners.add(listener);
    }

    public void addActivityStateListener(OnActivityStateChangeListener listener) {
        stateChangeListeners.add(listener);
    }

    /**
     * Whether the home screen is among the live activities.
     */
    public boolean contentHomeActivity() {
        for (Activity activity : activities) {
            if (activity instanceof HomeActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every live activity, except the home screen when keepHome is true. Returns the
     * home screen that was kept, or null.
     */
    public Context finishAllActivity(boolean keepHome) {
        Activity home = null;
        for (Activity activity : new ArrayList<>(activities)) {
            if (keepHome && home == null && activity instanceof HomeActivity) {
                home = activity;
            } else {
                activity.finish();
            }
        }
        return home;
    }

    private void notifyState(int state, Activity activity, Bundle bundle) {
        for (OnActivityStateChangeListener listener : new ArrayList<>(stateChangeListeners)) {
            listener.onActivityStateChange(state, activity, bundle);
        }
    }

    private void notifyBackGround(Activity activity, boolean isBackGround) {
        for (OnBackGroundListener listener : new ArrayList<>(backGroundListeners)) {
            listener.onChangeBackGround(activity, isBackGround);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        notifyState(STATE_CREATED, activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            notifyBackGround(activity, false);
        }
        notifyState(STATE_STARTED, activity, null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        notifyState(STATE_RESUMED, activity, null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        notifyState(STATE_PAUSED, activity, null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0) {
            notifyBackGround(activity, true);
        }
        notifyState(STATE_STOPPED, activity, null);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        notifyState(STATE_SAVE_INSTANCE, activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        notifyState(STATE_DESTROYED, activity, null);
    }
}
