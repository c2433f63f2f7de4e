package core.lib.base.share;

import com.cyrevel.wisdom.bean.UserModule;

/**
 * What a ShareHelper share came to. Screens that close as soon as they hand the share over need
 * only onShareSuccess; the others have empty defaults.
 */
public interface ShareCallback {
    void onShareSuccess();

    /**
     * The share was cancelled or failed on the given platform.
     */
    default void onShareCancel(String platform) {
    }

    /**
     * The signed-in user as the share platform reports it.
     */
    default void onUserInfo(UserModule module) {
    }

    default void onUserInfoFailed(String message) {
    }
}
