package com.stkouyu.setting;

/**
 * Stand-in for the stkouyu engine's RecordSetting: what one recording is scored against. coreType
 * names the task ("word.eval.pro", "sent.eval.pro" for English, "*.cn" for Chinese), refText the
 * text to be read. The stand-in records WAV whatever audio type is asked for, and its result has
 * no phoneme or stress details.
 */
public class RecordSetting {

    private final String coreType;
    private final String refText;
    private int agegroup;
    private boolean needWordScoreInParagraph;
    private int phonemeDiagnosis;
    private boolean needSoundIntensity;
    private String coreProvideType;
    private String audioType;

    public RecordSetting(String coreType, String refText) {
        this.coreType = coreType;
        this.refText = refText;
    }

    public String getCoreType() {
        return coreType;
    }

    public String getRefText() {
        return refText;
    }

    public void setAgegroup(int agegroup) {
        this.agegroup = agegroup;
    }

    public void setNeedWordScoreInParagraph(boolean needWordScoreInParagraph) {
        this.needWordScoreInParagraph = needWordScoreInParagraph;
    }

    public void setPhonemeDiagnosis(int phonemeDiagnosis) {
        this.phonemeDiagnosis = phonemeDiagnosis;
    }

    public void setNeedSoundIntensity(boolean needSoundIntensity) {
        this.needSoundIntensity = needSoundIntensity;
    }

    public void setCoreProvideType(String coreProvideType) {
        this.coreProvideType = coreProvideType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }
}
