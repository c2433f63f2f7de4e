/*
 * Top-level contract for options, giving a name, a content string and a type string.
 */
package com.cyrevel.wisdom.structure.picturebook.bean;

public interface ISelectType {
    String getName();

    String getTypeContent();

    String getType();
}
