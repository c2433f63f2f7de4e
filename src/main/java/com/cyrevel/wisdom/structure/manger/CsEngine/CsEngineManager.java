/*
 * Runs one speech-evaluation take at a time through a single shared instance. initEngine must come
 * first: it creates the STManager once and registers evaListener on it. The callback from
 * getAIRecorderCallback stores the take's text, type and path in shared fields when the recorder
 * starts, then starts the engine in a mode picked by getEvalMode. When the engine reports,
 * onResult reads those fields, copies the recording with copyRecord, converts the result with
 * trans and posts it to the listener through mainHandler. onDestory drops the engine and listener,
 * so a later take needs initEngine again.
 */
package com.cyrevel.wisdom.structure.manger.CsEngine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyrevel.oraleva.EvaListener;
import com.cyrevel.oraleva.bean.DetailBean;
import com.cyrevel.oraleva.bean.EvaResultBean;
import com.cyrevel.oraleva.st.STManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 配音评测
 * Speech evaluation for the dubbing screens, English and Chinese, through the project's
 * STManager engine. A take is started and stopped with the AIRecorder from getRecorder(); the
 * engine records it, scores it against the text, and the result arrives as a CsEngineBean on the
 * main thread, with the recording copied to the path the take was started with.
 */
public class CsEngineManager {
    /**
     * evaType values for getAIRecorderCallback; getEvalMode and trans treat any value other than
     * TYPE_CHINESE as English.
     */
    public static final int TYPE_ENGLISH = 1;
    public static final int TYPE_CHINESE = 2;

    /**
     * Error codes for onEvaluateError: ERROR_ENGINE when the engine is missing or its start
     * throws, ERROR_RECORD_FILE when the recording cannot be put at the take's path.
     */
    private static final int ERROR_ENGINE = -1;
    private static final int ERROR_RECORD_FILE = -2;

    /**
     * Created lazily under getInstance's lock and kept for the process.
     */
    private static CsEngineManager csEngineManager;

    /**
     * Every listener call is posted here, so it runs on the main thread whatever thread STManager
     * reports from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One recorder per manager; onDestory stops it with the engine.
     */
    private final AIRecorder recorder = new AIRecorder();
    /**
     * Null until initEngine and again after onDestory; onStarted and onStopped check it before
     * use.
     */
    private STManager stManager;
    /**
     * Read only inside posted runnables, so once onDestory clears it, callbacks still queued
     * deliver nothing.
     */
    private OnCsEngineListener listener;
    /**
     * Text, type and target file of the take the engine is scoring.
     */
    private String refText;
    /**
     * Overwritten by every onStarted, so a result is paired with whichever take started last; an
     * empty savePath makes copyRecord fail with ERROR_RECORD_FILE.
     */
    private int evaType;
    private String savePath;

    /**
     * onEvaluateSuccess and onEvaluateError are delivered on the main thread through mainHandler.
     */
    public interface OnCsEngineListener {
        void onEvaluateSuccess(CsEngineBean result);

        void onEvaluateError(int error, String errorText);

        void onRecording(int volume);
    }

    private CsEngineManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized CsEngineManager getInstance() {
        if (csEngineManager == null) {
            csEngineManager = new CsEngineManager();
        }
        return csEngineManager;
    }

    /**
     * The engine is set up once per process; every call replaces the listener.
     */
    public void initEngine(Activity activity, OnCsEngineListener listener) {
        this.listener = listener;
        if (stManager == null) {
            stManager = new STManager();
            // Only the application context reaches the engine, so the engine holds no reference to
            // the activity.
            stManager.initEngine(activity.getApplicationContext());
        }
        // Runs on every call, including after a fresh engine is built.
        stManager.setEvaListener(evaListener);
    }

    public AIRecorder getRecorder() {
        return recorder;
    }

