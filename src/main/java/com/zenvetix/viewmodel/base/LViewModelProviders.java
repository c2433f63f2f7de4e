/*
 * Gets BaseViewModel instances from the platform ViewModelProviders for an activity or fragment,
 * then stores that host as the model's lifecycle owner so later LiveData observation inside the
 * model is bound to it.
 */
package com.zenvetix.viewmodel.base;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class LViewModelProviders {
    public static <T extends BaseViewModel> T of(@NonNull FragmentActivity activity,Class<T> viewModelClass){
        T viewModel = ViewModelProviders.of(activity).get(viewModelClass);
        // Runs on every lookup, so a model kept across activity recreation is given the new
        // activity.
        viewModel.setLifecycleOwner(activity);
        return viewModel;
    }

    public static <T extends BaseViewModel> T of(@NonNull Fragment fragment,Class<T> viewModelClass){
        T viewModel = ViewModelProviders.of(fragment).get(viewModelClass);
        viewModel.setLifecycleOwner(fragment);
        return viewModel;
    }
}
