/*
 * Declares an empty class with no fields or methods.
 */
package com.cyrevel.wisdom.structure.utils;

public class DialogBgUtils {
}
