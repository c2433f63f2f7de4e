/*
 * A full-screen dialog that shows HTML-formatted score information read from an asset file, sets
 * the title in the app font, and closes on a tap anywhere on its layout.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornevik.utils.AssetsUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.IOException;

public class ScoreInfoDialog extends Dialog implements View.OnClickListener {
    public ScoreInfoDialog(Context context) {
        super(context, R.style.dialog);
        PercentRelativeLayout layout = (PercentRelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_score_info, null);
        addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvTitle = layout.findViewById(R.id.text_title);
        FontUtils.setFontType(tvTitle);
        TextView tvText = layout.findViewById(R.id.text);
        try {
            // A fixed name in the asset text is replaced by PackageUtils.getAppName() before
            // Html.fromHtml renders the tags. If reading the asset fails, the IOException is only
            // logged and the text view keeps its layout text.
            String s = AssetsUtils.getText(context, "html/score/score_info.txt").replace("绘本森林", PackageUtils.getAppName());
            tvText.setText(Html.fromHtml(s));
        } catch (IOException e) {
            e.printStackTrace();
        }
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
