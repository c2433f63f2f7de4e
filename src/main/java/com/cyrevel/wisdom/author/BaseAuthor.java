/*
 * Abstract base for the third-party login and share helpers. It holds the Context, one of two
 * callbacks picked by which constructor is used, and the share title and message. Subclasses
 * supply login, logout and result handling.
 */
package com.cyrevel.wisdom.author;

import android.content.Context;
import android.content.Intent;

import com.cyrevel.wisdom.read.R;

public abstract class BaseAuthor {
    protected Context context = null;
    protected final String TAG = "author";
    protected String title, message;
    public static final String url = "https://m.reader.example/app/index.html";
    protected AuthorCallBack authorCallBack = null;
    protected AuthorShareCallback shareCallback;
    protected boolean isLogin = false;

    /**
     * Login constructor. Only this constructor calls initData, so title and message are filled
     * only when an AuthorCallBack is given.
     */
    public BaseAuthor(Context context, AuthorCallBack callBack) {
        this.context = context;
        this.authorCallBack = callBack;
        initData(context);
    }

    /**
     * Share constructor. It skips initData, which leaves title, message and authorCallBack null.
     */
    public BaseAuthor(Context context, AuthorShareCallback callBack) {
        this.context = context;
        this.shareCallback = callBack;
    }

    /**
     * 初始化分享要用到的标题和消息
     *
     * @param context
     */
    private void initData(Context context) {
        // The title comes from the app_name resource, and the message embeds that title in a fixed
        // invitation sentence.
        title = context.getResources().getString(R.string.app_name);
        message = "我正在使用" + title + ",感觉挺不错的,大家一起来用吧!";
    }

    protected abstract void login();

    protected abstract void logout();

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);

}
