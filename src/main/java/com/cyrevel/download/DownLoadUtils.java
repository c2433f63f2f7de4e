/*
 * Declares an empty class with no fields or methods.
 */
package com.cyrevel.download;

public class DownLoadUtils {
}
