/*
 * Marks every "?" in a given topic string with a blank span of the fixed width editWidth,
 * numbering the blanks 0, 1, 2 and so on in text order. Each span reports its rectangle back
 * through onBlankRectF, which stores it by blank number for callers to read from getBlankRectMap.
 */
package com.cyrevel.wisdom.structure.practice.completion;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;

import java.util.HashMap;
import java.util.Map;

public class MathsBlankTextUtils implements BlankDraweeSpan.OnBlankSpanInitRectListener {

    private String replaceChar = "";
    private Paint paint = null;
    private int editWidth = 0;
    private final String space = " ";

    private Map<Integer, RectF> blankRectMap = new HashMap<>();
    private int lineHeight = 100;

    private TopicBean topicBean;

    public MathsBlankTextUtils(TopicBean topicBean, String replaceChar, Paint paint, int editWidth) {
        this.topicBean = topicBean;
        this.replaceChar = replaceChar;
        this.paint = paint;
        this.editWidth = editWidth;
    }

    public SpannableStringBuilder transferToSpannableStringBuilder(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder result = new SpannableStringBuilder(topic);
        int startIndex = 0;
        int blankNum = 0;
        // Each "?" is one character, so the search resumes just past it; in "1+?=?" the blanks sit
        // at 2 and 4 and get edit box numbers 0 and 1.
        while (topic.indexOf("?", startIndex) != -1) {
            int index = topic.indexOf("?", startIndex);

            BlankDraweeSpan.Builder blankDraweeSpanBuilder = new BlankDraweeSpan.Builder("");
            // Width here is always editWidth and does not depend on any answer text.
            BlankDraweeSpan blankDraweeSpan = blankDraweeSpanBuilder.setLayout(editWidth, AutoUtils.transformValue(lineHeight)).build();
            blankDraweeSpan.setListener(this);
            blankDraweeSpan.setEditBoxIndex(blankNum);
            result.setSpan(blankDraweeSpan, index, index + "?".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            blankNum++;
            startIndex = index + "?".length();
        }
        return result;
    }

    @Override
    public void onBlankRectF(int editboxIndex, RectF rect) {
        // A later report for the same number replaces the earlier one; the map stays empty until
        // spans report.
        blankRectMap.put(editboxIndex, rect);
    }

    public Map<Integer, RectF> getBlankRectMap() {
        return blankRectMap;
    }
}
