/*
 * Gson-shaped reply with one page of books under bookInfos and a list of matching series, with no
 * logic. Missing fields stay null or 0.
 */
package com.cyrevel.wisdom.structure.picturebook.bean;

import com.cyrevel.wisdom.bean.PictureBookBean;

import java.util.List;

/**
 * Books (one page under bookInfos) and the series (albums) that match.
 */
public class NewPictureBookBean {

    /**
     * Null when the reply carries no book page.
     */
    private BookInfosBean bookInfos;
    /**
     * Series items are PictureBookAlbumBean, not the SeriesBean used elsewhere.
     */
    private List<PictureBookAlbumBean> seriesInfos;

    public BookInfosBean getBookInfos() {
        return bookInfos;
    }

    public void setBookInfos(BookInfosBean bookInfos) {
        this.bookInfos = bookInfos;
    }

    public List<PictureBookAlbumBean> getSeriesInfos() {
        return seriesInfos;
    }

    public void setSeriesInfos(List<PictureBookAlbumBean> seriesInfos) {
        this.seriesInfos = seriesInfos;
    }

    /**
     * One page of books.
     */
    public static class BookInfosBean {

        private int pageNum;
        private int pageSize;
        /**
         * pages is the total page count, so pageNum reaching it marks the last page.
         */
        private int pages;
        /**
         * The books of this page, held as PictureBookBean; ListBean adds nothing to it.
         */
        private List<PictureBookBean> list;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<PictureBookBean> getList() {
            return list;
        }

        public void setList(List<PictureBookBean> list) {
            this.list = list;
        }

        /**
         * A book of the page.
         */
        public static class ListBean extends PictureBookBean {
        }
    }
}
