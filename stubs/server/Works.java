// Stand-in for the app's server (stubs/server): a small working replacement, not the real service.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Api.fail;
import static server.Api.ok;
import static server.Api.page;

/**
 * Stand-in for the app's server: what users make and say. Works (作品), dub records with their
 * praise, views, comments and rankings, book comments and talks, and the circle (posts, replies,
 * likes, banners, messages).
 */
class Works {

    static void register(StubServer s) {
        final State st = s.state;

        // ---- works

        s.on(r -> {
            Rec u = st.need(r);
            Rec b = st.book(r.p("bookId"));
            if (b == null) {
                return fail("-2", "绘本不存在");
            }
            if (r.p("modeType").isEmpty()) {
                return fail("-1", "作品类型为空");
            }
            Rec w = st.add("works", Rec.of("userId", u.s("userId"), "bookId", b.s("id"), "title", r.p("title"),
                    "content", r.p("content"), "modeType", r.p("modeType"), "audioTime", r.p("audioTime"),
                    "remark", r.p("remark"), "score", 0, "createDate", Api.today()));
            List<String> ids = new ArrayList<>();
            ids.add(w.s("id"));
            return ok(ids).p("id", w.l("id")).p("message", "保存成功");
        }, "user/saveData");

        s.on(r -> {
            List<Rec> list = new ArrayList<>();
            int score = 0;
            for (Rec w : works(st, r.p("userId"), r.p("bookId"), r.p("modeType"))) {
                list.add(workJson(st, w));
                score = Math.max(score, w.i("score"));
            }
            return ok(page(list, r, 20)).p("score", score);
        }, "center/queryDataList");

        s.on(r -> {
            Rec w = st.find("works", "id", r.p("id"));
            if (w == null) {
                return fail("-2", "作品不存在");
            }
            Rec u = st.who(r);
            if (u == null || !(w.s("userId").equals(u.s("userId")) || "teacher".equals(u.s("userType")))) {
                return fail("-1", "只能删除自己的作品");
            }
            st.t("works").remove(w);
            return ok().p("message", "删除成功");
        }, "user/deleteData");

        s.on(r -> {
            Map<String, Rec> groups = new LinkedHashMap<>();
            for (Rec w : works(st, r.any("authorId", "userId"), r.p("bookId"), "")) {
                Rec g = groups.get(w.s("modeType"));
                if (g == null) {
                    g = Rec.of("modeType", w.s("modeType"), "modeDesc", modeDesc(w.s("modeType")), "score", 0);
                    groups.put(w.s("modeType"), g);
                }
                g.put("score", g.i("score") + w.i("score"));
                g.list("sublist").add(workJson(st, w).p("authorId", w.l("userId")).p("praiseNum", 0)
                        .p("modeDesc", modeDesc(w.s("modeType"))));
            }
            return ok().p("result", new ArrayList<>(groups.values()));
        }, "user/getData");

        // ---- dub records (saved by user/saveUserRecord)

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec rec : records(st, r.p("userId"), r.p("bookId"))) {
                out.add(recordJson(st, rec, ""));
            }
            return ok().p("list", out);
        }, "center/queryWorkList");

        s.on(r -> {
            Rec rec = st.find("userRecords", "id", r.p("id"));
            if (rec == null) {
                return fail("-2", "配音不存在");
            }
            st.t("userRecords").remove(rec);
            return ok().p("message", "删除成功");
        }, "center/deleteStudentRecord");

        s.on(r -> {
            Rec u = st.user(r.p("teacherId")) != null ? st.user(r.p("teacherId")) : st.need(r);
            if (!"teacher".equals(u.s("userType"))) {
                return fail("-1", "只有老师可以评分");
            }
            List<Rec> out = new ArrayList<>();
            for (Rec rec : records(st, r.p("studentId"), r.p("bookId"))) {
                rec.put("score", r.n("score", 0));
                out.add(rec);
            }
            for (Rec w : works(st, r.p("studentId"), r.p("bookId"), r.p("modeType"))) {
                w.put("score", r.n("score", 0));
                out.add(w);
            }
            return out.isEmpty() ? fail("-2", "没有可评分的作品") : ok().p("message", u.s("userName") + "已评分");
        }, "user/saveBookScore");

        s.on(r -> {
            Rec rec = st.find("userRecords", "id", r.p("recordId"));
            if (rec == null) {
                return fail("-2", "配音不存在");
            }
            rec.put("status", 1);
            return ok(dubPage(st, Collections.singletonList(rec), r));
        }, "user/updataRecordStatus");

        s.on(r -> {
            // type 1: published records, 0: those only saved (status -1)
            List<Rec> mine = records(st, r.p("userId"), "");
            mine.removeIf(rec -> (rec.i("status") == -1) == "1".equals(r.p("type")));
            return ok(dubPage(st, mine, r));
        }, "dub/queryMyRecord");
        s.on(r -> {
            List<Rec> published = records(st, "", "");
            published.removeIf(rec -> rec.i("status") == -1);
            return ok(dubPage(st, published, r));
        }, "dub/queryNewRecord");

        s.on(r -> {
            Rec one = st.find("userRecords", "id", r.p("recordId"));
            String bookId = one == null ? r.p("bookId") : one.s("bookId");
            List<Rec> recs = records(st, "", bookId);
            recs.sort((a, b) -> b.i("score") - a.i("score"));
            return ok(Rec.of("pageInfo", dubPage(st, recs, r)));
        }, "dub/queryNewDetail", "dub/queryPlanBookDetail");

        s.on(r -> {
            Rec rec = st.find("userRecords", "id", r.p("recordId"));
            return rec == null ? fail("-2", "配音不存在") : ok(recordJson(st, rec, st.uid(r)));
        }, "circle/queryRecordDetail");

        s.on(r -> {
            Rec u = st.need(r);
            Rec rec = st.find("userRecords", "id", r.p("recordId"));
            if (rec == null) {
                return fail("-2", "配音不存在");
            }
            if (st.find2("recordPraises", "recordId", rec.s("id"), "userId", u.s("userId")) == null) {
                st.add("recordPraises", Rec.of("recordId", rec.s("id"), "userId", u.s("userId")));
            }
            return ok(Rec.of("praiseNum", st.where("recordPraises", "recordId", rec.s("id")).size()));
        }, "dub/saveRecordPraise");

        s.on(r -> {
            Rec rec = st.find("userRecords", "id", r.p("recordId"));
            if (rec == null) {
                return fail("-2", "配音不存在");
            }
            rec.put("browseNum", rec.l("browseNum") + 1);
            return ok();
        }, "dub/saveRecordBrowse");

        s.on(r -> {
            Rec rec = st.find("userRecords", "id", r.p("recordId"));
            Rec sender = st.user(r.p("sendId"));
            if (rec == null || sender == null) {
                return fail("-1", rec == null ? "配音不存在" : "请先登录");
            }
            if (r.p("content").isEmpty()) {
                return fail("-1", "说点什么吧");
            }
            Rec c = st.add("recordComments", Rec.of("recordId", rec.s("id"), "sendId", sender.s("userId"),
                    "receiverId", r.p("receiverId").isEmpty() ? rec.s("userId") : r.p("receiverId"), "content", r.p("content")));
            return ok(Rec.of("id", c.l("id"), "commentNum", st.where("recordComments", "recordId", rec.s("id")).size()));
        }, "dub/saveRecordComment");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            List<Rec> cs = st.where("recordComments", "recordId", r.p("recordId"));
            Collections.reverse(cs);
            for (Rec c : cs) {
                Rec card = st.userCard(c.s("sendId"));
                out.add(Rec.of("id", c.l("id"), "sendName", card.s("userName"), "sendLogoUrl", card.s("logoUrl"),
                        "sendIsVip", card.i("isVip"), "content", c.s("content"), "createTime", c.s("createTime")));
            }
            return ok(page(out, r, 20));
        }, "dub/queryRecordComment");

        s.on(r -> {
            List<Rec> recs = records(st, "", r.p("bookId"));
            recs.sort((a, b) -> b.i("score") - a.i("score"));
            List<Rec> out = new ArrayList<>();
            for (Rec rec : recs) {
                out.add(recordJson(st, rec, "").p("objectId", rec.l("id")));
            }
            // a page past the last one is "no data" (-2), as the rank screens read it
            Rec page = Api.paged(out, r, 20);
            return ((List<?>) page.get("list")).isEmpty() ? fail("-2", "暂无数据") : page;
        }, "book/queryBookRecordList");

        s.on(r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Rec rec : st.t("userRecords")) {
                counts.merge(rec.s("userId"), 1, Integer::sum);
            }
            List<Rec> ranks = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                Rec card = st.userCard(e.getKey());
                ranks.add(Rec.of("userId", Rec.num(e.getKey()), "userName", card.s("userName"), "logoUrl", card.s("logoUrl"),
                        "count", e.getValue()));
            }
            ranks.sort((a, b) -> b.i("count") - a.i("count"));
            Rec mine = null;
            for (int i = 0; i < ranks.size(); i++) {
                ranks.get(i).put("rank", i + 1);
                if (ranks.get(i).s("userId").equals(r.p("userId"))) {
                    mine = ranks.get(i);
                }
            }
            Rec user = Rec.of("rank", mine == null ? "未上榜" : mine.s("rank"), "record", mine == null
                    ? st.userCard(r.p("userId")).pick("userName", "logoUrl").p("count", 0).p("rank", 0) : mine);
            return ok(Rec.of("pageInfo", page(ranks, r, 20), "userData", Rec.of("user", user)));
        }, "dub/queryRank");

        // ---- book comments and talks

        s.on(r -> {
            Rec u = st.need(r);
            Rec b = st.book(r.p("bookId"));
            if (b == null) {
                return fail("-2", "绘本不存在");
            }
            if (r.p("content").isEmpty() && r.p("audioUrl").isEmpty()) {
                return fail("-1", "说点什么吧");
            }
            Rec c = st.add("comments", Rec.of("bookId", b.s("id"), "userId", u.s("userId"), "classId", u.s("classId"),
                    "content", r.p("content"), "audioUrl", r.p("audioUrl"), "audioTime", r.n("audioTime", 0),
                    "score", r.n("score", 0), "isInner", r.n("isInner", 0)));
            return ok(Rec.of()).p("id", c.l("id")).p("message", "发表成功");
        }, "user/saveUserCommentOrTalk", "user/saveUserComment");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : comments(st, r.p("bookId"), r.n("isInner", 0))) {
                out.add(c.pick("id", "bookId", "content", "audioUrl", "audioTime", "score", "createTime", "userId")
                        .p("userInfo", st.userCard(c.s("userId"))));
            }
            return ok(page(out, r, 20));
        }, "book/queryCommentOrTalkList");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : comments(st, r.p("bookId"), r.n("isInner", 1))) {
                Rec card = st.userCard(c.s("userId"));
                out.add(c.pick("id", "userId", "content", "audioUrl", "audioTime", "createTime")
                        .p("userName", card.s("userName")).p("logoUrl", card.s("logoUrl")));
            }
            Rec b = st.book(r.p("bookId"));
            return ok().p("comments", Api.slice(out, Api.pageNo(r), Api.pageSize(r, 20)))
                    .p("topic", b == null ? "" : "读完《" + b.s("bookName") + "》，你想说些什么？");
        }, "user/getComments");

        s.on(r -> {
            Rec c = st.find("comments", "id", r.p("commentId"));
            if (c == null) {
                return fail("-2", "评论不存在");
            }
            if (!c.s("userId").equals(st.uid(r))) {
                return fail("-1", "只能删除自己的评论");
            }
            st.t("comments").remove(c);
            return ok().p("result", "删除成功");
        }, "user/delUserComment");

        // ---- circle

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec b : st.t("banners")) {
                out.add(b.pick("id", "title", "type").p("content", st.url(b.s("content")))
                        .p("imageUrl", st.url("/media/img/banner" + b.s("id") + ".png")));
            }
            return ok(out).p("list", out);
        }, "circle/queryBannerList");

        s.on(r -> {
            if (st.find("banners", "id", r.p("bannerId")) == null) {
                return fail("-2", "banner 不存在");
            }
            st.add("bannerClicks", Rec.of("userId", st.uid(r), "bannerId", r.p("bannerId")));
            return ok();
        }, "circle/saveBannerClick");

        s.on(r -> {
            Rec u = st.need(r);
            if (st.find("banners", "id", r.p("bannerId")) == null) {
                return fail("-2", "banner 不存在");
            }
            u.put("customUrl", st.url("/media/img/banner" + r.p("bannerId") + ".png"));
            return ok().p("message", "设置成功");
        }, "circle/saveUserBanner");

        s.on(r -> {
            String uid = st.uid(r);
            Rec viewer = st.who(r);
            List<Rec> out = new ArrayList<>();
            for (Rec p : posts(st)) {
                Rec owner = st.user(p.s("userId"));
                if (!r.p("circleId").isEmpty() && !r.p("circleId").equals(p.s("circleId"))) {
                    continue;
                }
                String scope = r.p("scope");
                String classId = r.p("classId").isEmpty() && viewer != null ? viewer.s("classId") : r.p("classId");
                if ("class".equals(scope) && (owner == null || !owner.s("classId").equals(classId))) {
                    continue;
                }
                if ("school".equals(scope) && !r.p("schoolId").isEmpty() && (owner == null || !owner.s("schoolId").equals(r.p("schoolId")))) {
                    continue;
                }
                out.add(postJson(st, p, uid));
            }
            return ok(page(out, r, 10));
        }, "circle/querySendList");

        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> out = new ArrayList<>();
            for (Rec p : posts(st)) {
                if (p.s("userId").equals(u.s("userId")) && (r.p("circleId").isEmpty() || r.p("circleId").equals(p.s("circleId")))) {
                    out.add(postJson(st, p, u.s("userId")));
                }
            }
            return ok(page(out, r, 10));
        }, "circle/queryMySendList");

        s.on(r -> {
            Rec u = st.need(r);
            if (r.p("content").isEmpty() && r.p("attachUrl").isEmpty() && r.p("objectId").isEmpty()) {
                return fail("-1", "说点什么吧");
            }
            Rec p = st.add("posts", Rec.of("circleId", r.p("circleId").isEmpty() ? "32324" : r.p("circleId"), "userId", u.s("userId"),
                    "content", r.p("content"), "objectType", r.p("objectType"), "objectId", r.p("objectId"),
                    "attachUrl", r.p("attachUrl").isEmpty() ? "[]" : r.p("attachUrl"), "shareContent", r.p("shareContent"),
                    "skimNum", 0, "topFlag", "0", "essenceFlag", "0"));
            p.put("id", p.s("id"));
            return ok(postJson(st, p, u.s("userId"))).p("message", "发布成功");
        }, "circle/saveSendInfo");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec rp : st.where("replies", "sendId", r.p("sendId"))) {
                out.add(replyJson(st, rp));
            }
            return ok(out);
        }, "circle/queryReplyList");

        s.on(r -> {
            Rec u = st.need(r);
            Rec p = st.find("posts", "id", r.p("sendId"));
            if (p == null) {
                return fail("-2", "帖子已删除");
            }
            if (r.p("content").isEmpty()) {
                return fail("-1", "说点什么吧");
            }
            String to = r.p("reuserId").isEmpty() ? p.s("userId") : r.p("reuserId");
            Rec rp = st.add("replies", Rec.of("sendId", p.s("id"), "userId", u.s("userId"), "receiverId", to,
                    "content", r.p("content"), "replyTime", Api.now()));
            message(st, to, u, "reply", r.p("content"), p);
            if (!to.equals(p.s("userId"))) {
                message(st, p.s("userId"), u, "reply", r.p("content"), p);
            }
            // the app reads this data through its toString(): plain values only
            return ok(Rec.of("id", rp.s("id"), "replyCount", st.where("replies", "sendId", p.s("id")).size()));
        }, "circle/savaReplyInfo");

        s.on(r -> {
            Rec u = st.need(r);
            Rec p = st.find("posts", "id", r.p("sendId"));
            if (p == null) {
                return fail("-2", "帖子已删除");
            }
            Rec like = st.find2("postPraises", "sendId", p.s("id"), "userId", u.s("userId"));
            if (like == null) {
                st.add("postPraises", Rec.of("sendId", p.s("id"), "userId", u.s("userId")));
                message(st, p.s("userId"), u, "praise", "赞了你的帖子", p);
            } else {
                st.t("postPraises").remove(like);
            }
            return ok(Rec.of("praiseCount", st.where("postPraises", "sendId", p.s("id")).size(), "isPraise", like == null ? "1" : "0"));
        }, "circle/savePraiseInfo");

        s.on(r -> {
            Rec u = st.need(r);
            Rec p = st.find("posts", "id", r.p("sendId"));
            if (p == null) {
                return fail("-2", "帖子已删除");
            }
            if (!p.s("userId").equals(u.s("userId")) && !"teacher".equals(u.s("userType"))) {
                return fail("-1", "只能删除自己的帖子");
            }
            st.t("posts").remove(p);
            st.t("replies").removeAll(st.where("replies", "sendId", p.s("id")));
            return ok(new ArrayList<>()).p("message", "删除成功");
        }, "circle/delSendInfo");

        s.on(r -> {
            Rec u = st.need(r);
            Rec rp = st.find("replies", "id", r.p("replyId"));
            if (rp == null) {
                return fail("-2", "回复已删除");
            }
            if (!rp.s("userId").equals(u.s("userId")) && !"teacher".equals(u.s("userType"))) {
                return fail("-1", "只能删除自己的回复");
            }
            st.t("replies").remove(rp);
            return ok(new ArrayList<>()).p("message", "删除成功");
        }, "circle/delReplyInfo");

        s.on(r -> {
            Rec p = st.find("posts", "id", r.p("id"));
            if (p == null) {
                return fail("-2", "帖子已删除");
            }
            p.put("skimNum", p.l("skimNum") + 1);
            return ok().p("count", p.i("skimNum"));
        }, "circle/skimNum");

        s.on(r -> {
            List<String> out = new ArrayList<>();
            for (Object o : (List<?>) st.seed.get("backgrounds")) {
                out.add(st.url(String.valueOf(o)));
            }
            return ok(out);
        }, "circle/getBackGround");

        s.on(r -> {
            Rec a = st.t("activities").get(0);
            return ok(a.pick("id", "name", "status").p("linkUrl", st.url(a.s("linkUrl")))
                    .p("imageUrl", st.url("/media/img/activity" + a.s("id") + ".png")));
        }, "circle/queryRecordActivity");

        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> out = new ArrayList<>();
            List<Rec> msgs = st.where("messages", "userId", u.s("userId"));
            Collections.reverse(msgs);
            for (Rec m : msgs) {
                Rec p = st.find("posts", "id", m.s("sendId"));
                if (p == null) {
                    continue; // the post is gone, and the message with it
                }
                Rec card = st.userCard(m.s("fromId"));
                out.add(Rec.of("type", m.s("type"), "userName", card.s("userName"), "logoUrl", card.s("logoUrl"),
                        "content", m.s("content"), "replyTime", m.s("createTime"),
                        "sendInfo", postJson(st, p, u.s("userId"))));
                m.put("read", true);
            }
            return ok(out);
        }, "circle/queryNewMessage");

        s.on(r -> {
            Rec u = st.need(r);
            int n = 0;
            for (Rec m : st.where("messages", "userId", u.s("userId"))) {
                n += m.is("read") || st.find("posts", "id", m.s("sendId")) == null ? 0 : 1;
            }
            return ok(n);
        }, "circle/queryNewMessageCount");
    }

    static List<Rec> works(State st, String userId, String bookId, String modeType) {
        List<Rec> out = new ArrayList<>();
        for (Rec w : st.t("works")) {
            if ((userId.isEmpty() || w.s("userId").equals(userId)) && (bookId.isEmpty() || w.s("bookId").equals(bookId))
                    && (modeType.isEmpty() || w.s("modeType").equals(modeType))) {
                out.add(w);
            }
        }
        Collections.reverse(out);
        return out;
    }

    static Rec workJson(State st, Rec w) {
        Rec b = st.book(w.s("bookId"));
        return w.pick("id", "bookId", "title", "content", "modeType", "score", "createDate", "createTime", "audioTime")
                .p("bookId", w.l("bookId")).p("bookName", b == null ? "" : b.s("bookName"))
                .p("bookIcon", st.url("/media/book/" + w.s("bookId") + "/cover.png"));
    }

    private static String modeDesc(String modeType) {
        switch (modeType) {
            case "recordBook":
                return "配音";
            case "text":
                return "读后感";
            case "image":
            case "photo":
                return "绘画";
            case "audio":
                return "讲故事";
            case "video":
                return "视频";
            default:
                return "作品";
        }
    }

    static List<Rec> records(State st, String userId, String bookId) {
        List<Rec> out = new ArrayList<>();
        for (Rec rec : st.t("userRecords")) {
            if ((userId.isEmpty() || rec.s("userId").equals(userId)) && (bookId.isEmpty() || rec.s("bookId").equals(bookId))) {
                out.add(rec);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** A dub record, with the fields of DubDetailBean, PeiyinDetailBean, SamplePeiyinBean and DubRankBean. */
    static Rec recordJson(State st, Rec rec, String viewer) {
        Rec b = st.book(rec.s("bookId"));
        Rec card = st.userCard(rec.s("userId"));
        Rec u = st.user(rec.s("userId"));
        return Rec.of("id", rec.l("id"), "bookId", Rec.num(rec.s("bookId")), "bookName", b == null ? rec.s("bookName") : b.s("bookName"),
                "bookIcon", st.url("/media/book/" + rec.s("bookId") + "/cover.png"), "score", rec.i("score"),
                "recordDesc", rec.s("recordDesc"), "recordTime", rec.s("recordTime"), "recordContent", recordPages(st, rec, b),
                "content", rec.s("recordDesc"), "createTime", rec.s("createTime"), "createDate", rec.s("createTime").substring(0, 10),
                "praiseNum", st.where("recordPraises", "recordId", rec.s("id")).size(), "browseNum", rec.l("browseNum"),
                "commentNum", st.where("recordComments", "recordId", rec.s("id")).size(), "level", 1,
                "userId", Rec.num(rec.s("userId")), "userName", card.s("userName"), "userEngName", u == null ? "" : u.s("userEngName"),
                "logoUrl", card.s("logoUrl"), "isVip", card.i("isVip"), "delFlag", 0, "isCross", 0, "isAcross", 0, "canShare", 1,
                "isPraise", st.find2("recordPraises", "recordId", rec.s("id"), "userId", viewer) == null ? 0 : 1,
                "userInfo", card.pick("userId", "userName", "logoUrl", "isVip").p("userLevel", 1));
    }

    /**
     * A dub's pages as the app sent them (pageNo and recordUrl, in the order their uploads ended), in
     * page order, each with the picture and text of that page of its book; fields sent are kept.
     */
    static String recordPages(State st, Rec rec, Rec b) {
        List<Rec> pages = new ArrayList<>();
        for (Object o : StubServer.GSON.fromJson(rec.s("recordContent").isEmpty() ? "[]" : rec.s("recordContent"), List.class)) {
            pages.add((Rec) Rec.tree(o));
        }
        List<Rec> book = b == null ? new ArrayList<Rec>() : st.configJson(b, "").recs("bookContents");
        for (Rec p : pages) {
            int n = p.i("pageNo");
            for (String k : new String[] {"imageUrl", "content", "evalateText"}) {
                if (n >= 1 && n <= book.size()) {
                    p.putIfAbsent(k, book.get(n - 1).get(k));
                }
            }
        }
        pages.sort((x, y) -> x.i("pageNo") - y.i("pageNo"));
        return StubServer.GSON.toJson(pages);
    }

    static Rec dubPage(State st, List<Rec> recs, StubServer.Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec rec : recs) {
            out.add(recordJson(st, rec, st.uid(r)));
        }
        return page(out, r, 20);
    }

    private static List<Rec> comments(State st, String bookId, int inner) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : st.where("comments", "bookId", bookId)) {
            if (c.i("isInner") == inner) {
                out.add(c);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static List<Rec> posts(State st) {
        List<Rec> out = new ArrayList<>(st.t("posts"));
        Collections.reverse(out);
        out.sort((a, b) -> b.s("topFlag").compareTo(a.s("topFlag")));
        return out;
    }

    static Rec postJson(State st, Rec p, String viewer) {
        Rec card = st.userCard(p.s("userId"));
        Rec u = st.user(p.s("userId"));
        List<Rec> replies = st.where("replies", "sendId", p.s("id"));
        Rec j = p.pick("id", "circleId", "userId", "content", "objectType", "attachUrl", "shareContent", "createTime",
                "topFlag", "essenceFlag");
        j.put("id", p.s("id"));
        j.put("userName", card.s("userName"));
        j.put("userSex", card.s("userSex"));
        j.put("userEngName", u == null ? "" : u.s("userEngName"));
        j.put("mobile", u == null ? "" : u.s("mobile"));
        j.put("logoUrl", card.s("logoUrl"));
        j.put("isVip", card.i("isVip"));
        j.put("level", "1");
        j.put("hasTitle", false);
        j.put("replyNum", replies.size());
        j.put("replyTime", replies.isEmpty() ? "" : replies.get(replies.size() - 1).s("replyTime"));
        j.put("praiseNum", st.where("postPraises", "sendId", p.s("id")).size());
        j.put("isPraise", st.find2("postPraises", "sendId", p.s("id"), "userId", viewer) == null ? "0" : "1");
        j.put("skimNum", p.s("skimNum").isEmpty() ? "0" : p.s("skimNum"));
        Rec rec = "recordBook".equals(p.s("objectType")) || "4".equals(p.s("objectType"))
                ? st.find("userRecords", "id", p.s("objectId")) : null;
        j.put("objectContent", rec == null ? "" : StubServer.GSON.toJson(recordJson(st, rec, viewer)));
        return j;
    }

    private static Rec replyJson(State st, Rec rp) {
        Rec from = st.userCard(rp.s("userId"));
        Rec to = st.userCard(rp.s("receiverId"));
        return rp.pick("sendId", "userId", "receiverId", "content", "replyTime").p("id", rp.s("id"))
                .p("userName", from.s("userName")).p("userSex", from.s("userSex")).p("logoUrl", from.s("logoUrl"))
                .p("receiverName", to.s("userName"));
    }

    private static void message(State st, String toUserId, Rec from, String type, String content, Rec post) {
        if (!toUserId.equals(from.s("userId"))) {
            st.add("messages", Rec.of("userId", toUserId, "fromId", from.s("userId"), "type", type, "content", content,
                    "sendId", post.s("id"), "read", false));
        }
    }
}
