/*
 * Stub shop server: a stand-in for the real shop backend, written for this app's calls.
 * Account endpoints: login/registration/password recovery, profile, phone/e-mail binding, pay password,
 * favourites, addresses and areas, messages, points, balance log, consultations.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.*;

import static stubserver.Store.o;

class UserApi {

    static void register(StubServer s) {
        // ---------------------------------------------------------------- login / registration / recovery
        s.on("POST", "api/user/login", r -> {
            String account = r.need("username", "请输入账号"), pwd = r.need("password", "请输入密码"), code = r.b("authCode");
            if (r.session().captcha == null || code == null || !r.session().captcha.equalsIgnoreCase(code.trim())) throw new Fail("验证码错误");
            User u = r.store.findUser(account);
            if (u == null || !pwd.equalsIgnoreCase(u.password)) throw new Fail("用户名或密码错误");
            r.session().userId = u.id;
            r.session().captcha = null;
            return o();
        });
        s.on("POST", "api/user/logout", r -> {
            r.session().userId = null;
            r.session().payCodeOk = r.session().oldPhoneOk = false;
            return o();
        });
        s.on("POST", "api/user/reg/valid/name", r -> o("result", String.valueOf(r.store.findUser(r.need("username", "请输入手机号")) == null)));
        s.on("POST", "api/user/reg/sendCode", r -> {
            String phone = phone(r.need("mobilePhone", "请输入手机号"));
            if (r.store.findUser(phone) != null) throw new Fail("该手机号已注册");
            r.store.sendCode(r.session(), "reg", phone);
            return o();
        });
        s.on("POST", "api/user/app/reg/phone", r -> {
            String phone = r.need("username", "请输入手机号");
            if (!r.store.checkCode(r.session(), "reg", phone, r.b("phoneVerificationCode"))) throw new Fail("验证码错误");
            r.session().regPhone = phone;
            return o();
        });
        s.on("POST", "api/user/app/reg", r -> {
            if (r.session().regPhone == null) throw new Fail("请先验证手机号");
            register(r, r.session().regPhone, r.need("password", "请输入密码"));
            r.session().regPhone = null;
            return o();
        });
        s.on("POST", "api/user/reg", r -> {
            String phone = phone(r.need("username", "请输入手机号"));
            if (!r.store.checkCode(r.session(), "reg", phone, r.b("phoneVerificationCode"))) throw new Fail("验证码错误");
            register(r, phone, r.need("password", "请输入密码"));
            return o();
        });
        s.on("GET", "api/user/regAgreement/get", r -> o("value", r.store.seed.path("regAgreement").asText()));
        s.on("POST", "api/user/sendResetPasswordCode", r -> {
            String account = r.need("username", "请输入账号");
            User u = r.store.findUser(account);
            if (u == null) throw new Fail("该账号不存在");
            String code = r.b("authCode");
            if (code == null) {
                r.store.sendCode(r.session(), "reset", account);
            } else {
                if (!r.store.checkCode(r.session(), "reset", account, code)) throw new Fail("验证码错误");
                r.session().resetUserId = u.id;
            }
            return o();
        });
        s.on("PUT", "api/user/resetPassword", r -> {
            User u = r.session().resetUserId == null ? null : r.store.users.get(r.session().resetUserId);
            if (u == null) throw new Fail("请先验证账号");
            u.password = r.need("password", "请输入密码").toLowerCase();
            r.session().resetUserId = null;
            return o();
        });

        // ---------------------------------------------------------------- profile
        s.on("GET", "api/user/get", r -> r.store.userDto(r.user()));
        s.on("GET", "api/user/getUserInfo", r -> r.store.userDto(r.user()));
        s.on("GET", "api/user/count/get", r -> {
            User u = r.user();
            int fav = 0, consult = 0, refund = 0, help = 0;
            for (Fav f : r.store.favs) if (f.userId == u.id) fav++;
            for (Consult c : r.store.consults) if (c.userId == u.id) consult++;
            for (AfterSale a : r.store.afterSales) if (a.userId == u.id && a.status < 10000) refund++;
            for (JsonNode h : r.store.seed.path("help")) help += h.path("footerList").size();
            return o("favCount", fav, "consultCount", consult, "refundCount", refund, "helpCount", help);
        });
        s.on("PUT", "api/user/update", r -> {
            User u = r.user();
            if (r.b("id") != null && StubServer.num(r.b("id")) != u.id) throw new Fail("无权修改该用户");
            if (r.json().has("name")) {
                String name = r.need("name", "用户名不能为空");
                if (u.name != null) throw new Fail("用户名已设置，不能修改");
                if (name.length() < 5 || name.length() > 20) throw new Fail("用户名长度须为5-20位");
                if (r.store.findUser(name) != null) throw new Fail("该用户名已被使用");
                u.name = name;
            }
            if (r.json().has("birthDay")) u.birthDay = StubServer.num(r.need("birthDay", "请选择生日"));
            if (r.json().has("gender")) {
                long g = StubServer.num(r.need("gender", "请选择性别"));
                if (g < 0 || g > 2) throw new Fail("性别不正确");
                u.gender = (short) g;
            }
            return o();
        });
        s.on("PUT", "api/user/updateEmail", r -> {
            User u = r.user();
            String email = r.need("email", "请输入邮箱");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("邮箱格式不正确");
            User other = r.store.findUser(email);
            if (other != null && other != u) throw new Fail("该邮箱已被绑定");
            if (!email.equalsIgnoreCase(String.valueOf(u.email))) u.emailVerified = false;
            u.email = email;
            r.store.message(u.id, "请激活邮箱", "您的账号已绑定邮箱 " + email + "，请查收激活邮件。");
            return o();
        });
        s.on("GET", "api/user/activateEmail", r -> {
            User u = r.user();
            if (u.email == null) throw new Fail("尚未绑定邮箱");
            u.emailVerified = true;
            return o();
        });
        s.on("POST", "api/user/sendCodeByType", r -> {
            User u = r.user();
            String type = r.need("codeType", "参数错误"), phone = phone(r.need("mobilePhone", "请输入手机号"));
            User owner = r.store.findUser(phone);
            if ("1000".equals(type)) {
                if (!phone.equals(u.mobilePhone)) throw new Fail("与当前绑定的手机号不一致");
            } else {
                if ("2000".equals(type) && u.mobilePhone != null && !r.session().oldPhoneOk) throw new Fail("请先验证原手机号");
                if ("3000".equals(type) && u.mobilePhone != null) throw new Fail("已绑定手机号");
                if (phone.equals(u.mobilePhone)) throw new Fail("新手机号不能与原手机号相同");
                if (owner != null) throw new Fail("该手机号已被使用");
            }
            r.store.sendCode(r.session(), "1000".equals(type) ? "phoneOld" : "phoneNew", phone);
            return o();
        });
        s.on("POST", "api/user/validCodeByType", r -> {
            User u = r.user();
            if (u.mobilePhone == null || !r.store.checkCode(r.session(), "phoneOld", u.mobilePhone, r.b("authCode"))) throw new Fail("验证码错误");
            r.session().oldPhoneOk = true;
            return o();
        });
        s.on("PUT", "api/user/updateMobile", r -> {
            User u = r.user();
            String phone = phone(r.need("mobilePhone", "请输入手机号"));
            if (!r.store.checkCode(r.session(), "phoneNew", phone, r.b("authCode"))) throw new Fail("验证码错误");
            if (u.mobilePhone != null && !r.session().oldPhoneOk) throw new Fail("请先验证原手机号");
            if (r.store.findUser(phone) != null) throw new Fail("该手机号已被使用");
            u.mobilePhone = phone;
            r.session().oldPhoneOk = false;
            return o();
        });
        s.on("PUT", "api/user/updatePassword", r -> {
            User u = r.user();
            if (!r.need("lastPassword", "请输入原密码").equalsIgnoreCase(u.password)) throw new Fail("原密码错误");
            u.password = r.need("password", "请输入新密码").toLowerCase();
            return o();
        });
        s.on("PUT", "api/user/updatePayPassword", r -> {
            User u = r.user();
            if (u.payPassword != null && !r.session().payCodeOk) throw new Fail("请先完成身份验证");
            u.payPassword = r.need("paymentPassword", "请输入支付密码").toLowerCase();
            r.session().payCodeOk = false;
            return o();
        });
        s.on("PUT", "api/user/updatePaymentPassword", r -> {
            User u = r.user();
            if (u.payPassword == null) throw new Fail("尚未设置支付密码");
            if (!r.need("lastPaymentPassword", "请输入原支付密码").equalsIgnoreCase(u.payPassword)) throw new Fail("原支付密码错误");
            u.payPassword = r.need("paymentPassword", "请输入新支付密码").toLowerCase();
            return o();
        });
        s.on("POST", "api/user/sendCode", r -> {
            User u = r.user();
            if (u.mobilePhone == null) throw new Fail("尚未绑定手机号");
            r.store.sendCode(r.session(), "pay", u.mobilePhone);
            return o();
        });
        s.on("POST", "api/user/sendEmailCode", r -> {
            User u = r.user();
            if (u.email == null) throw new Fail("尚未绑定邮箱");
            r.store.sendCode(r.session(), "pay", u.email);
            return o();
        });
        s.on("POST", "api/user/checkCode", r -> {
            User u = r.user();
            String code = r.b("authCode");
            if (!(u.mobilePhone != null && r.store.checkCode(r.session(), "pay", u.mobilePhone, code))
                    && !(u.email != null && r.store.checkCode(r.session(), "pay", u.email, code))) throw new Fail("验证码错误");
            r.session().payCodeOk = true;
            return o();
        });
        s.on("POST", "api/user/checkPayCodeFlag", r -> {
            r.user();
            return o("flag", String.valueOf(r.session().payCodeOk));
        });

        // ---------------------------------------------------------------- favourites
        s.on("POST", "api/user/favourite/add", r -> {
            User u = r.user();
            List<Long> ids = new ArrayList<>();
            for (JsonNode c : r.json().isArray() ? r.json() : Store.M.createArrayNode().add(r.json().asText())) {
                Sku sku = r.store.sku(c.asText());
                Fav f = null;
                for (Fav x : r.store.favs) if (x.userId == u.id && x.skuCode.equals(sku.productCode)) f = x;
                if (f == null) {
                    f = new Fav();
                    f.id = r.store.next(); f.userId = u.id; f.skuCode = sku.productCode; f.createTime = Store.now();
                    r.store.favs.add(f);
                }
                ids.add(f.id);
            }
            return ids;
        });
        s.on("DELETE", "api/user/favourite/delete", r -> {
            User u = r.user();
            Set<Long> ids = ids(r.q("ids"));
            r.store.favs.removeIf(f -> f.userId == u.id && ids.contains(f.id));
            return o();
        });
        s.on("GET", "api/user/favourite/list", r -> {
            User u = r.user();
            String name = r.q("name");
            List<ObjectNode> out = new ArrayList<>();
            for (Fav f : r.store.favs) {
                Sku k = r.store.skus.get(f.skuCode);
                if (f.userId != u.id || k == null || (name != null && !k.root.title.contains(name))) continue;
                out.add(o("id", f.id, "userId", u.id, "productCode", k.productCode, "rootProductCode", k.root.productCode,
                        "name", k.root.title + " " + k.specName, "price", k.price, "imageUrl", r.store.image(k.root),
                        "createTime", f.createTime, "escapeUrl", "$BASE/product/" + k.root.productCode + ".html", "fav", true));
            }
            Collections.reverse(out);
            return Store.page(out, r.qi("page", 0), r.qi("size", 10));
        });

        // ---------------------------------------------------------------- addresses / areas
        s.on("GET", "api/user/getAllAddress", r -> {
            User u = r.user();
            List<ObjectNode> out = new ArrayList<>();
            for (Address a : r.store.addresses) if (a.userId == u.id) out.add(r.store.addressDto(a));
            return out;
        });
        s.on("POST", "api/user/insertAddress", r -> {
            User u = r.user();
            Address a = new Address();
            a.id = r.store.next();
            a.userId = u.id;
            fill(r, a);
            boolean first = true;
            for (Address x : r.store.addresses) if (x.userId == u.id) first = false;
            a.defaultFlag |= first;
            r.store.addresses.add(a);
            defaults(r.store, a);
            return o();
        });
        s.on("PUT", "api/user/updateAddress", r -> {
            Address a = address(r, r.json().path("id").asLong());
            fill(r, a);
            defaults(r.store, a);
            return o();
        });
        s.on("DELETE", "api/user/deleteAddress", r -> {
            Address a = address(r, r.qreq("id"));
            r.store.addresses.remove(a);
            if (a.defaultFlag) for (Address x : r.store.addresses) if (x.userId == a.userId) { x.defaultFlag = true; break; }
            return o();
        });
        s.on("GET", "api/area/getAreaList", r -> {
            List<ObjectNode> out = new ArrayList<>();
            List<String> sons = r.store.areaSons.get(r.q("parentAreaId") == null ? "1" : r.q("parentAreaId"));
            if (sons != null) for (String id : sons) out.add(r.store.areas.get(id));
            return out;
        });

        // ---------------------------------------------------------------- messages
        s.on("GET", "api/user/msg/getPagingList", r -> {
            User u = r.user();
            List<ObjectNode> out = new ArrayList<>();
            List<Msg> mine = new ArrayList<>();
            for (Msg m : r.store.msgs) if (m.userId == u.id) mine.add(m);
            mine.sort((a, b) -> a.sendTime != b.sendTime ? Long.compare(b.sendTime, a.sendTime) : Long.compare(b.id, a.id));
            for (Msg m : mine) out.add(msg(m));
            return Store.page(out, r.qi("page", 0), r.qi("size", 15));
        });
        s.on("GET", "api/user/msg/get", r -> msg(message(r, r.qreq("msgId"))));
        s.on("PUT", "api/user/msg/update", r -> {
            Msg m = message(r, StubServer.num(r.need("id", "参数错误")));
            if (m.readTime == null) m.readTime = Store.now();
            return o();
        });
        s.on("DELETE", "api/user/msg/delete", r -> {
            User u = r.user();
            Set<Long> ids = ids(r.q("ids"));
            r.store.msgs.removeIf(m -> m.userId == u.id && ids.contains(m.id));
            return o();
        });

        // ---------------------------------------------------------------- points / balance
        s.on("GET", "api/promotionPoint/getPagingList", r -> {
            User u = r.user();
            List<ObjectNode> out = new ArrayList<>();
            for (PointLog l : r.store.pointLogs) {
                if (l.userId == u.id) out.add(0, o("id", l.id, "userAccountId", u.id, "point", l.point, "pointChangeType", l.type,
                        "pointChangeTypeE", Store.POINT_TYPE.get(l.type), "remark", l.remark, "createTime", l.time));
            }
            return Store.page(out, r.qi("page", 0), r.qi("size", 15));
        });
        s.on("POST", "api/promotionPoint/usePointCode", r -> {
            User u = r.user();
            String code = r.need("code", "请输入兑换码").toUpperCase();
            Long pts = r.store.pointCodes.get(code);
            if (pts == null) throw new Fail("兑换码不存在");
            if (r.store.pointCodeUsedBy.containsKey(code)) throw new Fail("兑换码已被使用");
            r.store.pointCodeUsedBy.put(code, u.id);
            r.store.points(u, pts, 1000, "兑换码 " + code);
            return o("message", "兑换成功，获得" + pts + "积分", "point", pts, "pointCount", u.pointCount);
        });
        s.on("GET", "api/user/accountChangeLog/getPagingList", r -> {
            User u = r.user();
            List<ObjectNode> out = new ArrayList<>();
            for (AccountLog l : r.store.accountLogs) {
                if (l.userId == u.id) out.add(0, o("id", l.id, "userId", u.id, "cashableRmbChange", l.change,
                        "changeAccount", String.format("%.2f", l.change), "changeMessage", l.message, "changeTime", String.valueOf(l.time),
                        "accountChangeType", l.type, "accountChangeTypeE", Store.ACCOUNT_TYPE.get(l.type)));
            }
            return Store.page(out, r.qi("page", 0), r.qi("size", 15));
        });
        s.on("POST", "api/user/account/recharge", r -> {
            User u = r.user();
            double amount;
            try {
                amount = Double.parseDouble(r.need("amount", "请输入充值金额"));
            } catch (NumberFormatException e) {
                throw new Fail("充值金额不正确");
            }
            if (!(amount > 0) || amount > Integer.MAX_VALUE) throw new Fail("充值金额不正确");
            return o("outTradeNo", r.store.newTrade(u, 3000, amount).outTradeNo);
        });

        // ---------------------------------------------------------------- consultations
        s.on("POST", "api/consultation/add", r -> {
            User u = r.user();
            Product p = r.store.product(r.need("rootProductCode", "请选择商品"));
            Consult c = new Consult();
            c.id = r.store.next(); c.userId = u.id; c.shopId = p.shopId; c.productCode = p.productCode; c.createTime = Store.now();
            c.type = (int) StubServer.num(r.b("consultationType") == null ? "1000" : r.b("consultationType"));
            c.content = r.need("content", "请输入咨询内容");
            c.contact = r.need("contact", "请输入联系方式");
            r.store.consults.add(c);
            return o();
        });
        s.on("GET", "api/consultation/getPagingList", r -> {
            User u = r.user();
            List<ObjectNode> out = new ArrayList<>();
            for (Consult c : r.store.consults) {
                Product p = r.store.products.get(c.productCode);
                if (c.userId == u.id) out.add(0, o("id", c.id, "userId", u.id, "shopId", c.shopId, "consultationType", c.type,
                        "content", c.content, "contact", c.contact, "replyContent", c.reply, "createTime", c.createTime,
                        "replyTime", c.replyTime, "deleteFlag", false, "rootProduct", p == null ? null : r.store.productSummary(p)));
            }
            return Store.page(out, r.qi("page", 0), r.qi("size", 10));
        });
        s.on("DELETE", "api/consultation/delete", r -> {
            User u = r.user();
            Set<Long> ids = ids(r.q("ids"));
            r.store.consults.removeIf(c -> c.userId == u.id && ids.contains(c.id));
            return o();
        });
    }

    static String phone(String p) {
        if (!p.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        return p;
    }

    static void register(Req r, String phone, String password) {
        if (r.store.findUser(phone) != null) throw new Fail("该手机号已注册");
        User u = new User();
        u.id = r.store.next();
        u.mobilePhone = phone;
        u.password = password.toLowerCase();
        u.regDate = Store.now();
        r.store.users.put(u.id, u);
        r.store.message(u.id, "欢迎来到商城", "<p>注册成功，祝您购物愉快！</p>");
        StubServer.log("registered user " + u.id + " " + phone);
    }

    /** Ids joined by commas (any non-digit separates). */
    static Set<Long> ids(String raw) {
        Set<Long> ids = new HashSet<>();
        if (raw != null) for (String p : raw.split("\\D+")) if (!p.isEmpty()) ids.add(Long.parseLong(p));
        return ids;
    }

    static Address address(Req r, long id) {
        User u = r.user();
        for (Address a : r.store.addresses) if (a.id == id && a.userId == u.id) return a;
        throw new Fail("地址不存在");
    }

    static void fill(Req r, Address a) {
        JsonNode j = r.json();
        a.consignee = r.need("consignee", "请输入收货人");
        a.mobilePhone = r.need("mobilePhone", "请输入手机号");
        a.detailAddress = r.need("detailAddress", "请输入详细地址");
        a.postalCode = r.b("postalCode");
        a.phone = r.b("phone");
        a.name = r.b("name");
        String area = j.hasNonNull("areaId") ? j.get("areaId").asText() : j.path("area").path("id").asText(null);
        if (area == null || !r.store.areas.containsKey(area) || "1".equals(area)) throw new Fail("请选择所在地区");
        a.areaId = Long.parseLong(area);
        a.defaultFlag = j.path("defaultFlag").asBoolean(false);
    }

    static void defaults(Store st, Address a) {
        if (a.defaultFlag) for (Address x : st.addresses) if (x.userId == a.userId && x != a) x.defaultFlag = false;
    }

    static Msg message(Req r, long id) {
        User u = r.user();
        for (Msg m : r.store.msgs) if (m.id == id && m.userId == u.id) return m;
        throw new Fail("消息不存在");
    }

    static ObjectNode msg(Msg m) {
        return o("id", m.id, "msgStatus", m.readTime == null ? 0 : 1, "readTime", m.readTime == null ? null : String.valueOf(m.readTime),
                "info", o("id", m.id, "title", m.title, "content", m.content, "sendTime", String.valueOf(m.sendTime), "type", m.type,
                        "paramData", m.paramData));
    }
}
