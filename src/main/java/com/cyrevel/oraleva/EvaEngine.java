package com.cyrevel.oraleva;

import android.content.Context;

/**
 * A speech evaluation engine: records what the user reads and scores it against the given text.
 * STManager is the one implementation.
 */
public interface EvaEngine {
    EvaEngine initEngine(Context context);

    void release();

    void setEvaListener(EvaListener listener);

    /**
     * evalMode: 0 English word, 1 English sentence, 2 Chinese sentence, 3 Chinese word.
     */
    void start(String audioPath, String text, int evalMode);

    void stop();
}
