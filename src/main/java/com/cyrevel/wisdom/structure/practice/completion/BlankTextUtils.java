/*
 * Turns a topic string into a SpannableStringBuilder in which each "$##$" marker is covered by a
 * span: an image span for an "image" entry of the topic's content list, or a sized blank span for
 * a "blank" entry. The content list is walked in step with the markers, so the nth marker uses the
 * nth content entry. Each blank span is given this object as its listener and reports its
 * rectangle back through onBlankRectF, which collects the rectangles by blank number for callers
 * to read through getBlankRectMap.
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

public class BlankTextUtils implements BlankDraweeSpan.OnBlankSpanInitRectListener {
    private String text = "";
    private String replaceChar = "";
    private Paint paint = null;
    private int editWidth = 0;
    private final String space = " ";

    /**
     * Filled only through onBlankRectF, so it stays empty until the blank spans report their
     * rectangles.
     */
    private Map<Integer, RectF> blankRectMap = new HashMap<>();
    private int lineHeight = 100;

    private TopicBean topicBean;

    public BlankTextUtils(TopicBean topicBean, String replaceChar, Paint paint, int editWidth) {
        this.topicBean = topicBean;
        this.replaceChar = replaceChar;
        this.paint = paint;
        this.editWidth = editWidth;
        this.text = topicBean.getTopic();
    }

    public SpannableStringBuilder transferToSpannableStringBuilder() {
        if (TextUtils.isEmpty(topicBean.getTopic())) {
            return new SpannableStringBuilder("");
        }
        String topic = topicBean.getTopic();
        SpannableStringBuilder result = new SpannableStringBuilder(topic);
        int startIndex = 0;
        int blankNum = 0;


        // With no content entries no marker can be typed, so the text is returned with no spans at
        // all.
        if (topicBean.getContentList() == null || topicBean.getContentList().size() == 0) {
            return result;
        }
        int contentListIndex = 0;
        // contentListIndex advances for every marker, blankNum only for blank markers, and the
        // content list needs an entry per marker or get throws; for "a$##$b$##$" the markers are
        // found at 1 and then at 6, the second search starting at 5.
        while (topic.indexOf("$##$", startIndex) != -1) {
            int index = topic.indexOf("$##$", startIndex);
            String url = "";
            if (topicBean.getContentList().get(contentListIndex).getType().equals("image")) {
                url = topicBean.getContentList().get(contentListIndex).getUrl();
                DraweeSpan imageSpan = new DraweeSpan.Builder(url).build();
                result.setSpan(imageSpan, index, index + "$##$".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (topicBean.getContentList().get(contentListIndex).getType().equals("blank")) {
                String correct = "";
                int width = 0;
                if ("fillBlank".equals(topicBean.getItemType())) {
                    // blankNum indexes the answer data, so the nth blank reads the first
                    // alternative of the nth answer.
                    correct = topicBean.getFillBlankCorrectBean().getData().get(blankNum).getAnswerContent()[0];
                    width = (int) paint.measureText(correct) + 40;
                } else if ("selectFillBlank".equals(topicBean.getItemType())) {
                    correct = topicBean.getFillBlankCorrectBean().getData().get(blankNum).getAnswerText()[0];
                    width = (int) paint.measureText(correct) + 40;
                }
                // Width is the measured answer plus 40 px, floored at editWidth: an answer
                // measuring 60 gives 100, which an editWidth of 150 raises to 150; other item
                // types keep 0 and so also get editWidth.
                if (width < editWidth) {
                    width = editWidth;
                }

                BlankDraweeSpan.Builder blankDraweeSpanBuilder = new BlankDraweeSpan.Builder("");
                BlankDraweeSpan blankDraweeSpan = blankDraweeSpanBuilder.setLayout(width, AutoUtils.transformValue(lineHeight)).build();
                // The listener and index let the span report its rectangle back under this blank's
                // number.
                blankDraweeSpan.setListener(this);
                blankDraweeSpan.setEditBoxIndex(blankNum);
                result.setSpan(blankDraweeSpan, index, index + "$##$".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                blankNum++;
            }
            startIndex = index + "$##$".length();
            contentListIndex++;
        }
        return result;
    }

    @Override
    public void onBlankRectF(int editboxIndex, RectF rect) {
        // A repeated index replaces the rectangle stored earlier.
        blankRectMap.put(editboxIndex, rect);
    }

    public Map<Integer, RectF> getBlankRectMap() {
        // Returns the map itself, so later reports show up in what the caller holds.
        return blankRectMap;
    }
}
