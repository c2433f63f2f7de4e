/*
 * Gathers stateless static helpers for text defaults, masking of names and phone numbers, date
 * formatting and relative times, screen size, package info, permissions and attachment lists.
 * Timestamps are parsed with a fixed "yyyy-MM-dd HH:mm:ss" pattern, and each call creates a new
 * SimpleDateFormat with the default locale. Most helpers that catch an exception return a fallback
 * (an empty string, the current date, or true for permissions) and do not throw. The attachment
 * helpers filter, look up and serialize AttachBean lists, matching them by file type or URL
 * string.
 */
package com.cyrevel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.cyrevel.wisdom.bean.AttachBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    private static final String TAG = "commonUtils";

    //处理string为空的
    public static String nullToString(String string) {
        // Null or empty gives ""; any other value comes back trimmed.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        return string.trim();
    }


    //处理String为Null的
    public static String nullToHuiYouString(String string) {
        // Null, empty, or the literal text "null" is replaced with a fixed placeholder name.
        if (TextUtils.isEmpty(string)) {
            return "绘友***";
        }
        if (string.equals("null")) {
            return  "绘友***";
        }
        return string;
    }

    // 处理String 为空的 ,当为空返回自定义的nullString
    public static String nullToString(String string, String nullString) {
        // Unlike the one-argument version, this does not trim a value that is not empty.
        if (TextUtils.isEmpty(string))
            return nullString;
        return string;
    }

    // 获取手机屏幕像素 --> 分辨率
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // The context must be an Activity, because the cast throws for any other Context.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    // 获取版本名
    public static String getPackageVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String version = "";
        try {
            // If the lookup fails, the empty default is returned.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    //获取包名
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }



    //隐藏手机号中间四位
    private static String hideMobile(String mobile) {
        String mMobile = mobile;
        // Keeps the first three digits and everything from index 7, so "12345678901" becomes
        // "123****8901"; shorter input is returned unchanged.
        if (mobile.length() >= 11) {
            String start = mobile.substring(0, 3);
            String end = mobile.substring(7);
            mMobile = start + "****" + end;
        }

        return mMobile;
    }

    //隐藏姓名
    public static String getUserName(String username) {
        String mUsername = username;
        // Replaces the first character with "*", so "abc" becomes "*bc"; a single character is
        // returned unchanged.
        if (username.length() >= 2) {
            mUsername = "*" + username.substring(1);
        }

        return mUsername;
    }

    public static String dateDifferent(String timeStr) {
        // This "MM-dd HH:mm" text is the default, kept for gaps of a day or more and when parsing
        // fails.
        String timeS = dateFormat(timeStr, "MM-dd HH:mm");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            //把时间解析成date对象
            Date mDate = format.parse(timeStr);
            long differentTime = date.getTime() - mDate.getTime();
            long days = differentTime / (1000 * 60 * 60 * 24);//计算出有几天
            long hours = (differentTime / (60 * 60 * 1000) - days * 24);//计算出有几小时
            // The difference is split into whole days, the remaining hours and the remaining
            // minutes; for example, 90 minutes gives 0 days, 1 hour and 30 minutes, which produces
            // the hours-ago text.
            long minute = ((differentTime / 1000) / 60 - days * 24 * 60 - hours * 60);//计算出有几分钟
            // A time up to a day in the future gives a negative difference whose parts are all
            // below 1, so it shows the just-now text.
            if (days < 1) {
                if (hours < 1) {
                    if (minute < 1) {
                        timeS = "刚刚";
                    } else {
                        timeS = minute + "分钟前";
                    }
                } else {
                    timeS = hours + "小时前";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeS;
    }

    public static String dateFormat(String time, String patten) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    //初始化Formatter的转换格式。
        String resultTime = "";
        // Empty or null input returns "" without any formatting.
        if (TextUtils.isEmpty(time)) {
            return resultTime;
        }
        Date date = new Date();
        try {
            // If parsing fails, date stays at the current time, so the current moment is
            // formatted.
            date = formatter.parse(time);   //注意格式需要一致
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat myFmt2 = new SimpleDateFormat(patten);
        resultTime = myFmt2.format(date);
        return resultTime;
    }

    /**
     * Formats the current moment with the given pattern.
     */
    public static String dateFormat(String patten) {
        SimpleDateFormat myFmt2 = new SimpleDateFormat(patten);
        return myFmt2.format(new Date());
    }

    public static Date dateStringFormat(String time, String patten) {
        DateFormat formatter = new SimpleDateFormat(patten);    //初始化Formatter的转换格式。
        Date date = new Date();
        try {
            // If parsing fails, the current date is returned.
            date = formatter.parse(time);   //注意格式需要一致
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //判断该使用白天背景
    public static boolean nowIsLightTheme() {
        // Builds today's 7:00:00 and 18:00:00 and the current time as strings, then parses them
        // again. Only times strictly between the two count as light, so 18:00:00 exactly is night.
        boolean isLight = true;
        String nowDate = dateFormat("yyyy-MM-dd");
        String lightBeginTime = nowDate + " 7:00:00";
        String lightEndTime = nowDate + " 18:00:00";
        Date beginTime = dateStringFormat(lightBeginTime, "yyyy-MM-dd HH:mm:ss");
        Date endTime = dateStringFormat(lightEndTime, "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String nowTimeString = nowDate + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
        Date nowTime = dateStringFormat(nowTimeString, "yyyy-MM-dd HH:mm:ss");
        if (nowTime.getTime() > beginTime.getTime() && nowTime.getTime() < endTime.getTime()) {
            isLight = true;
            LogUtil.v("白天");
        } else {
            isLight = false;
            LogUtil.v("夜晚");
        }
        return isLight;
    }

    public static void showShortToast(Context context, String msg) {
        // A null context is ignored here; showToast itself does not check.
        if (context == null) {
            return;
        }
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int length) {
        Toast.makeText(context, msg, length).show();
    }

    // 获取屏幕宽度
    public static int getScreenWidth(Activity activity) {
        return CommonUtils.getDisplayMetrics(activity).widthPixels;
    }

    // 获取屏幕高度
    public static int getScreenHeight(Activity activity) {
        return CommonUtils.getDisplayMetrics(activity).heightPixels;
    }

    //判断该附件属于图片、视频、音频、文件
    public static String getAttachFileType(String fileUrl) {
        // The URL is lowercased so ".JPG" also counts as an image, and null becomes "" and falls
        // back to "file".
        fileUrl = CommonUtils.nullToString(fileUrl).toLowerCase();
        String fileType = "file";
        if (fileUrl.endsWith(".jpg") || fileUrl.endsWith(".png") || fileUrl.endsWith(".jpeg")) {
            fileType = "image";
        } else if (fileUrl.endsWith(".mp3")) {
            fileType = "sound";
        } else if (fileUrl.endsWith(".mp4")) {
            fileType = "video";
        }
        return fileType;
    }

    public static String urlToSmallIcon(AttachBean attachBean) {
        String url = attachBean.getBrowFileUrl();
        // Only web URLs are rewritten; other paths are returned as they are.
        if (attachBean.isWebUrl()) {
            url = urlToSmallIcon(attachBean.getBrowFileUrl());
        }
        return url;
    }

    public static String urlToSmallIcon(String url) {
        String result = "";

        String[] urlArray = url.split("/");

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < urlArray.length; i++) {
            if (i == 0) {
                buffer.append(urlArray[i] + "/");
            } else {
                if (i < urlArray.length - 1) {
                    buffer.append(urlArray[i] + "/");
                } else {
                    buffer.append(urlArray[i]);
                }
                if (i == 3) {
                    buffer.append("small/");
                }
            }
        }
        result = buffer.toString();

        return result;
    }

    public static ArrayList<AttachBean> getAttachBeanTypeList(List<AttachBean> attachBeans, String type) {
        ArrayList<AttachBean> resultBeans = new ArrayList<>();
        for (AttachBean attachBean : attachBeans) {
            // File types must match exactly, and the list order is kept.
            if (attachBean.getFileType().equals(type)) {
                resultBeans.add(attachBean);
            }
        }
        return resultBeans;
    }

    public static int getAttachBeanIndex(List<AttachBean> attachBeans, AttachBean attachBean) {
        // No match also gives 0, which looks the same as a match on the first item.
        int result = 0;
        for (int i = 0; i < attachBeans.size(); i++) {
            Log.i(TAG, "mAttachList.get(i).getUrl(): " + attachBeans.get(i).getUrl() + "  mAttachBean.getUrl():" + attachBean.getUrl());
            if (attachBeans.get(i).getUrl().equals(attachBean.getUrl())) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 把毫秒转换成：1:20:30这里形式
     *
     * @param timeMs
     *
     */
    public static String stringFormatterTime(int timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        // Any remainder under a second is dropped. For example, 3725000 gives "1:02:05" and 65000
        // gives "01:05"; the hours field is left out when it is 0.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format(
                "%02d:%02d", minutes, seconds).toString();
    }

    //判断应用是否具有某权限
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            int resultInt = pm.checkPermission(permission, CommonUtils.getPackageName(context));
            if (resultInt == PackageManager.PERMISSION_GRANTED) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = true;
        }
        return result;
    }

    public static ArrayList<String> getFilePathList(List<AttachBean> attachBeans) {
        ArrayList<String> resultPathList = new ArrayList<>();
        for (AttachBean attachBean : attachBeans) {
            // Only attachments with a non-empty SD card path are included.
            if (!TextUtils.isEmpty(attachBean.getFileSdCardPath())) {
                resultPathList.add(attachBean.getFileSdCardPath());
            }
        }
        return resultPathList;
    }

    public static boolean hasAttachNotCommit(List<AttachBean> attachBeans) {
        boolean result = false;
        for (AttachBean attachBean : attachBeans) {
            // Returns true as soon as any attachment reports that it is not a web URL.
            if (!attachBean.isWebUrl()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static String getAttachCommitUrls(List<AttachBean> attachBeans) {
        // An empty list gives "" rather than "[]".
        if (attachBeans.size() == 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (AttachBean attachBean : attachBeans) {
            JSONObject jsonObject = new JSONObject();
            // Each key has its own try, so a failure on "url" still lets "discription" be added;
            // null values become "".
            try {
                jsonObject.put("url", CommonUtils.nullToString(attachBean.getUrl()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put("discription", CommonUtils.nullToString(attachBean.getDiscription()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }
}
