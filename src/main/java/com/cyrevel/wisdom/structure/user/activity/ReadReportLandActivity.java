/*
 * Reuses ReadReportActivity as it is and adds no members of its own.
 */
package com.cyrevel.wisdom.structure.user.activity;

public class ReadReportLandActivity extends ReadReportActivity {

}
