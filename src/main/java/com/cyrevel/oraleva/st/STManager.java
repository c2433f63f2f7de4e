/*
 * Connects a cloud speech-scoring engine from the com.stkouyu library to the app's EvaEngine
 * interface. initEngine stores the context and sets up the shared SkEgnManager for cloud scoring.
 * start builds a RecordSetting and begins recording, and stop and release both end it through
 * stopRecord. When recording ends, the engine's JSON reply becomes an EvaResultBean: the reference
 * text and audio URL are wrapped around the scores that trans converts. The listener receives the
 * raw string, that bean and the last record path. The stored context and listener are the only
 * state.
 */
package com.cyrevel.oraleva.st;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.cyrevel.oraleva.EvaListener;
import com.cyrevel.oraleva.EvaEngine;

import com.stkouyu.SkEgnManager;
import com.stkouyu.listener.OnRecordListener;
import com.stkouyu.setting.EngineSetting;
import com.stkouyu.setting.RecordSetting;
import com.cyrevel.oraleva.bean.DetailBean;
import com.cyrevel.oraleva.bean.EvaResultBean;
import com.cyrevel.oraleva.bean.FluencyBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class STManager implements EvaEngine {
    /**
     * Set by initEngine. start, stop, release and the end-of-record callback all use this context
     * to look up SkEgnManager.
     */
    private Context context;
    /**
     * Read each time a callback fires, not captured when start runs. Setting or clearing it during
     * a recording therefore changes whether that recording's events are delivered.
     */
    private EvaListener evaListener;

    /**
     * Uses Gson to parse the reply into STResultBean, then copies the scores into the app's bean.
     * Fluency is wrapped in a FluencyBean, and the engine's pronunciation score is stored as
     * accuracy. With no result object, an empty bean is returned and details is never set. With no
     * words, details is an empty list.
     */
    private EvaResultBean.ResultBean trans(String str) {
        Log.i("TAG", "trans: " + str);
        // Gson leaves absent keys at their defaults: missing scores read as 0 and missing objects
        // or lists as null. That is why each nested read below checks for null.
        STResultBean stResultBean = new Gson().fromJson(str, STResultBean.class);
        EvaResultBean.ResultBean resultBean = new EvaResultBean.ResultBean();
        STResultBean.ResultBean result = stResultBean.getResult();
        if (result != null) {
            resultBean.setOverall(result.getOverall());
            FluencyBean fluencyBean = new FluencyBean();
            fluencyBean.setOverall(result.getFluency());
            resultBean.setFluency(fluencyBean);
            resultBean.setIntegrity(result.getIntegrity());
            resultBean.setAccuracy(result.getPronunciation());


            List<STResultBean.ResultBean.WordsBean> words = result.getWords();
            ArrayList<DetailBean> details = new ArrayList<>();
            if (words != null) {
                // Builds one DetailBean per word in reply order, so a reply with three words gives
                // three details, the first built from words.get(0).
                for (int i = 0; i < words.size(); i++) {
                    STResultBean.ResultBean.WordsBean wordsBean = words.get(i);
                    DetailBean detailBean = new DetailBean();
                    // A word without a scores object keeps DetailBean's default score and gets no
                    // stress list.
                    if (wordsBean.getScores() != null) {
                        detailBean.setScore(wordsBean.getScores().getOverall());
                    }
                    // The same word text goes into both chn_char and charX.
                    detailBean.setChn_char(wordsBean.getWord());
                    detailBean.setCharX(wordsBean.getWord());
                    //stress
                    if (wordsBean.getScores() != null) {
                        List<STResultBean.ResultBean.WordsBean.ScoresBean.StressBean> stresses = wordsBean.getScores().getStress();
                        if (stresses != null) {
                            List<DetailBean.StressBean> stressBeans = new ArrayList<>();
                            for (int j = 0; j < stresses.size(); j++) {
                                STResultBean.ResultBean.WordsBean.ScoresBean.StressBean s = stresses.get(j);
                                DetailBean.StressBean stressBean = new DetailBean.StressBean();
                                stressBean.setScore(s.getOverall());
                                stressBean.setRef(s.getRef_stress());
                                stressBean.setCharX(s.getPhonetic());
                                stressBeans.add(stressBean);
                            }
                            detailBean.setStress(stressBeans);
                        }
                    }
                    // Each phoneme becomes a PhoneBean with its pronunciation score and phoneme
                    // text. For a word with no phonemes list, setPhone is never called.
                    if (wordsBean.getPhonemes() != null) {
                        List<STResultBean.ResultBean.WordsBean.PhonemesBean> phonemes = wordsBean.getPhonemes();
                        if (phonemes != null) {
                            List<DetailBean.PhoneBean> phoneBeans = new ArrayList<>();
                            for (int j = 0; j < phonemes.size(); j++) {
                                STResultBean.ResultBean.WordsBean.PhonemesBean p = phonemes.get(j);
                                DetailBean.PhoneBean phoneBean = new DetailBean.PhoneBean();
                                phoneBean.setScore(p.getPronunciation());
                                phoneBean.setCharX(p.getPhoneme());
                                phoneBeans.add(phoneBean);
                            }
                            detailBean.setPhone(phoneBeans);
                        }
                    }
                    details.add(detailBean);
                }
            }
            resultBean.setDetails(details);
        }
        return resultBean;
    }

    @Override
    public EvaEngine initEngine(Context context) {
        this.context = context;
        // 初始化核心类
        EngineSetting setting = EngineSetting.getInstance(context);

        setting.setVADEnabled(true);
        setting.setEngineType("cloud");
        // 是否使用多份基础资源集合
        setting.setUseOnlineProvision(false);
        // 是否需要检测更新基础资源集合
        setting.setNeedUpdateOnlineProvision(true);

        SkEgnManager.getInstance(context)
                .initCloudEngine(
                        "YOUR_APP_KEY",
                        "YOUR_SECRET_KEY",
                        "shengtong",
                        setting);
        return this;
    }


    @Override
    public void release() {
        // Makes the same stopRecord call as stop. No further teardown of the engine is requested
        // here.
        SkEgnManager.getInstance(context).stopRecord();
    }

    @Override
    public void setEvaListener(EvaListener listener) {
        this.evaListener = listener;
    }

    @Override
    public void start(String audioPath, String text, int evalMode) {
        // Maps evalMode to a core type: 0 gives word.eval.pro, 1 sent.eval.pro, 2 sent.eval.cn,
        // and 3 word.eval.cn.
        String coreType = "";
        if (evalMode == 3) {
            coreType = "word.eval.cn";
        } else if (evalMode == 2) {
            coreType = "sent.eval.cn";
        } else if (evalMode == 1) {
            coreType = "sent.eval.pro";
        } else if (evalMode == 0) {
            coreType = "word.eval.pro";
        }
        RecordSetting recordSetting = new RecordSetting(coreType, text);
        recordSetting.setAgegroup(3);
        recordSetting.setNeedWordScoreInParagraph(true);
        recordSetting.setPhonemeDiagnosis(1);
        // 是否需要采样的语音强度
        recordSetting.setNeedSoundIntensity(true);
        //cloud represents online evaluation mode
        recordSetting.setCoreProvideType("cloud");
        // Only the core type and reference text vary between calls; the age group, diagnosis,
        // intensity, provide type and audio type are fixed.
        recordSetting.setAudioType("mp3");
        SkEgnManager.getInstance(context).startRecord(recordSetting, new OnRecordListener() {
            @Override
            public void onRecordStart() {
                if (evaListener != null) {
                    evaListener.onStart();
                }
            }

            // Elapsed time and volume are dropped, so the app listener gets no progress events.
            @Override
            public void onRecording(int elapsedMs, int volume) {
            }

            // The result reaches the app only if a listener is set when recording ends. onStop
            // fires before parsing. A missing "refText" or "audioUrl" reads as an empty string. If
            // the JSON cannot be parsed, the trace is printed and onResult gets the unfilled bean.
            @Override
            public void onRecordEnd(String s) {
                if (evaListener != null) {
                    evaListener.onStop();
                    EvaResultBean evaResultBean = new EvaResultBean();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String refText = jsonObject.optString("refText");
                        String audioUrl = jsonObject.optString("audioUrl");
                        EvaResultBean.ParamsBean paramsBean = new EvaResultBean.ParamsBean();
                        EvaResultBean.ParamsBean.RequestBean requestBean = new EvaResultBean.ParamsBean.RequestBean();
                        requestBean.setRefText(refText);
                        paramsBean.setRequest(requestBean);
                        evaResultBean.setParams(paramsBean);
                        evaResultBean.setResult(trans(s));
                        evaResultBean.setAudioUrl(audioUrl);
                        // The record path is fetched from SkEgnManager at delivery time rather
                        // than kept from start.
                        evaListener.onResult(s, evaResultBean, SkEgnManager.getInstance(context).getLastRecordPath());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        evaListener.onResult(s, evaResultBean, SkEgnManager.getInstance(context).getLastRecordPath());
                    }
                }
            }
        });
    }

    @Override
    public void stop() {
        SkEgnManager.getInstance(context).stopRecord();
    }
}
