// Stands in for the app's HTTP backend and image server: the in-memory store behind BackendServer,
// loaded from the seed file /backend/seed.json, that computes every answer from the request and the
// store. Changes last until the next reset.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

/**
 * Builds every answer from in-memory JSON tables that the constructor reads once from the seed
 * resource. While loading, rows with a "$repeat" are copied over a table's defaults and their
 * {host}, {i}, {d±n} and {w±n} tokens are filled in, and a flat-coloured PNG is drawn for each
 * {host}/img/name.png path. handle takes a call name and its form fields. Login,
 * security-question, check-code and password-reset calls run first, and every other call needs a
 * token that login put in the tokens map. Order, product and user views are deep copies joined
 * with their product and warehouse rows, and every reply is a JSON object whose "status" is "1" or
 * "0", with a "message" and sometimes a "result". All public methods are synchronized because they
 * share these mutable maps and lists.
 */
class Store {
    private static final Pattern TOKEN = Pattern.compile("\\{(host|i|([dw])([+-])(\\d+|i))\\}");
    private static final Pattern IMG = Pattern.compile("\\{host\\}(/img/([\\w-]+)\\.png)");
    private static final String USER = "name real_name role_id role_name company_name image_url mobile qq wx email address";
    private static final String ORDER_ROW = "id order_code thumbnail_url wine_title status balance_status receipt_status pay_status spec delivery_num balance_price total_money plan_balance_time balance_time";
    private static final String ORDER_DETAIL = "product_id goods_id wine_title order_code status balance_status receipt_status pay_status thumbnail_url balance_price spec delivery_num total_money surcharge_fee surcharge_fee_desc stock_name logistics_code delivery_type is_unified delivery_place name mobile province_name town_name address delivery_name delivery_mobile delivery_plate_number delivery_pickup_time create_time pay_time plan_balance_time";
    private static final String DELIVERY = "balance_price balance_status balance_time create_time delivery_num delivery_place delivery_type goods_id id is_quilt is_tray logistics_code pay_time quilt_num spec stock_adddress stock_id stock_name total_money tray_num";
    private static final String PRODUCT_ROW = "id goods_id wine_title thumbnail_url buy_num stock_num stocks";
    private static final String PRODUCT_DETAIL = "wine_title product_desc thumbnail_url banner_image_urls image_urls day_buyer_num month_buyer_num stock_num spec bar_code_price brand_name variety chateau_name_cn size texture_name origin area son_area alcohol year product_level stocks";
    private static final String INVOICE = "id order_code order_desc name mobile province_name city_name town_name address delivery_time receipt_status";
    private static final String PASSWORD = "\\w{6,20}", PHONE = "1\\d{10}";

    private final String host;
    private final List<String> log;
    private final LocalDate today = LocalDate.now();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final String companyName;
    private final JsonObject roles;
    private final List<JsonObject> users, warehouses, products, orders, picks, invoices, bonds;
    private int nextId = 1;

