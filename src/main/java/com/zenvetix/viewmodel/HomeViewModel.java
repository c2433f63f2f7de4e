/*
 * View model that copies user-module results from HomeRepo into its own LiveData for the UI.
 * queryUserModel observes the repository's LiveData with lifecycleOwner, so the owner must be set
 * first, as LViewModelProviders does; each call adds another observer.
 */
package com.zenvetix.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.zenvetix.http.datasource.HomeDataSource;
import com.zenvetix.http.repo.HomeRepo;
import com.zenvetix.viewmodel.base.BaseViewModel;
import com.cyrevel.wisdom.bean.UserModule;

public class HomeViewModel extends BaseViewModel {
    private MutableLiveData<UserModule> userModuleLiveData = new MutableLiveData<UserModule>();
    private HomeRepo homeRepo;
    public HomeViewModel(){
        // The data source receives this view model itself.
        homeRepo = new HomeRepo(new HomeDataSource(this));

    }

    public void queryUserModel(String key){
        homeRepo.queryUserModelById(key).observe(lifecycleOwner, new Observer<UserModule>() {
            @Override
            public void onChanged(@Nullable UserModule userModule) {
                userModuleLiveData.setValue(userModule);
            }
        });
    }

    /**
     * Returns the same LiveData that queryUserModel fills.
     */
    public MutableLiveData<UserModule> getWeatherLiveData() {
        return userModuleLiveData;
    }

}
