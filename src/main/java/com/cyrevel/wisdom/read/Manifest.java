/*
 * Holds two custom permission name strings as constants, one for download and one for upload.
 */
package com.cyrevel.wisdom.read;

public final class Manifest {
    public static final class permission {
        public static final String downLoad = "com.cyrevel.wisdomread.permission.downLoad";
        public static final String upload = "com.cyrevel.wisdomread.permission.upload";
    }
}
