// Stand-in for the app's server (stubs/server): a small working replacement, not the real service.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static server.Api.fail;
import static server.Api.no;
import static server.Api.ok;

/**
 * Stand-in for the app's server: accounts. Registering, logging in (password as the app sends it,
 * MD5), verification codes, profile changes, schools and regions, signing in and feedback.
 */
class Users {

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        final State st = s.state;

        s.on(r -> {
            Rec u = byAccount(st, r.p("account"));
            if (u == null || !pwdOk(u, r.p("password"))) {
                return fail("-1", "账号或密码错误");
            }
            return login(st, u);
        }, "auth/login");

        s.on(r -> {
            Rec v = (Rec) st.seed.get("version");
            return ok().p("versionCode", v.l("versionCode")).p("versionName", v.s("versionName"))
                    .p("content", v.s("content")).p("url", st.url("/page/download.html")).p("isForce", v.l("isForce"));
        }, "auth/checkVersion");

        s.on(r -> {
            String mobile = r.p("mobile");
            if (mobile.isEmpty() || r.p("pwd").isEmpty()) {
                return fail("-1", "请输入手机号和密码");
            }
            checkCode(st, mobile, r.p("identifier"), r.p("randCode"));
            if (byAccount(st, mobile) != null) {
                return fail("-1", "该手机号已注册");
            }
            long id = st.id();
            Rec u = st.add("users", Rec.of("userId", String.valueOf(id), "account", mobile, "mobile", mobile,
                    "userName", r.p("userName").isEmpty() ? mobile : r.p("userName"),
                    "userType", "teacher".equals(r.p("userType")) ? "teacher" : "student", "userIdentify", "2C",
                    "userCode", "U" + id, "pwd", hash(r.p("pwd")), "userSex", ""));
            return ok(st.userJson(u)).p("message", "注册成功").p("userId", u.s("userId"));
        }, "auth/mobileRegister");

        s.on(r -> {
            if (r.p("openid").isEmpty()) {
                return fail("-1", "授权失败");
            }
            Rec u = st.find("users", "openid", r.p("openid"));
            if (u == null) {
                long id = st.id();
                u = st.add("users", Rec.of("userId", String.valueOf(id), "openid", r.p("openid"),
                        "userName", ("qq".equalsIgnoreCase(r.p("userSource")) ? "QQ用户" : "微信用户") + id,
                        "userType", r.p("userType").isEmpty() ? "student" : r.p("userType"), "userIdentify", "2C",
                        "userCode", "U" + id, "userSex", ""));
            }
            return login(st, u);
        }, "auth/thirdRegister");

        // the user's own invitation link (operatorId and userCode both his), ending in inviteCode=<code>
        s.on(r -> {
            Rec u = st.need(r);
            if (!u.s("userCode").equals(r.p("userCode"))) {
                return fail("-1", "邀请码无效");
            }
            return ok(st.url("/page/invite.html?inviteCode=" + u.s("userCode")));
        }, "auth/saveInviteInfo");

        s.on(r -> {
            checkCode(st, r.p("mobile"), r.p("identifier"), r.p("randCode"));
            Rec u = byAccount(st, r.p("mobile"));
            if (u == null) {
                return fail("-1", "该手机号未注册");
            }
            u.put("pwd", hash(r.p("pwd")));
            return ok().p("message", "密码已重置");
        }, "auth/resetPwdByAccountOld");

        s.on(r -> {
            String mobile = r.p("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail("-1", "手机号格式不正确");
            }
            String identifier = UUID.randomUUID().toString().replace("-", "");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.add("codes", Rec.of("identifier", identifier, "mobile", mobile, "code", code));
            return ok().p("message", "验证码已发送").p("identifier", identifier);
        }, "auth/getCode", "auth/sendCode");

        s.on(r -> {
            Rec c = st.find("codes", "identifier", r.p("identifier"));
            if (c == null || !c.s("code").equals(r.any("rand_code", "randCode"))) {
                return fail("-1", "验证码错误");
            }
            return ok().p("message", "验证成功");
        }, "sms/checkSmsCode");

