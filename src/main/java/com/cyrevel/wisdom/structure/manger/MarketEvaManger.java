package com.cyrevel.wisdom.structure.manger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lornevik.utils.ToastUtils;

/**
 * 应用市场评分
 * Opens this app's page in an installed app store so the user can rate it.
 */
public class MarketEvaManger {

    public static void eva(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有找到应用市场");
        }
    }
}
