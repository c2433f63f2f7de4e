package com.cyrevel.wisdom.author;

/**
 * Receives the result of a third-party sign-in: the platform (AuthorConfig) and its tokens.
 */
public interface AuthorCallBack {
    void authorCallBack(int type, String openId, String token);
}
