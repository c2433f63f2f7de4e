/*
 * Declares an empty utility class with no members or behaviour.
 */
package com.zenvetix.utils;

public class GlideUtil {
}
