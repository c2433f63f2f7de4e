/*
 * Shared constants: a request code for album payment results, intent extra keys for picture-book
 * screens, and object types and type ids for the creation circle.
 */
package com.cyrevel.wisdom.structure.utils;

/**
 * 属性保存
 */
public class ConstantUtils {
    /**
     * Differs from AlbumPayTool.REQUEST_CODE (1001), so results from the two requests can be told
     * apart in onActivityResult.
     */
    public static final int REQUEST_PAY_ALBUM = 1002;
    /**
     * 智慧绘本intent 属性
     */
    public static final String EXTRA_PICTURE_BEAN = "PictureBookBean";
    public static final String EXTRA_PICTURE_BOOK_ALBUM_BEAN = "PictureBookAlbumBean";
    public static final String EXTRA_ALBUM_ID = "albumId";
    public static final String EXTRA_HUI_BEN_TYPE = "HuiBenType";


    /**
     * 创作圈
     */
    public static final String CIRCLE_OBJECT_TYPE_BOOK = "book";
    public static final String CIRCLE_OBJECT_TYPE_RECORD = "record";
    /**
     * These type ids are strings, not numbers, so compare them with equals.
     */
    public static final String CIRCLE_TYPE_ID_RECORD = "32320";
    public static final String  CIRCLE_TYPE_ID_YUANCHUANG = "32322";
    public static final String  CIRCLE_TYPE_ID_AILIAO = "32324";

}
