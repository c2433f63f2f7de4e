/*
 * Contract for view models that ask the UI for actions; BaseFragment observes getActionLiveData
 * and reacts to each event's action code.
 */
package com.zenvetix.viewmodel.base;

import android.arch.lifecycle.MutableLiveData;

import com.zenvetix.event.BaseActionEvent;

public interface IViewModelAction {
    void startLoading();

    void startLoading(String loadingTip);

    void dismissLoading();

    void showToast(String msg);

    void finish();

    void finishWithResultOk();

    MutableLiveData<BaseActionEvent> getActionLiveData();

}
