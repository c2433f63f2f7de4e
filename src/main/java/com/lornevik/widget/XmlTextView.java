package com.lornevik.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.lornevik.xmlParser.XmlNodeBean;

/**
 * Shows the text of a parsed XML node: each child element is a paragraph made of its own text and
 * then its children's. An element's "color" attribute (such as #ff8814) colours its text, and
 * bold="true" makes it bold.
 */
public class XmlTextView extends AppCompatTextView {

    public XmlTextView(Context context) {
        super(context);
    }

    public XmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXmlNode(XmlNodeBean node) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (node != null) {
            for (XmlNodeBean child : node.getChildNodes()) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                append(builder, child);
            }
            if (builder.length() == 0 && !TextUtils.isEmpty(node.getText())) {
                builder.append(node.getText());
            }
        }
        setText(builder);
    }

    private void append(SpannableStringBuilder builder, XmlNodeBean node) {
        int start = builder.length();
        if (!TextUtils.isEmpty(node.getText())) {
            builder.append(node.getText());
        }
        for (XmlNodeBean child : node.getChildNodes()) {
            append(builder, child);
        }
        int end = builder.length();
        if (end == start) {
            return;
        }
        String color = node.getAttrValue("color");
        if (!TextUtils.isEmpty(color)) {
            try {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException ignored) {
                // not a colour: the text keeps the view's colour
            }
        }
        if ("true".equals(node.getAttrValue("bold"))) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
