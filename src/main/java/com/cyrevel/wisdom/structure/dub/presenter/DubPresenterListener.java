/*
 * Declares the callbacks a dubbing presenter receives: picture-book configuration, recording
 * volume and completion, evaluation results with a user score, playback start, progress, end and
 * errors, a downloaded MP3 path, and rank data.
 */
package com.cyrevel.wisdom.structure.dub.presenter;

import com.cyrevel.wisdom.structure.manger.CsEngine.CsEngineBean;

public interface DubPresenterListener {
    void onGetPictureBookConfig();

    void onRecording(int volume);

    void onRecordCompleteForEva(CsEngineBean result, int userScore);

    void onRecordComplete();

    void onPlayStart();

    void onPlaying(long currentDuration, long duration);

    void onPlayEnd();

    void onPlayError(String error);

    void onDownloadMp3Success(String recordPath);

    void onRecordErrorForEva(int errorCode);

    void onGetRankData(boolean hasGroup);
}