    Store(String host, List<String> log) {
        this.host = host;
        this.log = log;
        String text;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            for (int n; (n = in.read(buf)) > 0; ) sb.append(buf, 0, n);
            text = sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("seed /backend/seed.json", e);
        }
        Matcher m = IMG.matcher(text);
        while (m.find()) {
            if (!files.containsKey(m.group(1))) files.put(m.group(1), png(m.group(2)));
        }
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        companyName = seed.get("company_name").getAsString();
        roles = seed.getAsJsonObject("roles");
        users = table(seed, "users");
        warehouses = table(seed, "warehouses");
        products = table(seed, "products");
        orders = table(seed, "orders");
        picks = table(seed, "picks");
        invoices = table(seed, "invoices");
        bonds = table(seed, "bonds");
        for (JsonObject u : users) {
            if (!u.has("mobile")) u.addProperty("mobile", s(u, "username"));
        }
    }

    synchronized void clearProducts() {
        products.clear();
    }

    synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** Keeps an uploaded picture and returns its url. */
    synchronized String upload(String fileName, byte[] data) {
        String ext = fileName != null && fileName.matches(".*\\.\\w+") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String path = "/upload/" + UUID.randomUUID() + ext.toLowerCase();
        files.put(path, data);
        return host + path;
    }

    /** The answer to interface call name with form fields f, or null for an unknown name. */
    synchronized JsonObject handle(String name, Map<String, String> f) {
        switch (name) {
            case "login": return login(f);
            case "getQuestion": return question(f.get("username"));
            case "getCheckCode": return checkCode(f);
            case "validateCheckCode": {
                String code = codes.get(f.get("username"));
                return code != null && code.equals(f.get("checkcode")) ? ok("验证成功") : fail("验证码错误");
            }
            case "forgetPassword": {
                JsonObject u = byUsername(f.get("username"));
                String code = u == null ? null : codes.get(s(u, "username"));
                if (code == null || !code.equals(f.get("checkcode"))) return fail("验证码错误");
                if (!matches(f.get("password"), PASSWORD)) return fail("请输入6-20位数字,英文密码");
                u.addProperty("password", f.get("password"));
                codes.remove(s(u, "username"));
                return ok("密码重置成功");
            }
        }
        JsonObject me = find(users, tokens.get(f.get("x-auth-token")));
        if (me == null) return fail("登录已失效,请重新登录");
        switch (name) {
            case "changePassword":
                if (!s(me, "password").equals(f.get("password"))) return fail("原密码错误");
                if (!matches(f.get("newPassword"), PASSWORD)) return fail("请输入6-20位数字,英文密码");
                me.addProperty("password", f.get("newPassword"));
                return ok("密码修改成功");
            case "updateUserInfo":
                if (!matches(f.get("mobile"), PHONE)) return fail("手机号格式不正确");
                for (String k : new String[]{"mobile", "qq", "wx", "email", "address"}) {
                    me.addProperty(k, f.get(k) == null ? "" : f.get(k));
                }
                return ok("修改成功");
            case "uploadUserHeadImg":
                if (empty(f.get("head_img"))) return fail("请上传头像");
                me.addProperty("image_url", f.get("head_img"));
                return ok("头像修改成功");
            case "searchStockInfo": {
                JsonArray a = new JsonArray();
                for (JsonObject w : warehouses) a.add(pick(w, "house_name house_simple_address house_contact_name house_contact_mobile house_address"));
                return ok("查询成功", a);
            }
            case "myBondRecordList": {
                List<JsonObject> rows = sorted(bonds, "create_time", true);
                for (int i = 0; i < rows.size(); i++) rows.set(i, pick(rows.get(i), "create_time money context"));
                return paged(rows, f);
            }
            case "searchOrderList": {
                String type = f.get("type");
                String want = "2".equals(type) ? "待发货" : "3".equals(type) ? "待结算" : "4".equals(type) ? "已完成" : null;
                if (want == null && !"1".equals(type)) return fail("订单类型错误");
                return paged(orderRows(o -> want == null || want.equals(label(o)), ORDER_ROW), f);
            }
            case "searchOrderDetails": {
                JsonObject o = find(orders, f.get("order_id"));
                return o == null ? fail("订单不存在") : ok("查询成功", pick(orderView(o), ORDER_DETAIL));
            }
            case "searchOrderDeliveryDetails": {
                JsonObject o = find(orders, f.get("order_id"));
                if (o == null) return fail("订单不存在");
                JsonObject v = orderView(o);
                // 发货页的 delivery_num 是瓶数 (件数 x 规格); 这些字段在发货页是整数
                v.addProperty("delivery_num", i(v, "delivery_num") * i(v, "spec"));
                for (String k : "balance_status delivery_type is_quilt is_tray quilt_num spec tray_num".split(" ")) v.addProperty(k, i(v, k));
                return ok("查询成功", pick(v, DELIVERY));
            }
            case "addLogisticsCode": {
                JsonObject o = find(orders, f.get("order_id"));
                if (o == null) return fail("订单不存在");
                if (empty(f.get("logistics_code"))) return fail("请填写物流单号");
                o.addProperty("logistics_code", f.get("logistics_code").trim());
                return ok("物流单号已保存");
            }
            case "confirm": {
                JsonObject o = find(orders, f.get("order_id"));
                if (o == null) return fail("订单不存在");
                if (!"待发货".equals(label(o))) return fail("该订单不是待发货状态");
                o.addProperty("receipt_status", "1");
                return ok("发货成功");
            }
            case "myProductList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject p : products) rows.add(pick(productView(p), PRODUCT_ROW));
                return paged(rows, f);
            }
            case "searchProductDetail": {
                JsonObject p = find(products, f.get("product_id"));
                if (p == null || !empty(f.get("goods_id")) && !f.get("goods_id").equals(s(p, "goods_id"))) return fail("商品不存在");
                return ok("查询成功", pick(productView(p), PRODUCT_DETAIL));
            }
            case "updateImportedStock": return updateStock(f);
            case "getProdcutPickList": {
                String date = f.get("date");
                if (empty(date)) return fail("请选择日期");
                JsonArray a = new JsonArray();
                for (JsonObject k : sorted(picks, "pick_time", false)) {
                    if (!s(k, "pick_time").startsWith(date + " ")) continue;
                    JsonObject v = pick(k, "id pick_no pick_name pick_mobile pick_time remark");
                    v.addProperty("ampm", Integer.parseInt(s(k, "pick_time").substring(11, 13)) < 12 ? "上午" : "下午");
                    v.addProperty("is_all_pick", i(k, "is_all_pick"));
                    v.add("products", items(k, "delivery_num orderNums", "wine_title spec", null));
                    a.add(v);
                }
                return ok("查询成功", a);
            }
            case "updatePickStatus": {
                JsonObject k = find(picks, f.get("pick_id"));
                if (k == null) return fail("提货单不存在");
                if (!"0".equals(f.get("is_pick")) && !"1".equals(f.get("is_pick"))) return fail("提货状态错误");
                k.addProperty("is_all_pick", f.get("is_pick"));
                return ok("修改成功");
            }
            case "getInvoiceList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject v : sorted(invoices, "delivery_time", true)) {
                    JsonObject r = pick(v, INVOICE);
                    r.add("products", items(v, "delivery_num", "wine_title spec", "product_thumbnail_url"));
                    rows.add(r);
                }
                JsonArray a = slice(rows, f);
                return a == null ? fail("分页参数错误") : ok("查询成功", a);
            }
            case "confirmInvoice": {
                JsonObject v = find(invoices, f.get("order_id"));
                if (v == null) return fail("发货单不存在");
                if ("1".equals(s(v, "receipt_status"))) return fail("该发货单已发货");
                v.addProperty("receipt_status", "1");
                return ok("确认发货成功");
            }
            case "sumOrderBalance": return sumOrderBalance();
            case "searchOrderBalanceList": {
                String plan = f.get("plan_balance_time");
                if (empty(plan)) return fail("请选择结算周期");
                return paged(orderRows(o -> settling(o) && plan.equals(s(o, "plan_balance_time")), "id order_code order_time total_money"), f);
            }
            case "getTmsInfo": {
                JsonObject o = find(orders, f.get("order_id"));
                if (o == null) return fail("订单不存在");
                if (!o.has("tms")) return fail("暂无物流信息");
                JsonObject v = o.getAsJsonObject("tms").deepCopy();
                for (Map.Entry<String, JsonElement> e : pick(o, "order_code receipt_status name mobile delivery_type delivery_place").entrySet()) {
                    v.add(e.getKey(), e.getValue());
                }
                return ok("查询成功", v);
            }
            case "searchChildAccountList": {
                JsonArray a = new JsonArray();
                for (JsonObject u : users) {
                    if ("1".equals(s(u, "child"))) a.add(pick(userView(u), "id image_url real_name mobile company_name role_name"));
                }
                return ok("查询成功", a);
            }
            case "searcChildAccountDetail": {
                JsonObject u = child(f.get("id"));
                return u == null ? fail("账号不存在") : ok("查询成功", pick(u, "image_url mobile real_name role_id is_order is_system is_updatestock"));
            }
            case "addChildAccount":
            case "updateChildAccount": return saveChild(name.startsWith("add"), f);
            case "deleteChildAccount": {
                JsonObject u = child(f.get("id"));
                if (u == null) return fail("账号不存在");
                users.remove(u);
                tokens.values().removeIf(s(u, "id")::equals);
                return ok("删除成功");
            }
        }
        return null;
    }

    private JsonObject login(Map<String, String> f) {
        JsonObject u = byUsername(f.get("username"));
        if (u == null) return fail("用户不存在");
        if (!s(u, "password").equals(f.get("password"))) return fail("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "id"));
        JsonObject r = ok("登录成功", pick(userView(u), USER));
        r.addProperty("login_token", token);
        r.addProperty("rong_token", "rong_" + s(u, "id") + "_" + token.substring(0, 8));
        return r;
    }

    private JsonObject question(String username) {
        JsonObject u = byUsername(username), data = new JsonObject();
        if (u != null && empty(s(u, "question"))) u = null;
        data.addProperty("status", u == null ? 0 : 1);
        if (u != null) data.addProperty("question", s(u, "question"));
        JsonObject r = new JsonObject();
        r.add("data", data);
        return r;
    }

    private JsonObject checkCode(Map<String, String> f) {
        JsonObject u = byUsername(f.get("username"));
        if (u == null) return fail("该手机号未注册");
        if (empty(f.get("answer"))) return fail("请输入答案");
        if (!s(u, "answer").equals(f.get("answer").trim())) return fail("密保答案错误");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(s(u, "username"), code);
        String line = "SMS to " + s(u, "username") + ": check code " + code;
        log.add(line);
        System.out.println("[backend] " + line);
        return ok("验证码已发送");
    }

    private JsonObject updateStock(Map<String, String> f) {
        for (JsonObject p : products) {
            for (JsonElement e : p.getAsJsonArray("stocks")) {
                JsonObject st = e.getAsJsonObject();
                if (!s(st, "id").equals(f.get("id"))) continue;
                if (!matches(f.get("stock_num"), "\\d{1,9}") || !matches(f.get("retention_num"), "\\d{1,9}")) return fail("请输入正确的库存数量");
                st.addProperty("imported_real_stock_num", String.valueOf(Integer.parseInt(f.get("stock_num"))));
                st.addProperty("retention_num", String.valueOf(Integer.parseInt(f.get("retention_num"))));
                return ok("库存修改成功");
            }
        }
        return fail("库存记录不存在");
    }

    private JsonObject sumOrderBalance() {
        Map<String, List<JsonObject>> periods = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject o : orders) {
            if (settling(o)) periods.computeIfAbsent(s(o, "plan_balance_time"), k -> new ArrayList<>()).add(o);
        }
        String now = weekEnd(0).toString();
        JsonArray a = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : periods.entrySet()) {
            if (!e.getKey().equals(now)) a.add(period(e.getKey(), e.getValue()));
        }
        JsonObject r = ok("查询成功", a), nowWeek = period(now, periods.getOrDefault(now, new ArrayList<>()));
        nowWeek.addProperty("order_count", String.valueOf(periods.getOrDefault(now, new ArrayList<>()).size()));
        r.add("nowWeek", nowWeek);
        return r;
    }

    private JsonObject period(String plan, List<JsonObject> list) {
        JsonObject p = new JsonObject();
        p.addProperty("begin_time", LocalDate.parse(plan).minusDays(6).toString());
        p.addProperty("end_time", plan);
        p.addProperty("plan_balance_time", plan);
        BigDecimal sum = BigDecimal.ZERO;
        boolean settled = !list.isEmpty();
        for (JsonObject o : list) {
            sum = sum.add(total(o));
            settled &= "2".equals(s(o, "balance_status"));
        }
        p.addProperty("total_money", sum.setScale(2).toPlainString());
        p.addProperty("balance_status", settled ? "2" : "1");
        return p;
    }

    private JsonObject saveChild(boolean add, Map<String, String> f) {
        JsonObject u = add ? new JsonObject() : child(f.get("id"));
        if (u == null) return fail("账号不存在");
        String username = f.get("username"), password = f.get("password");
        if (add && !matches(username, PHONE)) return fail("请输入正确的手机号");
        if (add && empty(password)) return fail("请填写密码");
        if (!empty(username) && !username.equals(s(u, "username")) && byUsername(username) != null) return fail("该用户名已存在");
        if (empty(f.get("real_name"))) return fail("请填写姓名");
        if (empty(f.get("role_id"))) return fail("请选择角色");
        if (!empty(password) && !matches(password, PASSWORD)) return fail("请输入6-20位数字,英文密码");
        if (add) {
            u.addProperty("id", "n" + nextId++);
            u.addProperty("child", "1");
            u.addProperty("question", "");
            u.addProperty("answer", "");
            for (String k : new String[]{"qq", "wx", "email", "address"}) u.addProperty(k, "");
            users.add(0, u);
        }
        if (!empty(username)) {
            u.addProperty("username", username);
            u.addProperty("mobile", username);
        }
        if (!empty(password)) u.addProperty("password", password);
        u.addProperty("image_url", f.get("image_url") == null ? "" : f.get("image_url"));
        u.addProperty("real_name", f.get("real_name"));
        u.addProperty("role_id", f.get("role_id"));
        for (String k : new String[]{"is_order", "is_system", "is_updatestock"}) u.addProperty(k, "1".equals(f.get(k)) ? "1" : "0");
        JsonObject r = ok(add ? "添加成功" : "修改成功");
        r.addProperty("id", s(u, "id"));
        return r;
    }

    // ---- views ----

    /** The order label as OtherUtil.getStatus reads the four fields, the first match winning. */
    private static String label(JsonObject o) {
        String st = s(o, "status"), bal = s(o, "balance_status"), rec = s(o, "receipt_status");
        if (st.equals("3")) return "已取消";
        if (st.equals("2")) return "已完成";
        if (s(o, "pay_status").equals("0")) return "未支付";
        if (rec.equals("0")) return "待发货";
        if (rec.equals("3")) return "拒收货";
        if (bal.equals("1")) return "待结算";
        if (rec.equals("1")) return "已发货";
        return "状态未知";
    }

    /** An order in a settlement period: to settle or settled. */
    private static boolean settling(JsonObject o) {
        return !"3".equals(s(o, "status")) && ("1".equals(s(o, "balance_status")) || "2".equals(s(o, "balance_status")));
    }

    private List<JsonObject> orderRows(Predicate<JsonObject> filter, String keys) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : sorted(orders, "create_time", true)) {
            if (filter.test(o)) rows.add(pick(orderView(o), keys));
        }
        return rows;
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy(), p = find(products, s(o, "product_id")), w = find(warehouses, s(o, "stock_id"));
        for (String k : new String[]{"goods_id", "wine_title", "thumbnail_url", "spec"}) v.add(k, p.get(k));
        v.add("stock_name", w.get("house_name"));
        v.add("stock_adddress", w.get("house_address"));
        v.add("order_time", o.get("create_time"));
        v.addProperty("total_money", total(o).toPlainString());
        return v;
    }

    private BigDecimal total(JsonObject o) {
        int bottles = i(o, "delivery_num") * i(find(products, s(o, "product_id")), "spec");
        BigDecimal surcharge = empty(s(o, "surcharge_fee")) ? BigDecimal.ZERO : new BigDecimal(s(o, "surcharge_fee"));
        return new BigDecimal(s(o, "balance_price")).multiply(BigDecimal.valueOf(bottles)).add(surcharge).setScale(2);
    }

    private JsonObject productView(JsonObject p) {
        JsonObject v = p.deepCopy();
        JsonArray stocks = new JsonArray();
        int sum = 0;
        for (JsonElement e : p.getAsJsonArray("stocks")) {
            JsonObject st = pick(e.getAsJsonObject(), "id imported_real_stock_num retention_num");
            st.add("stock_name", find(warehouses, s(e.getAsJsonObject(), "stock_id")).get("house_name"));
            sum += i(st, "imported_real_stock_num");
            stocks.add(st);
        }
        v.add("stocks", stocks);
        v.addProperty("stock_num", String.valueOf(sum));
        v.add("buy_num", p.get("day_buyer_num"));
        return v;
    }

    /** A row's product lines: its own keys plus keys of the product it names. */
    private JsonArray items(JsonObject row, String own, String ofProduct, String thumbKey) {
        JsonArray a = new JsonArray();
        for (JsonElement e : row.getAsJsonArray("products")) {
            JsonObject line = e.getAsJsonObject(), p = find(products, s(line, "product_id")), v = pick(line, own);
            for (Map.Entry<String, JsonElement> k : pick(p, ofProduct).entrySet()) v.add(k.getKey(), k.getValue());
            if (thumbKey != null) v.add(thumbKey, p.get("thumbnail_url"));
            a.add(v);
        }
        return a;
    }

    private JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        StringBuilder names = new StringBuilder();
        for (String id : s(u, "role_id").split(",")) {
            if (!roles.has(id)) continue;
            if (names.length() > 0) names.append(",");
            names.append(roles.get(id).getAsString());
        }
        v.addProperty("role_name", names.toString());
        v.addProperty("company_name", companyName);
        v.add("name", u.get("username"));
        return v;
    }

    private JsonObject child(String id) {
        JsonObject u = find(users, id);
        return u != null && "1".equals(s(u, "child")) ? u : null;
    }

    private JsonObject byUsername(String username) {
        for (JsonObject u : users) {
            if (s(u, "username").equals(username)) return u;
        }
        return null;
    }

    // ---- helpers ----

    /** One page of rows as {results: [...]}; page_no starts at 1. */
    private JsonObject paged(List<JsonObject> rows, Map<String, String> f) {
        JsonArray a = slice(rows, f);
        if (a == null) return fail("分页参数错误");
        JsonObject result = new JsonObject();
        result.add("results", a);
        return ok("查询成功", result);
    }

    private static JsonArray slice(List<JsonObject> rows, Map<String, String> f) {
        if (!matches(f.get("page_no"), "[1-9]\\d{0,5}") || !matches(f.get("page_size"), "[1-9]\\d{0,3}")) return null;
        int size = Integer.parseInt(f.get("page_size")), from = (Integer.parseInt(f.get("page_no")) - 1) * size;
        JsonArray a = new JsonArray();
        for (int n = from; n < rows.size() && n < from + size; n++) a.add(rows.get(n));
        return a;
    }

    /** Sorted by a time key, newest first unless told otherwise; equal times keep their order. */
    private static List<JsonObject> sorted(List<JsonObject> rows, String key, boolean newestFirst) {
        List<JsonObject> l = new ArrayList<>(rows);
        Comparator<JsonObject> c = Comparator.comparing((JsonObject o) -> s(o, key));
        l.sort(newestFirst ? c.reversed() : c);
        return l;
    }

    private List<JsonObject> table(JsonObject seed, String name) {
        JsonObject t = seed.getAsJsonObject(name), defaults = t.getAsJsonObject("defaults");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("rows")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            JsonElement rep = r.remove("$repeat");
            int from = rep == null ? 0 : rep.isJsonArray() ? rep.getAsJsonArray().get(0).getAsInt() : 1;
            int to = rep == null ? 0 : rep.isJsonArray() ? rep.getAsJsonArray().get(1).getAsInt() : rep.getAsInt();
            for (int n = from; n <= to; n++) {
                JsonObject row = defaults.deepCopy();
                for (Map.Entry<String, JsonElement> k : r.entrySet()) row.add(k.getKey(), k.getValue().deepCopy());
                rows.add(fill(row, n).getAsJsonObject());
            }
        }
        return rows;
    }

    private JsonElement fill(JsonElement e, int n) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> k : e.getAsJsonObject().entrySet()) k.setValue(fill(k.getValue(), n));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int x = 0; x < a.size(); x++) a.set(x, fill(a.get(x), n));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TOKEN.matcher(e.getAsString());
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String v;
                if (m.group(1).equals("host")) v = host;
                else if (m.group(1).equals("i")) v = String.valueOf(n);
                else {
                    int k = (m.group(4).equals("i") ? n : Integer.parseInt(m.group(4))) * (m.group(3).equals("-") ? -1 : 1);
                    v = (m.group(2).equals("d") ? today.plusDays(k) : weekEnd(k)).toString();
                }
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            return new JsonPrimitive(sb.toString());
        }
        return e;
    }

    /** The Sunday that ends the week k weeks from this one. */
    private LocalDate weekEnd(int k) {
        return today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).plusWeeks(k);
    }

    private static byte[] png(String name) {
        int w = 80, h = name.startsWith("detail") ? 360 : 80, rgb = 0x404040 + (name.hashCode() & 0x9F9F9F);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject pick(JsonObject src, String keys) {
        JsonObject o = new JsonObject();
        for (String k : keys.split(" ")) {
            if (src.has(k) && !src.get(k).isJsonNull()) o.add(k, src.get(k).deepCopy());
        }
        return o;
    }

    private JsonObject find(List<JsonObject> rows, String id) {
        for (JsonObject r : rows) {
            if (id != null && id.equals(s(r, "id"))) return r;
        }
        return null;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String k) {
        return Integer.parseInt(s(o, k));
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static boolean matches(String v, String regex) {
        return v != null && v.matches(regex);
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(String message, JsonElement result) {
        JsonObject o = ok(message);
        o.add("result", result);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("message", message);
        return o;
    }
}