    /**
     * The callback for one take of text: starting it starts the engine on the text, stopping it
     * stops the engine, which then scores.
     */
    public AIRecorder.Callback getAIRecorderCallback(final String text, final int evaType) {
        // The callback captures text and evaType, but copies them into the shared fields only when
        // the recorder starts.
        return new AIRecorder.Callback() {
            @Override
            public void onStarted(String path) {
                // Stored before the engine check, because onResult reads these fields and not the
                // callback's own values.
                refText = text;
                CsEngineManager.this.evaType = evaType;
                savePath = path;
                if (stManager == null) {
                    postError(ERROR_ENGINE, "评测引擎未初始化");
                    return;
                }
                try {
                    // Example: English text "good morning" gives mode 1, so the engine scores a
                    // sentence.
                    stManager.start(path, text, getEvalMode(text, evaType));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    postError(ERROR_ENGINE, "评测启动失败");
                }
            }

            @Override
            public void onStopped() {
                // Without an engine nothing is stopped and no result follows.
                if (stManager != null) {
                    stManager.stop();
                }
            }
        };
    }

    /**
     * The recorder stops first. The engine listener is detached before release so a released
     * engine cannot call onResult, and stManager is nulled so the next initEngine builds a new
     * engine. Clearing listener silences callbacks already posted.
     */
    public void onDestory() {
        recorder.stop();
        if (stManager != null) {
            stManager.setEvaListener(null);
            stManager.release();
            stManager = null;
        }
        listener = null;
    }

    /**
     * STManager's modes: 0 English word, 1 English sentence, 2 Chinese sentence, 3 Chinese word.
     */
    private static int getEvalMode(String text, int evaType) {
        // Null text counts as empty: mode 0 for English, mode 2 for Chinese, since its length is
        // not 1.
        String trimmed = text == null ? "" : text.trim();
        if (evaType == TYPE_CHINESE) {
            // Example: "好" has length 1 and gives 3; "你好" gives 2.
            return trimmed.length() == 1 ? 3 : 2;
        }
        // An ASCII space or a full-width space makes a sentence: "good morning" gives 1, "apple"
        // gives 0.
        return trimmed.contains(" ") || trimmed.contains("　") ? 1 : 0;
    }

