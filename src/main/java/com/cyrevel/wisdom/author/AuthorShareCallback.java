/*
 * Callback that a share flow uses to report success, or failure with a message.
 */
package com.cyrevel.wisdom.author;

public interface AuthorShareCallback {
    void onShareSuccess();
    void onShareError(String msg);
}