        s.on(r -> {
            Rec u = st.user(r.any("userId", "operatorId"));
            return u == null ? fail("-1", "用户不存在") : ok(st.userJson(u));
        }, "user/getUserById");

        s.on(r -> {
            Rec u = st.need(r);
            Rec j = st.userJson(u);
            return ok(j).p("record", j);
        }, "center/queryUserInfo");

        s.on(r -> {
            Rec u = st.find("users", "token", r.p("accessToken"));
            return u == null || r.p("accessToken").isEmpty() ? fail("-1", "登录已失效，请重新登录") : ok(st.userJson(u));
        }, "user/getUserInfo");

        s.on(r -> {
            Rec u = st.need(r);
            for (String k : new String[]{"logoUrl", "userEngName", "userName", "birthday", "regionId", "schoolId"}) {
                if (r.q.containsKey(k)) {
                    u.put(k, r.p(k));
                }
            }
            if (r.q.containsKey("sex")) {
                u.put("userSex", r.p("sex"));
            }
            return ok(st.userJson(u)).p("message", "修改成功");
        }, "user/modifyUserInfo");

        s.on(r -> {
            Rec u = st.need(r);
            if (!pwdOk(u, r.any("oldpwd", "originPwd"))) {
                return fail("-1", "原密码错误");
            }
            u.put("pwd", hash(r.any("newpwd", "newPwd")));
            return ok().p("message", "密码修改成功");
        }, "user/resetPwdByUserId", "user/modifyPwd");

        s.on(r -> {
            Rec u = st.need(r);
            st.t("users").remove(u);
            return ok().p("message", "账号已注销");
        }, "user/cancelAccount");

        s.on(r -> {
            Rec u = st.need(r);
            checkCode(st, r.p("mobile"), r.p("identifier"), r.p("randCode"));
            // the app asks first (queryMobileBind) and the user agrees to move the mobile from its other account
            Rec other = st.find("users", "mobile", r.p("mobile"));
            if (other != null && other != u) {
                other.put("mobile", "");
            }
            u.put("mobile", r.p("mobile"));
            return ok(st.userJson(u)).p("message", "绑定成功");
        }, "user/bindMobile");

        s.on(r -> {
            Rec u = r.p("mobile").isEmpty() ? null : st.find("users", "mobile", r.p("mobile"));
            return u == null ? fail("-2", "该手机号未绑定") : ok(st.userJson(u));
        }, "user/queryMobileBind");

        s.on(r -> {
            String pid = r.p("pid").isEmpty() ? "0" : r.p("pid");
            List<Rec> out = new ArrayList<>();
            // the region asked about, with the regions under it (the area list opens a city's areas)
            for (Rec g : st.where("regions", "id", pid)) {
                List<Rec> sub = new ArrayList<>();
                for (Rec c : st.where("regions", "pid", g.s("id"))) {
                    sub.add(c.pick("id", "pid", "regionName"));
                }
                out.add(g.pick("id", "regionName").p("regionList", sub));
            }
            return ok(out);
        }, "school/getRegionInfoListByPid");

