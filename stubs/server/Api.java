// Stand-in for the app's server (stubs/server): a small working replacement, not the real service.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's server: the answer envelopes the app's response classes read
 * (resultCode "0" on success, "-1" error, "-2" no data) and list paging.
 */
class Api {

    static Rec ok() {
        return Rec.of("resultCode", "0", "message", "成功");
    }

    static Rec ok(Object data) {
        return ok().p("data", data);
    }

    static Rec fail(String code, String message) {
        return Rec.of("resultCode", code, "message", message);
    }

    static StubServer.Fail no(String message) {
        return new StubServer.Fail("-1", message);
    }

    /** The page asked for: pageNo, pageNumber or pageNum, counted from 1. */
    static int pageNo(StubServer.Req r) {
        return Math.max(1, r.n(r.p("pageNo").isEmpty() ? (r.p("pageNumber").isEmpty() ? "pageNum" : "pageNumber") : "pageNo", 1));
    }

    static int pageSize(StubServer.Req r, int def) {
        int n = r.n("pageSize", def);
        return n <= 0 ? def : n;
    }

    static <T> List<T> slice(List<T> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static int pages(int total, int pageSize) {
        return (total + pageSize - 1) / pageSize;
    }

    /** A page object as the beans read it: pageNum, pageSize, pages, total, list. */
    static Rec page(List<?> all, StubServer.Req r, int defSize) {
        int no = pageNo(r);
        int size = pageSize(r, defSize);
        return Rec.of("pageNum", no, "pageSize", size, "pages", pages(all.size(), size), "total", all.size(),
                "list", slice(all, no, size));
    }

    /** BaseResponse's own paging: the page in list, with pageNumber, pageSize, totalRow, totalPage. */
    static Rec paged(List<?> all, StubServer.Req r, int defSize) {
        int no = pageNo(r);
        int size = pageSize(r, defSize);
        return ok().p("list", slice(all, no, size)).p("pageNumber", no).p("pageNum", no).p("pageSize", size)
                .p("totalRow", all.size()).p("totalPage", pages(all.size(), size));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static boolean has(String csv, String id) {
        for (String s : csv.split(",")) {
            if (s.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
