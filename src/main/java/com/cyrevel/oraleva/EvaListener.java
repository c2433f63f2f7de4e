package com.cyrevel.oraleva;

import com.cyrevel.oraleva.bean.EvaResultBean;

/**
 * What an EvaEngine reports while it records and once it has scored the recording.
 */
public interface EvaListener {
    void onStart();

    void onStop();

    void onResult(String json, EvaResultBean resultBean, String recordPath);
}
