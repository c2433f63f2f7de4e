package com.cyrevel.wisdom.course;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.user.UserModelManger;

/**
 * The area's tests sign in as the login screen does: the server's login answer, stored as the user.
 */
final class Area {
    private Area() {
    }

    /** The first view under root that shows the text (or that contains a text view showing it). */
    static android.view.View showing(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.view.View found = showing(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The activity the given one started last, set up. */
    static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        T to = org.robolectric.Robolectric.buildActivity(type, next).setup().get();
        host.AppStart.settle(java.time.Duration.ofSeconds(2));
        return to;
    }

    static UserModule signIn(String account) throws Exception {
        UserModule user = RetrofitRequest.getInstance().getUserRetrofit()
                .login("", account, MD5Util.getMD5Code("123456")).execute().body().getData();
        UserModelManger.getInstance().saveUserModel(user);
        return user;
    }
}
