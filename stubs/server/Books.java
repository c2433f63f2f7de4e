// Stand-in for the app's server (stubs/server): a small working replacement, not the real service.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.Api.fail;
import static server.Api.ok;
import static server.Api.page;
import static server.Api.paged;

/**
 * Stand-in for the app's server: the book library. Book details and pages, lists by language,
 * catalog, grade and series, search, collecting, reading records, the reading statistics that
 * read them back, exams and growth plans.
 */
class Books {

    static void register(StubServer s) {
        final State st = s.state;

        s.on(r -> {
            Rec b = st.book(r.p("bookId"));
            return b == null ? fail("-2", "绘本不存在") : ok(st.configJson(b, st.uid(r)));
        }, "book/queryBookDetail");

        s.on(r -> {
            String uid = st.uid(r);
            List<Rec> books = filter(st, r.p("type"), r.any("catalogIds", "catalogId"), "", "");
            Rec p = page(st.booksJson(books, uid), r, 20);
            List<Rec> albums = new ArrayList<>();
            if (Api.pageNo(r) == 1 && r.any("catalogIds", "catalogId").isEmpty()) {
                for (Rec se : st.t("series")) {
                    if (se.is("album") && (r.p("type").isEmpty() || r.p("type").equals("0") || lang(se.s("seriesType")).equals(r.p("type")))) {
                        albums.add(st.seriesJson(se, uid));
                    }
                }
            }
            Rec data = new Rec().p("bookInfos", p).p("seriesInfos", albums);
            data.putAll(p);
            return ok(data);
        }, "book/queryBookListByPage");

        s.on(r -> {
            String key = r.p("keyWord");
            List<Rec> found = new ArrayList<>();
            for (Rec b : st.t("books")) {
                if (key.isEmpty() || b.s("bookName").toLowerCase().contains(key.toLowerCase())
                        || b.s("bookDesc").contains(key) || b.s("bookLabel").equalsIgnoreCase(key)) {
                    found.add(b);
                }
            }
            if (!key.isEmpty()) {
                st.add("searches", Rec.of("userId", st.uid(r), "keyWord", key));
            }
            return ok(page(st.booksJson(found, st.uid(r)), r, 20));
        }, "book/searchBook");

        s.on(r -> {
            List<Rec> hot = new ArrayList<>(st.t("books"));
            hot.sort((a, b) -> st.where("reads", "bookId", b.s("id")).size() - st.where("reads", "bookId", a.s("id")).size());
            String key = r.p("keyWord");
            hot.removeIf(b -> !key.isEmpty() && !b.s("bookName").toLowerCase().contains(key.toLowerCase()));
            return ok(page(st.booksJson(hot, st.uid(r)), r, 10));
        }, "book/hotBook");

        s.on(r -> {
            List<Rec> rec = new ArrayList<>(st.t("books"));
            rec.sort((a, b) -> (int) (b.l("recommend") - a.l("recommend")));
            return ok(page(st.booksJson(rec, st.uid(r)), r, 4));
        }, "dub/getRecommends");

        s.on(r -> {
            String uid = st.uid(r);
            List<Rec> like = new ArrayList<>();
            List<Rec> read = new ArrayList<>();
            for (Rec b : st.t("books")) {
                (st.find2("reads", "userId", uid, "bookId", b.s("id")) == null ? like : read).add(b);
            }
            like.addAll(read);
            return ok(page(st.booksJson(like, uid), r, 12));
        }, "dub/queryDoYouLike");

        s.on(r -> {
            Rec me = st.book(r.p("bookId"));
            List<Rec> others = new ArrayList<>();
            for (Rec b : st.t("books")) {
                if (me == null || (b != me && b.s("type").equals(me.s("type")))) {
                    others.add(b);
                }
            }
            List<Rec> list = Api.slice(st.booksJson(others, st.uid(r)), Api.pageNo(r), Api.pageSize(r, 6));
            return ok(Rec.of("bookInfos", list)).p("list", list);
        }, "book/recommendBookList");

        s.on(r -> {
            List<Rec> books = filter(st, r.p("type"), r.p("catalogId"), r.p("grade"), r.p("isFree"));
            return paged(st.booksJson(books, st.uid(r)), r, 20);
        }, "book/queryBookList");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec g : st.t("grades")) {
                out.add(g.pick("grade", "gradeName"));
            }
            return ok(out).p("list", out);
        }, "book/queryGradeList");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : st.t("catalogs")) {
                if (r.p("type").isEmpty() || c.s("type").equals(lang(r.p("type")))) {
                    out.add(c.pick("id", "catalogName").p("logoUrl", st.url("/media/img/catalog" + c.s("id") + ".png")));
                }
            }
            return ok(out).p("list", out);
        }, "book/queryCatalogList");

        // The groups the library screen's filter shows. Chinese: catalogs, series (courses),
        // grades, free or members-only. English reads topics, levels, courses and free or
        // members-only from 1 to 4; its group 0 is the catalogs as for the other types.
        s.on(r -> {
            String type = r.p("type");
            List<Rec> cats = new ArrayList<>();
            for (Rec c : st.t("catalogs")) {
                if (!"1".equals(type) && !"2".equals(type) || c.s("type").equals(type)) {
                    cats.add(info(c.s("id"), c.s("catalogName"), c.s("type"), st.url("/media/img/catalog" + c.s("id") + ".png")));
                }
            }
            List<Rec> zh = new ArrayList<>();
            List<Rec> en = new ArrayList<>();
            for (Rec se : st.t("series")) {
                ("English".equals(se.s("seriesType")) ? en : zh).add(info("s" + se.s("id"), se.s("seriesName"), se.s("seriesType"),
                        st.url("/media/img/series" + se.s("id") + ".png")));
            }
            List<Rec> grades = new ArrayList<>();
            for (Rec g : st.t("grades")) {
                grades.add(info("g" + g.s("grade"), g.s("gradeName"), type, ""));
            }
            List<Rec> vip = new ArrayList<>();
            vip.add(info("f1", "免费", type, ""));
            vip.add(info("f0", "会员", type, ""));
            List<Rec> groups = new ArrayList<>();
            for (List<Rec> l : "2".equals(type) ? java.util.Arrays.asList(cats, cats, grades, en, vip)
                    : java.util.Arrays.asList(cats, zh, grades, vip)) {
                groups.add(Rec.of("infos", l));
            }
            return ok(groups);
        }, "book/queryCatalogByType");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            // type: the library's tab (Chinese, English, school) or one series ("s1").
            String type = r.p("type");
            for (Rec se : st.t("series")) {
                if (!se.is("album") && (type.isEmpty() || "school".equals(type) || type.equalsIgnoreCase(se.s("seriesType"))
                        || type.equals("s" + se.s("id")))) {
                    out.add(st.seriesJson(se, st.uid(r)));
                }
            }
            return ok(page(out, r, 20));
        }, "book/querySeriesList");

        s.on(r -> {
            Rec se = st.find("series", "id", r.p("seriesId"));
            if (se == null) {
                return fail("-2", "系列不存在");
            }
            String uid = st.uid(r);
            Rec album = st.seriesJson(se, uid);
            List<Rec> list = new ArrayList<>();
            list.add(album);
            return ok(page(st.booksJson(st.seriesBooks(se), uid), r, 20)).p("isPay", album.i("isPay"))
                    .p("bookSeriesInfo", album).p("album", list);
        }, "book/querySeriesInfo");

        s.on(r -> {
            Rec se = st.albumOf(r.p("bookId"));
            return se == null ? fail("-2", "未查询到相关专辑") : ok(st.seriesJson(se, st.uid(r)));
        }, "book/querySeriesByBookId");

        s.on(r -> {
            Rec se = st.find("series", "id", r.p("seriesId"));
            if (se == null) {
                return fail("-2", "专辑不存在");
            }
            return paged(st.booksJson(st.seriesBooks(se), st.uid(r)), r, 20).p("bookSeriesInfo", st.seriesJson(se, st.uid(r)));
        }, "book/queryAlbumInfo");

        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> books = new ArrayList<>();
            List<Rec> collects = st.where("collects", "userId", u.s("userId"));
            Collections.reverse(collects);
            for (Rec c : collects) {
                Rec b = st.book(c.s("bookId"));
                if (b != null) {
                    books.add(b);
                }
            }
            return ok(page(st.booksJson(books, u.s("userId")), r, 20));
        }, "user/queryUserCollectList");

        s.on(r -> {
            Rec u = st.need(r);
            int state = 0;
            for (String id : r.p("bookId").split(",")) {
                if (st.book(id.trim()) == null) {
                    continue;
                }
                Rec c = st.find2("collects", "userId", u.s("userId"), "bookId", id.trim());
                if (c == null) {
                    st.add("collects", Rec.of("userId", u.s("userId"), "bookId", id.trim()));
                    state = 1;
                } else {
                    st.t("collects").remove(c);
                    state = 0;
                }
            }
            return ok(Rec.of("isCollect", state)).p("isCollect", state).p("message", state == 1 ? "收藏成功" : "已取消收藏");
        }, "user/updateBookCollect");

        s.on(r -> {
            Rec u = st.need(r);
            Rec rec = st.add("userRecords", Rec.of("userId", u.s("userId"), "bookId", r.p("bookId"), "bookIcon", r.p("bookIcon"),
                    "bookName", r.p("bookName"), "recordContent", r.p("recordContent"), "recordDesc", r.p("recordDesc"),
                    "recordTime", r.p("recordTime"), "status", r.n("status", 0), "score", r.n("score", 0)));
            return ok(rec.l("id"));
        }, "user/saveUserRecord");

        s.on(r -> {
            Rec u = st.need(r);
            Rec b = st.book(r.p("bookId"));
            if (b == null) {
                return fail("-2", "绘本不存在");
            }
            // the reading its start opened ends here; one without a start is stored now
            Rec open = null;
            for (Rec rd : st.where("reads", "userId", u.s("userId"))) {
                open = rd.is("open") && rd.s("bookId").equals(b.s("id")) ? rd : open;
            }
            (open == null ? read(st, u, b, false) : open).put("open", false);
            return ok(st.bookJson(b, u.s("userId")));
        }, "user/readOverBook");

        s.on(r -> {
            Rec u = st.need(r);
            Rec b = st.book(r.p("bookId"));
            if (b == null) {
                return fail("-2", "绘本不存在");
            }
            read(st, u, b, "1".equals(r.p("isParent"))).put("open", true);
            return ok();
        }, "user/parentingReading");

        s.on(r -> {
            Rec b = st.book(r.p("bookId"));
            if (b == null) {
                return fail("-2", "绘本不存在");
            }
            st.add("downloads", Rec.of("userId", st.uid(r), "bookId", b.s("id")));
            return ok();
        }, "user/downLoadBook");

        s.on(r -> {
            if (st.klass(r.p("classId")) == null || st.book(r.p("bookId")) == null) {
                return fail("-1", "班级或绘本不存在");
            }
            Rec a = st.find2("bookClasses", "classId", r.p("classId"), "bookId", r.p("bookId"));
            if (a == null) {
                st.add("bookClasses", Rec.of("classId", r.p("classId"), "bookId", r.p("bookId")));
            } else {
                st.t("bookClasses").remove(a);
            }
            return ok().p("message", a == null ? "已授权" : "已取消授权");
        }, "book/setBookClass");

        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> out = new ArrayList<>();
            for (Rec c : st.teacherClasses(u)) {
                out.add(Rec.of("classId", c.l("classId"), "className", c.s("className"),
                        "allowed", st.find2("bookClasses", "classId", c.s("classId"), "bookId", r.p("bookId")) == null ? 0 : 1));
            }
            return ok(out);
        }, "book/getTeacherClassBook");

        s.on(r -> {
            Rec sc = st.school(r.p("schoolId"));
            if (sc == null) {
                return fail("-1", "学校没有开通绘本模块");
            }
            List<Rec> mods = new ArrayList<>();
            mods.add(Rec.of("id", 1, "name", "绘本馆"));
            return ok(mods).p("list", mods);
        }, "book/queryModuleList");

        s.on(r -> {
            Rec a = st.t("activities").get(0);
            return ok(a.pick("id", "name", "status").p("linkUrl", st.url(a.s("linkUrl")))
                    .p("audioUrl", st.url("/media/audio/welcome.wav"))
                    .p("imageUrl", Collections.singletonList(st.url("/media/anim/activity" + a.s("id") + ".json"))));
        }, "getHomePageActivite");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec b : st.t("books")) {
                out.add(Rec.of("id", b.s("id"), "bookName", b.s("bookName"), "bookIconUrl", st.url("/media/book/" + b.s("id") + "/cover.png"),
                        "readNum", st.where("reads", "bookId", b.s("id")).size()));
            }
            out.sort((a, b) -> b.i("readNum") - a.i("readNum"));
            return ok().p("result", out);
        }, "user/getBookReadRecord");

        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> out = new ArrayList<>();
            for (Rec c : st.teacherClasses(u)) {
                int own = 0;
                int parent = 0;
                for (Rec stu : st.students(c.s("classId"))) {
                    own += reads(st, stu.s("userId"), false);
                    parent += reads(st, stu.s("userId"), true);
                }
                out.add(Rec.of("classId", c.l("classId"), "className", c.s("className"), "ownReading", own,
                        "parentReading", parent, "comments", st.where("comments", "classId", c.s("classId")).size()));
            }
            return ok().p("result", out);
        }, "user/getTeacherClassRecord");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec stu : st.students(r.p("classId"))) {
                Rec card = st.userCard(stu.s("userId"));
                out.add(card.pick("userId", "userName", "userSex", "logoUrl").p("userId", stu.l("userId"))
                        .p("ownReading", reads(st, stu.s("userId"), false)).p("parentReading", reads(st, stu.s("userId"), true))
                        .p("commentScore", st.where("comments", "userId", stu.s("userId")).size()).p("userLevel", "Lv1"));
            }
            return ok().p("result", out);
        }, "user/getStudentsReadRecord");

        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> list = new ArrayList<>();
            List<Rec> mine = st.where("reads", "userId", u.s("userId"));
            Collections.reverse(mine);
            for (Rec rd : mine) {
                Rec b = st.book(rd.s("bookId"));
                list.add(Rec.of("bookId", b.l("id"), "bookName", b.s("bookName"),
                        "bookIcon", st.url("/media/book/" + b.s("id") + "/cover.png"), "createTime", rd.s("createTime"),
                        "isParent", rd.is("isParent") ? 1 : 0));
            }
            return ok(Rec.of("parentBookNum", parentBooks(st, u.s("userId")), "parentingNum", reads(st, u.s("userId"), true),
                    "pageInfo", page(list, r, 20)));
        }, "report/queryMyReadRecord");

        s.on(r -> {
            Rec u = st.need(r);
            String uid = u.s("userId");
            int classData = 0;
            for (Rec stu : st.students(u.s("classId"))) {
                classData += st.where("works", "userId", stu.s("userId")).size();
            }
            return ok(Rec.of("dataNum", st.where("works", "userId", uid).size(), "browseNum", st.where("reads", "userId", uid).size(),
                    "medalNum", st.where("medalGains", "userId", uid).size(), "parentingNum", reads(st, uid, true),
                    "classDataNum", classData));
        }, "center/queryUserReadNum");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec e : st.where("exams", "bookId", r.p("bookId"))) {
                out.add(topic(st, e));
            }
            return out.isEmpty() ? fail("-2", "本书暂无题目") : ok().p("result", out);
        }, "book/getExamList");

        s.on(r -> {
            Rec u = st.need(r);
            if (st.book(r.p("bookId")) == null) {
                return fail("-2", "绘本不存在");
            }
            st.add("examAnswers", Rec.of("userId", u.s("userId"), "bookId", r.p("bookId"), "schoolId", r.p("schoolId"),
                    "answers", r.p("answers")));
            return ok().p("message", "提交成功");
        }, "user/saveExam");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec pl : st.t("plans")) {
                out.add(pl.pick("id", "planname").p("planicon", st.url("/media/img/plan" + pl.s("id") + ".png")));
            }
            return ok(page(out, r, 10));
        }, "dub/queryGrowthPlan");

        s.on(r -> {
            Rec pl = st.find("plans", "id", r.p("planId"));
            if (pl == null) {
                return fail("-2", "成长计划不存在");
            }
            List<Rec> stages = new ArrayList<>();
            for (Rec stage : pl.recs("stages")) {
                List<Rec> books = new ArrayList<>();
                for (String id : stage.ids("bookIds")) {
                    if (st.book(id) != null) {
                        books.add(st.book(id));
                    }
                }
                stages.add(stage.pick("id", "planname", "plandesc").p("bookInfos", st.booksJson(books, st.uid(r))));
            }
            return ok(page(stages, r, 10));
        }, "dub/queryGrowthPlanCatalog");
    }

    private static Rec info(String id, String name, String type, String logo) {
        return Rec.of("id", id, "pid", 0, "catalogname", name, "type", type, "logourl", logo, "deflag", 0, "sort", 0);
    }

    /** Books of a type ("1" Chinese, "2" English, else all) matching every catalog, grade ("g1"), series ("s1") and free ("f1") or members-only ("f0") id. */
    static List<Rec> filter(State st, String type, String ids, String grade, String isFree) {
        type = lang(type);
        List<Rec> out = new ArrayList<>();
        for (Rec b : st.t("books")) {
            if (("1".equals(type) || "2".equals(type)) && !b.s("type").equals(type)) {
                continue;
            }
            if (!grade.isEmpty() && !grade.equals("0") && !b.s("grade").equals(grade)) {
                continue;
            }
            if (!isFree.isEmpty() && !isFree.equals("-1") && !b.s("isFree").equals(isFree)) {
                continue;
            }
            boolean all = true;
            for (String id : ids.split(",")) {
                id = id.trim();
                if (id.isEmpty()) {
                    continue;
                }
                boolean match = id.equals(b.s("catalogId")) || id.equals("g" + b.s("grade")) || id.equals("f" + b.s("isFree"));
                if (id.startsWith("s")) {
                    Rec se = st.find("series", "id", id.substring(1));
                    match = se != null && se.ids("bookIds").contains(b.s("id"));
                }
                all &= match;
            }
            if (all) {
                out.add(b);
            }
        }
        return out;
    }

    /** A book type as the books and catalogs hold it: the app's names ("Chinese", "English", as series carry them) are "1" and "2". */
    static String lang(String type) {
        return "Chinese".equalsIgnoreCase(type) ? "1" : "English".equalsIgnoreCase(type) ? "2" : type;
    }

    static Rec read(State st, Rec u, Rec b, boolean parent) {
        return st.add("reads", Rec.of("userId", u.s("userId"), "bookId", b.s("id"), "isParent", parent, "date", Api.today(),
                "catalogId", b.s("catalogId"), "classId", u.s("classId")));
    }

    static int reads(State st, String userId, boolean parent) {
        int n = 0;
        for (Rec rd : st.where("reads", "userId", userId)) {
            if (rd.is("isParent") == parent) {
                n++;
            }
        }
        return n;
    }

    private static int parentBooks(State st, String userId) {
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (Rec rd : st.where("reads", "userId", userId)) {
            if (rd.is("isParent")) {
                ids.add(rd.s("bookId"));
            }
        }
        return ids.size();
    }

    /** An exam question as TopicBean reads it; options "a|b|c" become the option list JSON. */
    private static Rec topic(State st, Rec e) {
        List<Rec> options = new ArrayList<>();
        String[] texts = e.s("options").split("\\|");
        for (int i = 0; i < texts.length; i++) {
            options.add(Rec.of("optionId", String.valueOf(i + 1), "optionContent", texts[i], "position", String.valueOf((char) ('A' + i)),
                    "optionType", "text", "isCorrect", Api.has(e.s("correct"), String.valueOf(i + 1)) ? "1" : "0"));
        }
        Rec t = e.pick("id", "bookId", "modelType", "itemType", "title", "topic", "correct", "analyse")
                .p("options", StubServer.GSON.toJson(options)).p("imgTextUrl", "[]").p("attachUrl", "[]").p("blankNum", e.l("blankNum"));
        // other kinds of topic (sort, match, classify, fill-in, number line) hold their parts as lists and objects
        for (String k : new String[] {"options", "imgTextUrl", "classText", "correct", "axis"}) {
            if (e.get(k) instanceof List || e.get(k) instanceof Rec) {
                t.put(k, st.json(e.get(k)));
            }
        }
        return t;
    }
}
