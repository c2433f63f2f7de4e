/*
 * Shows an expert evaluation result: three circular progress views for integrity, accuracy and
 * fluency, plus HTML text built from the result's toString. The content panel is pushed down by
 * the top margin the caller passes in. setTop and setView read fields that only initView assigns,
 * so initView must have run by the time the super constructor returns.
 */
package com.cyrevel.wisdom.structure.dub.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.BaseDialog;
import com.cyrevel.wisdom.structure.media.sing.ExpertResultBean;
import com.cyrevel.wisdom.structure.widget.CircleProgressView;

public class ExpertEvaDialog extends BaseDialog {
    private TextView mContent;
    private CircleProgressView mProgressView1;
    private CircleProgressView mProgressView2;
    private CircleProgressView mProgressView3;
    private int top;
    private LinearLayout mContentView;

    public ExpertEvaDialog(@NonNull Context context, int top, ExpertResultBean expertResultBean) {
        super(context, R.layout.dialog_expert_eva, R.style.dialog2);
        this.top = top;
        setTop();
        setView(expertResultBean);
        // setCancelable lets the back key dismiss the dialog as well.
        setCanClickBGDismiss(true);
        setCancelable(true);

    }

    private void setView(ExpertResultBean expertResultBean) {
        // One-word results hide the whole score row, but the text below is still filled in.
        if (expertResultBean.isOneWord()) {
            findViewById(R.id.lin_progress_score).setVisibility(View.GONE);

        } else {
            mProgressView1.setProgress(expertResultBean.getIntegrity());
            mProgressView2.setProgress(expertResultBean.getAccuracy());
            mProgressView3.setProgress(expertResultBean.getFluency());
        }
        // toString output is parsed as HTML, so any tags in it format the text instead of showing
        // literally.
        mContent.setText(Html.fromHtml(expertResultBean.toString()));
    }

    private void setTop(){
        // The cast needs content_view's parent to be a RelativeLayout; the margin value is in
        // pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
        layoutParams.topMargin=top;
        // Setting the params again makes the view lay out with the new margin.
        mContentView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView() {
        mContent = (TextView) findViewById(R.id.content);
        mProgressView1 = (CircleProgressView) findViewById(R.id.integrity);
        mProgressView2 = (CircleProgressView) findViewById(R.id.accuracy);
        mProgressView3 = (CircleProgressView) findViewById(R.id.fluency);
        mContentView = (LinearLayout) findViewById(R.id.content_view);
    }
}
