/*
 * Stand-in for the backend server's API: the table of method name -> handler that the app's
 * Solriria client calls, with shared add/update/remove/list/get/count helpers over the store and
 * specific handlers where the answer is computed (sign-in, counts, reports, fees, approvals...).
 */
package com.solriria.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.solriria.backend.Store.d;
import static com.solriria.backend.Store.i;
import static com.solriria.backend.Store.s;

final class Api {

    interface H {
        Object run(Call c) throws Exception;
    }

    /** A failure answered with its code and message; -1 makes the app sign out. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its JSON, the signed-in user and company, and extra top-level answer fields. */
    static final class Call {
        ObjectNode q, user, co, top;
        String token, host, method;

        String s(String f) {
            return Store.s(q, f);
        }

        int i(String f) {
            return Store.i(q, f);
        }

        String coId() {
            return Store.s(co, "id");
        }

        String first(String... fields) {
            for (String f : fields) {
                if (s(f) != null) {
                    return s(f);
                }
            }
            return null;
        }

        List<String> ids(String... fields) {
            return split(first(fields.length == 0 ? new String[]{"ids", "id"} : fields));
        }
    }

    private static final Set<String> OPEN = Set.of("user.getSmsCode", "user.getCodeForInvite", "user.appLogin",
            "user.loginFrom3rdParty", "user.addManager", "user.addOrLoginFrom3rdParty", "user.logout",
            "country.listCountry", "appUpdate.getLatestApp", "operation.getImageConfig", "/services/v3/begin/getSecretCode");
    /** Request fields that are never record filters. */
    private static final Set<String> SKIP = Set.of("token", "version", "versionCode", "keyword", "offset", "length",
            "fromDate", "toDate", "startDate", "endDate", "fromTime", "toTime", "id", "ids", "timeReadOut", "reportType");
    private static final List<String> COMMON = List.of("token", "version", "versionCode", "ids", "timeReadOut", "companyId");
    /** The date a collection's date range filters on. */
    private static final Map<String, String> DATE = Map.ofEntries(Map.entry("scheduling", "startDate"),
            Map.entry("goodsTask", "startDate"), Map.entry("goods", "startDate"), Map.entry("expense", "date"),
            Map.entry("leave", "startDate"), Map.entry("maintenance", "date"), Map.entry("travel", "start"), Map.entry("sms", "sendTime"),
            Map.entry("tts", "startTime"), Map.entry("violation", "time"), Map.entry("wz", "gmtCreated"),
            Map.entry("bill", "date"), Map.entry("broadcast", "startDate"), Map.entry("message", "gmtCreated"),
            Map.entry("task", "gmtCreated"), Map.entry("order", "gmtCreated"), Map.entry("referral", "gmtCreated"));
    private static final Pattern FIELD = Pattern.compile("\\$\\{(\\w+)}");

    private final BackendServer srv;
    private final Store db;
    private final ObjectMapper json;
    private final Map<String, H> h = new HashMap<>();
    /** token -> user id */
    private final Map<String, String> sessions = new HashMap<>();
    /** "sms:phone" / "invite:phone" -> the code last sent */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    Api(BackendServer srv) {
        this.srv = srv;
        this.db = srv.store;
        this.json = srv.json;
        users();
        fleet();
        scheduling();
        goods();
        money();
        reports();
        messaging();
        misc();
    }

