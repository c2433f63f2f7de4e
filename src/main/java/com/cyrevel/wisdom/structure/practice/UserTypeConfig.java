/*
 * Four String keys for user roles; the last value, "unKnow", is not spelled like its constant
 * name.
 */
package com.cyrevel.wisdom.structure.practice;

public class UserTypeConfig {
    public final static String Student = "student";
    public final static String Parent = "parent";
    public final static String Teacher = "teacher";
    public final static String UnKonwUser = "unKnow";
}
