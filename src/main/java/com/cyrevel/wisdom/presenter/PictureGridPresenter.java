/*
 * Loads the filter options and the paged book list for a picture book grid, and tells the view
 * about each change through EventBus messages tagged 0 for the age group, 1 for the catalog and 2
 * for the book list. initQuery requests the grade and catalog lists, and their callbacks pick a
 * current age group and catalog that feed every book list request. Each request goes through a
 * BaseEntry that is built on first use, reused with its callback, and cancelled and dropped in
 * onDestroy. Books build up page by page in one list, which the view reads back through
 * getPictureBookBean and getBookPageNumber.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.AgeGroupBean;
import com.cyrevel.wisdom.bean.CatalogBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.PictureBookEventMessage;
import com.cyrevel.wisdom.im.QueryDaoListEntryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PictureGridPresenter extends BasePresenter {
    /**
     * Options parsed from the last successful grade query; every grade response clears it first,
     * so a failed response leaves it empty.
     */
    private ArrayList<AgeGroupBean> ageGroupBeenList = new ArrayList<>();
    private ArrayList<CatalogBean> catalogBeanList = new ArrayList<>();
    /**
     * Books from all pages loaded so far, in arrival order; a page 1 response resets it and later
     * pages append.
     */
    private ArrayList<PictureBookBean> pictureictureBookBeanList = new ArrayList<>();
    private BaseEntry queryGradeEntry;
    private BaseEntry queryCatalogEntry;
    private BaseEntry queryBookListEntry;
    /**
     * Current selections; null until the matching query callback has run, and the callbacks never
     * set them back to null.
     */
    private AgeGroupBean ageGroupBean = null;
    private CatalogBean catalogBean = null;

    /**
     * Sent as "type" on every request; the value "originate" also changes when the book list is
     * loaded after the filter queries return.
     */
    private String huiBenType = "";

    /**
     * The two requests run independently, so either callback may finish first; the book list is
     * requested from those callbacks, not here.
     */
    public void initQuery() {
        queryGradeList();
        queryCatalogList();
    }

    public PictureGridPresenter(BaseActivity activity, String huiBenType) {
        super(activity);
        this.huiBenType = huiBenType;
    }

    public void queryGradeList() {
        if (queryGradeEntry == null) {
            // Built once; the callback made here serves all later grade queries.
            queryGradeEntry = new BaseEntry(activity, new QueryDaoListEntryCallBack() {
                @Override
                public void queryDaoListFinish(String code, String message, String data) {
                    // Reset before the code check, so even a failed response leaves a non-null
                    // selection and an empty option list.
                    ageGroupBean = new AgeGroupBean();
                    ageGroupBeenList.clear();
                    if (code.equals("0")) {
                        ageGroupBeenList.addAll(GsonUtils.fromJsonArray(data, AgeGroupBean.class));
                        // On success the selection becomes a new bean built with an empty first
                        // argument and an "all ages" label, not an entry from the parsed list.
                        ageGroupBean = new AgeGroupBean("", "所有年龄");
                    }

                    EventBus.getDefault().post(new PictureBookEventMessage(ageGroupBean, 0));

                    // For "originate" each filter callback requests page 1 on its own; for other
                    // types a request is made only once both selections exist, so from a fresh
                    // start the second callback to finish loads the first page.
                    if (huiBenType.equals("originate")) {
                        queryBookList(1);
                    } else {
                        if (catalogBean != null && ageGroupBean != null) {
                            queryBookList(1);
                        }
                    }
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("operatorId", userModule.getUserId());
        map.put("schoolId", userModule.getSchoolId());
        map.put("type", huiBenType);
        map.put("version", "1.0");
        queryGradeEntry.getUrl("book/queryGradeList", map, "list", 0);
    }

    public void queryCatalogList() {
        if (queryCatalogEntry == null) {
            queryCatalogEntry = new BaseEntry(activity, new QueryDaoListEntryCallBack() {
                @Override
                public void queryDaoListFinish(String code, String message, String data) {
                    catalogBeanList.clear();
                    catalogBean = new CatalogBean();
                    if (code.equals("0")) {
                        catalogBeanList.addAll(GsonUtils.fromJsonArray(data, CatalogBean.class));
                        if (catalogBeanList.size() != 0) {
                            // Prepends an "all categories" entry unless the list already starts
                            // with one; an empty list gets none. Example: a response of [A, B]
                            // becomes [all, A, B], and the selection below is the added entry.
                            if (!"全部分类".equals(catalogBeanList.get(0).getCatalogName())) {
                                catalogBeanList.add(0, new CatalogBean("全部分类"));
                            }
                        }
                        if (catalogBeanList.size() > 0) {
                            catalogBean = catalogBeanList.get(0);
                        }
                    }

                    if (huiBenType.equals("originate")) {
                        queryBookList(1);
                    } else {
                        if (catalogBean != null && ageGroupBean != null) {
                            queryBookList(1);
                        }
                    }

                    // Posted after the book request has started, whereas the grade callback posts
                    // before it.
                    EventBus.getDefault().post(new PictureBookEventMessage(catalogBean, 1));
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("schoolId", userModule.getSchoolId());
        map.put("operatorId", userModule.getUserId());
        map.put("type", huiBenType);
        map.put("version", "1.0");
        queryCatalogEntry.getUrl("book/queryCatalogList", map, "list", 0);
    }

    /**
     * The filters are read when the request is built, so a selection changed later does not affect
     * a request already sent; a missing selection sends an empty string.
     */
    public void queryBookList(final int pageNumber) {
        String catalogId = "";
        String grade = "";
        if (ageGroupBean != null) grade = ageGroupBean.getGrade();
        if (catalogBean != null) catalogId = catalogBean.getId();

        if (queryBookListEntry == null) {
            // The callback uses the page and page size reported with the response rather than
            // pageNumber, because it is created on the first call and reused for every later page.
            queryBookListEntry = new BaseEntry(activity, (code, message, data, pageSize, page) -> {
                if (code.equals("0")) {
                    // A first page replaces the list; any other page appends to it.
                    if (page == 1) {
                        pictureictureBookBeanList.clear();
                    }
                    List<PictureBookBean> bookList = GsonUtils.fromJsonArray(data, PictureBookBean.class);
                    // Each book is stamped with its page so that getBookPageNumber can tell how
                    // far loading has gone.
                    for (PictureBookBean book : bookList) {
                        book.setPageNumber(page);
                        book.setPageSize(pageSize);
                    }
                    pictureictureBookBeanList.addAll(bookList);

                    EventBus.getDefault().post(new PictureBookEventMessage(pictureictureBookBeanList, 2));
                } else if (code.equals("-2")) {
                    if (page == 1) {
                        pictureictureBookBeanList.clear();
                    }
                    EventBus.getDefault().post(new PictureBookEventMessage(pictureictureBookBeanList, 2));
                    if (pictureictureBookBeanList.size() > 0) {
                        CommonUtils.showShortToast(activity, "没有更多的书籍了");
                    } else {
                        CommonUtils.showShortToast(activity, "暂无该类书籍");
                    }
                } else {
                    // Any other code only shows the server message; the list stays unchanged and
                    // no event is posted.
                    CommonUtils.showShortToast(activity, message);
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userModule.getUserId());
        map.put("operatorId", userModule.getUserId());
        map.put("schoolId", userModule.getSchoolId());
        map.put("type", huiBenType);
        map.put("catalogId", catalogId);
        map.put("grade", grade);
        // Pages hold a fixed 20 books, and pageNumber is sent as its decimal string.
        map.put("pageSize", "20");
        map.put("pageNumber", pageNumber + "");
        map.put("version", "1.0");
        queryBookListEntry.getUrl("book/queryBookList", map, "list", 0);
    }

    /**
     * Returns the page of the last loaded book, or 0 when nothing is loaded. Example: after pages
     * 1 and 2 arrive it returns 2, so a caller can ask for page 3 next.
     */
    public int getBookPageNumber() {
        if (pictureictureBookBeanList == null || pictureictureBookBeanList.size() == 0) {
            return 0;
        }
        return pictureictureBookBeanList.get(pictureictureBookBeanList.size() - 1).getPageNumber();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queryGradeEntry != null) {
            queryGradeEntry.cancelEntry();
            queryGradeEntry = null;
        }

        if (queryCatalogEntry != null) {
            queryCatalogEntry.cancelEntry();
            queryCatalogEntry = null;
        }

        if (queryBookListEntry != null) {
            queryBookListEntry.cancelEntry();
            queryBookListEntry = null;
        }
    }

    /**
     * Does nothing when the grade matches the current one; otherwise it stores the bean, announces
     * it with tag 0 and reloads from page 1. The comparison reads the current selection, so it
     * expects the grade callback to have run.
     */
    public void setAgeGroupBean(AgeGroupBean ageGroupBean) {
        if (!ageGroupBean.getGrade().equals(this.ageGroupBean.getGrade())) {
            this.ageGroupBean = ageGroupBean;
            EventBus.getDefault().post(new PictureBookEventMessage(ageGroupBean, 0));
            queryBookList(1);
        }
    }


    /**
     * Same pattern for the catalog: compared by id, announced with tag 1 and reloaded from page 1.
     */
    public void setCatalogBean(CatalogBean catalogBean) {
        if (!catalogBean.getId().equals(this.catalogBean.getId())) {
            this.catalogBean = catalogBean;
            EventBus.getDefault().post(new PictureBookEventMessage(catalogBean, 1));
            queryBookList(1);
        }
    }


    /**
     * Returns null only when nothing is loaded; otherwise i must be a valid index into the loaded
     * books.
     */
    public PictureBookBean getPictureBookBean(int i) {
        if (pictureictureBookBeanList == null || pictureictureBookBeanList.size() == 0) {
            return null;
        }
        return pictureictureBookBeanList.get(i);
    }

    /**
     * Returns the live list, which the catalog callback clears and refills.
     */
    public ArrayList<CatalogBean> getCatalogBeanList() {
        return catalogBeanList;
    }

    public ArrayList<AgeGroupBean> getAgeGroupBeenList() {
        return ageGroupBeenList;
    }

    public String getHuiBenType() {
        return huiBenType;
    }
}
