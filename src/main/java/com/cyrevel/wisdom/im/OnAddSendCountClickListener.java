/*
 * Callback interface whose single method receives a post id string.
 */
package com.cyrevel.wisdom.im;

public interface OnAddSendCountClickListener {

    public void addSendCount(String postId);
}
