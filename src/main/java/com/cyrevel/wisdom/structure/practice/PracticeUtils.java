/*
 * Static helpers for the practice screens: hiding the soft keyboard for an EditText, reading and
 * caching the screen width, converting dp to pixels, and preparing raw TopicBean lists.
 * initDataBaseTopicBeanList dispatches on each topic's item type to the TopicBean init methods it
 * needs. For match and drag topics it also parses the correct-answer JSON into MatchCorrectBean
 * pairs.
 */
package com.cyrevel.wisdom.structure.practice;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenvetix.bean.topic.MatchCorrectBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeUtils {

    public static DisplayMetrics mDisplayMetrics;
    /**
     * -1 means not yet measured; getDisplayMetricsWidth fills it once and returns the cached value
     * afterwards.
     */
    public static int displayMetricsWidth = -1;
    public static int displayMetricsHeight = -1;
    /**
     * Keeps the keyboard from opening when the field gains focus. On API 11 and above it calls
     * setShowSoftInputOnFocus(false) through reflection; below that it sets the input type to
     * TYPE_NULL. Reflection errors are only printed, and any keyboard already open for the field's
     * window is hidden in every case.
     */
    public static void hideSystemSofeKeyboard(Context  context, EditText editText) {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The context must be an Activity because getDisplayMetrics casts it; the first width read is
     * kept for all later calls.
     */
    public static int getDisplayMetricsWidth(Context context) {
        if (displayMetricsWidth == -1) {
            displayMetricsWidth = getDisplayMetrics(context).widthPixels;
        }
        return displayMetricsWidth;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Works on the given list in place and returns the same list. Every topic gets its attachments
     * and content initialised, then its item type selects further steps; unknown types get nothing
     * more.
     */
    public static  List<TopicBean> initDataBaseTopicBeanList(List<TopicBean> test) {
        List<TopicBean> topicList = test;
        for (TopicBean topicBean : topicList) {
            topicBean.initAttachList();
            topicBean.initTopicContentList();
            if ("singleChoice".equals(topicBean.getItemType()) || "multipleChoice".equals(topicBean.getItemType())) {
                topicBean.initOptionList();
                if ("singleChoice".equals(topicBean.getItemType())) {
                    topicBean.setSelectionNumber("1");
                } else if ("multipleChoice".equals(topicBean.getItemType())) {
                    // The required selection count for multiple choice is the number of options
                    // with isCorrect "1"; e.g. options marked "1", "0", "1" give "2".
                    int correctNumber = 0;
                    for(int i=0;i<topicBean.getOptionList().size();i++){
                        if(topicBean.getOptionList().get(i).getIsCorrect()!=null&&topicBean.getOptionList().get(i).getIsCorrect().equals("1")){
                            correctNumber++;
                        }
                    }
                    topicBean.setSelectionNumber(correctNumber+"");

                }
            } else if ("fillBlank".equals(topicBean.getItemType())) {
                topicBean.initFillBlankList();
                topicBean.initFillBlankTypeList();
            } else if ("selectFillBlank".equals(topicBean.getItemType())) {
                topicBean.initFillBlankList();
                topicBean.initFillBlankTypeList();
                topicBean.initSelectFillBlankOptionList();
            } else if ("match".equals(topicBean.getItemType())) {
                // The list is cleared first so that preparing a topic again does not duplicate
                // pairs. The correct field is read as a JSON array of objects with source and
                // target, e.g. [{"source":"a","target":"b"}]. A parse error is printed, and the
                // pairs read before it are kept.
                topicBean.getMatchCorrectBeanList().clear();
                if (!TextUtils.isEmpty(topicBean.getCorrect())) {
                    try {
                        JSONArray answerArray = new JSONArray(topicBean.getCorrect());
                        for (int j = 0; j < answerArray.length(); j++) {
                            JSONObject matchObject = (JSONObject) answerArray.get(j);
                            String source = matchObject.getString("source");
                            String target = matchObject.getString("target");
                            MatchCorrectBean matchCorrectBean = new MatchCorrectBean(source, target);
                            topicBean.getMatchCorrectBeanList().add(matchCorrectBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                topicBean.initOptionList();
            } else if ("judgement".equals(topicBean.getItemType())) {
                topicBean.initOptionList();
            } else if ("classify".equals(topicBean.getItemType())) {
                topicBean.initOptionList();
                topicBean.initClassList();
                topicBean.initClassCorrectList();
            } else if ("drag".equals(topicBean.getItemType())) {
                topicBean.initOptionList();
                topicBean.initDragTypeList();

                // Drag answers use the same source/target format and are stored in the drag answer
                // list, which is cleared first for the same reason.
                topicBean.getDragCorrectAnswerList().clear();
                if (!TextUtils.isEmpty(topicBean.getCorrect())) {
                    try {
                        JSONArray dragAnswerArray = new JSONArray(topicBean.getCorrect());
                        for (int h = 0; h < dragAnswerArray.length(); h++) {
                            JSONObject dragObject = (JSONObject) dragAnswerArray.get(h);
                            String source = dragObject.getString("source");
                            String target = dragObject.getString("target");
                            MatchCorrectBean dragCorrect = new MatchCorrectBean(source, target);
                            topicBean.getDragCorrectAnswerList().add(dragCorrect);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("axisFillBlank".equals(topicBean.getItemType())) {
                topicBean.initFillBlankList();
                topicBean.initFillBlankTypeList();
                topicBean.initAisFBBean();
            } else if ("oralMath".equals(topicBean.getItemType())) {
                topicBean.initOptionList();
                topicBean.initOralMathsBlank();
            }

        }
        return topicList;
    }
}
