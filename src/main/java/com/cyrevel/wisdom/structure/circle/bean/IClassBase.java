/*
 * Read access to a class entry's id, name, scope and grade text.
 */
package com.cyrevel.wisdom.structure.circle.bean;

public interface IClassBase {

    String getId();

    String getName();

    String getScope();

    String getGradeStr();

}
