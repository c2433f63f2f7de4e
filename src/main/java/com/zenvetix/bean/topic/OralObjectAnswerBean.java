/*
 * Stores one answer record that holds the student's answer and the teacher's correction. Each is
 * kept both as a raw JSON string (answer, correct) and as parsed text with AttachBean lists.
 * initStudentAnswer and initTeacherCorrect parse the raw strings into content/attachList and
 * tContent/tAttachList. getAnswerJson and getTeacherCorrectJson build JSON back from those parsed
 * fields in the same shape. The parsed fields are empty until an init method or a setter fills
 * them, so the raw string must be set and init called before they are read. All of these fields,
 * raw and parsed, travel through an Android Parcel.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyrevel.wisdom.bean.AttachBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OralObjectAnswerBean implements Parcelable {
    /**
     * Starts at -1, as star does. An instance that was never filled from data or a Parcel reports
     * -1 rather than 0.
     */
    private int id =-1;
    private int recordId;
    private int taskId;
    private String userId;
    private int modelId;
    private String answer;
    //答案文本
    private String content;
    //答案附件
    private String attachUrlJson;
    private String creatTime;
    private String teacherId;
    private String correct;
    private String tContent;
    private String tAttachUrlJson;
    //批改状态
    private int correctStatus;
    private String correctTime;
    private int star=-1;

    /**
     * Both attachment lists start empty. The init methods clear them rather than replace them, so
     * a caller holding the list reference sees the new contents.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    private List<AttachBean> tAttachList = new ArrayList<>();

    /**
     * Parses correct as a JSON object. Its "text" value becomes tContent, and its "attachUrl"
     * value holds a JSON array encoded as a string. Each array element must be an object with
     * "url" and "type", and each becomes one AttachBean. For example,
     * {"text":"ok","attachUrl":"[{\"url\":\"u\",\"type\":\"audio\"}]"} gives tContent "ok" and one
     * attachment.
     */
    public void initTeacherCorrect(){
        // Emptying the list first means repeated calls never duplicate attachments. An empty or
        // null correct leaves the list empty and keeps the previous tContent.
        tAttachList.clear();
        if(!TextUtils.isEmpty(this.correct)){
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(this.correct);
                tContent = jsonObject.optString("text");
                tAttachUrlJson = jsonObject.optString("attachUrl");
                // A missing "attachUrl" makes optString return an empty string, which this
                // constructor rejects with a JSONException. The catch then ends parsing with
                // tContent already set and the list empty.
                JSONArray jsonArray = new JSONArray(tAttachUrlJson);
                for(int i=0;i<jsonArray.length();i++){
                    // getString throws JSONException when "url" or "type" is missing, which ends
                    // the loop but keeps the earlier elements. An element that is not an object
                    // raises ClassCastException, which the JSONException catch does not handle.
                    JSONObject item = (JSONObject) jsonArray.get(i);
                    String mUrl = item.getString("url");
                    String mType = item.getString("type");
                    AttachBean attog = new AttachBean();
                    attog.setUrl(mUrl);
                    attog.setFileType(mType);
                    tAttachList.add(attog);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works the same way as initTeacherCorrect for the student side. It parses answer into content
     * and attachList using the same "text" and "attachUrl" keys, with the same clearing,
     * empty-input and partial-failure behaviour.
     */
    public void initStudentAnswer(){
        attachList.clear();
        if(!TextUtils.isEmpty(this.answer)){
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(this.answer);
                content = jsonObject.optString("text");
                attachUrlJson = jsonObject.optString("attachUrl");
                JSONArray jsonArray = new JSONArray(attachUrlJson);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject item = (JSONObject) jsonArray.get(i);
                    String url = item.getString("url");
                    String type = item.getString("type");
                    AttachBean att = new AttachBean();
                    att.setUrl(url);
                    att.setFileType(type);
                    attachList.add(att);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Rebuilds the student answer in the format initStudentAnswer reads, so that method can parse
     * the result back. "attachUrl" is stored as the string form of an array, not as a nested
     * array. If content is null, put leaves out the "text" key.
     */
    public String getAnswerJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text",content);
            JSONArray jsonArray = new JSONArray();
            // If one entry fails, the inner catch keeps the attachments converted so far and
            // "attachUrl" is still written.
            try {
                for(AttachBean bean:attachList){
                    JSONObject attach = new JSONObject();
                    attach.put("type",bean.getFileType());
                    attach.put("url",bean.getUrl());
                    jsonArray.put(attach);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject.put("attachUrl",jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public List<AttachBean> getAttachList() {
        return attachList;
    }

    public String getContent() {
        return content;
    }

    public String getCorrect() {
        return correct;
    }

    public int getCorrectStatus() {
        return correctStatus;
    }

    public String getCorrectTime() {
        return correctTime;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public int getId() {
        return id;
    }

    public int getModelId() {
        return modelId;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getStar() {
        return star;
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * Builds the same structure as getAnswerJson but from tContent and tAttachList, producing the
     * format initTeacherCorrect parses.
     */
    public String getTeacherCorrectJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text",tContent);
            JSONArray jsonArray = new JSONArray();
            try {
                for(AttachBean bean:tAttachList){
                    JSONObject attach = new JSONObject();
                    attach.put("type",bean.getFileType());
                    attach.put("url",bean.getUrl());
                    jsonArray.put(attach);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject.put("attachUrl",jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getUserId() {
        return userId;
    }

    public List<AttachBean> gettAttachList() {
        return tAttachList;
    }

    public String gettContent() {
        return tContent;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAttachList(List<AttachBean> attachList) {
        this.attachList = attachList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public void setCorrectStatus(int correctStatus) {
        this.correctStatus = correctStatus;
    }

    public void setCorrectTime(String correctTime) {
        this.correctTime = correctTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void settAttachList(List<AttachBean> tAttachList) {
        this.tAttachList = tAttachList;
    }

    public void settContent(String tContent) {
        this.tContent = tContent;
    }

    public static final Creator<OralObjectAnswerBean> CREATOR = new Creator<OralObjectAnswerBean>() {
        @Override
        public OralObjectAnswerBean createFromParcel(Parcel in) {
            return new OralObjectAnswerBean(in);
        }

        @Override
        public OralObjectAnswerBean[] newArray(int size) {
            return new OralObjectAnswerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including the parsed ones and both AttachBean lists last. A received
     * copy therefore already has content and both attachment lists without running the init
     * methods again. The Parcel constructor must read the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(recordId);
        dest.writeInt(taskId);
        dest.writeString(userId);
        dest.writeInt(modelId);
        dest.writeString(answer);
        dest.writeString(creatTime);
        dest.writeString(teacherId);
        dest.writeString(correct);
        dest.writeInt(correctStatus);
        dest.writeString(correctTime);
        dest.writeInt(star);
        dest.writeString(content);
        dest.writeString(attachUrlJson);
        dest.writeString(tAttachUrlJson);
        dest.writeString(tContent);
        dest.writeTypedList(attachList);
        dest.writeTypedList(tAttachList);
    }

    protected OralObjectAnswerBean(Parcel in) {
        id = in.readInt();
        recordId = in.readInt();
        taskId = in.readInt();
        userId = in.readString();
        modelId = in.readInt();
        answer = in.readString();
        creatTime = in.readString();
        teacherId = in.readString();
        correct = in.readString();
        correctStatus = in.readInt();
        correctTime = in.readString();
        star = in.readInt();
        content = in.readString();
        attachUrlJson = in.readString();
        tAttachUrlJson = in.readString();
        tContent = in.readString();
        attachList = in.createTypedArrayList(AttachBean.CREATOR);
        tAttachList = in.createTypedArrayList(AttachBean.CREATOR);
    }

    public OralObjectAnswerBean() {
    }

}