    /**
     * Only onResult does anything; the engine's start and stop events are ignored.
     */
    private final EvaListener evaListener = new EvaListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onResult(String json, EvaResultBean resultBean, String recordPath) {
            // The path of the last started take, read once so the copy and the check use the same
            // value.
            String target = savePath;
            // On a failed copy the listener gets ERROR_RECORD_FILE and no score.
            if (!copyRecord(recordPath, target)) {
                postError(ERROR_RECORD_FILE, "录音文件保存失败");
                return;
            }
            // Converted on the engine's calling thread; only delivery is moved to the main thread.
            final CsEngineBean bean = trans(resultBean, refText, evaType);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onEvaluateSuccess(bean);
                    }
                }
            });
        }
    };

    /**
     * The listener is checked on the main thread at delivery, not when the error is posted.
     */
    private void postError(final int error, final String errorText) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvaluateError(error, errorText);
                }
            }
        });
    }

    /**
     * Puts the engine's recording at target (the take's path) unless it is there already.
     */
    private static boolean copyRecord(String recordPath, String target) {
        // A take without a path can never succeed.
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        File targetFile = new File(target);
        // With no engine path, or with the engine having written to the target itself, success
        // means the target exists as a non-empty file.
        if (TextUtils.isEmpty(recordPath) || new File(recordPath).getAbsolutePath().equals(targetFile.getAbsolutePath())) {
            return targetFile.isFile() && targetFile.length() > 0;
        }
        File source = new File(recordPath);
        // A missing or empty engine recording fails instead of leaving an empty file at the
        // target.
        if (!source.isFile() || source.length() == 0) {
            return false;
        }
        File parent = targetFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder cannot be made, FileOutputStream
            // throws an IOException and the copy returns false.
            parent.mkdirs();
        }
        // try-with-resources closes both streams; an existing target file is overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the bean the listener gets: the reference text, the four scores, and one detail per
     * engine detail, in the engine's order.
     */
    private static CsEngineBean trans(EvaResultBean evaResultBean, String refText, int evaType) {
        CsEngineBean bean = new CsEngineBean();
        CsEngineBean.ParamsBean paramsBean = new CsEngineBean.ParamsBean();
        CsEngineBean.ParamsBean.RequestBean requestBean = new CsEngineBean.ParamsBean.RequestBean();
        String text = refText;
        // The engine's own reference text wins when it is non-empty; otherwise the take's text is
        // used.
        if (evaResultBean != null && evaResultBean.getParams() != null && evaResultBean.getParams().getRequest() != null
                && !TextUtils.isEmpty(evaResultBean.getParams().getRequest().getRefText())) {
            text = evaResultBean.getParams().getRequest().getRefText();
        }
        requestBean.setRefText(text);
        paramsBean.setRequest(requestBean);
        bean.setParams(paramsBean);

        CsEngineBean.ResultBean resultBean = new CsEngineBean.ResultBean();
        List<CsEngineBean.ResultBean.DetailsBean> details = new ArrayList<>();
        // With no engine result the bean keeps default scores and an empty details list.
        EvaResultBean.ResultBean result = evaResultBean == null ? null : evaResultBean.getResult();
        if (result != null) {
            resultBean.setOverall(result.getOverall());
            resultBean.setAccuracy(result.getAccuracy());
            resultBean.setIntegrity(result.getIntegrity());
            resultBean.setFluency(result.getFluency());
            if (result.getDetails() != null) {
                String source = text == null ? "" : text;
                int cursor = 0;
                for (int i = 0; i < result.getDetails().size(); i++) {
                    DetailBean detail = result.getDetails().get(i);
                    CsEngineBean.ResultBean.DetailsBean detailsBean = new CsEngineBean.ResultBean.DetailsBean();
                    // English details carry charX; when it is null, the Chinese character chn_char
                    // is used.
                    String unit = detail.getCharX() != null ? detail.getCharX() : detail.getChn_char();
                    detailsBean.setScore(detail.getScore());
                    detailsBean.setCharX(unit);
                    detailsBean.setStress(detail.getStress());
                    detailsBean.setPhone(detail.getPhone());
                    // English units keep the text that follows them up to the next unit, so the
                    // words shown in colour keep their spaces and punctuation
                    String raw = unit == null ? "" : unit;
                    if (evaType != TYPE_CHINESE && !TextUtils.isEmpty(unit)) {
                        // Case-insensitive search from cursor. Example: source "Hello, world!"
                        // with units "hello" and "world" gives "Hello, " (the next unit starts at
                        // 7) and then "world!" (the last unit runs to the end, 13).
                        int start = source.toLowerCase().indexOf(unit.toLowerCase(), cursor);
                        if (start >= 0) {
                            int end = source.length();
                            if (i + 1 < result.getDetails().size()) {
                                String next = result.getDetails().get(i + 1).getCharX();
                                // The next unit is searched for only after this one, so a word
                                // repeated right after itself is not matched at the same spot.
                                int nextStart = next == null ? -1 : source.toLowerCase().indexOf(next.toLowerCase(), start + unit.length());
                                if (nextStart >= 0) {
                                    end = nextStart;
                                }
                            }
                            raw = source.substring(start, end);
                            // The cursor moves past this unit, so a later repeat of a word maps to
                            // its later occurrence.
                            cursor = start + unit.length();
                        } else {
                            // A unit not found in the text is shown as itself plus a space.
                            raw = unit + " ";
                        }
                    }
                    detailsBean.setRawchar(raw);
                    details.add(detailsBean);
                }
            }
        }
        resultBean.setDetails(details);
        bean.setResult(resultBean);
        return bean;
    }
}
