/*
 * Declares an empty class with no fields or methods.
 */
package com.cyrevel.upload;

public class UpLoadBean {
}
