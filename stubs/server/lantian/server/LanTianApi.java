// Stand-in for the app's backend server caf-lantian-web (see README): a small working replacement, not the real server.
package lantian.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The endpoints the app calls, over the in-memory state (the parsed seed.json, changed in place). */
class LanTianApi {

    private static final String KEY = "caf-lantian";
    private static final String[] CONTENT = {"id", "group_id", "type_id", "data_id", "data_tile", "data_subtitle", "cover_path",
            "data_img_path", "content", "data_sort_id", "target_type_id", "data_url", "begin_dtime", "end_time", "sort_num",
            "add_dtime", "add_manager_id"};
    private static final Set<String> CONTENT_TEXT = new HashSet<>(Arrays.asList("data_tile", "data_subtitle", "cover_path",
            "data_img_path", "content", "data_url"));
    private static final Set<String> SIGNED = new HashSet<>(Arrays.asList("appMerchantIndex_GRZL", "appMerchant_XGmobile",
            "appMerchant_upPwd", "appMerchantIndex_ZFB", "appMerchant_XGzhifubao", "appMerchantIndex_JFZS",
            "appMerchantIndex_friend_ZS", "appMerchantIndex_JFMX", "appMerchantIndex_JF", "appMerchantIndex_JFDH",
            "appMerchantIndex_friend", "appMerchant_GYWM", "appMerchant_BB", "appMerchant_rz", "appMerchant",
            "appIndexLBT", "appIndexXX", "appIndexLanTian", "appIndexSPLanTian", "appMerchantIndexSP", "appIndexTPLanTian",
            "appMerchantIndex_TPZV", "appPlatformPayInfo", "appUserUpload", "appMerchantIndex", "appMerchantIndexXX",
            "appMerchantIndexZX", "appMerchantIndexZKSP", "appMerchantIndexZKSPorder", "appMerchantIndexQG",
            "appMerchantIndexQGgrabgoods", "appMerchantIndexGWM", "appMerchantIndex0_QG", "deleteOrder",
            "appMerchantIndex_Xx", "appMerchantIndexXX_DV", "appMerchantIndexWZTS", "appMerchantIndexWZ_DV"));

    private final JSONObject db;
    private final Path uploads;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int fileSeq;

    LanTianApi(JSONObject db, Path uploads) {
        this.db = db;
        this.uploads = uploads;
    }

