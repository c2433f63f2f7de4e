/*
 * Declares an empty class with no fields or methods.
 */
package com.cyrevel.wisdom.structure.manger;

public class LocationContrl {
}
