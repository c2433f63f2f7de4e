/*
 * A stored dub evaluation row mapped to the DubDB table by xUtils annotations. It holds the score,
 * user, reference text, book, page position and client version. The engine result JSON is kept in
 * extra1, and a separate details JSON string is kept in detailsJson. The getters parse these
 * strings with a new Gson on every call, so nothing is cached. The result getters read extra1 as
 * either the standard engine type or the sing type, and the details getters take details from that
 * result, falling back to detailsJson.
 */
package com.cyrevel.wisdom.structure.dub.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.cyrevel.wisdom.structure.manger.CsEngine.CsEngineBean;
import com.cyrevel.wisdom.structure.media.sing.SingEvaluateBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The table and column names come from these annotation strings, not the field names, so changing
 * a string changes the stored schema.
 */
@Table(name = "DubDB")
public class DubDB {

    @Column(column = "id")
    private long id;
    @Column(column = "extra1")
    private String extra1;
    @Column(column = "extra2")
    private String extra2;
    @Column(column = "score")
    private int score;
    @Column(column = "evaClientVersion")
    private int evaClientVersion;
    @Column(column = "userId")
    private String userId;
    @Column(column = "refText")
    private String refText;

    @Column(column = "bookId")
    private String bookId;
    @Column(column = "bookName")
    private int bookName;
    @Column(column = "position")
    private int position;
    /**
     * Defaults to empty, so a new record with no details makes the details getters return null.
     */
    @Column(column = "detailsJson")
    private String detailsJson = "";

    public String getRefText() {
        return refText;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getEvaClientVersion() {
        return evaClientVersion;
    }

    public void setEvaClientVersion(int evaClientVersion) {
        this.evaClientVersion = evaClientVersion;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getBookName() {
        return bookName;
    }

    public void setBookName(int bookName) {
        this.bookName = bookName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setDetailsJson(String detailsJson) {
        this.detailsJson = detailsJson;
    }

    public String getDetailsJson() {
        return detailsJson;
    }

    /**
     * Details from the result in a non-empty extra1 win. detailsJson is read when extra1 is empty
     * or parses to null, for example the JSON literal null.
     */
    public List<CsEngineBean.ResultBean.DetailsBean> getDetailsBean() {
        // getResultBean returns an empty bean rather than null when extra1 is empty, so the extra1
        // check is what sends that case to detailsJson.
        CsEngineBean.ResultBean resultBean = getResultBean();
        if (resultBean != null && !TextUtils.isEmpty(extra1)) {
            // The result's details list is returned as parsed and may itself be null.
            return resultBean.getDetails();
        } else {
            if (!TextUtils.isEmpty(detailsJson)) {
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // DetailsBean objects rather than plain maps.
                Type beanType = new TypeToken<List<CsEngineBean.ResultBean.DetailsBean>>() {
                }.getType();
                return new Gson().fromJson(detailsJson, beanType);
            }
        }

        return null;
    }

    /**
     * Same precedence as getDetailsBean but with the sing types: details of a parsed non-empty
     * extra1 first, then detailsJson, and null when both are empty.
     */
    public List<SingEvaluateBean.ResultBean.DetailsBean> getSingDetailsBean() {
        SingEvaluateBean.ResultBean resultBean = getSingResultBean();
        if (resultBean != null && !TextUtils.isEmpty(extra1)) {
            return resultBean.getDetails();
        } else {
            if (!TextUtils.isEmpty(detailsJson)) {
                Type beanType = new TypeToken<List<SingEvaluateBean.ResultBean.DetailsBean>>() {
                }.getType();
                return new Gson().fromJson(detailsJson, beanType);
            }
        }

        return null;
    }


    /**
     * An empty extra1 gives a fresh empty bean, not null; a non-empty but malformed string makes
     * Gson throw JsonSyntaxException.
     */
    public CsEngineBean.ResultBean getResultBean() {
        if (TextUtils.isEmpty(extra1)) {
            return new CsEngineBean.ResultBean();
        }
        return new Gson().fromJson(extra1, CsEngineBean.ResultBean.class);
    }

    /**
     * extra1 is a single column read by both result getters, so which one fits depends on what was
     * stored there.
     */
    public SingEvaluateBean.ResultBean getSingResultBean() {
        if (TextUtils.isEmpty(extra1)) {
            return new SingEvaluateBean.ResultBean();
        }
        return new Gson().fromJson(extra1, SingEvaluateBean.ResultBean.class);
    }
}
