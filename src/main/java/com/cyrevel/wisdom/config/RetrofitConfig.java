/*
 * Derives the app's endpoints from one root URL. NORMAL_URL and TEST_NORMAL_URL append path
 * segments, and UpLoadBaseUrl extends NORMAL_URL further. QI_NIU, BASE_URL, HUI_YUN_RUL and
 * PAY_URL equal the root itself.
 */
package com.cyrevel.wisdom.config;

public class RetrofitConfig {

    public static final String TEST_URL = "https://m.eduapp.example/";

    public static final String NORMAL_URL = TEST_URL + "huiyuedu2/";

    public static final String UpLoadBaseUrl = NORMAL_URL + "file/upload";

    public static final String QI_NIU = TEST_URL;

    public static final String BASE_URL = TEST_URL;

    public static final String HUI_YUN_RUL = TEST_URL;

    public static final String PAY_URL = TEST_URL;

    public static final String TEST_NORMAL_URL = TEST_URL + "huiben/client/";

    public static final String imageType = "image";
    public static final String audioType = "audio";
    public static final String videoType = "video";
    public static final String recordBookType = "recordBook";
    public static final String textType = "text";
    public static final String photoType = "photo";

}
