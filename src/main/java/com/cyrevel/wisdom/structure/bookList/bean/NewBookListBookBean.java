/*
 * Wraps one page of books that can go into a book list: the outer bean only holds bookInfos, and
 * BookInfosBean carries the paging numbers together with that page's BookListBookBean rows.
 */
package com.cyrevel.wisdom.structure.bookList.bean;

import com.cyrevel.wisdom.structure.bookList.bean.BookListBookBean;

import java.util.List;

/**
 * Books to add to a book list: one page under bookInfos.
 */
public class NewBookListBookBean {

    /**
     * Has no initial value, so it stays null unless set, and callers must check getBookInfos
     * before reading the page.
     */
    private BookInfosBean bookInfos;

    public BookInfosBean getBookInfos() {
        return bookInfos;
    }

    public void setBookInfos(BookInfosBean bookInfos) {
        this.bookInfos = bookInfos;
    }

    public static class BookInfosBean {

        /**
         * The three paging numbers default to 0 when never set; pageNum is the current page and
         * pages the page count.
         */
        private int pageNum;
        private int pageSize;
        private int pages;
        /**
         * Stays null unless set, which is not the same as a page with no rows.
         */
        private List<BookListBookBean> list;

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

        public List<BookListBookBean> getList() {
            return list;
        }

        public void setList(List<BookListBookBean> list) {
            this.list = list;
        }
    }
}
