/*
 * Runs the bookshelf migration when the installed package version differs from the one saved in
 * settings. On a match, updateData reports onUpdateSuccess(false) at once. Otherwise it runs the
 * transfer with itself as listener, and the transfer completes before this method returns. Either
 * way the current version is saved afterwards, so the next call on the same build takes the match
 * branch.
 */
package com.cyrevel.wisdom.structure.utils.update;

import android.content.Context;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.preferences.SettingSharedPreferences;

public class UpdateManger implements UpdateListener {

    public static final UpdateManger UPDATE_MANGER = new UpdateManger();
    Context context = WisDomApplication.getInstance().getApplicationContext();
    private OnUpdateListener onUpdateListener;

    private UpdateManger() {
    }

    public static UpdateManger getInstance() {
        return UPDATE_MANGER;
    }

    /**
     * Counts transfer runs; it is pre-incremented, so the first transfer is numbered 1.
     */
    private int num;

    public void updateData(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
        if (checkVersion()) {
            this.onUpdateListener.onUpdateSuccess(false);
        } else {
            UpdateBookShelfDataManager.getInstance().transferData(++num, this);
        }
        SettingSharedPreferences.getInstance().setVersion(CommonUtils.getPackageVersion(context));
    }

    @Override
    public void onUpdateOk(int updateNum) {

    }

    @Override
    public void onUpdateError(int updateNum) {

    }

    private boolean checkVersion() {
        String preVersion = SettingSharedPreferences.getInstance().getVersion();
        String version = CommonUtils.getPackageVersion(context);
        return preVersion.equals(version);
    }

    public interface OnUpdateListener {

        void onUpdateSuccess(boolean isSuccess);

        void onUpdateError();
    }
}
