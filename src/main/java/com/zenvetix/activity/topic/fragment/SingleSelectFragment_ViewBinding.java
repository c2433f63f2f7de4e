/*
 * Finds the title, content text and two lists of a SingleSelectFragment inside a given root view,
 * stores them in the fragment's fields, and nulls those fields again on unbind.
 */
package com.zenvetix.activity.topic.fragment;

import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetix.widght.FontTextView;
import com.cyrevel.wisdom.R;

public final class SingleSelectFragment_ViewBinding implements Unbinder {
    private SingleSelectFragment target;

    public SingleSelectFragment_ViewBinding(SingleSelectFragment target, View source) {
        this.target = target;

        // Optional lookups leave a field null instead of throwing when the layout has no view with
        // that id, so the fragment has to null-check these fields.
        target.textTitle = Utils.findOptionalViewAsType(source, R.id.text_title, "field 'textTitle'", FontTextView.class);
        target.topicContent = Utils.findOptionalViewAsType(source, R.id.topic_content, "field 'topicContent'", TextView.class);
        target.rcvPhoto = Utils.findOptionalViewAsType(source, R.id.rcv_photo, "field 'rcvPhoto'", RecyclerView.class);
        target.rcvOption = Utils.findOptionalViewAsType(source, R.id.rcv_option, "field 'rcvOption'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SingleSelectFragment target = this.target;
        // A second unbind throws, because the first one has already dropped the fragment
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTitle = null;
        target.topicContent = null;
        target.rcvPhoto = null;
        target.rcvOption = null;
    }
}
