/*
 * Record stored as the tag of each bookshelf slot view, linking the fixed slot number to the book
 * shown there, its position in the loaded list, and whether the list is local.
 */
package com.cyrevel.wisdom.structure.shelf;

import com.cyrevel.wisdom.bean.PictureBookBean;

public class BookShelfInfoBean  {
    /**
     * Written by showBookList as fromIndex plus the slot number; for example, slot 2 on a page
     * starting at 6 gives 8. It is used to target deletes and collection updates.
     */
    private int index;//在书单列表中的位置
    private int indexOfBookList;
    /**
     * Set at construction to the slot number 0 to 5.
     */
    private int indexOfView;//外部调用使用到的view的index值
    private boolean isLocal;//是否是本地数据
    private PictureBookBean pictureBookBean;//绘本的bean实体

    public BookShelfInfoBean(int indexOfView) {
        this.indexOfView = indexOfView;
    }

    public int getIndexOfView() {
        return indexOfView;
    }


    public void setIndexOfView(int indexOfView) {
        this.indexOfView = indexOfView;
    }

    public int getIndexOfBookList() {
        return indexOfBookList;
    }

    public void setIndexOfBookList(int indexOfBookList) {
        this.indexOfBookList = indexOfBookList;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public PictureBookBean getPictureBookBean() {
        return pictureBookBean;
    }

    public void setPictureBookBean(PictureBookBean pictureBookBean) {
        this.pictureBookBean = pictureBookBean;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
