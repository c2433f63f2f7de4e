/*
 * Every request creates a new BaseActionEvent and sets it on one MutableLiveData, which
 * BaseActivity observes. setValue is LiveData's main-thread setter, so these methods are to be
 * called on the main thread. LiveData holds only the latest value, so an observer that starts
 * watching afterwards is handed that last event.
 */
package com.zenvetix.viewmodel.base;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zenvetix.event.BaseActionEvent;

/**
 * Base of the ViewModels: loading, toast and finish requests go out as BaseActionEvents, which
 * the observing BaseActivity or BaseFragment carries out.
 */
public class BaseViewModel extends ViewModel implements IViewModelAction {
    /**
     * One channel carries all actions, each event telling which one by its action code.
     */
    private final MutableLiveData<BaseActionEvent> actionLiveData = new MutableLiveData<>();
    /**
     * Set by LViewModelProviders; results are observed for as long as it lives.
     */
    protected LifecycleOwner lifecycleOwner;

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void startLoading() {
        // Passes a null tip, so the dialog gets a null message.
        startLoading(null);
    }

    @Override
    public void startLoading(String loadingTip) {
        BaseActionEvent event = new BaseActionEvent(BaseActionEvent.SHOW_LOADING_DIALOG);
        event.setMessage(loadingTip);
        actionLiveData.setValue(event);
    }

    @Override
    public void dismissLoading() {
        actionLiveData.setValue(new BaseActionEvent(BaseActionEvent.DISMISS_LOADING_DIALOG));
    }

    @Override
    public void showToast(String msg) {
        BaseActionEvent event = new BaseActionEvent(BaseActionEvent.SHOW_TOAST);
        event.setMessage(msg);
        actionLiveData.setValue(event);
    }

    @Override
    public void finish() {
        actionLiveData.setValue(new BaseActionEvent(BaseActionEvent.FINISH));
    }

    @Override
    public void finishWithResultOk() {
        actionLiveData.setValue(new BaseActionEvent(BaseActionEvent.FINISH_WITH_RESULT_OK));
    }

    @Override
    public MutableLiveData<BaseActionEvent> getActionLiveData() {
        // BaseActivity observes this LiveData in onCreate.
        return actionLiveData;
    }
}
