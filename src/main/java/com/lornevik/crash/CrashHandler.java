/*
 * init keeps the application context and the previous default handler, then puts this handler in
 * its place. On a crash, uncaughtException builds a text report (time, package and version,
 * device, thread name, stack trace), logs it, writes it to a timestamped file if a folder is set,
 * and then hands the crash to the previous handler or ends the process itself if there was none.
 * path is read only at crash time, so setPath can come before or after init.
 */
package com.lornevik.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler: writes the crash with app and device details to a file in the
 * folder given by setPath, then hands the exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private String path;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public CrashHandler init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // With this guard, repeated init calls do no harm; without it, a second call would record
        // this handler as its own predecessor and call itself endlessly on a crash.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        return this;
    }

    /**
     * The folder for crash logs.
     */
    public CrashHandler setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String report = buildReport(thread, throwable);
        Log.e(TAG, report);
        saveReport(report);
        // The previous handler receives the same thread and throwable. If there is none, the
        // process is killed here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private String buildReport(Thread thread, Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        printWriter.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        // context is null if init was never called, and the app line is then left out.
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                printWriter.println("app: " + context.getPackageName() + " " + info.versionName + " (" + info.versionCode + ")");
            } catch (Exception e) {
                printWriter.println("app: " + context.getPackageName());
            }
        }
        printWriter.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")");
        printWriter.println("thread: " + thread.getName());
        // printStackTrace also writes the chained "Caused by" traces.
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    private void saveReport(String report) {
        // If no folder is set, null or empty, the report is only logged.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File folder = new File(path);
        // Missing folders are created; if the path cannot be made into a folder, the file is
        // skipped.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + path);
            return;
        }
        // The name is precise to the second; the stream does not append, so a second crash in the
        // same second overwrites the first file.
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".log";
        Writer writer = null;
        try {
            // The file is written in UTF-8 whatever the platform's default charset.
            writer = new OutputStreamWriter(new FileOutputStream(new File(folder, name)), "UTF-8");
            writer.write(report);
        } catch (IOException e) {
            Log.e(TAG, "cannot write crash log", e);
        } finally {
            // Closing also flushes the writer; a failure on close is only printed.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
