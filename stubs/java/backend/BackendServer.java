// Stand-in for the app's backend server: the ApiService routes, the OSS upload, and the images and page it links; records kept in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final class Record {
        String id, userID, surname, birth, created;
        boolean female, doubleName;
        Solar solar;
        List<String> names;

        /** The full name of given name nameID (1-based). */
        String name(int nameID) {
            return surname + names.get(nameID - 1);
        }
    }

    private static final class Banner {
        String link;
        int approute;
    }

    private final HttpServer server;
    private final Properties props;
    private final Naming naming = new Naming();
    private final List<Banner> banners;
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, Record> records = new LinkedHashMap<>();
    private final Set<String> members = new HashSet<>();
    /** userID -> "namePhoneID/nameID" -> {namePhoneID, nameID}, in collecting order. */
    private final Map<String, LinkedHashMap<String, String[]>> collections = new HashMap<>();
    private final List<String[]> suggestions = new ArrayList<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int userSeq, recordSeq;

    private BackendServer(int port) throws IOException {
        props = loadProperties();
        try (InputStream in = resource("banners.json")) {
            banners = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<List<Banner>>() { }.getType());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The port from backend.properties, or the system property backend.port. */
    public static int configuredPort() throws IOException {
        return Integer.getInteger("backend.port", Integer.parseInt(loadProperties().getProperty("port").trim()));
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(configuredPort());
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.getPort() + "/");
        Thread.currentThread().join();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes the user a member: payType 3 and every page of the name lists (tests only). */
    public synchronized void makeMember(String userID) {
        members.add(userID);
    }

    private static InputStream resource(String name) {
        return BackendServer.class.getResourceAsStream("/backend/" + name);
    }

    private static Properties loadProperties() throws IOException {
        Properties p = new Properties();
        try (InputStream in = resource("backend.properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return p;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/")) {
                Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
                Map<String, Object> r;
                synchronized (this) {
                    r = api(path.substring(5), p, ex);
                }
                if (r == null) send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.matches("/images/[\\w-]+\\.png")) {
                send(ex, 200, "image/png", image(path.substring(8, path.length() - 4)));
            } else if (method.equals("GET") && path.equals("/privacy.html")) {
                try (InputStream in = resource("privacy.html")) {
                    send(ex, 200, "text/html; charset=utf-8", in.readAllBytes());
                }
            } else if (method.equals("PUT") && path.matches("/[^/]+/.+")) {
                String etag = String.format("\"%032X\"", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
                synchronized (this) {
                    objects.put(path, body);
                    objectTypes.put(path, ex.getRequestHeaders().getFirst("Content-Type"));
                }
                ex.getResponseHeaders().set("ETag", etag);
                ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
                ex.sendResponseHeaders(200, -1);
            } else if (method.equals("GET") && objects.containsKey(path)) {
                String type = objectTypes.get(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, objects.get(path));
            } else {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private synchronized byte[] image(String name) throws Exception {
        byte[] png = images.get(name);
        if (png == null) {
            boolean banner = name.startsWith("banner");
            BufferedImage img = new BufferedImage(banner ? 360 : 160, 160, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8))[0] & 0xff) / 256f, 0.55f, 0.85f);
            for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, png = out.toByteArray());
        }
        return png;
    }

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** A success carrying one field. */
    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> m = result(1, "成功");
        m.put(key, value);
        return m;
    }

    private static int num(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String text(String s) {
        return s == null ? "" : s.trim();
    }

    private Map<String, Object> api(String route, Map<String, String> p, HttpExchange ex) {
        String userID = text(p.get("userID"));
        switch (route) {
            case "login": {
                String phone = text(p.get("phone"));
                if (!phone.matches("1\\d{10}")) return result(0, "请输入正确的手机号");
                Map<String, Object> r = result(1, "登录成功");
                r.put("userID", users.computeIfAbsent(phone, k -> "u" + (++userSeq)));
                return r;
            }
            case "groupon": {
                String base = baseUrl(ex);
                List<Map<String, Object>> data = new ArrayList<>();
                for (Banner b : banners) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("link", b.link.startsWith("http") ? b.link : base + "/" + b.link);
                    m.put("approute", b.approute);
                    data.add(m);
                }
                return ok("data", data);
            }
            case "geteight": {
                Solar solar = Naming.parseBirth(p.get("birth"));
                String surname = text(p.get("surname")), number = text(p.get("number")), sex = text(p.get("sex"));
                if (userID.isEmpty()) return result(0, "请先登录");
                if (solar == null) return result(0, "出生时间格式错误");
                if (surname.isEmpty() || surname.length() > 2) return result(0, "请输入正确的姓氏");
                if (!number.matches("[12]") || !sex.matches("[01]")) return result(0, "参数错误");
                Record rec = new Record();
                rec.id = "np" + (++recordSeq);
                rec.userID = userID;
                rec.surname = surname;
                rec.birth = text(p.get("birth"));
                rec.female = sex.equals("1");
                rec.doubleName = number.equals("2");
                rec.solar = solar;
                rec.created = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                rec.names = naming.givenNames(solar, surname, rec.female, rec.doubleName);
                records.put(rec.id, rec);
                Map<String, Object> r = result(1, "成功");
                r.put("namePhoneID", rec.id);
                r.put("info", Naming.chart(solar));
                return r;
            }
            case "geteights": {
                Record rec = records.get(text(p.get("namePhoneID")));
                int id = num(p.get("nameid"), -1);
                if (rec == null || id < 1 || id > rec.names.size()) return result(0, "没有找到该名字");
                return explain(naming.nameList(rec.name(id)), Naming.nextInfo(rec.solar, rec.female, rec.surname));
            }
            case "geteightsexplain": {
                Solar solar = Naming.parseBirth(p.get("gongli"));
                String name = text(p.get("xingshi")), single = text(p.get("single")), sex = text(p.get("sex"));
                if (solar == null) return result(0, "出生时间格式错误");
                if (!single.matches("[12]") || !sex.matches("[01]")) return result(0, "参数错误");
                int len = Integer.parseInt(single);
                if (name.length() <= len || name.length() > len + 2) return result(0, "请输入正确的姓名");
                return explain(naming.nameList(name), Naming.nextInfo(solar, sex.equals("1"), name.substring(0, len)));
            }
            case "getnamelist": {
                Record rec = records.get(text(p.get("namePhoneID")));
                if (rec == null) return result(0, "没有找到该订单");
                int page = num(p.get("page"), 1), size = num(p.get("size"), 10), from = (page - 1) * size;
                boolean member = members.contains(userID);
                Map<String, Object> r = result(1, "成功");
                r.put("wxprice", props.getProperty("wxprice"));
                r.put("price", props.getProperty("price"));
                r.put("payType", member ? 3 : 2);
                if (page < 1 || size < 1) return withFail(r, "参数错误");
                if (!member && page > 1) return withFail(r, "开通会员查看更多名字");
                if (from >= rec.names.size()) return withFail(r, "没有更多名字了");
                Map<String, String[]> mine = collections.getOrDefault(userID, new LinkedHashMap<>());
                List<Map<String, Object>> info = new ArrayList<>();
                for (int i = from; i < Math.min(from + size, rec.names.size()); i++) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("nameID", i + 1);
                    m.put("iscollect", mine.containsKey(rec.id + "/" + (i + 1)) ? 1 : 2);
                    m.put("nameList", naming.nameList(rec.name(i + 1)));
                    info.add(m);
                }
                r.put("info", info);
                return r;
            }
            case "doCollect": {
                Record rec = records.get(text(p.get("namePhoneID")));
                int id = num(p.get("nameID"), -1);
                String type = text(p.get("type"));
                if (userID.isEmpty()) return result(0, "请先登录");
                if (rec == null || id < 1 || id > rec.names.size()) return result(0, "没有找到该名字");
                LinkedHashMap<String, String[]> mine = collections.computeIfAbsent(userID, k -> new LinkedHashMap<>());
                if (type.equals("1")) mine.putIfAbsent(rec.id + "/" + id, new String[]{rec.id, String.valueOf(id)});
                else if (type.equals("2")) mine.remove(rec.id + "/" + id);
                else return result(0, "参数错误");
                return result(1, type.equals("1") ? "收藏成功" : "已取消收藏");
            }
            case "getcollectionlist": {
                List<String[]> all = new ArrayList<>(collections.getOrDefault(userID, new LinkedHashMap<>()).values());
                Collections.reverse(all);
                int page = num(p.get("page"), 1), size = num(p.get("size"), 10), from = (page - 1) * size;
                if (page < 1 || size < 1) return result(0, "参数错误");
                if (from >= all.size()) return result(0, all.isEmpty() ? "暂无收藏" : "没有更多了");
                List<Map<String, Object>> info = new ArrayList<>();
                for (String[] c : all.subList(from, Math.min(from + size, all.size()))) {
                    Record rec = records.get(c[0]);
                    Map<String, Object> ci = new LinkedHashMap<>();
                    ci.put("iscollect", "1");
                    ci.put("nameList", naming.nameList(rec.name(Integer.parseInt(c[1]))));
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("nameID", c[1]);
                    m.put("namePhoneID", c[0]);
                    m.put("collectInfo", ci);
                    info.add(m);
                }
                return ok("info", info);
            }
            case "getorderlist": {
                List<Map<String, Object>> info = new ArrayList<>();
                for (Record rec : records.values()) {
                    if (!rec.userID.equals(userID)) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("namePhoneID", rec.id);
                    m.put("xingshi", rec.surname);
                    m.put("sex", rec.female ? "女" : "男");
                    m.put("birth", rec.birth);
                    m.put("single", rec.doubleName ? "双名" : "单名");
                    m.put("createtime", rec.created);
                    info.add(0, m);
                }
                if (info.isEmpty()) return result(0, "暂无订单");
                return ok("info", info);
            }
            case "getSaleCode": {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("wxcodeUrl", baseUrl(ex) + "/images/qr.png");
                info.put("wxID", props.getProperty("wxID"));
                return ok("info", info);
            }
            case "addSuggestions": {
                String content = text(p.get("content"));
                if (content.isEmpty()) return result(0, "请输入反馈内容");
                suggestions.add(new String[]{userID, content, text(p.get("imageurl"))});
                return result(1, "提交成功");
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> withFail(Map<String, Object> r, String msg) {
        r.put("code", 0);
        r.put("msg", msg);
        return r;
    }

    private static Map<String, Object> explain(List<Map<String, String>> nameInfo, Map<String, Object> nextInfo) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("nameInfo", nameInfo);
        info.put("nextInfo", nextInfo);
        return ok("info", info);
    }

    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host);
    }
}