        s.on(r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec sc : st.where("schools", "regionId", r.p("regionId"))) {
                out.add(sc.pick("id", "regionId", "schoolCode", "schoolName"));
            }
            return ok(out);
        }, "school/getSchoolListByRegionId");

        s.on(r -> {
            Rec u = st.need(r);
            st.add("clocks", Rec.of("userId", u.s("userId"), "params", r.p("params")));
            return ok().p("count", st.where("clocks", "userId", u.s("userId")).size());
        }, "clock/saveUserClockInfo");

        // The sign-in services' token exchange: the account is the code's own.
        s.on(r -> r.p("code").isEmpty() ? fail("-1", "code 无效")
                : Rec.of("access_token", "at" + State.md5(r.p("code")).substring(0, 16),
                "openid", "wx" + State.md5(r.p("code")).substring(16), "expires_in", 7200), "sns/oauth2/access_token");
        // Any openid gets an answer here, with no access_token check, and the nickname, sex and
        // picture are the same fixed values for every account; WeChat's real userinfo call rejects
        // an access_token that does not match the openid and returns that account's own profile,
        // with further fields such as country, privilege and unionid.
        s.on(r -> Rec.of("openid", r.p("openid"), "nickname", "微信用户", "sex", 1,
                "headimgurl", st.url("/media/img/wx.png")), "sns/userinfo");

        s.on(r -> {
            Rec u = st.need(r);
            boolean first = !u.is("experienced");
            u.put("experienced", true);
            return ok().p("isFirst", first);
        }, "user/isFirstExperience");

        s.on(r -> {
            Rec u = st.need(r);
            if (st.find2("signs", "userId", u.s("userId"), "date", Api.today()) != null) {
                return fail("-1", "今天已经签到");
            }
            st.add("signs", Rec.of("userId", u.s("userId"), "date", Api.today()));
            return ok(st.userJson(u)).p("message", "签到成功，积分+5");
        }, "center/signIn");

        s.on(r -> {
            Rec u = st.who(r);
            if (r.p("content").isEmpty()) {
                return fail("-1", "请填写反馈内容");
            }
            st.add("feedback", Rec.of("userId", u == null ? "" : u.s("userId"), "type", r.p("type"),
                    "contact", r.p("contact"), "content", r.p("content"), "mobileModel", r.p("mobileModel"),
                    "attachUrl", r.p("attachUrl")));
            return ok().p("message", "感谢您的反馈");
        }, "user/saveUserFeedback");

        s.on(r -> {
            Rec u = st.need(r);
            List<Rec> out = new ArrayList<>();
            for (Rec b : st.t("centerButtons")) {
                if (r.p("type").isEmpty() || b.s("type").equals(r.p("type"))) {
                    out.add(b.pick("id", "name").p("isClick",
                            st.find2("buttonClicks", "userId", u.s("userId"), "buttonId", b.s("id")) == null ? 0 : 1));
                }
            }
            return ok().p("list", out).p("data", out.isEmpty() ? null : out.get(0));
        }, "center/getCenterButton", "center/clickMore");

        s.on(r -> {
            Rec u = st.need(r);
            if (st.find("centerButtons", "id", r.p("id")) == null) {
                return fail("-1", "按钮不存在");
            }
            st.add("buttonClicks", Rec.of("userId", u.s("userId"), "buttonId", r.p("id")));
            return ok();
        }, "center/clickButton");
    }

    static Rec byAccount(State st, String account) {
        if (account.isEmpty()) {
            return null;
        }
        for (Rec u : st.t("users")) {
            if (account.equals(u.s("account")) || account.equals(u.s("mobile")) || account.equals(u.s("userCode"))) {
                return u;
            }
        }
        return null;
    }

    /** Passwords arrive as the MD5 the app makes; a 32-hex value is kept as it is. */
    static String hash(String pwd) {
        return pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase() : State.md5(pwd);
    }

    static boolean pwdOk(Rec u, String pwd) {
        return !pwd.isEmpty() && u.s("pwd").equals(hash(pwd));
    }

    static Rec login(State st, Rec u) {
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        Rec j = st.userJson(u);
        Rec answer = ok(j).p("message", "登录成功").p("accessToken", u.s("token"));
        for (String k : j.keySet()) {
            if (!answer.containsKey(k)) {
                answer.put(k, j.get(k));
            }
        }
        return answer;
    }

    /** The code sent for this mobile under identifier; a Fail when it does not match. */
    static void checkCode(State st, String mobile, String identifier, String code) {
        Rec c = st.find("codes", "identifier", identifier);
        if (c == null || !c.s("mobile").equals(mobile) || !c.s("code").equals(code)) {
            throw no("验证码错误或已过期");
        }
        st.t("codes").remove(c);
    }
}
