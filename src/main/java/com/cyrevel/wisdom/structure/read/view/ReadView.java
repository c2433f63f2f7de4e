/*
 * View callbacks for eye protection, page turns, sharing and translated text.
 */
package com.cyrevel.wisdom.structure.read.view;

public interface ReadView {

    void showEyeProtect();

    void onSetNextPage(int nextPage);

    void jumpSharePage();

    void setTransTxt(String result);
}
