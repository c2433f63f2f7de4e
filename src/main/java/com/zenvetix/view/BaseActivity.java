/*
 * onCreate asks the subclass for its ViewModel. When that ViewModel implements IViewModelAction,
 * it observes the ViewModel's action LiveData with this activity as lifecycle owner, so events
 * arrive only while the screen is active and stop on destroy. onActionEvent turns each action into
 * the shared loading dialog, a toast or a finish. The remaining methods open other screens by
 * class.
 */
package com.zenvetix.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.zenvetix.event.BaseActionEvent;
import com.zenvetix.viewmodel.base.IViewModelAction;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.structure.dialog.ProgressDialog;

/**
 * Base of the new screens: carries out the loading, toast and finish requests of the ViewModel
 * that initViewModel returns, and opens other screens.
 */
public class BaseActivity extends UMengAppCompateActivity {
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called once, after super.onCreate, so the subclass can use the activity's state when
        // making its ViewModel.
        ViewModel viewModel = initViewModel();
        // ViewModels that do not implement IViewModelAction send no requests.
        if (viewModel instanceof IViewModelAction) {
            ((IViewModelAction) viewModel).getActionLiveData().observe(this, new Observer<BaseActionEvent>() {
                @Override
                public void onChanged(@Nullable BaseActionEvent event) {
                    // The observer may be handed null, which is ignored.
                    if (event != null) {
                        onActionEvent(event);
                    }
                }
            });
        }
    }

    private void onActionEvent(BaseActionEvent event) {
        switch (event.getAction()) {
            case BaseActionEvent.SHOW_LOADING_DIALOG:
                showLoading(event.getMessage());
                break;
            case BaseActionEvent.DISMISS_LOADING_DIALOG:
                hideLoading();
                break;
            case BaseActionEvent.SHOW_TOAST:
                showToast(event.getMessage());
                break;
            case BaseActionEvent.FINISH:
                finish();
                break;
            case BaseActionEvent.FINISH_WITH_RESULT_OK:
                // The result is set before finish so that the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                break;
            // Any other action code is ignored.
            default:
                break;
        }
    }

    /**
     * The screen's ViewModel, made once in onCreate; null when the screen has none.
     */
    protected ViewModel initViewModel() {
        return null;
    }

    public Context getContext() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    public FragmentManager getPagerFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * The dialog is made once and reused by showLoading.
     */
    public ProgressDialog getLoadingDialog() {
        // Because the dialog cannot be cancelled by back or by an outside touch, only hideLoading
        // or a DISMISS_LOADING_DIALOG event closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        return loadingDialog;
    }

    public ProgressDialog showLoading(String message) {
        ProgressDialog dialog = getLoadingDialog();
        // The one dialog is reused, so each show replaces the message; startLoading() with no tip
        // passes null here.
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    public void hideLoading() {
        // Does nothing when the dialog was never made or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Overloads the framework startActivity with a target class; openActivity goes through it.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivity(Class<?> cls) {
        startActivity(cls);
    }

    /**
     * The answer comes back to onActivityResult with this requestCode.
     */
    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    @Override
    protected void onDestroy() {
        // Close the dialog so it does not outlive the screen.
        hideLoading();
        super.onDestroy();
    }
}
