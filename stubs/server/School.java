// Stand-in for the app's server (stubs/server): a small working replacement, not the real service.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Api.fail;
import static server.Api.ok;
import static server.Api.page;
import static server.Api.paged;

/**
 * Stand-in for the app's server: school life. Classes and students, reading tasks, courses with
 * their homework and the teacher's marks, reading reports drawn from the reading records, medals.
 */
class School {

    static void register(StubServer s) {
        final State st = s.state;

        // ---- classes

        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> out = new ArrayList<>();
            List<Rec> classes = "teacher".equals(u.s("userType")) ? st.teacherClasses(u) : new ArrayList<Rec>();
            if (classes.isEmpty() && st.klass(u.s("classId")) != null) {
                classes.add(st.klass(u.s("classId")));
            }
            for (Rec c : classes) {
                out.add(Rec.of("classId", c.l("classId"), "className", c.s("className"), "taskId", ""));
            }
            return ok(out);
        }, "user/getTeacherClass");

        s.on(r -> ok(studentsJson(st, r.p("classId"))), "user/getStudentsByClassId");
        s.on(r -> {
            List<Rec> list = studentsJson(st, r.p("classId"));
            return st.klass(r.p("classId")) == null ? fail("-2", "班级不存在") : ok().p("list", list).p("studentInfos", list);
        }, "center/queryClassStudent");

        s.on(r -> {
            Rec u = st.need(r);
            Map<String, Rec> grades = new LinkedHashMap<>();
            for (Rec c : st.teacherClasses(u)) {
                Rec g = grades.get(c.s("grade"));
                if (g == null) {
                    g = Rec.of("grade", c.l("grade"), "gradeName", c.s("gradeName"));
                    grades.put(c.s("grade"), g);
                }
                g.list("classList").add(c.pick("classId", "grade", "aliasName", "className"));
            }
            return ok(new ArrayList<>(grades.values()));
        }, "user/queryClassListByTeacherId");

        s.on(r -> {
            Rec u = st.need(r);
            Map<String, Rec> books = new LinkedHashMap<>();
            for (Rec w : st.where("works", "userId", u.s("userId"))) {
                Rec b = st.book(w.s("bookId"));
                Rec e = books.get(w.s("bookId"));
                if (e == null && b != null) {
                    e = Rec.of("id", b.s("id"), "bookName", b.s("bookName"), "bookIcon", st.url("/media/book/" + b.s("id") + "/cover.png"), "count", 0);
                    books.put(b.s("id"), e);
                }
                if (e != null) {
                    e.put("count", e.i("count") + 1);
                }
            }
            return ok(new ArrayList<>(books.values()));
        }, "center/queryUserWorkBookList");

        s.on(r -> {
            Rec u = st.need(r);
            boolean has = !st.where("reads", "userId", u.s("userId")).isEmpty();
            return ok(Rec.of("status", has ? "1" : "0", "url", st.url("/page/report.html")));
        }, "h5/checkStatus");

        // ---- reading tasks

        s.on(r -> {
            Rec u = st.need(r);
            return paged(tasksJson(st, u), r, 10);
        }, "task/queryTeacherTaskList");

        s.on(r -> {
            Rec u = st.need(r);
            return ok(page(tasksJson(st, u), r, 10));
        }, "task/queryTaskList");

        s.on(r -> {
            Rec t = st.find("tasks", "id", r.p("taskId"));
            if (t == null) {
                return fail("-2", "任务不存在");
            }
            Rec out = Rec.of("finishList", new ArrayList<>(), "unFinishList", new ArrayList<>());
            for (Rec stu : pupils(st, t, r.p("classId"))) {
                int rate = rate(st, t, stu.s("userId"));
                Rec card = st.userCard(stu.s("userId"));
                out.list(rate == 100 ? "finishList" : "unFinishList").add(Rec.of("userId", stu.l("userId"),
                        "userName", card.s("userName"), "logoUrl", card.s("logoUrl"), "finishRate", rate));
            }
            return ok(out);
        }, "task/queryBookTaskDetail");

        s.on(r -> {
            Rec t = st.find("tasks", "id", r.p("taskId"));
            if (t == null) {
                return fail("-2", "任务不存在");
            }
            Rec out = Rec.of("finishList", new ArrayList<>(), "unFinishList", new ArrayList<>());
            for (String id : t.ids("bookIds")) {
                Rec b = st.book(id);
                if (b != null) {
                    boolean read = st.find2("reads", "userId", r.p("userId"), "bookId", id) != null;
                    out.list(read ? "finishList" : "unFinishList").add(st.bookJson(b, r.p("userId")).pick("id", "bookName",
                            "bookIcon", "isNew", "recommend", "isFree"));
                }
            }
            return ok(out);
        }, "task/queryUserTaskDetail");

        s.on(r -> {
            Rec u = st.need(r);
            if (!"teacher".equals(u.s("userType"))) {
                return fail("-1", "只有老师可以布置任务");
            }
            if (r.p("taskName").isEmpty() || r.p("bookIds").isEmpty()) {
                return fail("-1", "请填写任务名称并选择绘本");
            }
            Rec t = r.p("id").isEmpty() ? null : st.find("tasks", "id", r.p("id"));
            if (t == null) {
                // a draft: saving sends no classes, the list is given out when it is shared
                t = st.add("tasks", Rec.of("userId", u.s("userId"), "classIds", new ArrayList<>()));
            }
            t.put("taskName", r.p("taskName"));
            t.put("taskDesc", r.p("taskDesc"));
            t.put("endTime", r.p("endTime"));
            t.put("bookIds", new ArrayList<Object>(java.util.Arrays.asList(r.p("bookIds").split(","))));
            t.put("updateTime", Api.now());
            return ok().p("id", t.i("id")).p("message", "保存成功");
        }, "task/saveListInfo");

        s.on(r -> {
            Rec u = st.need(r);
            Rec t = st.find("tasks", "id", r.p("id"));
            if (t == null && !r.p("id").isEmpty()) {
                return fail("-2", "任务不存在");
            }
            if (t == null) {
                // a list published without saving it first
                t = st.add("tasks", Rec.of("userId", u.s("userId"), "classIds", new ArrayList<>()));
            }
            // the list as the app sends it, as saving does
            for (String k : new String[] {"taskName", "taskDesc", "endTime"}) {
                if (r.q.containsKey(k)) {
                    t.put(k, r.p(k));
                }
            }
            if (!r.p("bookIds").isEmpty()) {
                t.put("bookIds", new ArrayList<Object>(java.util.Arrays.asList(r.p("bookIds").split(","))));
            }
            int n = 0;
            for (String id : r.p("userIds").split(",")) {
                if (st.klass(id.trim()) != null && !t.ids("classIds").contains(id.trim())) {
                    t.list("classIds").add(Rec.num(id.trim()));
                    n++;
                } else if (st.user(id.trim()) != null && !t.ids("userIds").contains(id.trim())) {
                    t.list("userIds").add(id.trim());
                    n++;
                }
            }
            return n == 0 ? fail("-1", "请选择分享对象") : ok().p("message", u.s("userName") + "已分享任务");
        }, "task/shareListInfo");

        s.on(r -> {
            Rec t = st.find("tasks", "id", r.p("id"));
            if (t == null) {
                return fail("-2", "任务不存在");
            }
            st.t("tasks").remove(t);
            return ok().p("message", "删除成功");
        }, "task/delListInfo");

        s.on(r -> taskBooks(st, r, Books.filter(st, r.p("type"), r.p("catalogId"), r.p("grade"), "")),
                "task/queryBookByCatalog");
        s.on(r -> {
            List<Rec> books = new ArrayList<>();
            for (Rec c : st.where("collects", "userId", r.p("userId"))) {
                books.add(st.book(c.s("bookId")));
            }
            return taskBooks(st, r, books);
        }, "task/queryBookByCollect");
        s.on(r -> {
            List<Rec> books = new ArrayList<>();
            for (Rec b : st.t("books")) {
                if (b.s("bookName").toLowerCase().contains(r.p("keyword").toLowerCase())) {
                    books.add(b);
                }
            }
            return taskBooks(st, r, books);
        }, "task/queryBookBySearch");

        // ---- courses and homework

        s.on(r -> {
            Rec c = st.find("courses", "id", r.p("courseId").isEmpty() ? "1" : r.p("courseId"));
            if (c == null) {
                return fail("-2", "课程不存在");
            }
            Rec u = st.who(r);
            List<Rec> contents = new ArrayList<>();
            for (Rec ct : c.recs("contents")) {
                Rec b = st.book(ct.s("bookId"));
                Rec watch = u == null ? null : st.find2("watches", "userId", u.s("userId"), "contentId", ct.s("id"));
                contents.add(ct.pick("id", "title", "type", "bookId", "catalogId").p("courseId", c.l("id"))
                        .p("courseCatalogId", ct.l("catalogId")).p("icon", st.url("/media/book/" + ct.s("bookId") + "/cover.png"))
                        .p("bookName", b == null ? "" : b.s("bookName")).p("bookDesc", b == null ? "" : b.s("bookDesc"))
                        .p("content", ct.containsKey("content") ? st.url(ct.s("content")) : b == null ? "" : b.s("bookDesc"))
                        .p("shareUrl", st.url("/page/course.html?id=" + ct.s("id"))).p("playVideo", false).p("free", true).p("vip", false)
                        .p("canDoRate", watch != null && watch.l("finishRate") >= 60).p("exerciseFinishType", "")
                        .p("finishRate", watch == null ? 0 : watch.l("finishRate")).p("watchTime", watch == null ? 0 : watch.l("watchTime")));
            }
            return ok(c.pick("id", "courseDesc", "keyword", "state", "price", "introduce").p("icon", st.url("/media/img/course" + c.s("id") + ".png"))
                    .p("vipPrice", c.l("vipPrice")).p("discountPrice", 0).p("endTimeForFree", "").p("isVip", c.l("state") == 1 ? 1 : 0)
                    .p("isPay", paid(st, u, c) ? 1 : 0)
                    .p("planContents", contents));
        }, "course/getCourseInfo");

        s.on(r -> {
            Rec u = st.who(r);
            List<Rec> out = new ArrayList<>();
            for (Rec c : st.t("courses")) {
                for (Rec w : c.recs("works")) {
                    if (w.s("contentId").equals(r.p("contentId"))) {
                        out.add(workJson(st, c, w, u));
                    }
                }
            }
            return ok(out);
        }, "course/getCourseTaskList");

        s.on(r -> {
            Rec u = st.need(r);
            Rec w = st.find2("watches", "userId", u.s("userId"), "contentId", r.p("contentId"));
            if (w == null) {
                w = st.add("watches", Rec.of("userId", u.s("userId"), "contentId", r.p("contentId")));
            }
            w.put("courseId", r.p("courseId"));
            w.put("finishRate", r.n("finishRate", 0));
            w.put("watchTime", r.n("watchTime", 0));
            return ok();
        }, "course/saveWatchRecord");

        s.on(r -> ok(Rec.of("list", Api.slice(submissions(st, r.p("workTaskId"), "", r.p("userId"),
                "waitcorrect".equals(r.p("status")) ? 1 : "finished".equals(r.p("status")) ? 2 : 0), Api.pageNo(r), Api.pageSize(r, 20)))),
                "course/queryStudentTasks");
        s.on(r -> ok(Rec.of("list", submissions(st, "", r.p("classId"), r.p("userId"), r.n("type", 0)))),
                "course/queryUserWorks");
        s.on(r -> ok(Rec.of("list", Api.slice(submissions(st, r.p("taskId"), r.p("classId"), "", 0), Api.pageNo(r), Api.pageSize(r, 20)))),
                "course/queryStudentTask");

        s.on(r -> {
            Rec u = st.need(r);
            Rec sub = st.find("submissions", "id", r.p("workId"));
            if (sub == null) {
                return fail("-2", "作业不存在");
            }
            if (!"teacher".equals(u.s("userType"))) {
                return fail("-1", "只有老师可以批改作业");
            }
            sub.put("score", r.n("star", 0));
            sub.put("status", "finished");
            sub.put("teacherComment", r.p("comment"));
            sub.put("scores", r.p("scores"));
            return ok().p("message", "已批改");
        }, "course/saveWorkStar");

        s.on(r -> {
            Rec sub = st.find("submissions", "id", r.p("workId"));
            if (sub == null) {
                return fail("-2", "作业不存在");
            }
            sub.put("isGood", 1);
            sub.put("isTop", 1);
            return ok().p("message", "已推荐到镇馆之作");
        }, "course/saveWorkToDinzhen");

        s.on(r -> {
            Rec u = st.need(r);
            Rec w = courseWork(st, r.p("workId"));
            if (w == null) {
                return fail("-2", "作业不存在");
            }
            if (r.p("fileUrl").isEmpty() && r.p("content").isEmpty() && r.p("audioUrl").isEmpty()) {
                return fail("-1", "请先完成作业");
            }
            Rec sub = st.add("submissions", Rec.of("workId", w.s("id"), "contentId", r.p("contentId"), "courseId", r.p("courseId"),
                    "userId", u.s("userId"), "classId", u.s("classId"), "fileUrl", r.p("fileUrl"), "fileType", r.p("fileType"),
                    "content", r.p("content"), "audioUrl", r.p("audioUrl"), "duration", r.p("duration"), "status", "waitcorrect",
                    "score", 0, "isGood", 0, "isTop", 0));
            return ok().p("id", sub.i("id")).p("message", "提交成功");
        }, "course/saveUserWork");

        s.on(r -> {
            Rec w = courseWork(st, r.p("exerciseId"));
            if (w == null) {
                return fail("-2", "练习不存在");
            }
            List<Rec> exercises = new ArrayList<>();
            for (Rec e : w.recs("exercises")) {
                // a picture fill-in holds its picture and blanks in axis (TopicImgNullBean)
                exercises.add(e.pick("id", "title", "topic", "itemType", "modelType", "answer", "analyse", "keyboardType")
                        .p("exerciseId", w.l("id")).p("imgTextUrl", st.url("/media/img/exercise" + e.s("id") + ".png"))
                        .p("attachUrl", "").p("blankNum", e.l("blankNum")).p("axis", e.containsKey("axis") ? st.json(e.get("axis")) : ""));
            }
            Rec u = st.who(r);
            List<Rec> mine = submissions(st, w.s("id"), "", u == null ? "-" : u.s("userId"), 0);
            return ok(Rec.of("userWorks", mine, "exercises", exercises));
        }, "course/getExercisesByExerciseId");

        // ---- reading reports (from the reading records)

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec stu : st.students(classOf(st, r))) {
                int own = Books.reads(st, stu.s("userId"), false);
                int parent = Books.reads(st, stu.s("userId"), true);
                Rec card = st.userCard(stu.s("userId"));
                out.add(Rec.of("userId", stu.l("userId"), "userName", card.s("userName"), "logoUrl", card.s("logoUrl"),
                        "totalReading", own + parent, "totalReadingStr", (own + parent) + "本", "parentReading", parent));
            }
            out.sort((a, b) -> b.i("totalReading") - a.i("totalReading"));
            Rec mine = null;
            for (Rec x : out) {
                mine = x.s("userId").equals(r.p("userId")) ? x : mine;
            }
            return periodic(r) ? ok(out) : ok(mine).p("list", out);
        }, "report/queryClassStudentsReadList");

        s.on(r -> {
            List<Rec> days = lineGraph(st, readsOf(st, r));
            return periodic(r) ? ok(days) : ok().p("list", days);
        }, "report/queryLineGraphData", "report/queryClassLineGraph", "report/queryUserLineGraph");

        s.on(r -> {
            List<Rec> pie = pieGraph(st, readsOf(st, r));
            return periodic(r) ? ok(pie) : ok().p("list", pie);
        }, "report/queryPieGraphData", "report/queryClassPieGraph", "report/queryUserPieGraph");

        s.on(r -> {
            String uid = r.p("userId");
            Map<String, Rec> books = new LinkedHashMap<>();
            for (Rec rd : st.where("reads", "userId", uid)) {
                Rec b = st.book(rd.s("bookId"));
                Rec e = books.get(rd.s("bookId"));
                if (e == null) {
                    int works = Works.works(st, uid, b.s("id"), "").size();
                    e = Rec.of("bookId", b.l("id"), "bookName", b.s("bookName"), "bookIcon", st.url("/media/book/" + b.s("id") + "/cover.png"),
                            "workCount", works, "workScore", 0, "ownReading", 0, "parentReading", 0, "totalReading", 0, "correctRate", 0);
                    books.put(b.s("id"), e);
                }
                e.put(rd.is("isParent") ? "parentReading" : "ownReading", e.i(rd.is("isParent") ? "parentReading" : "ownReading") + 1);
                e.put("totalReading", e.i("totalReading") + 1);
            }
            List<Rec> list = new ArrayList<>(books.values());
            Rec p = page(list, r, 20);
            return ok(p).p("list", p.get("list"));
        }, "report/queryStudentReadDetail");

        s.on(r -> {
            Map<String, Rec> books = new LinkedHashMap<>();
            for (Rec rd : readsOf(st, r)) {
                Rec b = st.book(rd.s("bookId"));
                if (!r.p("type").isEmpty() && !r.p("type").equals("0") && !b.s("type").equals(r.p("type"))) {
                    continue;
                }
                Rec e = books.get(b.s("id"));
                if (e == null) {
                    e = Rec.of("bookId", b.l("id"), "bookName", b.s("bookName"), "bookIcon", st.url("/media/book/" + b.s("id") + "/cover.png"), "count", 0);
                    books.put(b.s("id"), e);
                }
                e.put("count", e.i("count") + 1);
            }
            List<Rec> list = new ArrayList<>(books.values());
            list.sort((a, b) -> b.i("count") - a.i("count"));
            List<Rec> pg = Api.slice(list, Api.pageNo(r), Api.pageSize(r, 20));
            return periodic(r) ? ok(pg) : ok().p("list", pg);
        }, "report/queryClassBookRankList");

        // ---- medals

        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> out = new ArrayList<>();
            for (Rec m : st.t("medals")) {
                boolean gained = st.find2("medalGains", "userId", u.s("userId"), "medalCode", m.s("medalCode")) != null;
                out.add(m.pick("medalCode", "content", "gainType", "condition1").p("realMedalCode", m.s("medalCode"))
                        .p("imageUrl", st.url("/media/medal/" + m.s("medalCode") + ".png"))
                        .p("audioUrl", st.url("/media/medal/" + m.s("medalCode") + ".mp3")).p("hasGain", gained ? 1 : 0));
            }
            return ok(out);
        }, "medal/queryMedalList");

        // time is when the app last fetched the pack; "-1" when the pack is no newer than that.
        s.on(r -> {
            String version = st.seed.get("medalPack") == null ? "" : String.valueOf(st.seed.get("medalPack"));
            if (!r.p("time").isEmpty() && r.p("time").compareTo(version) >= 0) {
                return fail("-1", "勋章资源已是最新");
            }
            return ok().p("zipUrl", st.url("/media/medal/medals.zip")).p("result", new ArrayList<>());
        }, "medal/queryMedalZipUrl");

        s.on(r -> {
            Rec u = st.need(r);
            st.t("medalGains").removeAll(st.where("medalGains", "userId", u.s("userId")));
            return ok().p("list", new ArrayList<>()).p("message", "勋章已重置");
        }, "medal/resetUserMedal");

        // the medals won, in list; no list when none is won (the app shows whatever list comes)
        s.on(r -> won(award(st, st.need(r), "startTrip", "")), "medal/startTrip");
        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> got = award(st, u, "readTotal", r.p("bookId"));
            got.addAll(award(st, u, "recordTotal", ""));
            return won(got);
        }, "medal/readBook");
    }

    private static Rec won(List<Rec> medals) {
        return medals.isEmpty() ? ok() : ok().p("list", medals);
    }

    static List<Rec> studentsJson(State st, String classId) {
        List<Rec> out = new ArrayList<>();
        for (Rec stu : st.students(classId)) {
            Rec card = st.userCard(stu.s("userId"));
            out.add(Rec.of("userId", stu.l("userId"), "userName", card.s("userName"), "logoUrl", card.s("logoUrl")));
        }
        return out;
    }

    /** The students a task is for: its classes' and those chosen one by one; of one class when classId is given. */
    private static List<Rec> pupils(State st, Rec t, String classId) {
        List<Rec> out = new ArrayList<>();
        for (String cid : t.ids("classIds")) {
            if (classId.isEmpty() || classId.equals(cid)) {
                out.addAll(st.students(cid));
            }
        }
        for (String id : t.ids("userIds")) {
            Rec stu = st.user(id);
            if (stu != null && !out.contains(stu) && (classId.isEmpty() || classId.equals(stu.s("classId")))) {
                out.add(stu);
            }
        }
        return out;
    }

    /** Percent of a task's books the user has read. */
    private static int rate(State st, Rec t, String userId) {
        List<String> books = t.ids("bookIds");
        int read = 0;
        for (String id : books) {
            read += st.find2("reads", "userId", userId, "bookId", id) == null ? 0 : 1;
        }
        return books.isEmpty() ? 100 : read * 100 / books.size();
    }

    /** The tasks a teacher made, or a student's class has, with progress. */
    private static List<Rec> tasksJson(State st, Rec u) {
        boolean teacher = "teacher".equals(u.s("userType"));
        List<Rec> out = new ArrayList<>();
        for (Rec t : st.t("tasks")) {
            if (teacher ? !t.s("userId").equals(u.s("userId"))
                    : !t.ids("classIds").contains(u.s("classId")) && !t.ids("userIds").contains(u.s("userId"))) {
                continue;
            }
            Rec owner = st.user(t.s("userId"));
            List<Rec> books = new ArrayList<>();
            for (String id : t.ids("bookIds")) {
                Rec b = st.book(id);
                if (b != null) {
                    Rec j = st.bookJson(b, u.s("userId"));
                    books.add(j.pick("bookId", "type", "bookLabel", "catalogName", "bookIcon", "bookName").p("taskId", t.l("id")));
                }
            }
            List<Rec> classes = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            int finish = 0;
            int all = 0;
            for (Rec stu : pupils(st, t, "")) {
                all++;
                finish += rate(st, t, stu.s("userId")) == 100 ? 1 : 0;
                Rec c = st.klass(stu.s("classId"));
                if (c != null && !seen.contains(c.s("classId"))) {
                    seen.add(c.s("classId"));
                    classes.add(Rec.of("taskId", t.l("id"), "classId", c.l("classId"), "className", c.s("className")));
                }
            }
            boolean over = t.s("endTime").compareTo(Api.now()) < 0;
            int mine = rate(st, t, u.s("userId"));
            String changed = t.s("updateTime").isEmpty() ? t.s("createTime") : t.s("updateTime");
            out.add(t.pick("taskName", "taskDesc", "endTime", "createTime", "updateTime").p("id", t.l("id")).p("taskId", t.l("id"))
                    .p("createDate", t.s("createTime").length() >= 10 ? t.s("createTime").substring(0, 10) : "")
                    .p("updateDate", changed.length() >= 10 ? changed.substring(0, 10) : "")
                    .p("userId", Rec.num(t.s("userId"))).p("userName", owner == null ? "" : owner.s("userName"))
                    .p("taskScope", "class").p("bookNum", books.size()).p("bookInfos", books).p("classList", classes)
                    .p("finishNum", finish).p("unFinishNum", all - finish).p("progress", !teacher ? mine : all == 0 ? 0 : finish * 100 / all)
                    .p("taskStatus", t.ids("classIds").isEmpty() && t.ids("userIds").isEmpty() ? 0 : over ? 2 : 1).p("timeOver", over ? 1 : 0).p("restTime", t.s("endTime"))
                    .p("isFinish", teacher ? (all > 0 && finish == all ? 1 : 0) : (mine == 100 ? 1 : 0))
                    .p("readNum", mine * books.size() / 100));
        }
        Collections.reverse(out);
        return out;
    }

    private static Rec taskBooks(State st, StubServer.Req r, List<Rec> books) {
        Rec t = st.find("tasks", "id", r.p("taskId"));
        List<Rec> out = new ArrayList<>();
        int pos = 0;
        for (Rec b : books) {
            if (b != null) {
                out.add(st.bookJson(b, st.uid(r)).p("pos", pos++).p("isSelected", t != null && t.ids("bookIds").contains(b.s("id")) ? 1 : 0)
                        .p("isSelect", t != null && t.ids("bookIds").contains(b.s("id"))).p("isRepeat", 0));
            }
        }
        return paged(out, r, 20);
    }

    /** A course is bought when the user has a paid order for it; nothing here marks one paid. */
    private static boolean paid(State st, Rec u, Rec c) {
        for (Rec o : u == null ? new ArrayList<Rec>() : st.where("orders", "userId", u.s("userId"))) {
            if ("course".equals(o.s("type")) && o.s("sourceId").equals(c.s("id")) && Shop.paidOrder(o)) {
                return true;
            }
        }
        return false;
    }

    private static Rec courseWork(State st, String id) {
        for (Rec c : st.t("courses")) {
            for (Rec w : c.recs("works")) {
                if (w.s("id").equals(id)) {
                    return w;
                }
                for (Rec e : w.recs("exercises")) {
                    if (e.s("id").equals(id)) {
                        return w;
                    }
                }
            }
        }
        return null;
    }

    private static Rec workJson(State st, Rec c, Rec w, Rec u) {
        String status;
        String name;
        List<Rec> subs = st.where("submissions", "workId", w.s("id"));
        if (u != null && "teacher".equals(u.s("userType"))) {
            boolean waiting = false;
            for (Rec sub : subs) {
                waiting |= "waitcorrect".equals(sub.s("status"));
            }
            status = subs.isEmpty() ? "nopeoplefinish" : waiting ? "waitcorrect" : "finished";
            name = subs.isEmpty() ? "暂无人完成" : waiting ? "待批改" : "已批改";
        } else {
            Rec mine = null;
            for (Rec sub : subs) {
                if (u != null && sub.s("userId").equals(u.s("userId"))) {
                    mine = sub;
                }
            }
            status = mine == null ? "unfinish" : mine.s("status");
            name = mine == null ? "未完成" : "finished".equals(status) ? "已完成" : "待批改";
        }
        List<Rec> plan = new ArrayList<>();
        for (Rec e : w.recs("exercises")) {
            plan.add(Rec.of("exerciseId", e.l("id"), "status", status, "statusTeacherName", name, "statusStuName", name,
                    "teacherComment", "", "count", subs.size()));
        }
        Rec content = null;
        for (Rec ct : c.recs("contents")) {
            if (ct.s("id").equals(w.s("contentId"))) {
                content = ct;
            }
        }
        return w.pick("id", "title", "type", "content", "mainPoint", "contentId", "totalScore", "bookId").p("courseId", c.l("id"))
                .p("catalogId", content == null ? 0 : content.l("catalogId")).p("contentCatalogId", content == null ? 0 : content.l("catalogId"))
                .p("courseCatalogId", content == null ? 0 : content.l("catalogId")).p("evalutionInfo", "")
                .p("bookIcon", st.url("/media/book/" + w.s("bookId") + "/cover.png")).p("bgImg", st.url("/media/img/work" + w.s("id") + ".png"))
                .p("score", 0).p("isAuto", 0).p("userStatus", status).p("userStatusName", name).p("planUserWroks", plan);
    }

    /** Homework handed in; type 1 those awaiting marks, 2 those marked, else all. */
    private static List<Rec> submissions(State st, String workId, String classId, String userId, int type) {
        List<Rec> out = new ArrayList<>();
        for (Rec sub : st.t("submissions")) {
            if ((!workId.isEmpty() && !sub.s("workId").equals(workId)) || (!classId.isEmpty() && !sub.s("classId").equals(classId))
                    || (!userId.isEmpty() && !sub.s("userId").equals(userId))
                    || (type == 1 && !"waitcorrect".equals(sub.s("status"))) || (type == 2 && !"finished".equals(sub.s("status")))) {
                continue;
            }
            Rec u = st.user(sub.s("userId"));
            Rec c = u == null ? null : st.klass(u.s("classId"));
            Rec school = u == null ? null : st.school(u.s("schoolId"));
            Rec card = st.userCard(sub.s("userId"));
            String name = "finished".equals(sub.s("status")) ? "已批改" : "待批改";
            Rec work = courseWork(st, sub.s("workId"));
            out.add(sub.pick("status", "teacherComment", "score", "isGood", "isTop", "fileUrl", "fileType", "audioUrl", "duration", "content")
                    .p("id", sub.l("id")).p("exerciseId", sub.l("workId")).p("contentId", Rec.num(sub.s("contentId")))
                    .p("courseId", Rec.num(sub.s("courseId"))).p("userId", sub.s("userId")).p("userName", card.s("userName"))
                    .p("logoUrl", card.s("logoUrl")).p("workType", sub.s("fileType"))
                    .p("workContent", sub.s("fileUrl").isEmpty() ? sub.s("content") : sub.s("fileUrl"))
                    .p("createDate", sub.s("createTime").substring(0, 10)).p("time", sub.s("createTime")).p("statusTeacherName", name)
                    .p("statusStuName", name).p("className", c == null ? "" : c.s("className")).p("classId", c == null ? 0 : c.l("classId"))
                    .p("grade", c == null ? 0 : c.l("grade")).p("gradeName", c == null ? "" : c.s("gradeName"))
                    .p("schoolName", school == null ? "" : school.s("schoolName")).p("schoolId", school == null ? 0 : school.l("id"))
                    .p("totalScore", sub.i("score")).p("isAuto", 0).p("evalutionInfoScore", "").p("evalutionInfoScoreEntities", new ArrayList<>())
                    .p("bookId", work == null ? "" : work.s("bookId"))
                    .p("exercise", work == null ? new Rec() : work.pick("id", "title", "type", "content", "mainPoint", "totalScore", "bookId")));
        }
        Collections.reverse(out);
        return out;
    }

    /**
     * A report path answers two clients: those that send a period (year..., startDate...) read the
     * rows from data (BaseResponse2), the others from list (BaseResponse).
     */
    private static boolean periodic(StubServer.Req r) {
        return r.q.containsKey("year") || r.q.containsKey("startDate") || r.q.containsKey("conditionType");
    }

    /** The class a report asks about: classId, else the class of userId. */
    private static String classOf(State st, StubServer.Req r) {
        if (!r.p("classId").isEmpty()) {
            return r.p("classId");
        }
        Rec u = st.user(r.p("userId"));
        return u == null ? "" : u.s("classId");
    }

    /** The reading records a report covers: of userId when sent, else of classId's students. */
    private static List<Rec> readsOf(State st, StubServer.Req r) {
        if (!r.p("userId").isEmpty() && r.p("classId").isEmpty()) {
            return st.where("reads", "userId", r.p("userId"));
        }
        return st.where("reads", "classId", r.p("classId"));
    }

    /** Reads a day over the last seven days. */
    private static List<Rec> lineGraph(State st, List<Rec> reads) {
        List<Rec> out = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -6);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 7; i++) {
            String day = f.format(cal.getTime());
            // the day's label under its bar: month and day
            Rec d = Rec.of("time", day.substring(5), "count", 0, "bookList", new ArrayList<>());
            for (Rec rd : reads) {
                if (rd.s("date").equals(day)) {
                    d.put("count", d.i("count") + 1);
                    Rec b = st.book(rd.s("bookId"));
                    d.list("bookList").add(Rec.of("bookId", b.l("id"), "bookName", b.s("bookName")));
                }
            }
            out.add(d);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** Reads by language (typeTag 1 Chinese, 2 English), each split by catalog; a language not read is left out. */
    private static List<Rec> pieGraph(State st, List<Rec> reads) {
        List<Rec> out = new ArrayList<>();
        String[][] types = {{"1", "中文绘本"}, {"2", "英文绘本"}};
        for (String[] t : types) {
            Map<String, Integer> byCat = new LinkedHashMap<>();
            int n = 0;
            for (Rec rd : reads) {
                Rec b = st.book(rd.s("bookId"));
                if (b.s("type").equals(t[0])) {
                    Rec cat = st.catalog(b.s("catalogId"));
                    byCat.merge(cat == null ? "其他" : cat.s("catalogName"), 1, Integer::sum);
                    n++;
                }
            }
            List<Rec> sub = new ArrayList<>();
            for (Map.Entry<String, Integer> e : byCat.entrySet()) {
                sub.add(Rec.of("catalogName", e.getKey(), "rate", Math.round(e.getValue() * 1000f / n) / 10f));
            }
            if (n > 0) {
                out.add(Rec.of("typeTag", Rec.num(t[0]), "typeStr", t[1], "count", n, "subList", sub));
            }
        }
        return out;
    }

    /** Medals of a kind the user has now earned and not had before; startTrip is earned at once. */
    private static List<Rec> award(State st, Rec u, String kind, String bookId) {
        java.util.Set<String> read = new java.util.HashSet<>();
        for (Rec rd : st.where("reads", "userId", u.s("userId"))) {
            read.add(rd.s("bookId"));
        }
        if (!bookId.isEmpty()) {
            read.add(bookId);
        }
        int have = "readTotal".equals(kind) ? read.size() : "recordTotal".equals(kind)
                ? st.where("userRecords", "userId", u.s("userId")).size() : 1;
        List<Rec> got = new ArrayList<>();
        for (Rec m : st.where("medals", "gainType", kind)) {
            if (have >= m.i("condition1") && st.find2("medalGains", "userId", u.s("userId"), "medalCode", m.s("medalCode")) == null) {
                st.add("medalGains", Rec.of("userId", u.s("userId"), "medalCode", m.s("medalCode")));
                got.add(medalInfo(st, m));
            }
        }
        return got;
    }

    static Rec medalInfo(State st, Rec m) {
        String code = m.s("medalCode");
        return m.pick("id", "medalName", "seriesName", "medalCode", "content", "unContent").p("series", m.s("seriesName"))
                .p("sortNumber", m.i("id")).p("userType", "student").p("createTime", "2024-03-01 08:00:00")
                .p("imageUrl", st.url("/media/medal/" + code + ".png")).p("unImageUrl", st.url("/media/medal/" + code + "_un.png"))
                .p("audioUrl", st.url("/media/medal/" + code + ".mp3")).p("unAudioUrl", st.url("/media/medal/" + code + ".mp3"));
    }
}
