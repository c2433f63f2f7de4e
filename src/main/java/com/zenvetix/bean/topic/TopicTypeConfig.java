package com.zenvetix.bean.topic;

/*
    音语对应识别内容：
    oralAnswer问答题
    oralChinese语文句子识别
    oralExpression连续表达
    oralMath数学计算
    oralReadSing视唱
    oralSection看图说段
    oralSentence句子跟读
    oralWord单词跟读
    * */
public class TopicTypeConfig {

    //单项选择题
    public final static String SingleChoice = "singleChoice";//单选题
    /**
     * Values are case-sensitive strings. Renaming a constant keeps its value, but editing the text
     * changes what equals it.
     */
    public final static String MultipleChoice = "multipleChoice";//多选题
    public final static String Judgement = "judgement";//判断题

    //填空题
    public final static String FillBlank = "fillBlank";//填空题
    public final static String SelectFillBlank = "selectFillBlank";//词语选择填空
    public final static String AxisFillBlank = "axisFillBlank";//参考线填空
    public final static String PinyinBlank = "pinyinBlank";//汉语拼音
    public final static String AxisSelectFillBlank = "axisSelectFillBlank";//拖入选项的参考线填空
    public final static String Reading = "reading";//阅读题

    //图片匹配
    public final static String Classify = "classify";//分类题
    public final static String Drag = "drag";//拖拽排序题
    public final static String Match = "match";//匹配题

    //声音输入
    public final static String OralWord = "oralWord";//单词跟读
    public final static String OralSentence = "oralSentence";//句子跟读
    public final static String OralSection = "oralSection";//看图说段
    public final static String OralAnswer = "oralAnswer";//问答题

    /**
     * These values also appear in the class header list, so keep both in step when one changes.
     */
    public final static String OralChinese = "oralChinese";//语文句子识别
    public final static String OralReadSing = "oralReadSing";//视唱

    public final static String OralMath = "oralMath";//数学计算
    public final static String OralExpression = "oralExpression";//连续表达

}
