/*
 * Checks for a newer app release through the user Retrofit's checkVersion call. When the reply's
 * resultCode is "0" and its versionCode exceeds the installed versionCode, it shows an update
 * dialog and tells the callback. The reply arrives in Retrofit's callback, and the dialog is built
 * there with the context given to checkVersion. The update button opens the release url with
 * ACTION_VIEW. A forced release's dialog cannot be cancelled, has no later button, and stays open
 * after the button is pressed.
 */
package com.lornevik.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.config.HttpResultCode;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the newest release and, when it is newer than the installed app, offers it
 * in a dialog; "update" opens the release's download address in the browser. A forced release's
 * dialog cannot be dismissed.
 */
public class UpdateManager {
    /**
     * Created by getInstance on first use; newInstance returns separate managers that are not
     * shared.
     */
    private static UpdateManager instance;

    public interface OnUpdateCallback {
        /**
         * A newer release was found and offered.
         */
        void onUpdate(boolean force, boolean canIgnore);
    }

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public static UpdateManager newInstance() {
        return new UpdateManager();
    }

    public void checkVersion(Context context, String appName, OnUpdateCallback callback) {
        checkVersion(context, appName, false, callback);
    }

    /**
     * @param appName  the caller's package or channel name; the server reads the client from the
     *                 common request parameters
     * @param showTips whether "up to date" and network failures are shown too
     */
    public void checkVersion(final Context context, String appName, final boolean showTips, final OnUpdateCallback callback) {
        RetrofitRequest.getInstance().getUserRetrofit().checkVersion().enqueue(new Callback<UpdateBean>() {
            @Override
            public void onResponse(Call<UpdateBean> call, Response<UpdateBean> response) {
                UpdateBean bean = response.body();
                // Anything else counts as up to date: a null body, another resultCode, or a
                // version that is not newer. For example, with 12 installed, a reply of 13 shows
                // the dialog and a reply of 12 does not.
                if (bean != null && TextUtils.equals(bean.getResultCode(), "0")
                        && bean.getVersionCode() > installedVersion(context)) {
                    showUpdate(context, bean);
                    if (callback != null) {
                        // canIgnore is always the opposite of force.
                        callback.onUpdate(bean.isForce(), !bean.isForce());
                    }
                } else if (showTips) {
                    ToastUtils.show("已是最新版本");
                }
            }

            @Override
            public void onFailure(Call<UpdateBean> call, Throwable t) {
                if (showTips) {
                    ToastUtils.show(HttpResultCode.GetWebdataTimeout);
                }
            }
        });
    }

    private static int installedVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any release with a positive versionCode
            // is offered.
            return 0;
        }
    }

    private static void showUpdate(final Context context, final UpdateBean bean) {
        // No dialog is shown for an activity whose window is going away; the callback still runs.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (bean.getVersionName() == null ? "" : bean.getVersionName()))
                .setMessage(bean.getContent())
                .setCancelable(!bean.isForce())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty url, the button does nothing but close the dialog.
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
        if (!bean.isForce()) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.show();
        if (bean.isForce()) {
            // Replacing the button's click listener after show() stops a press from closing the
            // dialog, so a forced update stays on screen; the button still opens the url the same
            // way.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
