/*
 * Wraps a list of PictureBookBean entries. The list starts empty, though setBookInfos stores
 * whatever list it is given, including null.
 */
package com.cyrevel.wisdom.structure.picturebook.bean;

import com.cyrevel.wisdom.bean.PictureBookBean;

import java.util.ArrayList;

public class NewLastPicture {

    private ArrayList<PictureBookBean> bookInfos = new ArrayList<>();

    public ArrayList<PictureBookBean> getBookInfos() {
        return bookInfos;
    }

    public void setBookInfos(ArrayList<PictureBookBean> bookInfos) {
        this.bookInfos = bookInfos;
    }

}
