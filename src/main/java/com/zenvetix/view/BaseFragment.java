/*
 * Base fragment that, in onCreate, subscribes to the action LiveData of its view models and turns
 * each action event into showing a loading dialog, closing it or a toast. Subclasses supply models
 * through initViewModelList or createLifecycleComponent; only models implementing IViewModelAction
 * are observed. One ProgressDialog is created lazily, reused by later calls and closed in
 * onDestroy.
 */
package com.zenvetix.view;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zenvetix.viewmodel.base.IViewModelAction;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    /**
     * Created on the first startLoading call and kept for the fragment's life, so repeated calls
     * reuse one dialog.
     */
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs during onCreate, so the view models must be obtainable before the view exists;
        // observers use this fragment as owner, so they follow its lifecycle.
        initViewModelEvent();
    }

    private void initViewModelEvent(){
        List<ViewModel> viewModelList = initViewModelList();
        // A non-empty list takes priority over createLifecycleComponent(). If both give nothing, no events
        // are observed.
        if(viewModelList!=null&&viewModelList.size()>0){
                observeEvent(viewModelList);
        }else{
            ViewModel viewModel = createLifecycleComponent();
            if(viewModel!=null){
                List<ViewModel> viewModels = new ArrayList<ViewModel>();
                viewModels.add(viewModel);
                observeEvent(viewModels);
            }
        }
    }

    private void observeEvent(List<ViewModel> viewModels){
        for (ViewModel viewModelTemp:viewModels){
            // Models that do not implement IViewModelAction are skipped without any error.
            if(viewModelTemp instanceof IViewModelAction) {
                ((IViewModelAction) viewModelTemp).getActionLiveData()
                        .observe(this, baseActionEvent -> {
                            if (baseActionEvent != null) {
                                switch (baseActionEvent.getAction()) {
                                    case 1://显示对话框
                                        startLoading(baseActionEvent.getMessage());
                                        break;
                                    case 2://关闭加载
                                        dismissLoading();
                                        break;
                                    case 3://显示信息
                                        showToast(baseActionEvent.getMessage());
                                        break;
                                    // Any other action code is ignored.
                                    default:
                                        break;
                                }
                            }
                        });
            }
        }
    }

    protected abstract ViewModel createLifecycleComponent();

    protected List<ViewModel> initViewModelList(){
        // Returning null by default makes initViewModelEvent use createLifecycleComponent instead.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a still-showing dialog so it does not outlive the fragment.
        dismissLoading();
    }

    protected void startLoading(){
        startLoading(null);
    }

    protected void startLoading(String loadingTip){
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            // Neither the back key nor an outside touch closes the dialog, so only dismissLoading
            // (action 2 or onDestroy) hides it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The title is set on every call; startLoading() passes null, so the title is cleared.
        loadingDialog.setTitle(loadingTip);
        loadingDialog.show();
    }

    protected void dismissLoading(){
        // Does nothing when no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    protected void showToast(String message){
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
    }
}
