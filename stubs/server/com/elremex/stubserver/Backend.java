/*
 * 多彩健康后台的替身（chws/chfs）的数据与业务：每个 op_type 的应答都由请求与内存中的数据算出。
 * 数据由 seed.json 初始化（医生、医院、科室、药店、疫苗/儿保/孕检安排、公益、推荐应用、最新版本），
 * 用户、宝宝、妈妈信息、订单、地址、公益申请、上传的文件都在运行时产生。
 * 应答信封：{"code":..,"task_id":..,"op_type":..,"list":..} 再加各接口自己的键。
 * 另有几个接口号也在这里应答：1003 个人资料（action_type 2 读取，4 修改）、1006 医院列表、1010 药店列表。
 */
package com.elremex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

import javax.imageio.ImageIO;

class Backend {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** 预产期往前 280 天为孕期起点 */
    private static final int PREGNANCY_DAYS = 280;

    private final SecureRandom random = new SecureRandom();

    // 种子数据
    private final Map<String, String> districts = new HashMap<>();
    private final List<JsonObject> hospitals = new ArrayList<>();
    private final List<JsonObject> departments = new ArrayList<>();
    private final List<JsonObject> doctors = new ArrayList<>();
    private final List<JsonObject> drugstores = new ArrayList<>();
    private final List<JsonObject> vaccines = new ArrayList<>();
    private final List<JsonObject> babyChecks = new ArrayList<>();
    private final List<JsonObject> pregnancyChecks = new ArrayList<>();
    private final List<JsonObject> apps = new ArrayList<>();
    private final JsonObject version;
    private final String welfareState;

    // 运行时数据
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verifiedMobiles = new HashSet<>();
    private final Map<Integer, List<JsonObject>> babies = new HashMap<>();
    private final Map<Integer, JsonObject> mothers = new HashMap<>();
    private final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    private final Map<Integer, List<JsonObject>> welfare = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> geneOrders = new ArrayList<>();
    private final Map<String, List<JsonObject>> ratings = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextUserId = 1;
    private int nextBabyId = 1;
    private int nextAddressId = 1;
    private long nextOrderSeq = 1;
    private long nextFileSeq = 1;

    Backend(JsonObject seed) {
        JsonObject d = seed.getAsJsonObject("districts");
        for (String id : d.keySet()) {
            districts.put(id, d.get(id).getAsString());
        }
        addAll(hospitals, seed, "hospitals");
        addAll(departments, seed, "departments");
        addAll(doctors, seed, "doctors");
        addAll(drugstores, seed, "drugstores");
        addAll(vaccines, seed, "vaccines");
        addAll(babyChecks, seed, "baby_checks");
        addAll(pregnancyChecks, seed, "pregnancy_checks");
        addAll(apps, seed, "apps");
        version = seed.getAsJsonObject("version");
        welfareState = seed.getAsJsonObject("welfare").get("state").getAsString();
        // 种子里提到的图片（医生头像、医院封面、应用图标）生成占位图，按名字可取回
        for (List<JsonObject> list : List.of(doctors, hospitals, apps)) {
            for (JsonObject o : list) {
                String pic = str(o, "pic_name");
                if (!pic.isEmpty()) {
                    files.put(pic, placeholder(pic));
                }
            }
        }
    }

