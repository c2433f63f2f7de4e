package com.lornevik.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by group code; the code is also the request code: 2 storage, 3 camera,
 * 4 microphone. Results that come back through the activity's onRequestPermissionsResult are
 * handed on to the listener.
 */
public class PermissionUtils {
    public static final int CODE_STORAGE = 2;
    public static final int CODE_CAMERA = 3;
    public static final int CODE_RECORD_AUDIO = 4;

    private static OnRequestPermissionListener onRequestPermissionListener;

    public interface OnRequestPermissionListener {
        void onRequestPermission(int requestCode, boolean isSuccess);
    }

    public static void setRequestPermissionListener(OnRequestPermissionListener listener) {
        onRequestPermissionListener = listener;
    }

    public static String[] getPermissions(int code) {
        switch (code) {
            case CODE_STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case CODE_CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case CODE_RECORD_AUDIO:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[0];
        }
    }

    /**
     * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * True when every permission of the group is granted.
     */
    public static boolean checkPermission(Context context, int code) {
        for (String permission : getPermissions(code)) {
            if (checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the group is already granted; otherwise asks for it and returns false.
     */
    public static boolean requestPermission(Activity activity, int code) {
        if (checkPermission(activity, code)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, getPermissions(code), code);
        return false;
    }

    /**
     * Groups already granted are reported to the listener at once; the others are asked for in one
     * request under the first missing code.
     */
    public static void requestPermissions(Activity activity, int... codes) {
        List<String> missing = new ArrayList<>();
        int requestCode = -1;
        for (int code : codes) {
            if (checkPermission(activity, code)) {
                if (onRequestPermissionListener != null) {
                    onRequestPermissionListener.onRequestPermission(code, true);
                }
            } else {
                if (requestCode == -1) {
                    requestCode = code;
                }
                for (String permission : getPermissions(code)) {
                    missing.add(permission);
                }
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isSuccess = grantResults != null && grantResults.length > 0;
        if (isSuccess) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isSuccess = false;
                    break;
                }
            }
        }
        if (onRequestPermissionListener != null) {
            onRequestPermissionListener.onRequestPermission(requestCode, isSuccess);
        }
    }

    /**
     * Opens the system page of this app, where the user can grant what was refused.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        openAppSettings(context);
    }

    public static void openPermissionSettings(Context context) {
        openAppSettings(context);
    }
}
