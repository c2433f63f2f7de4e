package com.lornevik.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Uris for files handed to other apps (camera, installer ...): through the FileProvider
 * registered under the authority set by initAuthority from Android 7 on, file uris before.
 */
public class ProviderUtils {
    private static String authority;

    public static void initAuthority(String providerAuthority) {
        authority = providerAuthority;
    }

    /**
     * Also grants the receiving app read and write access to the uri through the intent.
     */
    public static Uri getProviderUri(Context context, Intent intent, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String providerAuthority = authority != null ? authority : context.getPackageName() + ".fileProvider";
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            return FileProvider.getUriForFile(context, providerAuthority, file);
        }
        return Uri.fromFile(file);
    }
}