    JSONObject call(String name, Map<String, String> p) throws IOException {
        String mobile = arg(p, "Mobile");
        List<JSONObject> users = rows("users");
        switch (name) {
            case "appGetCode": {
                if (!signed(p, mobile)) return denied();
                if (mobile.isEmpty()) return refuse("请输入手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code); // "sent by SMS": the answer does not carry it
                return ok("验证码已发送", null);
            }
            case "appUserReg": {
                if (!signed(p, mobile)) return denied();
                String key = arg(p, "data_key");
                if (mobile.isEmpty() || arg(p, "Pwd").isEmpty()) return refuse("请输入手机号和密码");
                if (!codeSent(mobile, p)) return refuse("验证码不正确");
                if (find(users, "mobile", mobile) != null) return refuse("该手机号已注册");
                JSONObject inviter = key.isEmpty() ? null : find(users, "user_key", key);
                if (!key.isEmpty() && inviter == null) return refuse("邀请码不存在");
                JSONObject u = obj("id", nextId(users), "mobile", mobile, "pwd", arg(p, "Pwd"),
                        "nick_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "sex", "",
                        "avatar_path", "", "status", "0", "z_integral", 0, "user_key", newKey(), "inviter", key,
                        "creation_time", System.currentTimeMillis());
                users.add(u);
                codes.remove(mobile);
                if (inviter != null) {
                    inviter.put("z_integral", inviter.getIntValue("z_integral") + 10);
                    addPoint(inviter, 1, 10);
                }
                return ok("注册成功", null);
            }
            case "appUserLoginByLoginName": {
                String login = arg(p, "LoginName");
                if (!signed(p, login)) return denied();
                JSONObject u = find(users, "mobile", login);
                if (u == null || !u.getString("pwd").equals(arg(p, "Pwd"))) return refuse("账号或密码错误");
                return reply(200, "登录成功", obj("data_list", alipay(u)), one(user(u)));
            }
            case "appUserFindPwd": {
                if (!signed(p, mobile)) return denied();
                JSONObject u = find(users, "mobile", mobile);
                if (u == null) return refuse("该手机号未注册");
                if (arg(p, "Pwd").isEmpty()) return refuse("请输入新密码");
                if (!codeSent(mobile, p)) return refuse("验证码不正确");
                codes.remove(mobile);
                u.put("pwd", arg(p, "Pwd"));
                return ok("密码已重置，请登录", null);
            }
        }
        if (!SIGNED.contains(name)) return null;
        JSONObject me = find(users, "id", arg(p, "uid"));
        if (me == null || !signed(p, arg(p, "uid"))) return denied();
        int uid = me.getIntValue("id");
        switch (name) {
            case "appMerchantIndex_GRZL": {
                if (!arg(p, "avatar_path").isEmpty()) me.put("avatar_path", savePicture(arg(p, "avatar_path"), "avatar_" + uid));
                if (!arg(p, "nick_name").isEmpty()) me.put("nick_name", arg(p, "nick_name"));
                String sex = arg(p, "sex");
                if ("男".equals(sex) || "1".equals(sex)) me.put("sex", "1");
                if ("女".equals(sex) || "2".equals(sex)) me.put("sex", "2");
                return ok("修改成功", one(user(me)));
            }
            case "appMerchant_XGmobile": {
                String newMobile = arg(p, "new_mobile");
                if (!me.getString("pwd").equals(arg(p, "Pwd"))) return refuse("密码错误");
                if (newMobile.isEmpty()) return refuse("请输入新手机号");
                if (find(users, "mobile", newMobile) != null) return refuse("该手机号已被使用");
                if (!codeSent(newMobile, p)) return refuse("验证码不正确");
                codes.remove(newMobile);
                me.put("mobile", newMobile);
                return ok("手机号已修改，请重新登录", null);
            }
            case "appMerchant_upPwd": {
                if (!me.getString("pwd").equals(arg(p, "pwd"))) return refuse("原密码错误");
                if (arg(p, "new_pwd").isEmpty()) return refuse("请输入新密码");
                if (!arg(p, "new_pwd").equals(arg(p, "que_pwd"))) return refuse("两次输入的密码不一致");
                me.put("pwd", arg(p, "new_pwd"));
                return ok("密码已修改，请重新登录", null);
            }
            case "appMerchantIndex_ZFB":
            case "appMerchant_XGzhifubao": {
                if (arg(p, "name").isEmpty() || arg(p, "alipay_no").isEmpty()) return refuse("请填写支付宝账号和姓名");
                me.put("alipay", obj("alipay_no", arg(p, "alipay_no"), "name", arg(p, "name")));
                return ok(name.endsWith("ZFB") ? "绑定成功" : "修改成功", alipay(me));
            }
            case "appMerchantIndex_JFZS":
                return ok("查询成功", one(obj("z_integral", me.getIntValue("z_integral"))));
            case "appMerchantIndex_friend_ZS":
                return ok("查询成功", one(obj("count", friends(me).size())));
            case "appMerchantIndex_JFMX":
                return ok("查询成功", page(p, newest(rows("points"), o -> o.getIntValue("uid") == uid,
                        o -> pick(o, "id", "type_id", "j_num", "creation_time"))));
            case "appMerchantIndex_JF":
                return ok("查询成功", map(rows("point_rule"), this::content));
            case "appMerchantIndex_JFDH": {
                int n;
                try {
                    n = Integer.parseInt(arg(p, "integral_num"));
                } catch (NumberFormatException e) {
                    n = 0;
                }
                if (n < 1) return refuse("请输入正确的兑换积分");
                if (n > me.getIntValue("z_integral")) return refuse("积分不足");
                me.put("z_integral", me.getIntValue("z_integral") - n);
                addPoint(me, 2, n).fluentPut("amount", arg(p, "amount")).put("alipay_no", arg(p, "alipay_no"));
                return ok("兑换申请已提交", null);
            }
            case "appMerchantIndex_friend":
                return ok("查询成功", page(p, friends(me)));
            case "appMerchant_GYWM":
                return ok("查询成功", map(rows("about_us"), this::content));
            case "appMerchant_BB": {
                List<JSONObject> versions = rows("versions");
                return ok("查询成功", versions.isEmpty() ? null : one(pick(versions.get(versions.size() - 1), "version", "url")));
            }
            case "appMerchant_rz": {
                JSONObject auth = me.getJSONObject("auth");
                return ok("查询成功", auth == null ? null : one(pick(auth, "auth_status")));
            }
            case "appMerchant": {
                String[] fields = {"name", "tel", "qq_no", "wx_no", "address", "cover_path", "autn_img", "pay_path"};
                for (String f : fields) {
                    if (arg(p, f).isEmpty()) return refuse("请填写完整的商家资料");
                }
                JSONObject auth = me.getJSONObject("auth");
                int status = auth == null ? 0 : auth.getIntValue("auth_status");
                if (status == 3) return refuse("您的申请正在审核中");
                if (status == 1) return refuse("您已是商家");
                auth = obj("auth_status", 3, "creation_time", System.currentTimeMillis());
                for (int i = 0; i < fields.length; i++) {
                    auth.put(fields[i], i < 5 ? arg(p, fields[i]) : savePicture(arg(p, fields[i]), "merchant_" + uid + "_" + fields[i]));
                }
                me.put("auth", auth);
                return ok("提交成功，请等待审核", null);
            }
            case "appIndexLBT":
                return ok("查询成功", map(rows("banners"), this::content));
            case "appIndexXX":
                return ok("查询成功", map(db.getJSONArray("notices"), s -> obj("title", s)));
            case "appIndexLanTian": {
                List<JSONObject> found = rows("lantian").stream()
                        .filter(o -> arg(p, "type").equals(o.getString("type_id"))).collect(Collectors.toList());
                return found.isEmpty() ? refuse("暂无内容") : ok("查询成功", map(found, this::content));
            }
            case "appIndexSPLanTian":
            case "appMerchantIndexSP":
                return ok("查询成功", page(p, map(rows("videos"), this::content)));
            case "appIndexTPLanTian":
            case "appMerchantIndex_TPZV":
                return ok("查询成功", page(p, map(rows("pics"), this::content)));
            case "appPlatformPayInfo":
                return ok("查询成功", map(rows("pay_info"), this::content));
            case "appUserUpload": {
                if (arg(p, "avatar_path").isEmpty()) return refuse("请选择交易截图");
                List<JSONObject> payments = rows("payments");
                payments.add(obj("id", nextId(payments), "uid", uid, "path", savePicture(arg(p, "avatar_path"), "pay_" + uid),
                        "intro", arg(p, "intro"), "creation_time", System.currentTimeMillis()));
                return ok("上传成功，请等待平台审核", null);
            }
            case "appMerchantIndex": {
                JSONObject auth = me.getJSONObject("auth");
                List<Object> shop = auth == null || auth.getIntValue("auth_status") != 1 ? Collections.emptyList()
                        : one(pick(auth, "name", "address", "tel", "qq_no", "wx_no"));
                return reply(200, "查询成功", obj("data_list3", shop), map(rows("merchant_banners"), this::content));
            }
            case "appMerchantIndexXX":
                return ok("查询成功", map(db.getJSONArray("merchant_notices"), s -> obj("name", s)));
            case "appMerchantIndexZX": {
                List<JSONObject> all = new ArrayList<>(rows("discount_goods"));
                all.addAll(rows("flash_goods"));
                List<Object> items = page(p, map(all, this::goods));
                int half = (items.size() + 1) / 2;
                return reply(200, "查询成功", obj("data_list2", items.subList(half, items.size())), items.subList(0, half));
            }
            case "appMerchantIndexZKSP":
            case "appMerchantIndexQG": {
                String word = arg(p, "hot_search");
                List<JSONObject> goods = rows(name.endsWith("QG") ? "flash_goods" : "discount_goods");
                return ok("查询成功", page(p, goods.stream().filter(g -> g.getString("name").contains(word))
                        .map(this::goods).collect(Collectors.toList())));
            }
            case "appMerchantIndexZKSPorder":
            case "appMerchantIndexQGgrabgoods": {
                boolean flash = name.endsWith("grabgoods");
                JSONObject g = find(rows(flash ? "flash_goods" : "discount_goods"), "id", arg(p, "Sid"));
                if (g == null) return refuse("商品不存在");
                List<JSONObject> orders = rows("orders");
                if (flash) {
                    if (g.getIntValue("goods_count") <= 0) return refuse("商品已抢完");
                    for (JSONObject o : orders) {
                        if (o.getIntValue("uid") == uid && o.getIntValue("kind") == 2 && o.getIntValue("gid") == g.getIntValue("id")) {
                            return refuse("您已抢购过该商品");
                        }
                    }
                    g.put("goods_count", g.getIntValue("goods_count") - 1);
                }
                String dealNo = newDealNo(orders);
                orders.add(obj("id", nextId(orders), "uid", uid, "kind", flash ? 2 : 1, "gid", g.getIntValue("id"),
                        "deal_no", dealNo, "isuse", 1, "creation_time", System.currentTimeMillis()));
                return reply(200, flash ? "抢购成功" : "获取成功", obj("jym", dealNo), null);
            }
            case "appMerchantIndexGWM":
            case "appMerchantIndex0_QG": {
                int kind = name.endsWith("QG") ? 2 : 1;
                return ok("查询成功", page(p, newest(rows("orders"),
                        o -> o.getIntValue("uid") == uid && o.getIntValue("kind") == kind, this::order)));
            }
            case "deleteOrder": {
                JSONObject o = find(rows("orders"), "id", arg(p, "oid"));
                if (o == null || o.getIntValue("uid") != uid) return refuse("订单不存在");
                rows("orders").remove(o);
                return ok("删除成功", null);
            }
            case "appMerchantIndex_Xx":
                return ok("查询成功", page(p, newest(rows("messages"), o -> o.getIntValue("uid") == uid,
                        o -> pick(o, "id", "title", "content", "status", "creation_time"))));
            case "appMerchantIndexXX_DV": {
                JSONObject m = find(rows("messages"), "id", arg(p, "Pid"));
                if (m == null || m.getIntValue("uid") != uid) return refuse("消息不存在");
                m.put("status", "1");
                return ok("已读", null);
            }
            case "appMerchantIndexWZTS":
                return ok("查询成功", page(p, newest(rows("articles"), o -> true,
                        o -> pick(o, "id", "title", "content", "creation_time").fluentPut("status", readers(o).contains(uid) ? "1" : "2"))));
            case "appMerchantIndexWZ_DV": {
                JSONObject a = find(rows("articles"), "id", arg(p, "Pid"));
                if (a == null) return refuse("文章不存在");
                if (!readers(a).contains(uid)) readers(a).add(uid);
                return ok("已读", null);
            }
            default:
                return null;
        }
    }

    // ---- records ----

    private JSONObject user(JSONObject u) {
        return pick(u, "id", "mobile", "nick_name", "sex", "avatar_path", "status")
                .fluentPut("z_integral", String.valueOf(u.getIntValue("z_integral"))).fluentPut("user_key", u.getString("user_key"));
    }

    private List<Object> alipay(JSONObject u) {
        JSONObject a = u.getJSONObject("alipay");
        return a == null ? new ArrayList<>() : one(pick(a, "alipay_no", "name"));
    }

    private List<Object> friends(JSONObject me) {
        return newest(rows("users"), u -> me.getString("user_key").equals(u.getString("inviter")), u -> {
            JSONObject auth = u.getJSONObject("auth");
            boolean certified = auth != null && auth.getIntValue("auth_status") == 1;
            return pick(u, "id", "mobile").fluentPut("status", certified ? "1" : "2").fluentPut("creation_time", u.get("creation_time"));
        });
    }

    private JSONObject content(JSONObject r) {
        JSONObject o = new JSONObject(true);
        for (String k : CONTENT) o.put(k, CONTENT_TEXT.contains(k) ? "" : 0);
        o.putAll(r);
        return o;
    }

    private JSONObject goods(JSONObject g) {
        return pick(g, "id", "name", "cover_path", "price", "old_price", "discount", "details", "goods_count");
    }

    private JSONObject order(JSONObject o) {
        JSONObject g = find(rows(o.getIntValue("kind") == 2 ? "flash_goods" : "discount_goods"), "id", o.getString("gid"));
        JSONObject r = pick(o, "id", "deal_no", "isuse");
        if (g != null) r.putAll(pick(g, "name", "price", "old_price", "discount", "cover_path"));
        return r.fluentPut("creation_time", o.get("creation_time"));
    }

    private JSONObject addPoint(JSONObject u, int type, int num) {
        List<JSONObject> points = rows("points");
        JSONObject r = obj("id", nextId(points), "uid", u.getIntValue("id"), "type_id", type, "j_num", num,
                "creation_time", System.currentTimeMillis());
        points.add(r);
        return r;
    }

    private JSONArray readers(JSONObject article) {
        JSONArray r = article.getJSONArray("readers");
        if (r == null) article.put("readers", r = new JSONArray());
        return r;
    }

    private String savePicture(String base64, String name) throws IOException {
        String rel = "upload/" + name + "_" + (++fileSeq) + ".jpg";
        Path f = uploads.resolve(rel);
        Files.createDirectories(f.getParent());
        Files.write(f, Base64.getMimeDecoder().decode(base64));
        return LanTianServer.ROOT + rel;
    }

    private String newKey() {
        String key;
        do {
            key = "LT" + (100000 + random.nextInt(900000));
        } while (find(rows("users"), "user_key", key) != null);
        return key;
    }

    private String newDealNo(List<JSONObject> orders) {
        String no;
        do {
            no = String.valueOf(10000000 + random.nextInt(90000000));
        } while (find(orders, "deal_no", no) != null);
        return no;
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private List<JSONObject> rows(String key) {
        JSONArray a = db.getJSONArray(key);
        if (a == null) db.put(key, a = new JSONArray());
        return (List<JSONObject>) (List<?>) a;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (String.valueOf(o.get(key)).equals(value)) return o;
        }
        return null;
    }

    private static int nextId(List<JSONObject> list) {
        int max = 0;
        for (JSONObject o : list) max = Math.max(max, o.getIntValue("id"));
        return max + 1;
    }

    private static List<Object> newest(List<JSONObject> list, Predicate<JSONObject> keep, Function<JSONObject, Object> view) {
        return list.stream().filter(keep)
                .sorted(Comparator.comparingLong((JSONObject o) -> o.getLongValue("creation_time"))
                        .thenComparingInt(o -> o.getIntValue("id")).reversed())
                .map(view).collect(Collectors.toList());
    }

    private static <T> List<Object> map(List<T> list, Function<T, Object> view) {
        return list == null ? new ArrayList<>() : list.stream().map(view).collect(Collectors.toList());
    }

    private static List<Object> page(Map<String, String> p, List<Object> all) {
        int index = toInt(arg(p, "PageIndex"), 1);
        int size = toInt(arg(p, "PageSize"), 10);
        int from = Math.max(0, (index - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            if (src.containsKey(k)) o.put(k, src.get(k));
        }
        return o;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static List<Object> one(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    /** The request carries the last code sent to that number. */
    private boolean codeSent(String mobile, Map<String, String> p) {
        return codes.containsKey(mobile) && codes.get(mobile).equals(arg(p, "code"));
    }

    /** What the SMS to that number would carry (null when none was sent). */
    String sentCode(String mobile) {
        return codes.get(mobile);
    }

    private static boolean signed(Map<String, String> p, String value) {
        return !value.isEmpty() && md5(value + KEY).equals(arg(p, "Token"));
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(String message, List<?> data) {
        return reply(200, message, null, data);
    }

    private static JSONObject refuse(String message) {
        return reply(201, message, null, null);
    }

    private static JSONObject denied() {
        return reply(401, "Token 校验失败", null, null);
    }

    private static JSONObject reply(int code, String message, JSONObject extra, List<?> data) {
        return obj("code", code, "message", message, "extra", extra == null ? new JSONObject() : extra,
                "timestamp", System.currentTimeMillis(), "data", data == null ? new ArrayList<>() : data);
    }
}