    synchronized ObjectNode call(String method, ObjectNode q, String host) {
        Call c = new Call();
        c.q = q;
        c.host = host;
        c.method = method;
        c.top = json.createObjectNode();
        c.token = s(q, "token");
        String uid = c.token == null ? null : sessions.get(c.token);
        c.user = uid == null ? null : db.byId("user", uid);
        c.co = c.user == null ? null : db.byId("company", s(c.user, "companyId"));
        ObjectNode out = json.createObjectNode().put("code", 0).put("message", "成功");
        try {
            H handler = h.get(method);
            if (handler == null) {
                throw new Fail(404, "未知的接口：" + method);
            }
            if (c.user == null && !OPEN.contains(method)) {
                throw new Fail(-1, "登录已失效，请重新登录");
            }
            Object data = handler.run(c);
            out.setAll(c.top);
            if (data != null) {
                out.set("data", link(json.valueToTree(data), host));
            }
        } catch (Fail f) {
            out.put("code", f.code).put("message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out.put("code", 500).put("message", "服务器繁忙，请稍后再试");
        }
        return out;
    }

    // ------------------------------------------------------------------ shared helpers

    /** Stored file paths ("/oss/..", "/download/..") become addresses on the host the app called. */
    private static JsonNode link(JsonNode n, String host) {
        if (n.isTextual() && n.asText().matches("/(oss|download)/.*")) {
            return json(host + n.asText());
        }
        if (n.isContainerNode()) {
            if (n.isArray()) {
                for (int k = 0; k < n.size(); k++) {
                    ((ArrayNode) n).set(k, link(n.get(k), host));
                }
            } else {
                for (var it = n.fields(); it.hasNext(); ) {
                    var e = it.next();
                    e.setValue(link(e.getValue(), host));
                }
            }
        }
        return n;
    }

    private static JsonNode json(String text) {
        return com.fasterxml.jackson.databind.node.TextNode.valueOf(text);
    }

    static List<String> split(String v) {
        List<String> out = new ArrayList<>();
        if (v != null) {
            for (String p : v.split("[,;]")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    private boolean mine(Call c, ObjectNode r) {
        String co = s(r, "companyId");
        return co == null || co.equals(c.coId());
    }

    List<ObjectNode> all(Call c, String col) {
        return db.col(col).stream().filter(r -> mine(c, r)).collect(Collectors.toList());
    }

    ObjectNode get(Call c, String col, String id) {
        ObjectNode r = db.byId(col, id);
        if (r == null || !mine(c, r)) {
            throw new Fail(1, "记录不存在或已被删除");
        }
        return r;
    }

    ObjectNode find(Call c, String col, String field, String value) {
        return value == null ? null : db.first(col, r -> mine(c, r) && value.equals(s(r, field)));
    }

    ObjectNode add(Call c, String col) {
        return add(c, col, c.q.deepCopy());
    }

    ObjectNode add(Call c, String col, ObjectNode r) {
        r.remove(COMMON);
        r.put("id", db.newId()).put("gmtCreated", Store.now()).put("gmtModified", Store.now());
        if (c.co != null) {
            r.put("companyId", c.coId());
        }
        if (c.user != null) {
            r.put("createName", s(c.user, "nickname"));
        }
        db.col(col).add(r);
        c.top.put("message", "添加成功");
        return r;
    }

    ObjectNode update(Call c, String col) {
        ObjectNode r = get(c, col, c.s("id"));
        ObjectNode in = c.q.deepCopy();
        in.remove(COMMON);
        in.remove("id");
        r.setAll(in);
        r.put("gmtModified", Store.now());
        c.top.put("message", "修改成功");
        return r;
    }

    List<ObjectNode> remove(Call c, String col) {
        List<ObjectNode> rs = new ArrayList<>();
        for (String id : c.ids()) {
            rs.add(get(c, col, id));
        }
        if (rs.isEmpty()) {
            throw new Fail(1, "请选择要删除的记录");
        }
        db.col(col).removeIf(x -> rs.stream().anyMatch(y -> y == x));
        c.top.put("message", "删除成功");
        return rs;
    }

    /** Visible records of col, decorated, filtered by the request (keyword, fields, dates) and sorted. */
    List<ObjectNode> query(Call c, String col) {
        return filter(c, col, all(c, col));
    }

    List<ObjectNode> filter(Call c, String col, List<ObjectNode> src) {
        String kw = c.s("keyword");
        String from = Store.day(c.first("fromDate", "startDate")), to = Store.day(c.first("toDate", "endDate"));
        List<ObjectNode> out = new ArrayList<>(), views = src.stream().map(r -> view(c, col, r)).collect(Collectors.toList());
        // the fields some record of the list has: a record without an asked one of them does not match
        Set<String> fields = new HashSet<>();
        views.forEach(v -> v.fieldNames().forEachRemaining(fields::add));
        next:
        for (ObjectNode r : views) {
            if (kw != null && !hasText(r, kw.toLowerCase())) {
                continue;
            }
            String d = Store.day(dateOf(col, r));
            if (!from.isEmpty() && d.compareTo(from) < 0 || !to.isEmpty() && (d.isEmpty() || d.compareTo(to) > 0)) {
                continue;
            }
            for (var it = c.q.fields(); it.hasNext(); ) {
                var e = it.next();
                if (!SKIP.contains(e.getKey()) && e.getValue().isValueNode() && fields.contains(e.getKey())
                        && !match(e.getValue(), r.path(e.getKey()), e.getKey().matches(".*Status|hasRead|isSettled|inOut|handled|travelType"))) {
                    continue next;
                }
            }
            out.add(r);
        }
        if (dateOf(col, null) != null) {
            out.sort(Comparator.comparing((ObjectNode r) -> s(r, DATE.get(col), "")).reversed());
        }
        return out;
    }

    private static String dateOf(String col, ObjectNode r) {
        String f = DATE.get(col);
        if (r == null) {
            return f;
        }
        for (String g : new String[]{f, "date", "startDate", "gmtCreated"}) {
            if (g != null && s(r, g) != null) {
                return s(r, g);
            }
        }
        return null;
    }

    /** The keyword is looked for in the text fields a user sees (not in ids). */
    private static boolean hasText(ObjectNode r, String kw) {
        for (var it = r.fields(); it.hasNext(); ) {
            var e = it.next();
            if (e.getValue().isTextual() && !e.getKey().matches("id|.*Ids?") && e.getValue().asText().toLowerCase().contains(kw)) {
                return true;
            }
        }
        return false;
    }

    /** 0/empty = no filter; "a,b" = one of; equal; or, for mask fields, a bit of the mask ("127" = all). */
    static boolean match(JsonNode want, JsonNode have, boolean mask) {
        String a = want.asText(), b = have.asText();
        if (want.isNull() || want.isBoolean() || a.isEmpty() || a.equals("0") || a.equals(b)) {
            return true;
        }
        if (a.contains(",")) {
            return split(a).contains(b);
        }
        if (b.contains(",")) {
            return split(b).contains(a);
        }
        try {
            long x = Long.parseLong(a), y = Long.parseLong(b);
            return mask && y > 0 && (x & y) == y;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Lists whose screens page by 20 without sending a length; the others page by 40. */
    static final Set<String> PAGE_20 = Set.of("message.listMessage", "vehicle.listTravel");

    /** The page the request asks for (offset, length; no length = the screen's page, -1 = all); "total" is the full count. */
    ArrayNode page(Call c, List<ObjectNode> l) {
        int page = PAGE_20.contains(c.method) ? 20 : 40;
        int off = Math.max(0, c.i("offset")), len = c.q.has("length") ? c.i("length") : page;
        len = len == 0 ? page : len < 0 ? Integer.MAX_VALUE : len;
        c.top.put("total", l.size());
        ArrayNode a = json.createArrayNode();
        l.stream().skip(off).limit(len).forEach(a::add);
        return a;
    }

    ArrayNode list(Call c, String col) {
        return page(c, query(c, col));
    }

    ArrayNode views(Call c, String col, List<ObjectNode> rs) {
        ArrayNode a = json.createArrayNode();
        rs.forEach(r -> a.add(view(c, col, r)));
        return a;
    }

    interface V {
        void run(Call c) throws Exception;
    }

    /** Registers a handler that answers no data. */
    void on(String method, V v) {
        h.put(method, c -> {
            v.run(c);
            return null;
        });
    }

    /** Registers the generic list / get / add / update / remove handlers of a collection (null = none). */
    void crud(String col, String list, String get, String add, String update, String remove) {
        if (list != null) {
            h.put(list, c -> list(c, col));
        }
        if (get != null) {
            h.put(get, c -> view(c, col, get(c, col, c.s("id"))));
        }
        if (add != null) {
            h.put(add, c -> {
                add(c, col);
                return null;
            });
        }
        if (update != null) {
            h.put(update, c -> {
                update(c, col);
                return null;
            });
        }
        if (remove != null) {
            h.put(remove, c -> {
                remove(c, col);
                return null;
            });
        }
    }

    void unique(Call c, String col, String field, String message) {
        String v = c.s(field), id = c.s("id");
        if (v != null && db.first(col, r -> mine(c, r) && v.equals(s(r, field)) && !s(r, "id").equals(id)) != null) {
            throw new Fail(1, message);
        }
    }

    String countryNumber(String code) {
        ObjectNode ct = db.first("country", r -> s(r, "code", "").equals(code));
        return ct == null ? "86" : s(ct, "number");
    }

    ObjectNode msg(Call c, int type, String title, String content) {
        ObjectNode m = json.createObjectNode().put("type", type).put("title", title).put("content", content).put("hasRead", 1);
        String saved = s(c.top, "message");
        add(c, "message", m);
        c.top.put("message", saved);
        return m;
    }

    ObjectNode history(Call c, String typeId, String content, String remark) {
        ObjectNode r = json.createObjectNode().put("typeId", typeId).put("userName", s(c.user, "nickname"))
                .put("userType", "管理员").put("content", content).put("remark", remark);
        String saved = s(c.top, "message");
        add(c, "history", r);
        c.top.put("message", saved);
        return r;
    }

    /** The GCJ-02 offset at a WGS-84 point: GCJ = WGS + shift(WGS), WGS ~ GCJ - shift(GCJ). */
    static double[] shift(double lat, double lng) {
        double a = 6378245.0, ee = 0.00669342162296594323, x = lng - 105.0, y = lat - 35.0, pi = Math.PI;
        double w = (20 * Math.sin(6 * x * pi) + 20 * Math.sin(2 * x * pi)) * 2 / 3;
        double dLat = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + w
                + (20 * Math.sin(y * pi) + 40 * Math.sin(y / 3 * pi)) * 2 / 3 + (160 * Math.sin(y / 12 * pi) + 320 * Math.sin(y * pi / 30)) * 2 / 3;
        double dLng = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + w
                + (20 * Math.sin(x * pi) + 40 * Math.sin(x / 3 * pi)) * 2 / 3 + (150 * Math.sin(x / 12 * pi) + 300 * Math.sin(x / 30 * pi)) * 2 / 3;
        double rad = lat / 180 * pi, m = 1 - ee * Math.sin(rad) * Math.sin(rad), sq = Math.sqrt(m);
        return new double[]{dLat * 180 / ((a * (1 - ee)) / (m * sq) * pi), dLng * 180 / (a / sq * Math.cos(rad) * pi)};
    }

    /** Positions are kept as AMap (GCJ-02) coordinates; type "google" means WGS-84 (sign -1 out, +1 in). */
    ObjectNode coords(Call c, ObjectNode v, int sign) {
        if ("google".equals(c.s("type")) && v.has("lat")) {
            double[] p = shift(d(v, "lat"), d(v, "lng"));
            v.put("lat", d(v, "lat") + sign * p[0]).put("lng", d(v, "lng") + sign * p[1]);
        }
        return v;
    }

    ObjectNode coords(Call c, ObjectNode v) {
        return coords(c, v, -1);
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    // ------------------------------------------------------------------ decorated views

    /** A copy of the record with the fields the app reads that follow from other records. */
    ObjectNode view(Call c, String col, ObjectNode r) {
        ObjectNode v = r.deepCopy();
        String id = s(r, "id");
        switch (col) {
            case "vehicle": {
                String today = Store.today();
                v.put("vehicleId", id).put("isOnMaintenance", all(c, "maintenance").stream().anyMatch(m -> id.equals(s(m, "vehicleId"))
                        && i(m, "approvalStatus") != 8 && Store.day(s(m, "startDate")).compareTo(today) <= 0
                        && Store.day(s(m, "endDate", s(m, "startDate"))).compareTo(today) >= 0) ? "1" : "0");
                ObjectNode d = db.byId("driver", s(r, "driverId"));
                if (d == null && s(r, "plateNo") != null) {
                    d = find(c, "driver", "plateNo", s(r, "plateNo"));
                }
                if (d != null) {
                    v.put("driverId", s(d, "id")).put("driverName", s(d, "userName")).put("driverPhone", s(d, "phone"))
                            .put("countryNumber", countryNumber(s(d, "countryCode")));
                }
                break;
            }
            case "driver": {
                v.put("driverId", id).put("driverName", s(r, "userName")).put("driverPhone", s(r, "phone"))
                        .put("countryNumber", countryNumber(s(r, "countryCode"))).put("isOnLeave", onLeave(c, id, Store.today(), Store.today()) ? 1 : 0);
                ObjectNode veh = find(c, "vehicle", "plateNo", s(r, "plateNo"));
                if (veh != null) {
                    v.put("vehicleId", s(veh, "id")).put("vehicleModel", s(veh, "vehicleModel")).put("vehicleName", s(veh, "vehicleName"));
                }
                break;
            }
            case "contacts": {
                v.put("contactsName", s(r, "userName")).put("countryNumber", countryNumber(s(r, "countryCode")));
                ObjectNode cu = find(c, "customer", "customerName", s(r, "customerName"));
                if (cu != null) {
                    v.put("customerId", s(cu, "id"));
                }
                break;
            }
            case "customer": {
                v.put("customerId", id);
                ObjectNode p = db.byId("customer", s(r, "parentId"));
                if (p != null) {
                    v.put("parentName", s(p, "customerName"));
                }
                break;
            }
            case "expense": {
                ObjectNode t = db.byId("expenseType", s(r, "typeId"));
                if (t != null) {
                    v.put("typeName", s(t, "typeName")).put("inOut", i(t, "inOut"));
                }
                name(v, "contacts", s(r, "contactsId"), "contactsName", "userName");
                name(v, "driver", s(r, "driverId"), "driverName", "userName");
                name(v, "vehicle", s(r, "vehicleId"), "plateNo", "plateNo");
                name(v, "oilCard", s(r, "oilCardId"), "cardNumber", "cardNumber");
                name(v, "customer", s(r, "settleId"), "settlementName", "customerName");
                v.put("isSettled", Math.max(1, i(r, "isSettled")));
                break;
            }
            case "oilCard": {
                double cur = d(r, "cardMoney");
                for (ObjectNode x : all(c, "oilCardDetail")) {
                    if (id.equals(s(x, "oilCardId"))) {
                        cur += i(x, "type") == 2 ? -d(x, "amount") : d(x, "amount");
                    }
                }
                v.put("curMoney", Store.money(cur));
                boolean driver = i(r, "bindingType") == 1;
                name(v, driver ? "driver" : "vehicle", s(r, "bindingId"), "bindingObject", driver ? "userName" : "plateNo");
                break;
            }
            case "fence":
                v.put("count", split(s(r, "vehicleIds")).size());
                break;
            case "scheduling":
            case "goodsTask":
                scheduled(c, v);
                break;
            case "goods": {
                ObjectNode t = db.byId("goodsTask", s(r, "contactsTaskId"));
                if (t != null) {
                    for (String f : new String[]{"startDate", "startTime", "endDate", "endTime", "contactsId"}) {
                        if (!v.has(f) && t.has(f)) {
                            v.set(f, t.get(f));
                        }
                    }
                }
                ObjectNode dt = db.byId("goodsTask", s(r, "deliveryTaskId"));
                if (dt != null) {
                    v.put("driverId", s(dt, "driverId")).put("vehicleId", s(dt, "vehicleId"));
                }
                scheduled(c, v);
                break;
            }
            case "maintenance":
            case "leave": {
                name(v, "vehicle", s(r, "vehicleId"), "plateNo", "plateNo");
                ObjectNode d = db.byId("driver", s(r, "driverId"));
                if (d != null) {
                    v.put("userName", s(d, "userName")).put("phone", s(d, "phone"));
                }
                name(v, "leaveType", s(r, "leaveTypeId"), "leaveTypeName", "name");
                v.put("days", s(r, "days", String.valueOf(Store.days(s(r, "startDate"), s(r, "endDate")))));
                v.put("date", s(r, "date", s(r, "startDate", Store.day(s(r, "gmtCreated")))));
                v.put("name", s(v, "plateNo", s(v, "userName", "")));
                v.put("applicantName", s(r, "applicantName", s(v, "userName", s(r, "createName"))));
                break;
            }
            case "violation":
                v.put("handledCode", i(r, "handled")).put("handled", i(r, "handled") == 1 ? "已处理" : "未处理");
                // fall through to the vehicle fields
            case "remind":
            case "travel": {
                ObjectNode veh = db.byId("vehicle", s(r, "vehicleId"));
                if (veh != null) {
                    v.put("plateNo", s(veh, "plateNo")).put("vehicleName", s(veh, "vehicleName")).put("imei", s(veh, "imei"))
                            .put("totalTravel", d(veh, "totalTravel"));
                    ObjectNode vv = view(c, "vehicle", veh);
                    if (!col.equals("remind") && s(r, "driverId") == null && vv.has("driverName")) {
                        v.put("driverName", s(vv, "driverName"));
                    }
                }
                name(v, "driver", s(r, "driverId"), "driverName", "userName");
                if (!v.has("date") && r.has("start")) {
                    v.put("date", Store.day(s(r, "start")));
                }
                break;
            }
            case "message": {
                int t = i(r, "type");
                v.put("msgType", List.of(1, 2).contains(t) ? "提醒" : List.of(5, 13).contains(t) ? "系统消息"
                        : List.of(6, 8, 9, 12, 16, 18, 22, 24).contains(t) ? "调度消息"
                        : List.of(3, 4, 7, 14, 15, 17, 20, 21, 25).contains(t) ? "定位报警" : "其他");
                break;
            }
            case "template": {
                ArrayNode f = v.putArray("fields");
                Matcher m = FIELD.matcher(s(r, "content", ""));
                while (m.find()) {
                    f.add(m.group(1));
                }
                break;
            }
            case "task":
                name(v, "template", s(r, "templateId"), "templateName", "name");
                break;
            default:
        }
        return v;
    }

    /** Copies field "from" of record col/id into v as "to". */
    private void name(ObjectNode v, String col, String id, String to, String from) {
        ObjectNode r = db.byId(col, id);
        if (r != null && s(r, from) != null) {
            v.put(to, s(r, from));
        }
    }

    /** The joined fields of a dispatch task, a waybill or a goods item. */
    private void scheduled(Call c, ObjectNode v) {
        name(v, "orderType", s(v, "orderTypeId"), "orderType", "name");
        name(v, "city", s(v, "cityId"), "cityName", "cityName");
        name(v, "notice", s(v, "noticeId"), "noticeName", "noticeName");
        ObjectNode at = db.first("assignType", r -> s(r, "value", "").equals(s(v, "schAssignType")));
        if (at != null) {
            v.put("schAssignTypeName", s(at, "name"));
        }
        ObjectNode ct = db.byId("contacts", s(v, "contactsId"));
        if (ct != null) {
            v.put("contactsName", s(ct, "userName")).put("contactsPhone", s(ct, "phone")).put("customerName", s(ct, "customerName"));
        }
        v.put("countryNumber", countryNumber(s(v, "countryCode")));
        v.put("startStop", s(v, "startName")).put("endStop", s(v, "endName"));
        try {
            JsonNode ext = s(v, "extend") == null ? null : json.readTree(s(v, "extend"));
            v.set("openExtend", ext != null && ext.has("customize") ? ext : json.createObjectNode().set("customize", json.createArrayNode()));
            if (s(v, "routeJson") != null) {
                v.set("routeDetail", route(json.readTree(s(v, "routeJson"))));
            }
        } catch (Exception e) {
            v.set("openExtend", json.createObjectNode().set("customize", json.createArrayNode()));
        }
        ArrayNode sons = v.putArray("sons");
        List<String> vs = split(s(v, "vehicleId")), ds = split(s(v, "driverId"));
        for (int k = 0; k < Math.max(vs.size(), ds.size()); k++) {
            ObjectNode son = sons.addObject();
            ObjectNode veh = k < vs.size() ? db.byId("vehicle", vs.get(k)) : null, dr = k < ds.size() ? db.byId("driver", ds.get(k)) : null;
            if (veh != null) {
                son.put("vehicleId", s(veh, "id")).put("plateNo", s(veh, "plateNo")).put("vehicleModel", s(veh, "vehicleModel"))
                        .put("vehicleName", s(veh, "vehicleName"));
            }
            if (dr != null) {
                son.put("id", s(dr, "id")).put("driverId", s(dr, "id")).put("driverName", s(dr, "userName"))
                        .put("driverPhone", s(dr, "phone")).put("userName", s(dr, "userName")).put("phone", s(dr, "phone"));
            }
            son.put("schedulingStatus", i(v, "schedulingStatus")).put("taskStatus", i(v, v.has("goodsStatus") ? "goodsStatus" : "taskStatus"));
        }
        if (sons.size() > 0) {
            JsonNode s0 = sons.get(0);
            for (String f : new String[]{"plateNo", "driverName", "driverPhone"}) {
                if (s0.has(f)) {
                    v.set(f, s0.get(f));
                }
            }
        }
    }

    /** The route as the app saves it (comma-joined coordinates and names) in the shape it reads (point and name lists). */
    private ObjectNode route(JsonNode r) {
        ObjectNode d = json.createObjectNode().put("estMile", r.path("estMile").asDouble()).put("estTime", r.path("estTime").asDouble());
        if (r.hasNonNull("price")) {
            d.put("price", r.get("price").asText());
        }
        d.set("pathPoints", points(r.path("pathLats").asText(), r.path("pathLngs").asText()));
        d.set("waysPoints", points(r.path("waysLats").asText(), r.path("waysLngs").asText()));
        split(r.path("waysNames").asText()).forEach(d.putArray("waysNames")::add);
        return d;
    }

    private ArrayNode points(String lats, String lngs) {
        ArrayNode out = json.createArrayNode();
        List<String> la = split(lats), ln = split(lngs);
        for (int k = 0; k < Math.min(la.size(), ln.size()); k++) {
            out.addObject().put("lat", Double.parseDouble(la.get(k))).put("lng", Double.parseDouble(ln.get(k)));
        }
        return out;
    }

    boolean onLeave(Call c, String driverId, String from, String to) {
        for (ObjectNode l : all(c, "leave")) {
            if (driverId.equals(s(l, "driverId")) && i(l, "approvalStatus") != 1 && i(l, "approvalStatus") != 8
                    && Store.day(s(l, "startDate")).compareTo(Store.day(to)) <= 0 && Store.day(s(l, "endDate")).compareTo(Store.day(from)) >= 0) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ users, companies, sign-in

    private void sendCode(Call c, String kind, String text) {
        String phone = c.s("phone");
        if (phone == null) {
            throw new Fail(1, "请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(kind + ":" + phone, code);
        srv.sms(phone, String.format(text, code));
        c.top.put("message", "验证码已发送");
    }

    private void checkCode(Call c, String kind) {
        String code = c.first("code", "smsCode", "verifyCode", "checkCode");
        if (code == null || !code.equals(codes.get(kind + ":" + c.s("phone")))) {
            throw new Fail(101, "验证码错误");
        }
        codes.remove(kind + ":" + c.s("phone"));
    }

    /** The signed-in user as the app stores it: the user with its company's name and balances. */
    ObjectNode me(ObjectNode u, String token) {
        ObjectNode co = db.byId("company", s(u, "companyId"));
        ObjectNode m = u.deepCopy().put("token", token);
        if (co != null) {
            m.put("company", s(co, "company")).put("smsBalance", String.valueOf(i(co, "smsBalance")))
                    .put("wzBalance", String.valueOf(i(co, "wzBalance"))).put("isBullet", i(co, "carType") == 0)
                    .put("wxhome", s(co, "wxhome")).put("wxcode", s(co, "wxcode")).put("carType", i(co, "carType"));
        }
        return m;
    }

    private ObjectNode login(ObjectNode u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(u, "id"));
        return me(u, token);
    }

    private ObjectNode register(Call c, String wx) {
        if (db.first("user", r -> c.s("phone").equals(s(r, "phone"))) != null) {
            throw new Fail(1, "该手机号已注册，请直接登录");
        }
        String nick = c.first("nickName", "nickname", "userName");
        ObjectNode co = json.createObjectNode().put("company", c.first("company", "companyName") == null ? or(nick, c.s("phone")) + "的车队" : c.first("company", "companyName"))
                .put("carType", 0).put("smsBalance", 0).put("wzBalance", 0).put("referralCode", Long.toString(Math.abs(random.nextLong()) % 1000000000L, 36).toUpperCase());
        add(c, "company", co);
        ObjectNode referrer = c.first("referralCode", "inviteCode") == null ? null : db.first("company", r -> c.first("referralCode", "inviteCode").equalsIgnoreCase(s(r, "referralCode")));
        if (referrer != null) {
            db.col("referral").add(json.createObjectNode().put("id", db.newId()).put("companyId", s(referrer, "id"))
                    .put("nickname", nick).put("phone", c.s("phone")).put("referName", s(co, "company")).put("gmtCreated", Store.now()));
        }
        ObjectNode u = json.createObjectNode().put("id", db.newId()).put("phone", c.s("phone")).put("countryCode", c.s("countryCode"))
                .put("nickname", nick == null ? c.s("phone") : nick).put("companyId", s(co, "id")).put("userType", 1).put("moduleRead", "2047").put("wx", wx);
        db.col("user").add(u);
        c.top.put("message", "注册成功");
        return login(u);
    }

    private static String or(String v, String def) {
        return v == null ? def : v;
    }

    private String wx(Call c) {
        String wx = c.first("unionId", "unionid", "openId", "openid", "wxCode", "code");
        if (wx == null) {
            throw new Fail(1, "微信授权失败");
        }
        return wx;
    }

    private void users() {
        on("user.getSmsCode", c -> {
            sendCode(c, "sms", "【Solriria】您的验证码是%s，5分钟内有效，请勿告诉他人。");
        });
        on("user.getCodeForInvite", c -> {
            sendCode(c, "invite", "【Solriria】" + or(s(c.co, "company"), "车队") + "邀请您加入，验证码%s。");
        });
        h.put("user.appLogin", c -> {
            ObjectNode u = c.s("phone") == null ? null : db.first("user", r -> c.s("phone").equals(s(r, "phone")));
            if (u == null) {
                throw new Fail(102, "该手机号未注册，请先注册");
            }
            checkCode(c, "sms");
            c.top.put("message", "登录成功");
            return login(u);
        });
        h.put("user.addManager", c -> {
            if (c.s("phone") == null) {
                throw new Fail(1, "请输入手机号");
            }
            checkCode(c, "sms");
            return register(c, null);
        });
        h.put("user.loginFrom3rdParty", c -> {
            String wx = wx(c);
            ObjectNode u = db.first("user", r -> wx.equals(s(r, "wx")));
            if (u == null) {
                throw new Fail(104, "该微信尚未绑定账号，请绑定手机号");
            }
            return login(u);
        });
        h.put("user.addOrLoginFrom3rdParty", c -> {
            String wx = wx(c);
            checkCode(c, "sms");
            ObjectNode u = db.first("user", r -> c.s("phone").equals(s(r, "phone")));
            if (u == null) {
                return register(c, wx);
            }
            u.put("wx", wx);
            return login(u);
        });
        h.put("user.updateToken", c -> me(c.user, c.token));
        h.put("user.logout", c -> {
            if (c.token != null) {
                sessions.remove(c.token);
            }
            c.top.put("message", "已退出登录");
            return null;
        });
        on("company.updateCompanyInfoByRegister", c -> {
            if (c.s("company") != null) {
                c.co.put("company", c.s("company"));
            }
            c.co.put("carType", c.i("carType"));
            if (c.first("nickName", "nickname") != null) {
                c.user.put("nickname", c.first("nickName", "nickname"));
            }
            c.top.put("message", "保存成功");
        });
        h.put("company.getReferral", c -> s(c.co, "referralCode"));
        crud("referral", "company.listReferral", null, null, null, null);
        h.put("menu.listUserMenu", c -> all(c, "menu"));
        h.put("group.listGroup", c -> all(c, "group"));
    }

    // ------------------------------------------------------------------ vehicles, drivers, contacts, map, fences

    private void fleet() {
        crud("vehicle", "vehicle.listVehicle", "vehicle.getVehicleFromId", null, null, "vehicle.removeVehicles");
        on("vehicle.addVehicle", c -> {
            if (c.s("plateNo") == null) {
                throw new Fail(1, "请输入车牌号");
            }
            unique(c, "vehicle", "plateNo", "该车牌号已存在");
            add(c, "vehicle");
        });
        on("vehicle.updateVehicle", c -> {
            unique(c, "vehicle", "plateNo", "该车牌号已存在");
            update(c, "vehicle");
        });
        crud("driver", "driver.listDriver", "driver.getDriverFromId", null, "driver.updateDriver", "driver.removeDrivers");
        on("driver.addDriver", c -> {
            if (c.s("phone") == null || c.s("userName") == null) {
                throw new Fail(1, "请输入司机姓名和手机号");
            }
            unique(c, "driver", "phone", "该手机号的司机已存在");
            if (c.s("code") == null) {
                throw new Fail(103, "需要司机确认邀请：请发送验证码到司机手机并输入");
            }
            checkCode(c, "invite");
            add(c, "driver").remove("code");
        });
        h.put("driver.listDriverByScheduling", c -> byScheduling(c, "driver"));
        h.put("vehicle.listVehicleByScheduling", c -> byScheduling(c, "vehicle"));

        crud("contacts", "contacts.listContacts", "contacts.getContactsFromId", null, "contacts.updateContacts", "contacts.removeContactss");
        on("contacts.addContacts", c -> {
            if (c.s("phone") == null) {
                throw new Fail(1, "请输入联系人手机号");
            }
            unique(c, "contacts", "phone", "该手机号的联系人已存在");
            ObjectNode r = add(c, "contacts");
            if (s(r, "customerName") != null && find(c, "customer", "customerName", s(r, "customerName")) == null) {
                ObjectNode cu = json.createObjectNode().put("customerName", s(r, "customerName")).put("address", s(r, "customerAddress"))
                        .put("invoice", s(r, "invoice")).put("customerType", 1);
                add(c, "customer", cu);
            }
            c.top.put("message", "添加成功");
        });
        h.put("contacts.countContacts", c -> query(c, "contacts").size());
        on("contacts.batchContacts", c -> {
            int n = 0;
            for (String pair : c.s("data") == null ? new String[0] : c.s("data").split(";")) {
                String[] p = pair.split(",", 2);
                if (p.length == 2 && !p[1].trim().isEmpty() && find(c, "contacts", "phone", p[1].trim()) == null) {
                    add(c, "contacts", json.createObjectNode().put("userName", p[0].trim()).put("phone", p[1].trim()).put("countryCode", "CHN")
                            .put("isRegular", 2).put("isBooking", 2).put("canApprove", 2));
                    n++;
                }
            }
            c.top.put("message", "成功导入" + n + "个联系人");
        });
        crud("customer", "customer.listCustomer", "customer.getCustomerFromId", null, null, null);
        on("customer.updateCustomer", c -> {
            String old = s(get(c, "customer", c.s("id")), "customerName");
            String name = s(update(c, "customer"), "customerName");
            all(c, "contacts").stream().filter(r -> old != null && old.equals(s(r, "customerName"))).forEach(r -> r.put("customerName", name));
        });
        on("customer.addCustomer", c -> {
            if (c.s("customerName") == null) {
                throw new Fail(1, "请输入客户单位名称");
            }
            unique(c, "customer", "customerName", "该客户单位已存在");
            add(c, "customer");
        });
        on("customer.removeCustomers", c -> {
            for (String id : c.ids()) {
                if (find(c, "customer", "parentId", id) != null) {
                    throw new Fail(1, "该客户单位下还有子单位，不能删除");
                }
            }
            remove(c, "customer");
        });
        h.put("customer.countCustomer", c -> query(c, "customer").size());
        h.put("customer.listCustomerTree", c -> {
            ObjectNode root = json.createObjectNode().put("id", "0").put("customerName", "全部客户");
            root.set("children", tree(c, null));
            return List.of(root);
        });

        // the live map: the vehicle group tree with the positions the data file holds
        h.put("monitor.getAllLngLatsGroup", c -> {
            List<ObjectNode> vs = all(c, "vehicle").stream().filter(v -> s(v, "imei") != null).collect(Collectors.toList());
            if (vs.isEmpty()) {
                throw new Fail(104, "您的车辆还没有安装定位设备");
            }
            List<ObjectNode> shown = new ArrayList<>();
            for (ObjectNode v : vs) {
                if (c.s("status") == null || c.s("status").equals(s(v, "gpsStatus"))) {
                    shown.add(live(coords(c, view(c, "vehicle", v))));
                }
            }
            ObjectNode root = groupNode(c, json.createObjectNode().put("id", "0").put("name", s(c.co, "company")), shown);
            return List.of(root);
        });
        h.put("vehicleGroup.add", c -> {
            String name = c.first("name", "groupName");
            if (name == null) {
                throw new Fail(1, "请输入分组名称");
            }
            add(c, "vehicleGroup", json.createObjectNode().put("name", name).put("parentId", c.s("parentId")));
            return null;
        });
        on("vehicleGroup.update", c -> {
            ObjectNode g = get(c, "vehicleGroup", c.first("id", "ids"));
            g.put("name", c.first("name", "groupName"));
            c.top.put("message", "修改成功");
        });
        on("vehicleGroup.remove", c -> {
            for (ObjectNode g : remove(c, "vehicleGroup")) {
                for (ObjectNode x : all(c, "vehicleGroup")) {
                    if (s(g, "id").equals(s(x, "parentId"))) {
                        x.put("parentId", s(g, "parentId"));
                    }
                }
                for (ObjectNode v : all(c, "vehicle")) {
                    if (s(g, "id").equals(s(v, "vehicleGroupId"))) {
                        v.put("vehicleGroupId", s(g, "parentId"));
                    }
                }
            }
        });
        on("vehicleGroup.vehicleBindGroup", c -> {
            ObjectNode g = get(c, "vehicleGroup", c.first("groupId", "id", "ids"));
            List<String> ids = c.ids("vehicleIds");
            for (ObjectNode v : all(c, "vehicle")) {
                if (ids.contains(s(v, "id")) || ids.contains(s(v, "imei"))) {
                    v.put("vehicleGroupId", s(g, "id"));
                } else if (s(g, "id").equals(s(v, "vehicleGroupId"))) {
                    v.remove("vehicleGroupId");
                }
            }
            c.top.put("message", "保存成功");
        });
        h.put("mockData.getAllLngLatsGroup", c -> {
            ArrayNode out = json.createArrayNode();
            for (ObjectNode m : db.col("mock")) {
                JsonNode track = m.get("track");
                ObjectNode v = m.deepCopy();
                v.remove("track");
                v.setAll((ObjectNode) track.get(Math.floorMod(c.i("step"), track.size())));
                v.put("id", s(v, "id", s(v, "vehicleId")));
                out.add(live(coords(c, v)));
            }
            return json.createObjectNode().set("lngLats", out);
        });
        h.put("monitor.getRangeLngLats", c -> track(c, "track", c.first("imei", "vehicleId"), c.first("startTime", "fromDate", "startDate"), c.first("endTime", "toDate", "endDate")));
        h.put("mockData.getRangeLngLats", c -> {
            ObjectNode m = db.first("mock", r -> s(r, "imei", "").equals(c.first("imei", "vehicleId")) || s(r, "vehicleId", "").equals(c.first("imei", "vehicleId")));
            return m == null ? json.createArrayNode() : m.get("track");
        });
        h.put("scheduling.getTravelTrack", c -> {
            ObjectNode sc = view(c, "scheduling", get(c, "scheduling", c.first("id", "schedulingId")));
            ObjectNode veh = db.byId("vehicle", split(s(sc, "vehicleId")).stream().findFirst().orElse(null));
            return track(c, "track", veh == null ? null : s(veh, "imei"), Store.at(s(sc, "startDate"), s(sc, "startTime")), Store.at(s(sc, "endDate"), s(sc, "endTime")));
        });
        h.put("monitor.getShareToken", this::share);
        h.put("monitor.getShareRangeToken", this::share);
        h.put("monitor.setOilStatus", c -> {
            ObjectNode v = find(c, "vehicle", "imei", c.s("imei"));
            v = v != null ? v : get(c, "vehicle", c.first("vehicleId", "id"));
            v.put("oilStatus", c.first("oilStatus", "status"));
            c.top.put("message", "指令已下发");
            return null;
        });
        h.put("video.closeVideoByCompany", c -> null);

        crud("fence", "fence.listFence", null, null, null, "fence.removeFences");
        on("fence.addFence", c -> {
            if (c.s("fenceName") == null || d(c.q, "radius") <= 0) {
                throw new Fail(1, "请输入围栏名称和半径");
            }
            add(c, "fence", coords(c, c.q.deepCopy(), 1)).remove("type");
        });
        on("fence.updateFence", c -> {
            coords(c, c.q, 1).remove("type");
            update(c, "fence");
        });
        h.put("fence.getFenceFromId", c -> coords(c, view(c, "fence", get(c, "fence", c.s("id")))));
        h.put("fenceVehicle.listFenceVehicle", c -> {
            ObjectNode f = get(c, "fence", c.s("fenceId"));
            ArrayNode out = json.createArrayNode();
            for (String id : split(s(f, "vehicleIds"))) {
                ObjectNode v = db.byId("vehicle", id);
                if (v != null) {
                    out.add(inFence(c, f, v));
                }
            }
            return out;
        });
        h.put("vehicle.listVehicleInFence", c -> {
            ObjectNode f = get(c, "fence", c.s("fenceId"));
            List<String> bound = split(s(f, "vehicleIds"));
            ArrayNode out = json.createArrayNode();
            for (ObjectNode v : all(c, "vehicle")) {
                out.add(bound.contains(s(v, "id")) ? inFence(c, f, v) : view(c, "vehicle", v));
            }
            return out;
        });
        h.put("fenceVehicle.updateVehicles", c -> {
            get(c, "fence", c.s("fenceId")).put("vehicleIds", c.s("ids"));
            c.top.put("message", "保存成功");
            return null;
        });
    }

    private ArrayNode tree(Call c, String parent) {
        ArrayNode a = json.createArrayNode();
        for (ObjectNode cu : all(c, "customer")) {
            String p = s(cu, "parentId");
            if (parent == null ? p == null || p.equals("0") : parent.equals(p)) {
                ObjectNode n = view(c, "customer", cu);
                n.set("children", tree(c, s(cu, "id")));
                a.add(n);
            }
        }
        return a;
    }

    private ObjectNode groupNode(Call c, ObjectNode g, List<ObjectNode> vehicles) {
        String id = s(g, "id");
        ObjectNode n = json.createObjectNode().put("id", id).put("name", s(g, "name"));
        ArrayNode children = n.putArray("children"), lngLat = n.putArray("lngLat");
        int total = 0;
        for (ObjectNode sub : all(c, "vehicleGroup")) {
            if (id.equals(s(sub, "parentId", "0"))) {
                ObjectNode sn = groupNode(c, sub, vehicles);
                children.add(sn);
                total += i(sn, "total");
            }
        }
        for (ObjectNode v : vehicles) {
            if (id.equals(s(v, "vehicleGroupId", "0"))) {
                lngLat.add(v);
                total++;
            }
        }
        return n.put("total", total);
    }

    /**
     * A position as the server sends it: with the times its status and its ACC state began (the
     * fix time when unknown), and the driver's name and phone, empty for a vehicle without one.
     */
    private static ObjectNode live(ObjectNode v) {
        String time = s(v, "time", Store.now());
        return v.put("statusTime", s(v, "statusTime", time)).put("accTime", s(v, "accTime", time))
                .put("driverName", s(v, "driverName", "")).put("driverPhone", s(v, "driverPhone", ""));
    }

    private ObjectNode inFence(Call c, ObjectNode f, ObjectNode v) {
        boolean in = meters(d(f, "lat"), d(f, "lng"), d(v, "lat"), d(v, "lng")) <= d(f, "radius");
        return view(c, "vehicle", v).put("status", in ? "1" : "2");
    }

    private ArrayNode track(Call c, String col, String vehicle, String from, String to) {
        ArrayNode out = json.createArrayNode();
        for (ObjectNode p : db.col(col)) {
            String t = s(p, "time", "");
            if (vehicle != null && (vehicle.equals(s(p, "imei")) || vehicle.equals(s(p, "vehicleId")))
                    && (from == null || t.compareTo(from) >= 0) && (to == null || t.compareTo(to.length() == 10 ? to + " 23:59:59" : to) <= 0)) {
                out.add(coords(c, p.deepCopy()));
            }
        }
        return out;
    }

    private Object share(Call c) {
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        ObjectNode r = add(c, "share", c.q.deepCopy().put("shareToken", token));
        r.put("path", "pages/share/location");
        c.top.put("message", "成功");
        return json.createObjectNode().put("shareToken", token).put("path", s(r, "path"));
    }

    /** Drivers or vehicles with their tasks on the asked days: 1 = overlaps the asked time, 3 = same days, 4 = finished. */
    private ArrayNode byScheduling(Call c, String col) {
        String from = Store.at(c.s("fromDate"), c.s("fromTime")), to = Store.at(c.first("toDate", "fromDate"), c.first("toTime", "fromTime"));
        ArrayNode out = json.createArrayNode();
        for (ObjectNode r : all(c, col)) {
            ObjectNode v = view(c, col, r);
            ArrayNode list = v.putArray("schedulings");
            for (ObjectNode sc : all(c, "scheduling")) {
                int st = i(sc, "schedulingStatus");
                String s0 = Store.at(s(sc, "startDate"), s(sc, "startTime")), s1 = Store.at(s(sc, "endDate"), s(sc, "endTime"));
                if (split(s(sc, col + "Id")).contains(s(r, "id")) && st != 32 && st != 64
                        && Store.day(s0).compareTo(Store.day(to)) <= 0 && Store.day(s1).compareTo(Store.day(from)) >= 0) {
                    list.add(view(c, "scheduling", sc).put("isConflict", st == 8 || st == 16 ? 4 : s0.compareTo(to) <= 0 && s1.compareTo(from) >= 0 ? 1 : 3));
                }
            }
            if (col.equals("driver")) {
                v.put("isOnLeave", onLeave(c, s(r, "id"), from, to) ? 1 : 0);
            }
            out.add(v);
        }
        return out;
    }

    // ------------------------------------------------------------------ dispatch tasks, orders

    private void scheduling() {
        h.put("scheduling.listScheduling", c -> list(c, "scheduling"));
        h.put("scheduling.listSchedulingByDriver", c -> list(c, "scheduling"));
        h.put("scheduling.listSchedulingByVehicle", c -> list(c, "scheduling"));
        h.put("scheduling.getSchedulingFromId", c -> view(c, "scheduling", get(c, "scheduling", c.s("id"))));
        // needSplit: one task per chosen vehicle/driver pair instead of one task for all of them
        on("scheduling.addScheduling", c -> {
            List<String> vs = split(c.s("vehicleId")), ds = split(c.s("driverId"));
            int n = c.q.path("needSplit").asBoolean() ? Math.max(1, Math.max(vs.size(), ds.size())) : 1;
            for (int k = 0; k < n; k++) {
                ObjectNode r = c.q.deepCopy();
                if (n > 1) {
                    r.put("vehicleId", k < vs.size() ? vs.get(k) : "").put("driverId", k < ds.size() ? ds.get(k) : "");
                }
                r = add(c, "scheduling", r).put("schedulingStatus", r.path("driverId").asText().isEmpty() ? 1 : 2);
                history(c, s(r, "id"), "创建调度任务", s(r, "remark"));
                msg(c, 6, "新的调度任务", s(r, "startDate") + " " + s(r, "startName", "") + " → " + s(r, "endName", ""));
            }
        });
        on("scheduling.updateScheduling", c -> {
            ObjectNode r = update(c, "scheduling");
            if (i(r, "schedulingStatus") <= 2) {
                r.put("schedulingStatus", r.path("driverId").asText().isEmpty() ? 1 : 2);
            }
            history(c, s(r, "id"), "修改调度任务", s(r, "remark"));
        });
        on("scheduling.removeSchedulings", c -> {
            remove(c, "scheduling");
        });
        on("scheduling.assignDriver", c -> {
            ObjectNode r = get(c, "scheduling", c.s("id"));
            if (i(r, "schedulingStatus") > 2) {
                throw new Fail(1, "任务已开始，不能再指派司机");
            }
            r.put("driverId", c.s("driverId")).put("vehicleId", c.s("vehicleId")).put("schedulingStatus", 2);
            ObjectNode v = view(c, "scheduling", r);
            history(c, s(r, "id"), "指派司机：" + s(v, "driverName", "") + " " + s(v, "plateNo", ""), null);
            msg(c, 8, "调度任务已指派", s(v, "driverName", "") + " " + s(v, "plateNo", "") + " " + s(r, "startDate"));
            c.top.put("message", "指派成功");
        });
        on("scheduling.setGrabing", c -> {
            for (String id : c.ids()) {
                ObjectNode r = get(c, "scheduling", id);
                if (i(r, "schedulingStatus") != 1) {
                    throw new Fail(1, "只有待接单的任务可以发布抢单");
                }
                r.put("isGrabing", 1);
                history(c, id, "发布抢单", null);
            }
            c.top.put("message", "已发布抢单");
        });
        on("scheduling.updateStatus", c -> {
            for (String id : c.ids()) {
                ObjectNode r = get(c, "scheduling", id);
                r.put("schedulingStatus", c.i("schedulingStatus"));
                history(c, id, "状态变更为" + Map.of(1, "待接单", 2, "已接单", 4, "执行中", 8, "已完成", 16, "已收车", 32, "已取消", 64, "已关闭")
                        .getOrDefault(c.i("schedulingStatus"), String.valueOf(c.i("schedulingStatus"))), null);
            }
            c.top.put("message", "操作成功");
        });
        on("scheduling.closeScheduling", c -> {
            ObjectNode r = update(c, "scheduling");
            r.put("schedulingStatus", 16);
            history(c, s(r, "id"), "收车", s(r, "remark"));
            ObjectNode o = find(c, "order", "schedulingId", s(r, "id"));
            if (o != null && i(o, "orderStatus") == 1) {
                o.put("orderStatus", 2);
            }
            msg(c, 9, "调度任务已完成", s(r, "startName", "") + " → " + s(r, "endName", "") + " 里程" + s(r, "mileage", "0") + "公里");
            c.top.put("message", "收车成功");
        });
        h.put("scheduling.computeFee", c -> {
            ObjectNode t = get(c, "orderType", c.s("orderTypeId"));
            double km = d(c.q, "mileage");
            long min = 0;
            try {
                min = java.time.Duration.between(java.time.LocalDateTime.parse(Store.at(c.s("startDate"), c.s("startTime")).replace(' ', 'T')),
                        java.time.LocalDateTime.parse(Store.at(c.s("endDate"), c.s("endTime")).replace(' ', 'T'))).toMinutes();
            } catch (Exception ignored) {
                // no times: the fee is by distance only
            }
            double fee = d(t, "startFee") + Math.max(0, km - d(t, "startMile")) * d(t, "mileFee")
                    + Math.max(0, min / 60.0 - d(t, "startHour")) * d(t, "hourFee");
            return json.createObjectNode().put("jobFee", Store.money(fee)).put("driverFee", Store.money(fee * d(t, "driverRate")))
                    .put("mileage", km).put("orderTypeId", s(t, "id"));
        });
        h.put("scheduling.countScheduling", c -> {
            Map<String, Integer> n = new LinkedHashMap<>();
            n.put("total", 0);
            for (int st = 1; st <= 64; st *= 2) {
                n.put("status" + st, 0);
            }
            for (ObjectNode r : query(c, "scheduling")) {
                n.merge("total", 1, Integer::sum);
                n.merge("status" + i(r, "schedulingStatus"), 1, Integer::sum);
            }
            return n;
        });
        h.put("scheduling.getSharePath", c -> {
            ObjectNode r = get(c, "scheduling", c.first("id", "schedulingId"));
            String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            add(c, "share", json.createObjectNode().put("schedulingId", s(r, "id")).put("shareToken", token));
            c.top.put("message", "成功");
            return json.createObjectNode().put("path", "pages/order/detail?id=" + s(r, "id") + "&token=" + token).put("shareToken", token);
        });
        h.put("history.listHistory", c -> all(c, "history").stream().filter(r -> s(r, "typeId", "").equals(c.s("typeId"))).collect(Collectors.toList()));
        h.put("scheduling.listSchAssignTypes", c -> all(c, "assignType"));
        h.put("orderType.listOrderType", c -> list(c, "orderType"));
        h.put("city.listCity", c -> all(c, "city"));
        // no use type: the dispatch task's own fields (1), not the goods (2) or waybill (3) ones
        h.put("customize.listCustomize", c -> query(c, "customize").stream()
                .filter(r -> c.s("useType") != null || i(r, "useType") == 1).collect(Collectors.toList()));
        h.put("notice.listNotice", c -> all(c, "notice"));
        h.put("stop.listStop", c -> list(c, "stop"));
        h.put("maintenanceManufactor.list", c -> list(c, "manufactor"));
        h.put("productOrder.listSchOrder", c -> list(c, "order"));
        h.put("productOrder.withDraw", c -> {
            for (String id : c.ids()) {
                ObjectNode o = get(c, "order", id);
                if (i(o, "orderStatus") != 2) {
                    throw new Fail(1, "该订单暂不可提现：" + s(o, "orderNo"));
                }
                o.put("orderStatus", 8);
            }
            c.top.put("message", "提现申请已提交");
            return null;
        });
    }

    // ------------------------------------------------------------------ cargo: waybills and goods

    private void goods() {
        h.put("goodsTask.addGoodsTask", c -> saveTask(c, null));
        h.put("goodsTask.addGoodsTaskMulti", c -> saveTask(c, null));
        h.put("goodsTask.updateGoodsTask", c -> saveTask(c, get(c, "goodsTask", c.s("id"))));
        h.put("goodsTask.updateGoodsTaskMulti", c -> saveTask(c, get(c, "goodsTask", c.s("id"))));
        h.put("goodsTask.listGoodsTask", c -> list(c, "goodsTask"));
        h.put("goodsTask.getGoodsTaskFromId", c -> {
            ObjectNode t = view(c, "goodsTask", get(c, "goodsTask", c.s("id")));
            t.set("goods", views(c, "goods", goodsOf(c, t)));
            return t;
        });
        h.put("goods.listGoodsByTask", c -> views(c, "goods", goodsOf(c, get(c, "goodsTask", c.s("id")))));
        h.put("goodsTask.remove", c -> {
            for (ObjectNode t : remove(c, "goodsTask")) {
                for (ObjectNode g : goodsOf(c, t)) {
                    if (s(t, "id").equals(s(g, "contactsTaskId"))) {
                        db.col("goods").remove(g);
                    } else {
                        g.put("goodsStatus", 1).remove("deliveryTaskId");
                        syncWaybill(c, s(g, "contactsTaskId"));
                    }
                }
            }
            return null;
        });
        // tasks: 1 待分配 2 配送中 4 已送达 8 已取消; goods: 1 待接单 2 已接单 4 运输中 8 已送达 16 已签收 32 已取消
        on("goodsTask.updateTaskStatus", c -> {
            int ts = c.i("taskStatus");
            for (String id : c.ids()) {
                ObjectNode t = get(c, "goodsTask", id).put("taskStatus", ts);
                for (ObjectNode g : goodsOf(c, t)) {
                    if (i(t, "taskType") == 2) {
                        if (ts == 8) {
                            g.put("goodsStatus", 1).remove("deliveryTaskId");
                        } else if (ts == 2 || ts == 4) {
                            g.put("goodsStatus", ts * 2);
                        }
                        syncWaybill(c, s(g, "contactsTaskId"));
                    } else if (ts == 8 && i(g, "goodsStatus") < 8) {
                        g.put("goodsStatus", 32);
                    }
                }
            }
            c.top.put("message", "操作成功");
        });
        h.put("goods.listGoods", c -> list(c, "goods"));
        h.put("goods.getGoodsFromId", c -> view(c, "goods", get(c, "goods", c.s("id"))));
        on("goods.updateGoods", c -> {
            update(c, "goods");
        });
        on("goods.remove", c -> {
            remove(c, "goods");
        });
        on("goods.spliceGoods", c -> {
            List<ObjectNode> gs = new ArrayList<>();
            for (String id : c.ids("goodsIds", "ids")) {
                ObjectNode g = get(c, "goods", id);
                if (i(g, "goodsStatus") > 1) {
                    throw new Fail(1, "货物已拼单：" + s(g, "goodsName"));
                }
                gs.add(g);
            }
            if (gs.isEmpty()) {
                throw new Fail(1, "请选择货物");
            }
            ObjectNode t = json.createObjectNode().put("taskType", 2).put("taskStatus", 1).put("driverId", c.s("driverId"))
                    .put("vehicleId", c.s("vehicleId")).put("remark", c.s("remark"));
            for (String f : new String[]{"startDate", "startTime", "endDate", "endTime"}) {
                t.put(f, c.s(f) != null ? c.s(f) : s(view(c, "goods", gs.get(0)), f));
            }
            add(c, "goodsTask", t);
            gs.forEach(g -> syncWaybill(c, s(g.put("goodsStatus", 2).put("deliveryTaskId", s(t, "id")), "contactsTaskId")));
            c.top.put("message", "拼单成功");
        });
    }

    /** A waybill's status follows its goods: all delivered = 4, any taken = 2, else 1 (a cancelled one stays 8). */
    private void syncWaybill(Call c, String id) {
        ObjectNode t = db.byId("goodsTask", id);
        if (t == null || i(t, "taskStatus") == 8) {
            return;
        }
        List<Integer> st = goodsOf(c, t).stream().map(g -> i(g, "goodsStatus")).filter(x -> x < 32).collect(Collectors.toList());
        t.put("taskStatus", st.isEmpty() ? i(t, "taskStatus") : st.stream().allMatch(x -> x >= 8) ? 4 : st.stream().anyMatch(x -> x >= 2) ? 2 : 1);
    }

    private List<ObjectNode> goodsOf(Call c, ObjectNode t) {
        return all(c, "goods").stream().filter(g -> s(t, "id").equals(s(g, "contactsTaskId")) || s(t, "id").equals(s(g, "deliveryTaskId")))
                .collect(Collectors.toList());
    }

    /** Adds or updates a waybill and its goods (request "goods" is {goods:[...]} or [...]). */
    private Object saveTask(Call c, ObjectNode t) {
        JsonNode goods = c.q.path("goods").has("goods") ? c.q.path("goods").get("goods") : c.q.path("goods");
        if (!goods.isArray() || goods.size() == 0) {
            throw new Fail(1, "请添加货物");
        }
        c.q.remove("goods");
        if (t == null) {
            t = add(c, "goodsTask").put("taskStatus", 1).put("taskType", Math.max(1, c.i("taskType")));
        } else {
            update(c, "goodsTask");
        }
        List<String> kept = new ArrayList<>();
        for (JsonNode g : goods) {
            ObjectNode old = db.byId("goods", s(g, "id"));
            ObjectNode gn = ((ObjectNode) g.deepCopy()).put("contactsTaskId", s(t, "id"));
            if (old != null) {
                gn.remove("id");
                old.setAll(gn);
                kept.add(s(old, "id"));
            } else {
                String saved = s(c.top, "message");
                kept.add(s(add(c, "goods", gn.put("goodsStatus", 1)), "id"));
                c.top.put("message", saved);
            }
        }
        String tid = s(t, "id");
        db.col("goods").removeIf(g -> tid.equals(s(g, "contactsTaskId")) && !kept.contains(s(g, "id")));
        return null;
    }

    // ------------------------------------------------------------------ approvals, expenses, maintenance, leave, oil cards

    private static final String[] APPROVAL = {null, "scheduling", "expense", "maintenance", "leave"};

    private ObjectNode approval(Call c, int type, ObjectNode r) {
        ObjectNode a = view(c, APPROVAL[type], r).put("type", type).put("typeId", s(r, "id"));
        a.put("applicantName", s(a, "applicantName", s(a, "contactsName", s(a, "driverName", s(r, "createName")))));
        if (type == 4) {
            a.put("typeName", s(a, "leaveTypeName")).put("reason", s(r, "reason", s(r, "remark")));
        }
        return a;
    }

    private List<ObjectNode> approvals(Call c, int type, boolean pending) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode r : all(c, APPROVAL[type])) {
            int st = i(r, "approvalStatus");
            if (pending ? st == 1 : st == 4 || st == 8) {
                out.add(approval(c, type, r));
            }
        }
        out.sort(Comparator.comparing((ObjectNode r) -> s(r, "gmtCreated", "")).reversed());
        return out;
    }

    private void decide(Call c, boolean ok) {
        int type = c.i("type");
        if (type < 1 || type > 4) {
            throw new Fail(1, "审核类型错误");
        }
        ObjectNode r = get(c, APPROVAL[type], c.s("typeId"));
        if (i(r, "approvalStatus") != 1) {
            throw new Fail(1, "该申请已处理");
        }
        r.put("approvalStatus", ok ? 4 : 8).put("approvalRemark", c.s("remark")).put("approverName", s(c.user, "nickname"));
        if (type == 1) {
            r.put("schedulingStatus", ok ? (r.path("driverId").asText().isEmpty() ? 1 : 2) : 64);
            history(c, s(r, "id"), ok ? "审核通过" : "审核拒绝", c.s("remark"));
        }
        c.top.put("message", ok ? "已同意" : "已拒绝");
    }

    private ObjectNode counts(Call c) {
        int unread = (int) all(c, "message").stream().filter(m -> i(m, "hasRead") == 1).count();
        return json.createObjectNode().put("message", unread).put("scheduling", approvals(c, 1, true).size())
                .put("expense", approvals(c, 2, true).size()).put("maintenance", approvals(c, 3, true).size())
                .put("leave", approvals(c, 4, true).size());
    }

    private JsonNode rows(ObjectNode r, String f) {
        return r.get(f) != null && r.get(f).isArray() ? r.get(f) : json.createArrayNode();
    }

    private void money() {
        h.put("approval.listForScheduling", c -> page(c, approvals(c, 1, c.i("approvalStatus") == 1)));
        h.put("approval.listForExpense", c -> page(c, approvals(c, 2, c.i("approvalStatus") == 1)));
        h.put("approval.listForMaintenance", c -> page(c, approvals(c, 3, c.i("approvalStatus") == 1)));
        h.put("approval.listForLeave", c -> page(c, approvals(c, 4, c.i("approvalStatus") == 1)));
        h.put("approval.getApproval", c -> {
            int type = Math.max(1, Math.min(4, c.i("type")));
            return approval(c, type, get(c, APPROVAL[type], c.first("typeId", "id")));
        });
        h.put("approval.approve", c -> {
            decide(c, true);
            return null;
        });
        on("approval.veto", c -> {
            decide(c, false);
        });
        h.put("approval.countForApproval", this::counts);
        h.put("message.countMsg", this::counts);

        crud("expenseType", "expenseType.listExpenseType", "expenseType.getExpenseTypeFromId", null, null, null);
        on("expenseType.addExpenseType", c -> {
            if (c.s("typeName") == null) {
                throw new Fail(1, "请输入类型名称");
            }
            unique(c, "expenseType", "typeName", "该费用类型已存在");
            add(c, "expenseType");
        });
        on("expenseType.removeExpenseTypes", c -> {
            for (String id : c.ids()) {
                if (find(c, "expense", "typeId", id) != null) {
                    throw new Fail(1, "该费用类型已被使用，不能删除");
                }
            }
            remove(c, "expenseType");
        });
        crud("expense", "expense.listExpense", "expense.getExpenseFromId", null, "expense.updateExpense", "expense.removeExpenses");
        on("expense.addExpense", c -> {
            if (c.s("typeId") == null) {
                throw new Fail(1, "请选择费用类型");
            }
            get(c, "expenseType", c.s("typeId"));
            if (d(c.q, "amount") <= 0) {
                throw new Fail(1, "请输入金额");
            }
            add(c, "expense").put("isSettled", 1);
        });
        h.put("expense.expenseProfile", c -> {
            double in = 0, out = 0;
            for (ObjectNode e : query(c, "expense")) {
                if (i(e, "inOut") == 1 || i(e, "inOut") == 4) {
                    in += d(e, "amount");
                } else {
                    out += d(e, "amount");
                }
            }
            return json.createObjectNode().put("in", Store.money(in)).put("out", Store.money(out));
        });
        h.put("expense.updateExpenseSettlement", c -> {
            for (String id : c.ids()) {
                get(c, "expense", id).put("isSettled", c.i("isSettled") == 0 ? 2 : c.i("isSettled"));
            }
            c.top.put("message", "结算成功");
            return null;
        });

        crud("maintenance", "maintenance.listMaintenance", "maintenance.getMaintenanceFromId", "maintenance.addMaintenance",
                "maintenance.updateMaintenance", "maintenance.removeMaintenances");
        h.put("maintenance.countMaintenance", c -> String.valueOf(query(c, "maintenance").size()));
        h.put("maintenance.listRepairs", c -> rows(get(c, "maintenance", c.s("maintenanceId")), "repairs"));
        h.put("maintenance.listWorks", c -> rows(get(c, "maintenance", c.s("maintenanceId")), "works"));

        crud("leave", "leave.listLeave", "leave.getLeaveFromId", "leave.addLeave", "leave.updateLeave", "leave.removeLeaves");
        h.put("leave.countLeave", c -> String.valueOf(query(c, "leave").size()));
        h.put("leave.listLeaveType", c -> all(c, "leaveType"));

        crud("oilCard", "oilCard.listOilCard", "oilCard.getOilCardFromId", null, "oilCard.update", "oilCard.remove");
        on("oilCard.add", c -> {
            if (c.s("cardNumber") == null) {
                throw new Fail(1, "请输入卡号");
            }
            unique(c, "oilCard", "cardNumber", "该油卡已存在");
            add(c, "oilCard");
        });
        on("oilCard.addDetail", c -> {
            ObjectNode card = view(c, "oilCard", get(c, "oilCard", c.s("oilCardId")));
            if (c.i("type") == 2 && d(c.q, "amount") > d(card, "curMoney")) {
                throw new Fail(1, "油卡余额不足");
            }
            ObjectNode r = add(c, "oilCardDetail").put("updateName", s(c.user, "nickname"));
            r.put("gmtModified", s(r, "dealDate", Store.today()));
        });
        h.put("oilCard.listOilCardDetail", c -> all(c, "oilCardDetail").stream().filter(r -> s(r, "oilCardId", "").equals(c.s("id")))
                .sorted(Comparator.comparing((ObjectNode r) -> s(r, "gmtModified", "")).reversed()).collect(Collectors.toList()));
        on("oilCard.removeDetail", c -> {
            remove(c, "oilCardDetail");
        });
    }

    // ------------------------------------------------------------------ reports

    /** Rows grouped by key (insertion order) and a last "合计" row; each row is made by fold. */
    private List<ObjectNode> report(List<ObjectNode> src, Function<ObjectNode, String> key, java.util.function.BiConsumer<ObjectNode, List<ObjectNode>> fold) {
        Map<String, List<ObjectNode>> groups = new LinkedHashMap<>();
        for (ObjectNode r : src) {
            groups.computeIfAbsent(or(key.apply(r), "未分配"), k -> new ArrayList<>()).add(r);
        }
        List<ObjectNode> out = new ArrayList<>();
        groups.forEach((k, l) -> {
            ObjectNode row = json.createObjectNode().put("name", k);
            fold.accept(row, l);
            out.add(row);
        });
        ObjectNode total = json.createObjectNode().put("name", "合计");
        fold.accept(total, src);
        out.add(total);
        return out;
    }

    private Function<ObjectNode, String> by(String type, String dateField) {
        switch (type == null ? "1" : type) {
            case "2":
            case "5":
                return r -> s(r, "driverName");
            case "3":
            case "6":
                return r -> s(r, "plateNo");
            case "4":
                return r -> s(r, "customerName", s(r, "contactsName"));
            default:
                return r -> Store.day(s(r, dateField));
        }
    }

    /** The trips' figures; schMileage (m) is the mileage (km) recorded when the row's dispatch tasks in the range were closed. */
    private void travelRow(Call c, ObjectNode row, List<ObjectNode> l) {
        Function<ObjectNode, String> key = by(c.s("reportType"), "startDate");
        double sch = query(c, "scheduling").stream().filter(t -> "合计".equals(s(row, "name")) || s(row, "name").equals(or(key.apply(t), "未分配")))
                .mapToDouble(t -> d(t, "mileage")).sum() * 1000;
        double mileage = 0, oil = 0, fee = 0;
        long time = 0, idle = 0;
        int max = 0;
        for (ObjectNode t : l) {
            mileage += d(t, "mileage");
            time += i(t, "travelTime");
            idle += i(t, "idleTime");
            max = Math.max(max, i(t, "maxSpeed"));
            oil += d(t, "totalTravelOilCost");
            fee += d(t, "fee");
        }
        double km = mileage / 1000;
        row.put("mileage", mileage).put("travelTime", time).put("idleTime", idle).put("maxSpeed", String.valueOf(max))
                .put("avgSpeed", time == 0 ? "0" : String.valueOf(Math.round(km / (time / 3600.0))))
                .put("schMileage", sch).put("totTravelOilCost", Store.money(oil)).put("avgTravelOilCost", km == 0 ? "0" : Store.money(oil / km * 100))
                .put("avgFee", km == 0 ? "0" : Store.money(fee / km)).put("avgFuel", km == 0 ? "0" : Store.money(oil / km * 100));
    }

    private void reports() {
        h.put("vehicle.listTravel", c -> list(c, "travel"));
        h.put("report.getTravelReport", c -> report(query(c, "travel"), by(c.s("reportType"), "start"), (row, l) -> travelRow(c, row, l)));
        h.put("obd.getObdTravelReport", c -> report(query(c, "travel").stream().filter(t -> t.has("travelID")).collect(Collectors.toList()),
                by(c.s("reportType"), "start"), (row, l) -> {
                    travelRow(c, row, l);
                    // the OBD report counts kilometres (its screens show the figure as km)
                    row.put("mileage", d(row, "mileage") / 1000).set("detailList", json.valueToTree(l));
                }));
        h.put("obd.getDetail", c -> {
            ObjectNode t = db.first("travel", r -> mine(c, r) && r.has("travelID") && c.s("imei") != null
                    && c.s("imei").equals(s(view(c, "travel", r), "imei")) && (c.s("time") == null || c.s("time").equals(s(r, "endTime"))));
            if (t == null) {
                throw new Fail(1, "暂无该行程的OBD数据");
            }
            return view(c, "travel", t);
        });
        h.put("report.getExpenseReport", c -> report(query(c, "expense"), by(c.s("reportType"), "date"), (row, l) -> {
            double[] v = new double[6];
            Map<String, Double> types = new LinkedHashMap<>();
            for (ObjectNode e : l) {
                boolean in = i(e, "inOut") == 1 || i(e, "inOut") == 4, settled = i(e, "isSettled") == 2;
                double a = d(e, "amount");
                v[in ? 0 : 3] += a;
                v[(in ? 1 : 4) + (settled ? 0 : 1)] += a;
                types.merge(s(e, "typeName", "其他"), in ? a : -a, Double::sum);
            }
            row.put("receivable", Store.money(v[0])).put("received", Store.money(v[1])).put("uncollected", Store.money(v[2]))
                    .put("payable", Store.money(v[3])).put("paid", Store.money(v[4])).put("unpaid", Store.money(v[5])).put("profit", Store.money(v[0] - v[3]));
            ArrayNode names = row.putArray("expenseTypes"), amounts = row.putArray("expenseAmounts");
            types.forEach((k, a) -> {
                names.add(k);
                amounts.add(Store.money(a));
            });
            names.add("利润");
            amounts.add(Store.money(v[0] - v[3]));
        }));
        h.put("report.getSchedulingReport", c -> report(query(c, "scheduling"), by(c.s("reportType"), "startDate"), (row, l) -> {
            int done = 0, noDriver = 0, noNotice = 0;
            for (ObjectNode r : l) {
                done += i(r, "schedulingStatus") >= 8 && i(r, "schedulingStatus") <= 16 ? 1 : 0;
                noDriver += r.path("driverId").asText().isEmpty() ? 1 : 0;
                noNotice += r.path("noticeId").asText().isEmpty() ? 1 : 0;
            }
            row.put("total", String.valueOf(l.size())).put("executed", String.valueOf(done)).put("unExecuted", String.valueOf(l.size() - done))
                    .put("noDriver", String.valueOf(noDriver)).put("noNotice", String.valueOf(noNotice));
        }));
        java.util.function.BiConsumer<ObjectNode, List<ObjectNode>> days = (row, l) -> {
            row.put("days", String.valueOf(l.stream().mapToLong(r -> i(r, "days")).sum()));
            if (l.size() > 0 && !"合计".equals(s(row, "name"))) {
                row.put("phone", s(l.get(0), "phone")).put("userName", s(l.get(0), "userName"));
            }
        };
        h.put("report.getMaintenanceReport", c -> report(query(c, "maintenance"), r -> s(r, "plateNo"), days));
        h.put("report.getLeaveReport", c -> report(query(c, "leave"), r -> s(r, "userName"), days));

        h.put("violation.queryByPlateNo", this::queryViolations);
        h.put("violation.queryByVehicleId", this::queryViolations);
        h.put("violation.listViolation", c -> page(c, violations(c)));
        h.put("violation.groupByVehicle", c -> {
            Map<String, List<ObjectNode>> g = new LinkedHashMap<>();
            List<ObjectNode> all = violations(c);
            all.forEach(v -> g.computeIfAbsent(s(v, "vehicleId", s(v, "plateNo")), k -> new ArrayList<>()).add(v));
            // a last entry for the whole report, which ViolationReportActivity shows in its header
            g.put(null, all);
            ArrayNode out = json.createArrayNode();
            g.forEach((k, l) -> {
                int handled = (int) l.stream().filter(v -> i(v, "handledCode") == 1).count();
                out.addObject().put("vehicleId", k == null ? null : s(l.get(0), "vehicleId")).put("plateNo", k == null ? "合计" : s(l.get(0), "plateNo"))
                        .put("total", l.size()).put("handled", handled).put("notHandled", l.size() - handled)
                        .put("sumFen", l.stream().mapToInt(v -> i(v, "fen")).sum()).put("sumMoney", l.stream().mapToInt(v -> i(v, "money")).sum());
            });
            return out;
        });
    }

    /** Stored violations by the request's dates, vehicle and handled mask (1 = handled, 2 = not, 3 = all). */
    private List<ObjectNode> violations(Call c) {
        int mask = c.i("handled");
        c.q.remove("handled");
        return query(c, "violation").stream().filter(v -> mask == 0 || (mask & i(v, "handledCode")) != 0).collect(Collectors.toList());
    }

    /** A violation query at the traffic authority: costs one query from the company's balance. */
    private Object queryViolations(Call c) {
        ObjectNode v = c.s("vehicleId") != null ? view(c, "vehicle", get(c, "vehicle", c.s("vehicleId"))) : c.q;
        String plate = s(v, "plateNo");
        if (plate == null || s(v, "vin") == null && s(v, "engineNo") == null) {
            throw new Fail(1, "请先完善车牌号、车架号和发动机号");
        }
        int balance = i(c.co, "wzBalance");
        if (balance <= 0) {
            throw new Fail(1, "违章查询次数不足，请先充值");
        }
        c.co.put("wzBalance", balance - 1);
        add(c, "wz", json.createObjectNode().put("billingType", "0").put("num", 1).put("balance", balance - 1).put("plateNo", plate));
        c.top.put("message", "查询成功");
        List<ObjectNode> found = db.col("violation").stream().filter(x -> mine(c, x) && plate.equals(s(view(c, "violation", x), "plateNo")))
                .map(x -> view(c, "violation", x)).collect(Collectors.toList());
        return page(c, found);
    }

    // ------------------------------------------------------------------ messages, bulk SMS, billing, home broadcasts

    private void messaging() {
        crud("message", "message.listMessage", null, null, null, null);
        h.put("message.getMessageFromId", c -> view(c, "message", get(c, "message", c.s("id")).put("hasRead", 2)));
        h.put("message.readMessages", c -> {
            for (String id : c.ids()) {
                get(c, "message", id).put("hasRead", 2);
            }
            return null;
        });

        h.put("broadcast.listTemplate", c -> page(c, db.col("template").stream()
                .filter(t -> c.i("isDefaultTemp") == 1 ? !t.has("companyId") : c.coId().equals(s(t, "companyId")))
                .map(t -> view(c, "template", t)).collect(Collectors.toList())));
        on("broadcast.addTemplate", c -> {
            if (c.s("name") == null || c.s("content") == null) {
                throw new Fail(1, "请输入模板名称和内容");
            }
            add(c, "template").put("checkStatus", 1);
            c.top.put("message", "模板已提交审核");
        });
        on("broadcast.removeTemplate", c -> {
            for (String id : c.ids()) {
                if (!get(c, "template", id).has("companyId")) {
                    throw new Fail(1, "系统模板不能删除");
                }
            }
            remove(c, "template");
        });
        h.put("broadcast.receiversCount", c -> c.i("receiverType") == 1 ? all(c, "driver").size() : all(c, "contacts").size());
        h.put("broadcast.countSms", c -> segments(fill(c)));
        on("broadcast.addTask", c -> {
            ObjectNode t = get(c, "template", c.s("templateId"));
            if (i(t, "checkStatus") != 2) {
                throw new Fail(1, "模板未通过审核");
            }
            List<String> phones = split(c.s("phones"));
            if (phones.isEmpty()) {
                throw new Fail(1, "请选择接收人");
            }
            String text = c.s("content") != null ? c.s("content") : fill(c);
            int per = segments(text), cost = per * phones.size(), balance = i(c.co, "smsBalance");
            if (cost > balance) {
                throw new Fail(1, "短信余额不足，需要" + cost + "条，剩余" + balance + "条");
            }
            c.co.put("smsBalance", balance - cost);
            for (String p : phones) {
                srv.sms(p, text);
                add(c, "sms", json.createObjectNode().put("phone", p).put("countryNumber", "86").put("content", text).put("count", per)
                        .put("fee", per).put("status", "发送成功").put("sendTime", Store.now()).put("receiveTime", Store.now()));
            }
            add(c, "task", json.createObjectNode().put("name", c.s("name")).put("templateId", s(t, "id")).put("content", text)
                    .put("params", c.s("params")).put("phones", c.s("phones")).put("receiverCount", phones.size()));
            c.top.put("message", "群发任务已创建");
        });
        h.put("broadcast.listTask", c -> list(c, "task"));

        h.put("billing.listBilling", c -> list(c, "bill"));
        h.put("billing.listSendSms", c -> list(c, "sms"));
        h.put("billing.listSendTts", c -> list(c, "tts"));
        h.put("billing.listSms", c -> {
            Map<String, ObjectNode> days = new java.util.TreeMap<>(Comparator.reverseOrder());
            Function<String, ObjectNode> day = k -> json.createObjectNode().put("date", k).put("sendSms", 0).put("smsSuccess", 0).put("smsFailed", 0)
                    .put("sendTtl", 0).put("ttlSuccess", 0).put("ttlFailed", 0).put("wzCheck", 0).put("wzSuccess", 0).put("wzFailed", 0);
            for (ObjectNode r : query(c, "sms")) {
                ObjectNode d = days.computeIfAbsent(Store.day(s(r, "sendTime")), day);
                d.put("sendSms", i(d, "sendSms") + i(r, "count")).put("smsSuccess", i(d, "smsSuccess") + i(r, "count"));
            }
            for (ObjectNode r : query(c, "tts")) {
                ObjectNode d = days.computeIfAbsent(Store.day(s(r, "startTime")), day);
                d.put("sendTtl", i(d, "sendTtl") + 1).put("ttlSuccess", i(d, "ttlSuccess") + 1);
            }
            for (ObjectNode r : query(c, "wz")) {
                if ("0".equals(s(r, "billingType"))) {
                    ObjectNode d = days.computeIfAbsent(Store.day(s(r, "gmtCreated")), day);
                    d.put("wzCheck", i(d, "wzCheck") + 1).put("wzSuccess", i(d, "wzSuccess") + 1);
                }
            }
            return page(c, new ArrayList<>(days.values()));
        });
        h.put("genericBill.listWz", c -> {
            List<ObjectNode> l = query(c, "wz");
            ArrayNode items = page(c, l);
            return json.createObjectNode().put("total", l.size()).set("items", items);
        });

        h.put("adminBroadCast.listBroadCast", c -> broadcasts(c, 1));
        h.put("adminBroadCast.listBannerBroadCast", c -> broadcasts(c, 2));
        h.put("adminBroadCast.listDealBroadCast", c -> {
            ArrayNode out = json.createArrayNode();
            for (ObjectNode o : db.col("order")) {
                String day = Store.day(s(o, "gmtCreated"));
                if (day.compareTo(Store.day(c.s("startDate"))) >= 0 && day.compareTo(Store.day(c.s("toDate"))) <= 0) {
                    ObjectNode co = db.byId("company", s(o, "companyId"));
                    String name = co == null ? "某车队" : s(co, "company").substring(0, 1) + "**车队";
                    out.addObject().put("htmlContent", name + "发布了运力订单 ￥" + s(o, "amount")).put("startDate", s(o, "gmtCreated"));
                }
            }
            return out;
        });
    }

    private List<ObjectNode> broadcasts(Call c, int type) {
        String day = Store.day(c.s("toDate") == null ? Store.today() : c.s("toDate"));
        return db.col("broadcast").stream().filter(b -> mine(c, b) && i(b, "type") == type && Store.day(s(b, "startDate")).compareTo(day) <= 0
                && (s(b, "endDate") == null || Store.day(s(b, "endDate")).compareTo(day) >= 0)).collect(Collectors.toList());
    }

    /** The template's content with the request's params ({"field":"value"}) filled in. */
    private String fill(Call c) throws Exception {
        String text = s(get(c, "template", c.s("templateId")), "content", "");
        JsonNode p = c.s("params") == null ? json.createObjectNode() : json.readTree(c.s("params"));
        for (var it = p.fields(); it.hasNext(); ) {
            var e = it.next();
            text = text.replace("${" + e.getKey() + "}", e.getValue().asText());
        }
        return text;
    }

    /** SMS pieces: up to 70 characters is one, longer texts go in pieces of 67. */
    private static int segments(String text) {
        return text.length() <= 70 ? 1 : (text.length() + 66) / 67;
    }

    // ------------------------------------------------------------------ the rest

    private void misc() {
        crud("remind", "remind.listRemind", "remind.getRemindFromId", "remind.addRemind", "remind.updateRemind", "remind.removeReminds");
        h.put("remind.listRemindType", c -> all(c, "remindType"));
        h.put("remind.done", c -> {
            for (String id : c.ids()) {
                ObjectNode r = get(c, "remind", id), v = view(c, "remind", r);
                if (i(r, "type") == 1) {
                    r.put("nextDate", java.time.LocalDate.parse(s(r, "nextDate", Store.today())).plusDays(Math.max(1, i(r, "period"))).toString());
                } else {
                    r.put("mileage", (long) (d(v, "totalTravel") + d(r, "intervalMileage")));
                }
            }
            c.top.put("message", "已完成");
            return null;
        });
        h.put("question.listQuestion", c -> all(c, "question"));
        h.put("question.getQuestionFromId", c -> get(c, "question", c.s("id")));
        on("feedback.addFeedback", c -> {
            if (c.s("content") == null) {
                throw new Fail(1, "请输入反馈内容");
            }
            add(c, "feedback");
            c.top.put("message", "感谢您的反馈");
        });
        h.put("country.listCountry", c -> db.col("country"));
        h.put("operation.getImageConfig", c -> db.col("imageConfig").stream().filter(r -> mine(c, r)).reduce((a, b) -> b).orElse(null));
        h.put("appUpdate.getLatestApp", c -> {
            ObjectNode app = db.col("appVersion").stream().max(Comparator.comparingInt(r -> i(r, "code"))).orElseThrow(() -> new Fail(1, "暂无新版本"));
            return app.deepCopy().put("url", c.host + "/download/" + s(app, "file"));
        });
        // the fuel-card partner's sign-in code for the user named by platformCode (its own address)
        h.put("/services/v3/begin/getSecretCode", c -> {
            String who = c.first("platformCode", "phone");
            if (who == null) {
                throw new Fail(1, "缺少platformCode");
            }
            ObjectNode r = db.first("secret", x -> who.equals(s(x, "platformCode")));
            if (r == null) {
                r = json.createObjectNode().put("platformCode", who).put("secretCode", UUID.randomUUID().toString().replace("-", ""));
                db.col("secret").add(r);
            }
            c.top.put("result", s(r, "secretCode"));
            return null;
        });
    }
}
