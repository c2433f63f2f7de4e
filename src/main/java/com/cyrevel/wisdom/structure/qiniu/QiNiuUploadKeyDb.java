/*
 * Declares an empty class with no fields or methods.
 */
package com.cyrevel.wisdom.structure.qiniu;

public class QiNiuUploadKeyDb {
}
