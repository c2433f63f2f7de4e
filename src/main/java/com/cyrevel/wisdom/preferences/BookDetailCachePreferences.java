/*
 * Caches a book's ImageBookConfigBean as a Gson JSON string in ShelfConfigDb rows keyed by bookId,
 * using the application's shared DbUtils database. catchBookConfig replaces the row for a book and
 * getBookConfig reads it back. isBookConfigInfoExist tests whether the cached JSON holds a
 * non-empty contentList, and deletes a row that does not. removeConfig drops every row for a book.
 * Database and parsing failures are printed and swallowed, so callers get null or false instead of
 * an exception.
 */
package com.cyrevel.wisdom.preferences;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.database.ShelfConfigDb;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookDetailCachePreferences {

    /**
     * 保存欣赏数据(绘本基本信息读取)
     */
    public static void catchBookConfig(String bookCode, ImageBookConfigBean imageBookConfigBean) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(imageBookConfigBean);

            DbUtils dbUtils = WisDomApplication.getInstance().getDbUtils();
            // Deleting first leaves only the new row for this bookCode, so findFirst in the
            // readers sees it. removeConfig swallows its own DbException, so a failed delete does
            // not stop the save.
            removeConfig(bookCode);
            ShelfConfigDb config = new ShelfConfigDb();
            config.setBookId(bookCode);
            config.setContent(json);
            dbUtils.saveOrUpdate(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class. Returns null when no row exists or parsing throws. It also
     * returns null when the read fails, because json stays null and Gson returns null for a null
     * string.
     */
    public static synchronized ImageBookConfigBean getBookConfig(String bookId) {
        ImageBookConfigBean bean = null;
        try {
            DbUtils dbUtils = WisDomApplication.getInstance().getDbUtils();
            String  json = null;
            try {
                ShelfConfigDb caChe = dbUtils.findFirst(Selector.from(ShelfConfigDb.class).where("bookId", "=", bookId));
                if (caChe == null) {
                    return null;
                }
                json = caChe.getContent();
            } catch (DbException e) {
                e.printStackTrace();
            }
            Gson gson = new Gson();
            bean = gson.fromJson(json, ImageBookConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
    public static boolean isBookConfigInfoExist(String bookId) {
        try {
            DbUtils dbUtils = WisDomApplication.getInstance().getDbUtils();
            // Example: content {"contentList":[]} has length 0, so the row is deleted and false is
            // returned. An empty stored string is deleted the same way. A missing contentList key
            // makes getJSONArray throw; that is caught, and the method returns false without
            // deleting.
            ShelfConfigDb config = dbUtils.findFirst(Selector.from(ShelfConfigDb.class).where("bookId", "=", bookId));
            if (config != null) {
                String json = config.getContent();
                if (TextUtils.isEmpty(json)) {
                    dbUtils.delete(config);
                } else {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("contentList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        return true;
                    }
                    dbUtils.delete(config);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void removeConfig(String bookCode) {
        DbUtils dbUtils = WisDomApplication.getInstance().getDbUtils();
        try {
            dbUtils.delete(ShelfConfigDb.class, WhereBuilder.b("bookId", "=", bookCode));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
