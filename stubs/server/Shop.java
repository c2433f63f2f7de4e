// Stand-in for the app's server (stubs/server): a small working replacement, not the real service.
package server;

import java.util.ArrayList;
import java.util.List;

import static server.Api.fail;
import static server.Api.ok;

/**
 * Stand-in for the app's server: VIP packages, coupons, cards, orders and the web cashier. Orders are made
 * unpaid, and nothing here ever marks one paid: no payment service answers this stand-in, so
 * VIP and album checks stay as the state says (the seed has no paid user).
 */
class Shop {

    static void register(StubServer s) {
        final State st = s.state;

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec p : st.t("packages")) {
                out.add(p.pick("id", "mcode", "title", "degree", "degreeName", "duration", "salePrice", "marketPrice", "payMode")
                        .p("remark", "开通后全部绘本畅读").p("source", "app").p("appType", "android").p("createTime", "2024-03-01 08:00:00"));
            }
            return ok(out.isEmpty() ? null : out.get(0)).p("result", out).p("list", out);
        }, "order/getSysMemberInfo");

        s.on(r -> {
            Rec u = st.need(r);
            Rec p = st.find("packages", "mcode", r.p("mcode"));
            if (p == null) {
                return fail("-1", "套餐不存在");
            }
            Rec o = order(st, u, "member", p.s("id"), p.s("title"), r.p("price").isEmpty() ? p.s("salePrice") : r.p("price"), r.p("payType"));
            return Rec.of("resultCode", "0", "message", "下单成功", "orderCode", o.s("orderCode"), "productName", p.s("title"),
                    "productDesc", p.s("title") + p.s("duration") + "天", "signString", "orderCode=" + o.s("orderCode") + "&status=unpaid");
        }, "order/createOrderInfo");

        s.on(r -> {
            Rec u = st.need(r);
            Rec o;
            if ("product".equals(r.p("type")) || !r.p("sourceId").isEmpty() && r.p("mcode").isEmpty()) {
                Rec se = st.find("series", "id", r.p("sourceId"));
                if (se == null) {
                    return fail("-1", "商品不存在");
                }
                o = order(st, u, "product", se.s("id"), se.s("seriesName"), se.s("salePrice"), r.p("payType"));
            } else {
                Rec p = st.find("packages", "mcode", r.p("mcode"));
                if (p == null) {
                    return fail("-1", "套餐不存在");
                }
                o = order(st, u, "member", p.s("id"), p.s("title"), p.s("salePrice"), r.p("payType"));
            }
            return Rec.of("resultCode", "0", "message", "请扫码支付", "orderCode", o.s("orderCode"),
                    "data", st.url("/page/pay.html?orderCode=" + o.s("orderCode")));
        }, "trade/createCodePay");

        // The web cashier (mpay/order/...): a plain page that shows the order, made unpaid here unless
        // an order is named, and offers no payment.
        s.on(r -> {
            Rec u = st.need(r);
            Rec o = st.find("orders", "orderCode", r.p("orderCode"));
            if (o == null && r.p("mcode").isEmpty()) {
                Rec item = st.find("course".equals(r.p("sourceType")) ? "courses" : "series", "id", r.p("sourceId"));
                if (item == null) {
                    return fail("-1", "商品不存在");
                }
                o = order(st, u, "course".equals(r.p("sourceType")) ? "course" : "product", item.s("id"),
                        item.containsKey("seriesName") ? item.s("seriesName") : item.s("courseDesc"),
                        !r.p("orderPrice").isEmpty() ? r.p("orderPrice") : item.containsKey("salePrice") ? item.s("salePrice") : item.s("price"), "");
            } else if (o == null) {
                Rec p = st.find("packages", "mcode", r.p("mcode"));
                if (p == null) {
                    return fail("-1", "套餐不存在");
                }
                o = order(st, u, "member", p.s("id"), p.s("title"), p.s("salePrice"), "");
            }
            r.q.put("orderCode", o.s("orderCode"));
            return Files.page(st, r);
        }, "order/toOpenPayPage", "order/toSourcePayPage");

        s.on(r -> {
            Rec o = st.find("orders", "orderCode", r.p("orderCode"));
            if (o == null) {
                return fail("-2", "订单不存在");
            }
            return "paid".equals(o.s("status")) ? ok().p("message", "支付成功") : fail("-1", "订单未支付");
        }, "trade/queryOrder");

        s.on(r -> {
            Rec u = st.need(r);
            Rec o = st.find("orders", "orderCode", r.p("orderCode"));
            Rec se = o == null ? null : st.find("series", "id", o.s("sourceId"));
            if (se == null) {
                return fail("-2", "订单不存在");
            }
            return (paidOrder(o) ? ok() : fail("-1", "订单未支付")).p("data", st.seriesJson(se, u.s("userId")));
        }, "trade/checkAppleSourceOrder");

        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> out = new ArrayList<>();
            for (Rec o : st.where("orders", "userId", u.s("userId"))) {
                Rec se = "product".equals(o.s("type")) ? st.find("series", "id", o.s("sourceId")) : null;
                // the album orders: type YZF lists the paid ones, DZF those still to pay
                if (se == null || paidOrder(o) == "DZF".equals(r.p("type"))) {
                    continue;
                }
                out.add(o.pick("orderCode", "orderPrice", "createTime").p("id", o.l("id")).p("sourceId", Rec.num(o.s("sourceId")))
                        .p("time", o.s("createTime")).p("bookSeriesInfo", st.seriesJson(se, u.s("userId"))));
            }
            int no = Api.pageNo(r);
            int size = Api.pageSize(r, 20);
            return ok(Rec.of("records", Api.slice(out, no, size), "nextPageNo", no < Api.pages(out.size(), size) ? no + 1 : no));
        }, "user/queryOrder");

        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> out = new ArrayList<>();
            for (Rec c : st.where("coupons", "userId", u.s("userId"))) {
                if (!r.p("type").isEmpty() && !r.p("type").equals(c.s("type"))) {
                    continue;
                }
                Rec p = st.find("packages", "mcode", c.s("mcode"));
                // time: the days left, as the tickets count them
                out.add(c.pick("id", "mcode", "couponDesc").p("time", java.time.temporal.ChronoUnit.DAYS.between(
                        java.time.LocalDate.now(), java.time.LocalDate.parse("2099-12-31"))).p("duration", c.s("duration"))
                        .p("isActive", c.is("used") ? 1 : 0).p("endDate", "2099-12-31").p("productId", p == null ? 0 : p.l("id"))
                        .p("price", c.l("couponValue")));
            }
            return out.isEmpty() ? fail("-2", "没有优惠券") : ok().p("orderInfos", out).p("list", out);
        }, "user/queryCoupon");

        s.on(r -> {
            Rec u = st.need(r);
            Rec p = st.t("packages").get(0);
            List<Rec> coupons = new ArrayList<>();
            for (Rec c : st.where("coupons", "userId", u.s("userId"))) {
                if (!c.is("used")) {
                    coupons.add(c.pick("couponCode", "couponDesc", "couponName", "couponValue", "duration").p("amount", 1).p("tag", c.s("mcode")));
                }
            }
            return ok(p.pick("mcode", "degreeName", "salePrice", "marketPrice", "title").p("duration", p.s("duration")).p("coupons", coupons));
        }, "user/queryPriceAndCoupon");

        s.on(r -> {
            Rec u = st.who(r);
            List<Rec> cards = new ArrayList<>();
            for (Rec c : st.t("vipCards")) {
                if (u != null && c.s("userId").equals(u.s("userId"))) {
                    cards.add(c.pick("id", "title", "cardType", "duration", "isActive", "mobile", "fromUserName", "createTime"));
                }
            }
            return cards.isEmpty() ? fail("-2", "没有福利卡") : Rec.of("resultCode", "0", "message", "成功", "data", Rec.of("pageNum", 1,
                    "pageSize", Api.pageSize(r, 20), "records", Api.slice(cards, 1, Api.pageSize(r, 20))));
        }, "auth/getUserCardList");

        s.on(r -> {
            Rec c = st.find("vipCards", "id", r.p("cardId"));
            Rec u = Users.byAccount(st, r.any("mobile", "userCode"));
            if (c == null || u == null || !c.s("userId").equals(u.s("userId"))) {
                return fail("-1", "会员卡不存在");
            }
            return c.is("isActive") ? fail("-1", "会员卡已激活") : fail("-1", "会员卡暂不能激活");
        }, "auth/activeUserCardInfo");

        s.on(r -> {
            Rec c = st.find2("rechargeCards", "cardNo", r.p("cardNo"), "cardPwd", r.p("cardPwd"));
            return c == null ? fail("-1", "卡号或密码错误") : fail("-1", "该卡已被使用");
        }, "user/saveUserRechargeCard");

        s.on(r -> {
            Rec u = st.who(r);
            List<Rec> used = new ArrayList<>();
            for (Rec c : st.t("rechargeCards")) {
                if (u != null && c.s("userId").equals(u.s("userId"))) {
                    used.add(c.pick("cardNo", "cardDay", "activeTime"));
                }
            }
            return Rec.of("resultCode", "0", "message", "成功", "data", Rec.of("pageNum", Api.pageNo(r), "pageSize",
                    Api.pageSize(r, 20), "records", Api.slice(used, Api.pageNo(r), Api.pageSize(r, 20))));
        }, "user/getUserRechargeCard");
    }

    private static Rec order(State st, Rec u, String type, String sourceId, String name, String price, String payType) {
        return st.add("orders", Rec.of("orderCode", "NO" + System.currentTimeMillis() + st.id(), "userId", u.s("userId"),
                "type", type, "sourceId", sourceId, "name", name, "orderPrice", price, "payType", payType, "status", "unpaid"));
    }

    static boolean paidOrder(Rec o) {
        return "paid".equals(o.s("status"));
    }
}
