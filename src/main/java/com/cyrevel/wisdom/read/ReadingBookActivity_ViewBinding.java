/*
 * Binds the reading screen's views to fields of a ReadingBookActivity and later releases them,
 * using the ButterKnife Unbinder pattern. The constructor looks up each view by id under the given
 * root and stores it straight into the activity's fields. unbind sets those same fields back to
 * null and drops the target reference, so each binding can be unbound only once.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.widget.turnPage.PageTurningView;
import com.zhy.android.percent.support.PercentLinearLayout;

public class ReadingBookActivity_ViewBinding<T extends ReadingBookActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Must run on the UI thread. Every lookup is required, so a missing id or a view of another
     * class makes ButterKnife throw with the quoted field description, and any fields assigned
     * before that point stay set.
     */
    @UiThread
    public ReadingBookActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mPageTurningView = Utils.findRequiredViewAsType(source, R.id.page_turn_view, "field 'mPageTurningView'", PageTurningView.class);
        target.showBookImageBrief = Utils.findRequiredViewAsType(source, R.id.show_book_image_brief, "field 'showBookImageBrief'", ImageView.class);
        target.imagebookBriefRecyclerView = Utils.findRequiredViewAsType(source, R.id.imagebook_brief_recyclerView, "field 'imagebookBriefRecyclerView'", RecyclerView.class);
        target.readingBookBack = Utils.findRequiredViewAsType(source, R.id.readingBookBack, "field 'readingBookBack'", ImageView.class);
        target.readingBookYuanchuan = Utils.findRequiredViewAsType(source, R.id.readingBookYuanchuan, "field 'readingBookYuanchuan'", ImageView.class);
        target.readingBookLiao = Utils.findRequiredViewAsType(source, R.id.readingBookLiao, "field 'readingBookLiao'", ImageView.class);
        target.readingBookDaYiDa = Utils.findRequiredViewAsType(source, R.id.readingBookDaYiDa, "field 'readingBookDaYiDa'", ImageView.class);
        target.readingBookAudioLevel = Utils.findRequiredViewAsType(source, R.id.readingBookAudioLevel, "field 'readingBookAudioLevel'", ImageView.class);
        target.readingBookWo = Utils.findRequiredViewAsType(source, R.id.readingBookWo, "field 'readingBookWo'", ImageView.class);
        target.readingBookHand = Utils.findRequiredViewAsType(source, R.id.readingBookHand, "field 'readingBookHand'", ImageView.class);
        target.readingBookYuyan = Utils.findRequiredViewAsType(source, R.id.readingBookYuyan, "field 'readingBookYuyan'", ImageView.class);
        target.readingBookTrans = Utils.findRequiredViewAsType(source, R.id.readingBookTrans, "field 'readingBookTrans'", ImageView.class);
        target.readingBookAudio = Utils.findRequiredViewAsType(source, R.id.readingBookAudio, "field 'readingBookAudio'", ImageView.class);
        // Ids need not match field names: yuyanView comes from readding_yuyan, and the two toolbar
        // panels come from toolbar_left_view and toolbar_right_view.
        target.yuyanView = Utils.findRequiredViewAsType(source, R.id.readding_yuyan, "field 'yuyanView'", FrameLayout.class);
        target.yuYanText = Utils.findRequiredViewAsType(source, R.id.reading_yuyan_text, "field 'yuYanText'", TextView.class);
        target.toolLeftView = Utils.findRequiredViewAsType(source, R.id.toolbar_left_view, "field 'toolLeftView'", PercentLinearLayout.class);
        target.toolRightView = Utils.findRequiredViewAsType(source, R.id.toolbar_right_view, "field 'toolRightView'", PercentLinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is cleared so the activity holds no view
        // references after unbinding; a field added to the constructor must also be nulled in this
        // list.
        target.mPageTurningView = null;
        target.showBookImageBrief = null;
        target.imagebookBriefRecyclerView = null;
        target.readingBookBack = null;
        target.readingBookYuanchuan = null;
        target.readingBookLiao = null;
        target.readingBookDaYiDa = null;
        target.readingBookAudioLevel = null;
        target.readingBookWo = null;
        target.readingBookHand = null;
        target.readingBookYuyan = null;
        target.readingBookTrans = null;
        target.readingBookAudio = null;
        target.yuyanView = null;
        target.yuYanText = null;
        target.toolLeftView = null;
        target.toolRightView = null;

        // Clearing the target last is what makes any later unbind hit the exception above.
        this.target = null;
    }
}
