/*
 * Holds one question item as plain strings and ints: title, text and attachment image URLs,
 * options, answer, analysis, skill class, ids, item type, keyboard type and more. It is not
 * Parcelable, and its only logic is getAisFBBean, which turns the axis JSON string into an
 * AxisFBBean with Gson on first use and keeps the result in axisFBBean. No field has an
 * initializer, so unset strings are null and unset ints are 0.
 */
package com.zenvetix.bean.topic;

import com.google.gson.Gson;

public class TopicImgNullBean {
    private String title;
    private String imgTextUrl;//题文
    private String attachUrl;//小题配图
    private String topic;
    private String options;
    /**
     * setAxis does not touch axisFBBean, so once that field is filled, getAisFBBean returns it
     * without looking at this string again.
     */
    private String axis;//题轴
    /**
     * Filled lazily by getAisFBBean and null until then.
     */
    private AxisFBBean axisFBBean;
    private String answer;
    private String analyse;
    private String classText;//技能分类
    /**
     * id, exerciseId and examId are plain ints, so an absent value cannot be told apart from 0.
     */
    private int id;
    private String createTime;
    private int exerciseId;
    private int examId;
    private String userId;
    private String correct;
    private String itemDesc;
    private String itemType;//试题类型

    private String keyboardType;

    public String getAnalyse() {
        return analyse;
    }

    public int getBlankNum() {
        return blankNum;
    }

    public String getClassText() {
        return classText;
    }

    private int blankNum;


    // 题轴 JSON 解析后缓存
    public AxisFBBean getAisFBBean(){
        // A Gson instance is made on every call, even when the cached value is returned. A null
        // axis makes fromJson return null, so nothing is cached and the next call parses again.
        // Malformed JSON throws, the stack trace is printed and null is returned, which also
        // leaves the cache empty.
        try {
            Gson parser = new Gson();
            if (axisFBBean == null) {
                axisFBBean = parser.fromJson(axis, AxisFBBean.class);
            }
            return axisFBBean;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    // 正确答案 可能为空
    public String getAnswer() {
        return answer;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public String getAxis() {
        return axis;
    }

    //可能为空
    public String getCorrect() {
        return correct;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getExamId() {
        return examId;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public int getId() {
        return id;
    }

    public String getImgTextUrl() {
        return imgTextUrl;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getItemType() {
        return itemType;
    }

    public String getKeyboardType() {
        return keyboardType;
    }

    //Z中教版  R人教版  S苏教版
    public String getModelType() {
        return modelType;
    }

    private String modelType;

    public String getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public void setAxis(String axis) {
        this.axis = axis;
    }

    public void setBlankNum(int blankNum) {
        this.blankNum = blankNum;
    }

    public void setClassText(String classText) {
        this.classText = classText;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgTextUrl(String imgTextUrl) {
        this.imgTextUrl = imgTextUrl;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setKeyboardType(String keyboardType) {
        this.keyboardType = keyboardType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDoingWay() {
        return doingWay;
    }

    public void setDoingWay(String doingWay) {
        this.doingWay = doingWay;
    }

    private String doingWay;
}