    private static void addAll(List<JsonObject> to, JsonObject seed, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            to.add(e.getAsJsonObject());
        }
    }

    // ---------------- 取值（类型宽松：数字、数字串、Gson 的 double 都接受） ----------------

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double v = p.getAsDouble();
                if (v == Math.rint(v) && !Double.isInfinite(v)) {
                    return String.valueOf((long) v);
                }
            }
            return p.getAsString();
        }
        return e.toString();
    }

    static int num(JsonObject o, String key, int def) {
        String s = str(o, key).trim();
        try {
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(copy(o));
        }
        return a;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static LocalDate parseDay(String s) {
        String[] p = s.trim().split("[-/ ]");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int years(String birthday) {
        LocalDate b = parseDay(birthday);
        return b == null ? 0 : Math.max(0, Period.between(b, LocalDate.now()).getYears());
    }

    // ---------------- 入口 ----------------

    synchronized JsonObject handle(JsonObject req) {
        int op = num(req, "op_type", 0);
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("task_id", str(req, "task_id"));
        r.addProperty("op_type", op);
        int userId = num(req, "user_id", 0);
        JsonObject user = users.get(userId);
        int action = num(req, "action_type", 0);
        switch (op) {
            case 1001: register(req, r); break;
            case 1002: login(req, r); break;
            case 1003: profile(req, r, user, action); break;
            case 1004: babySchedule(r, userId, action); break;
            case 1005: mother(req, r, userId, action); break;
            case 1006: r.add("list", array(inDistrict(hospitals, req))); break;
            case 1007: departmentsOf(req, r); break;
            case 1008: case 1015: case 1022: doctorList(req, r, op); break;
            case 1009: doctorDetail(req, r); break;
            case 1010: r.add("list", array(inDistrict(drugstores, req))); break;
            case 1012: r.add("list", doctorArray(inDistrict(doctors, req), false)); break;
            case 1013: r.add("list", array(apps)); break;
            case 1014: allDepartments(r); break;
            case 1018: changePassword(req, r, user); break;
            case 1019: famousDoctors(req, r); break;
            case 1020: welfare(req, r, userId, action); break;
            case 1021: address(req, r, userId, action); break;
            case 1023: case 1024: case 1025: case 1026: case 1030: createOrder(req, r, user, op); break;
            case 1027: sms(req, r, action); break;
            case 1028: resetPassword(req, r); break;
            case 1029: geneOrder(req, r, userId); break;
            case 1031: orderList(r, userId); break;
            case 1032: endOrder(req, r); break;
            case 1033: rate(req, r); break;
            case 1034: pay(req, r); break;
            case 1035: baby(req, r, userId, action); break;
            case 1036: r.addProperty("latest_ver", version.get("latest_ver").getAsInt());
                r.addProperty("down_url", str(version, "down_url")); break;
            case 2012: orderDetail(req, r); break;
            default: fail(r, -1, "未知的接口 " + op);
        }
        if (!r.has("list")) {
            r.add("list", new JsonArray());
        }
        return r;
    }

    private static void fail(JsonObject r, int code, String msg) {
        r.addProperty("code", code);
        r.addProperty("msg", msg);
    }

    // ---------------- 账号 ----------------

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (str(u, "user_mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private void register(JsonObject req, JsonObject r) {
        String mobile = str(req, "user_mobile");
        if (mobile.isEmpty() || str(req, "password").isEmpty()) {
            fail(r, -1, "手机号和密码不能为空");
            return;
        }
        if (userByMobile(mobile) != null) {
            fail(r, -101, "该用户已存在");
            return;
        }
        int id = nextUserId++;
        JsonObject u = new JsonObject();
        u.addProperty("user_id", id);
        u.addProperty("user_mobile", mobile);
        u.addProperty("user_name", str(req, "user_name"));
        u.addProperty("gender", num(req, "gender", 0));
        u.addProperty("area_id", num(req, "area_id", 0));
        u.addProperty("client_id", "ch" + id);                 // 即时通讯账号
        u.addProperty("client_pwd", Long.toHexString(random.nextLong()));
        u.addProperty("password", str(req, "password"));
        users.put(id, u);
        r.addProperty("user_id", id);
    }

    private void login(JsonObject req, JsonObject r) {
        JsonObject u = userByMobile(str(req, "user_mobile"));
        if (u == null) {
            fail(r, -102, "用户不存在");
        } else if (!str(u, "password").equals(str(req, "password"))) {
            fail(r, -103, "密码错误");
        } else {
            String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            u.addProperty("sid", sid);
            u.addProperty("token_id", str(req, "token_id"));
            r.addProperty("sid", sid);
            r.addProperty("user_id", u.get("user_id").getAsInt());
        }
    }

    private static JsonObject profileOf(JsonObject u) {
        JsonObject p = new JsonObject();
        for (String key : new String[]{"user_id", "user_name", "user_mobile", "gender", "area_id", "client_id", "client_pwd"}) {
            p.add(key, u.get(key));
        }
        return p;
    }

    /** 1003：action_type 4 修改（user_name、gender、user_mobile、area_id），其它为读取 */
    private void profile(JsonObject req, JsonObject r, JsonObject u, int action) {
        if (u == null) {
            fail(r, -104, "未登录");
            return;
        }
        if (action == 4) {
            String mobile = str(req, "user_mobile");
            JsonObject other = mobile.isEmpty() ? null : userByMobile(mobile);
            if (other != null && other != u) {
                fail(r, -5, "该手机号已注册");
                return;
            }
            if (!mobile.isEmpty()) {
                u.addProperty("user_mobile", mobile);
            }
            if (req.has("user_name")) {
                u.addProperty("user_name", str(req, "user_name"));
            }
            u.addProperty("gender", num(req, "gender", u.get("gender").getAsInt()));
            u.addProperty("area_id", num(req, "area_id", u.get("area_id").getAsInt()));
        }
        JsonObject p = profileOf(u);
        for (String key : p.keySet()) {
            r.add(key, p.get(key));
        }
        r.add("list", p);
    }

    private void changePassword(JsonObject req, JsonObject r, JsonObject u) {
        if (u == null) {
            fail(r, -104, "未登录");
        } else if (!str(u, "password").equals(str(req, "old_pwd")) || str(req, "new_pwd").isEmpty()) {
            fail(r, -103, "原密码错误");
        } else {
            u.addProperty("password", str(req, "new_pwd"));
        }
    }

    private void sms(JsonObject req, JsonObject r, int action) {
        String mobile = str(req, "mobile");
        if (mobile.isEmpty()) {
            fail(r, -1, "缺少手机号");
        } else if (action == 1) {
            // Only stores the code and sends no text message, unlike a live verification service;
            // tests read it back through lastSmsCode.
            smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            verifiedMobiles.remove(mobile);
        } else if (action == 2) {
            String code = smsCodes.get(mobile);
            if (code == null || !code.equals(str(req, "sms_code"))) {
                fail(r, -106, "验证码错误");
            } else {
                smsCodes.remove(mobile);
                verifiedMobiles.add(mobile);
            }
        } else {
            fail(r, -1, "未知的 action_type");
        }
    }

    synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** 该手机号的用户最近一次登录带来的推送 token（没有则为 null） */
    synchronized String loginToken(String mobile) {
        JsonObject u = userByMobile(mobile);
        return u == null || !u.has("token_id") ? null : str(u, "token_id");
    }

    /** 1028：找回密码，须先通过该手机号的短信验证（1027 a=2） */
    private void resetPassword(JsonObject req, JsonObject r) {
        String mobile = str(req, "mobile");
        JsonObject u = userByMobile(mobile);
        if (u == null) {
            fail(r, -102, "用户不存在");
        } else if (!verifiedMobiles.remove(mobile)) {
            fail(r, -106, "请先验证手机号");
        } else if (str(req, "pwd").isEmpty()) {
            fail(r, -1, "密码不能为空");
        } else {
            u.addProperty("password", str(req, "pwd"));
        }
    }

    // ---------------- 问诊 ----------------

    /** district_id 为空时不过滤 */
    private static List<JsonObject> inDistrict(List<JsonObject> list, JsonObject req) {
        String district = str(req, "district_id");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : list) {
            if (district.isEmpty() || str(o, "district_id").equals(district)) {
                result.add(o);
            }
        }
        return result;
    }

    private JsonObject hospital(int id) {
        for (JsonObject h : hospitals) {
            if (h.get("hospital_id").getAsInt() == id) {
                return h;
            }
        }
        return null;
    }

    private static JsonObject department(JsonObject d) {
        JsonObject o = copy(d);
        o.remove("hospital_ids");
        return o;
    }

    private void departmentsOf(JsonObject req, JsonObject r) {
        JsonArray list = new JsonArray();
        JsonPrimitive hospitalId = new JsonPrimitive(num(req, "hospital_id", -1));
        for (JsonObject d : departments) {
            if (d.getAsJsonArray("hospital_ids").contains(hospitalId)) {
                list.add(department(d));
            }
        }
        r.add("list", list);
    }

    private void allDepartments(JsonObject r) {
        JsonArray list = new JsonArray();
        for (JsonObject d : departments) {
            list.add(department(d));
        }
        r.add("list", list);
    }

    /** 医生公开的信息：所属医院名与科室名由种子的 id 算出；withServices 时带上 service_cfg */
    private JsonObject doctorView(JsonObject d, boolean withServices) {
        JsonObject o = copy(d);
        JsonArray services = (JsonArray) o.remove("services");
        JsonObject h = hospital(d.get("belong_hosp_id").getAsInt());
        o.addProperty("hospital_name", h == null ? "" : str(h, "hospital_name"));
        o.addProperty("department_name", "");
        for (JsonObject dep : departments) {
            if (str(dep, "s_id").equals(str(d, "belong_depart_id"))) {
                o.addProperty("department_name", str(dep, "s_depart_name"));
            }
        }
        int open = 0;
        JsonArray cfg = new JsonArray();
        for (JsonElement e : services == null ? new JsonArray() : services) {
            JsonObject s = copy(e.getAsJsonObject());
            s.addProperty("doctor_id", str(d, "doctor_id"));
            s.addProperty("client_id", str(d, "client_id"));
            open |= num(s, "is_service", 0);
            cfg.add(s);
        }
        o.addProperty("is_service", open);
        if (withServices) {
            o.add("service_cfg", cfg);
        }
        return o;
    }

    private JsonArray doctorArray(List<JsonObject> list, boolean withServices) {
        JsonArray a = new JsonArray();
        for (JsonObject d : list) {
            a.add(doctorView(d, withServices));
        }
        return a;
    }

    private JsonObject doctor(String id) {
        for (JsonObject d : doctors) {
            if (str(d, "doctor_id").equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** 1008 医院的医生，1015 科室的医生，1022 地区的医生；department_id 为二级科室 s_id */
    private void doctorList(JsonObject req, JsonObject r, int op) {
        String hospitalId = str(req, "hospital_id");
        String departmentId = str(req, "department_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : op == 1008 ? doctors : inDistrict(doctors, req)) {
            if (op == 1008 && !str(d, "belong_hosp_id").equals(hospitalId)) {
                continue;
            }
            if (op != 1022 && !departmentId.isEmpty() && !str(d, "belong_depart_id").equals(departmentId)) {
                continue;
            }
            list.add(d);
        }
        r.add("list", doctorArray(list, false));
    }

    private void doctorDetail(JsonObject req, JsonObject r) {
        JsonObject d = doctor(str(req, "doctor_id"));
        if (d == null) {
            fail(r, -107, "医生不存在");
        } else {
            r.add("list", doctorView(d, true));
        }
    }

    private void famousDoctors(JsonObject req, JsonObject r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : inDistrict(doctors, req)) {
            if (num(d, "is_famous_doctor", 0) == 1) {
                list.add(d);
            }
        }
        r.add("list", doctorArray(list, false));
    }

    // ---------------- 公益、地址 ----------------

    private void welfare(JsonObject req, JsonObject r, int userId, int action) {
        List<JsonObject> list = welfare.computeIfAbsent(userId, k -> new ArrayList<>());
        if (action == 1) {
            JsonObject w = new JsonObject();
            for (String key : new String[]{"name", "addr", "tel", "consume_rec"}) {
                w.addProperty(key, str(req, key));
            }
            w.addProperty("state", welfareState);
            w.addProperty("insert_dt", now());
            list.add(w);
        } else {
            r.add("list", array(list));
        }
    }

    private JsonObject findAddress(List<JsonObject> list, JsonObject req) {
        String insertDt = str(req, "insert_dt");
        int id = num(req, "id", 0);
        for (JsonObject a : list) {
            if (insertDt.isEmpty() ? a.get("id").getAsInt() == id : str(a, "insert_dt").equals(insertDt)) {
                return a;
            }
        }
        return null;
    }

    private void fillAddress(JsonObject a, JsonObject req, int userId) {
        a.addProperty("user_id", userId);
        for (String key : new String[]{"name", "tel", "zip_code", "detailed_addr"}) {
            a.addProperty(key, str(req, key));
        }
        int district = num(req, "district_id", 0);
        a.addProperty("district_id", district);
        a.addProperty("addr", districts.getOrDefault(String.valueOf(district), ""));
    }

    /** 1021：a=1 新增（返回 insert_dt 作为它的标识），a=2 列表，a=3 按 insert_dt 删除，a=4 修改 */
    private void address(JsonObject req, JsonObject r, int userId, int action) {
        List<JsonObject> list = addresses.computeIfAbsent(userId, k -> new ArrayList<>());
        if (action == 1) {
            JsonObject a = new JsonObject();
            a.addProperty("id", nextAddressId++);
            fillAddress(a, req, userId);
            LocalDateTime t = LocalDateTime.now();
            while (findAddress(list, insertDt(t.format(TIME))) != null) {
                t = t.plusSeconds(1);
            }
            a.addProperty("insert_dt", t.format(TIME));
            list.add(a);
            r.addProperty("insert_dt", str(a, "insert_dt"));
        } else if (action == 2) {
            r.add("list", array(list));
        } else if (action == 3 || action == 4) {
            JsonObject a = findAddress(list, req);
            if (a == null) {
                fail(r, -108, "地址不存在");
            } else if (action == 3) {
                list.remove(a);
            } else {
                fillAddress(a, req, userId);
            }
        } else {
            fail(r, -1, "未知的 action_type");
        }
    }

    private static JsonObject insertDt(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("insert_dt", value);
        return o;
    }

    // ---------------- 宝宝、妈妈 ----------------

    private List<JsonObject> babiesOf(int userId) {
        return babies.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** 恰好一个默认宝宝：指定的那个，或原来的，或第一个 */
    private static void keepOneDefault(List<JsonObject> list, JsonObject chosen) {
        JsonObject def = chosen;
        for (JsonObject b : list) {
            if (def == null && num(b, "is_default", 0) == 1) {
                def = b;
            }
        }
        if (def == null && !list.isEmpty()) {
            def = list.get(0);
        }
        for (JsonObject b : list) {
            b.addProperty("is_default", b == def ? 1 : 0);
        }
    }

    private static void fillBaby(JsonObject b, JsonObject req) {
        for (String key : new String[]{"baby_name", "birthday"}) {
            if (req.has(key)) {
                b.addProperty(key, str(req, key));
            }
        }
        for (String key : new String[]{"district_id", "gender", "delay_remind_time"}) {
            if (req.has(key)) {
                b.addProperty(key, num(req, key, 0));
            }
        }
        b.addProperty("age", years(str(b, "birthday")));
    }

    /** 1035：a=1 新增，a=2 列表，a=3 删除，a=4 修改（is_default=1 即设为默认） */
    private void baby(JsonObject req, JsonObject r, int userId, int action) {
        List<JsonObject> list = babiesOf(userId);
        if (action == 2) {
            r.add("list", array(list));
            return;
        }
        if (action == 1) {
            JsonObject b = new JsonObject();
            b.addProperty("user_id", userId);
            b.addProperty("baby_id", nextBabyId++);
            b.addProperty("baby_name", "");
            b.addProperty("birthday", "");
            b.addProperty("district_id", 0);
            b.addProperty("gender", 0);
            b.addProperty("delay_remind_time", 0);
            fillBaby(b, req);
            list.add(b);
            keepOneDefault(list, num(req, "is_default", 0) == 1 ? b : null);
            r.addProperty("baby_id", b.get("baby_id").getAsInt());
            return;
        }
        JsonObject b = null;
        for (JsonObject x : list) {
            if (x.get("baby_id").getAsInt() == num(req, "baby_id", -1)) {
                b = x;
            }
        }
        if (b == null) {
            fail(r, -109, "宝宝不存在");
        } else if (action == 3) {
            list.remove(b);
            keepOneDefault(list, null);
        } else if (action == 4) {
            fillBaby(b, req);
            keepOneDefault(list, num(req, "is_default", 0) == 1 ? b : null);
        } else {
            fail(r, -1, "未知的 action_type");
        }
    }

    /** 按起点日期算出一组安排：inject_play_time = 起点 + offset_days，alarm_time 再提前 delay_remind_time 天 */
    private static List<JsonObject> schedule(List<JsonObject> templates, LocalDate start, int remindDays, int gender) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject t : templates) {
            JsonObject o = copy(t);
            int offset = num(o, "offset_days", 0);
            o.remove("offset_days");
            LocalDate day = start.plusDays(offset);
            o.addProperty("inject_play_time", day.format(DAY));
            o.addProperty("alarm_time", day.minusDays(remindDays).format(DAY));
            o.addProperty("gender", gender);
            result.add(o);
        }
        return result;
    }

    private static JsonObject groupByAge(List<JsonObject> doses) {
        JsonObject map = new JsonObject();
        for (JsonObject d : doses) {
            String key = str(d, "age_desc");
            if (!map.has(key)) {
                map.add(key, new JsonArray());
            }
            map.getAsJsonArray(key).add(d);
        }
        return map;
    }

    /** 1004：默认宝宝（baby_info）与它的安排：a=2 疫苗（按 age_desc 分组），a=3 儿保（数组） */
    private void babySchedule(JsonObject r, int userId, int action) {
        List<JsonObject> list = babiesOf(userId);
        keepOneDefault(list, null);
        JsonObject b = null;
        for (JsonObject x : list) {
            if (num(x, "is_default", 0) == 1) {
                b = x;
            }
        }
        if (b == null) {
            fail(r, -101, "还没有宝宝");
            return;
        }
        LocalDate birthday = parseDay(str(b, "birthday"));
        List<JsonObject> doses = schedule(action == 3 ? babyChecks : vaccines,
                birthday == null ? LocalDate.now() : birthday, num(b, "delay_remind_time", 0), num(b, "gender", 0));
        r.add("baby_info", copy(b));
        if (action == 3) {
            r.add("list", array(doses));
        } else {
            r.add("list", groupByAge(doses));
        }
    }

    /** 1005：a=1 提交妈妈信息，a=2 读取（mom_info）及孕检安排（list，按 age_desc 分组） */
    private void mother(JsonObject req, JsonObject r, int userId, int action) {
        if (action == 1) {
            JsonObject m = new JsonObject();
            m.addProperty("user_id", userId);
            m.addProperty("mom_name", str(req, "mom_name"));
            m.addProperty("birthday", str(req, "birthday"));
            m.addProperty("age", String.valueOf(years(str(req, "birthday"))));
            m.addProperty("district_id", num(req, "district_id", 0));
            m.addProperty("labour_date", str(req, "labour_date"));
            m.addProperty("delay_remind_time", str(req, "delay_remind_time"));
            mothers.put(userId, m);
            return;
        }
        JsonObject m = mothers.get(userId);
        if (m == null) {
            fail(r, -101, "还没有孕妇信息");
            return;
        }
        LocalDate labour = parseDay(str(m, "labour_date"));
        LocalDate start = (labour == null ? LocalDate.now() : labour).minusDays(PREGNANCY_DAYS);
        r.add("mom_info", copy(m));
        r.add("list", groupByAge(schedule(pregnancyChecks, start, num(m, "delay_remind_time", 0), 1)));
    }

    // ---------------- 订单 ----------------

    private JsonObject order(String id) {
        for (JsonObject o : orders) {
            if (str(o, "order_id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** 1023 图文(1)、1024 电话(2)、1025 私人医生(3)、1026 门诊预约(4)、1030 中医预约(5)；新订单都待付款 */
    private void createOrder(JsonObject req, JsonObject r, JsonObject user, int op) {
        JsonObject d = doctor(str(req, "doctor_id"));
        if (user == null) {
            fail(r, -104, "未登录");
            return;
        }
        if (d == null) {
            fail(r, -107, "医生不存在");
            return;
        }
        int type = op == 1023 ? 1 : op == 1024 ? 2 : op == 1025 ? 3 : op == 1026 ? 4 : 5;
        LocalDateTime now = LocalDateTime.now();
        JsonObject o = new JsonObject();
        o.addProperty("order_id", now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", nextOrderSeq++));
        o.addProperty("user_id", user.get("user_id").getAsInt());
        o.addProperty("user_name", str(user, "user_name"));
        o.addProperty("doctor_id", str(d, "doctor_id"));
        o.addProperty("doctor_name", str(d, "doctor_name"));
        o.addProperty("client_id", str(d, "client_id"));
        o.addProperty("order_type", type);
        o.addProperty("order_state", 1);
        o.addProperty("fee", str(req, "fee"));
        o.addProperty("start_time", now.format(TIME));
        o.addProperty("end_time", type == 3 ? now.plusDays(7).format(TIME) : "");
        o.addProperty("insert_dt", now.format(TIME));
        if (type == 2) {
            o.addProperty("recv_tel", str(req, "recv_tel"));
            o.addProperty("dial_start_time", str(req, "dial_start_time"));
            o.addProperty("dial_end_time", str(req, "dial_end_time"));
            o.addProperty("start_time", str(req, "dial_start_time"));
            o.addProperty("end_time", str(req, "dial_end_time"));
        } else if (type >= 4) {
            for (String key : new String[]{"patient_name", "age", "addr", "tel", "ilness_desc", "hospital_name",
                    "department_name", "visit_time", "pic_name", "is_first_check"}) {
                o.addProperty(key, str(req, key));
            }
            o.addProperty("gender", num(req, "gender", 0) == 1 ? 1 : 0);
        }
        orders.add(o);
        r.addProperty("order_id", str(o, "order_id"));
    }

    /** 1031：该用户的所有订单，新的在前 */
    private void orderList(JsonObject r, int userId) {
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).get("user_id").getAsInt() == userId) {
                list.add(copy(orders.get(i)));
            }
        }
        r.add("list", list);
    }

    private void orderDetail(JsonObject req, JsonObject r) {
        JsonObject o = order(str(req, "order_id"));
        if (o == null) {
            fail(r, -110, "订单不存在");
            return;
        }
        r.add("list", copy(o));
        JsonObject d = doctor(str(o, "doctor_id"));
        r.add("doc_info", d == null ? new JsonObject() : doctorView(d, false));
    }

    /** 1032：用户结束服务，订单变为已完成（待评价） */
    private void endOrder(JsonObject req, JsonObject r) {
        JsonObject o = order(str(req, "order_id"));
        if (o == null) {
            fail(r, -110, "订单不存在");
            return;
        }
        o.addProperty("order_state", 3);
        if (str(o, "end_time").isEmpty()) {
            o.addProperty("end_time", now());
        }
        r.addProperty("order_id", str(o, "order_id"));
        r.addProperty("order_state", 3);
    }

    /** 1033：评价，计入医生的评价数，满意度与态度取平均；订单变为已评价 */
    private void rate(JsonObject req, JsonObject r) {
        JsonObject o = order(str(req, "order_id"));
        JsonObject d = doctor(str(req, "doctor_id"));
        if (o == null || d == null) {
            fail(r, -110, "订单不存在");
            return;
        }
        JsonObject rating = new JsonObject();
        for (String key : new String[]{"hign_comment", "middle_comment", "low_comment", "attitude_comment",
                "ability_comment", "satisfy_comment"}) {
            rating.addProperty(key, num(req, key, 0));
        }
        rating.addProperty("order_id", str(o, "order_id"));
        List<JsonObject> all = ratings.computeIfAbsent(str(d, "doctor_id"), k -> new ArrayList<>());
        all.add(rating);
        for (String key : new String[]{"hign_comment", "middle_comment", "low_comment"}) {
            d.addProperty(key, num(d, key, 0) + num(rating, key, 0));
        }
        for (String key : new String[]{"attitude_comment", "satisfy_comment"}) {
            int sum = 0;
            for (JsonObject x : all) {
                sum += num(x, key, 0);
            }
            d.addProperty(key, Math.round((float) sum / all.size()));
        }
        o.addProperty("order_state", 7);
    }

    /** 1034：付款是计费的事，替身不收款：订单保持待付款，应答说明未付 */
    private void pay(JsonObject req, JsonObject r) {
        JsonObject o = order(str(req, "order_id"));
        if (o == null) {
            fail(r, -110, "订单不存在");
            return;
        }
        int state = o.get("order_state").getAsInt();
        r.addProperty("order_id", str(o, "order_id"));
        r.addProperty("order_state", state);
        if (state == 1) {
            fail(r, -111, "未付款");
        }
    }

    synchronized void markPaid(String orderId) {
        JsonObject o = order(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no such order: " + orderId);
        }
        o.addProperty("order_state", 2);
    }

    synchronized void markDeclined(String orderId) {
        JsonObject o = order(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no such order: " + orderId);
        }
        o.addProperty("order_state", 4);
    }

    synchronized void setLatestVersion(int latestVer) {
        version.addProperty("latest_ver", latestVer);
    }

    private void geneOrder(JsonObject req, JsonObject r, int userId) {
        JsonObject g = new JsonObject();
        g.addProperty("gene_order_id", geneOrders.size() + 1);
        g.addProperty("user_id", userId);
        for (String key : new String[]{"name", "addr", "mobile", "age", "id_number", "comment", "check_name"}) {
            g.addProperty(key, str(req, key));
        }
        g.addProperty("insert_dt", now());
        geneOrders.add(g);
        r.addProperty("gene_order_id", g.get("gene_order_id").getAsInt());
    }

    // ---------------- 文件 ----------------

    /** 头像存为 <user_id>.jpg；其它文件取新名字，保留原来的扩展名 */
    synchronized JsonObject storeFile(byte[] data, String avatarUserId, String original) {
        JsonObject r = new JsonObject();
        String name;
        if (avatarUserId != null) {
            if (avatarUserId.isEmpty()) {
                r.addProperty("code", -1);
                r.addProperty("msg", "缺少 user_id");
                return r;
            }
            name = avatarUserId + ".jpg";
        } else {
            int dot = original.lastIndexOf('.');
            String ext = dot >= 0 && original.length() - dot <= 5 ? original.substring(dot) : ".jpg";
            name = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (nextFileSeq++) + ext;
        }
        files.put(name, data);
        r.addProperty("code", 0);
        r.addProperty("file_name", name);
        return r;
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** 种子图片的占位图：按名字取一个颜色的方块 */
    private static byte[] placeholder(String name) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, name.toLowerCase().endsWith(".png") ? "png" : "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
