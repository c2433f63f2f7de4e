/*
 * Connects AboutUsWebActivity's back button and WebView fields to its layout the way ButterKnife
 * does, failing if either view is missing or of the wrong type. unbind clears both fields and may
 * be called only once; a second call throws IllegalStateException.
 */
package com.zenvetix.activity.usercenter.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.cyrevel.wisdom.read.R;

public class AboutUsWebActivity_ViewBinding implements Unbinder {
    private AboutUsWebActivity target;

    public AboutUsWebActivity_ViewBinding(AboutUsWebActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        AboutUsWebActivity target = this.target;
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.back = null;
        target.webview = null;



    }

}
