package com.stkouyu.setting;

import android.content.Context;

/**
 * Stand-in for the stkouyu engine's EngineSetting. Of its settings the stand-in acts on VAD only:
 * with it, recording stops by itself after speech is followed by 1.5 s of silence.
 */
public class EngineSetting {

    private static EngineSetting instance;

    private boolean vadEnabled;
    private String engineType;
    private boolean useOnlineProvision;
    private boolean needUpdateOnlineProvision;

    private EngineSetting() {
    }

    public static synchronized EngineSetting getInstance(Context context) {
        if (instance == null) {
            instance = new EngineSetting();
        }
        return instance;
    }

    public void setVADEnabled(boolean vadEnabled) {
        this.vadEnabled = vadEnabled;
    }

    public boolean isVADEnabled() {
        return vadEnabled;
    }

    /** "cloud" or "native"; the stand-in scores on the device either way. */
    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setUseOnlineProvision(boolean useOnlineProvision) {
        this.useOnlineProvision = useOnlineProvision;
    }

    public void setNeedUpdateOnlineProvision(boolean needUpdateOnlineProvision) {
        this.needUpdateOnlineProvision = needUpdateOnlineProvision;
    }
}
