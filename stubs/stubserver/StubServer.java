// Stand-in for the app's backend (formerly 203.0.113.x:8009): JSON API, files, APK and web page; state kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {
    /** List endpoints: path, data list, then request fields filtered on (a leading "!" marks a required one). */
    private static final String[][] LISTS = {
            {"anonVerify/account/banner/list", "banners", "!position", "type"},
            {"anonVerify/account/resource/list", "resources", "resourceThirdType", "resourceSecondType", "resourceType"},
            {"anonVerify/account/article/list", "articles", "!categoryId"},
            {"anonVerify/account/strategy/list", "strategies"},
            {"anonVerify/account/activity/list", "activities"},
            {"anonVerify/account/playRhythm/list", "rhythm"},
            {"anonVerify/account/informations/list", "informations", "!type", "dayGame"},
            {"robot/weatherPath/details", "weather", "type"},
            {"robotPath/videoOrTripPath/find", "routeScenic", "!type"},
            {"robotPath/videoOrTripPath/keywordList", "routeKeywords"},
            {"anonVerify/arFeature/list", "ar"},
            {"anonVerify/account/article/vr/list", "vr", "!type", "categoryId"},
            {"anonVerify/wlt/mangeVolunteerService/page", "services", "state"}};
    private static final String[] DATA = {"content.json", "volunteer.json", "app.json"};
    private static final String[] VOLUNTEER_FIELDS = {"name", "sex", "birthdate", "education", "mobile", "companyName",
            "familyAddress", "serviceSpecialty", "cardNo", "cardFrontImage", "cardReverseImage", "imageId", "accountUserId", "accountUserMobile"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Object LOCK = new Object();
    private static final Map<String, Blob> files = new HashMap<>();
    private static HttpServer server;
    private static JsonObject db;
    private static int uploads;

    private static final class Blob {
        final String type;
        final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("StubServer on http://127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8009));
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with fresh data; returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        synchronized (LOCK) {
            load();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** A copy of a stored list (e.g. "faces", "punches"), for checking what the app posted. */
    public static JsonArray stored(String list) {
        synchronized (LOCK) {
            return arr(list).deepCopy();
        }
    }

    private static void load() throws IOException {
        db = new JsonObject();
        files.clear();
        uploads = 0;
        for (String f : DATA)
            JsonParser.parseString(new String(read(f), StandardCharsets.UTF_8)).getAsJsonObject().entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("files").entrySet()) {
            byte[] b = read(e.getValue().getAsString());
            files.put(e.getKey(), new Blob(type(b, e.getValue().getAsString()), b));
        }
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(apk)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            z.write(("versionCode=" + db.getAsJsonObject("version").get("versionCode").getAsString()).getBytes(StandardCharsets.UTF_8));
        }
        String path = db.getAsJsonObject("version").get("path").getAsString();
        files.put(path.substring(path.lastIndexOf('/') + 1), new Blob("application/vnd.android.package-archive", apk.toByteArray()));
    }

    /** Data file from -Dstubserver.data, from stubs/stubserver/data above the working directory, or from the classpath. */
    private static byte[] read(String name) throws IOException {
        String dir = System.getProperty("stubserver.data");
        for (Path d = Paths.get("").toAbsolutePath(); dir == null && d != null; d = d.getParent())
            if (Files.isDirectory(d.resolve("stubs/stubserver/data"))) dir = d.resolve("stubs/stubserver/data").toString();
        if (dir != null && Files.exists(Paths.get(dir, name))) return Files.readAllBytes(Paths.get(dir, name));
        try (InputStream in = StubServer.class.getResourceAsStream("data/" + name)) {
            if (in == null) throw new FileNotFoundException(name);
            return in.readAllBytes();
        }
    }

    private static String type(byte[] b, String name) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), api = path.replaceFirst("^/(apiprod/)?", "");
            String host = ex.getRequestHeaders().getFirst("Host"), ctype = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] in = ex.getRequestBody().readAllBytes();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            synchronized (LOCK) {
                if (path.startsWith("/XDfileserver/travel/website")) {
                    send(ex, 200, "text/html;charset=utf-8", read("index.html"));
                } else if (api.equals("anonVerify/account/file/url") || api.equals("anonVerify/account/file/path") || api.startsWith("download/")) {
                    Blob b = files.get(api.startsWith("download/") ? api.substring(9) : q.getOrDefault(api.endsWith("url") ? "fileId" : "filePath", ""));
                    if (b == null) send(ex, 404, "application/json;charset=utf-8", json(err(1, "文件不存在"), host));
                    else send(ex, 200, b.type, b.bytes);
                } else {
                    JsonObject r;
                    try {
                        JsonObject body = ctype != null && ctype.startsWith("multipart/") ? new JsonObject() : parse(in);
                        q.forEach((k, v) -> { if (!body.has(k)) body.addProperty(k, v); });
                        r = api(api, body, in, ctype);
                    } catch (Fail f) {
                        r = err(f.code, f.getMessage());
                    }
                    if (r == null) send(ex, 404, "application/json;charset=utf-8", json(err(404, "接口不存在: " + path), host));
                    else send(ex, 200, "application/json;charset=utf-8", json(r, host));
                }
            }
        } catch (Exception e) {
            send(ex, 500, "application/json;charset=utf-8", GSON.toJson(err(500, "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject api(String api, JsonObject b, byte[] raw, String ctype) {
        for (String[] l : LISTS) if (l[0].equals(api)) return list(l, b);
        switch (api) {
            case "wlt/login": {
                String m = need(b, "userMobile");
                JsonObject u = find("users", "id", null, o -> m.equals(s(o, "userMobile")));
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("id", nextId("users"));
                    u.addProperty("userMobile", m);
                    u.addProperty("userNickname", m);
                    u.addProperty("userImage", "");
                    u.addProperty("jiguangTag", "all");
                    u.addProperty("jiguangAlias", "user" + s(u, "id"));
                    arr("users").add(u);
                }
                return ok(u, "登录成功");
            }
            case "anonVerify/account/user/updateUser": {
                JsonObject u = found(find("users", "id", need(b, "id"), null), 4, "用户不存在");
                u.addProperty("userImage", need(b, "userImage"));
                return ok(u.get("userImage"), "修改成功");
            }
            case "anonVerify/account/user/addface": {
                String img = need(b, "image"), uid = need(b, "user_id");
                if (!files.containsKey(img)) throw new Fail(1, "人脸图片不存在");
                arr("faces").remove(find("faces", "userId", uid, null));
                JsonObject f = new JsonObject();
                f.addProperty("userId", uid);
                f.addProperty("image", img);
                f.addProperty("createDate", System.currentTimeMillis());
                arr("faces").add(f);
                return ok(new JsonPrimitive(img), "人脸录入成功");
            }
            case "anonVerify/account/moble/file/url": {
                String id = need(b, "fileId");
                if (!files.containsKey(id)) throw new Fail(1, "文件不存在");
                return ok(new JsonPrimitive("{base}/apiprod/anonVerify/account/file/url?fileId=" + id), "");
            }
            case "anonVerify/account/file/upload": {
                Blob f = ctype == null ? null : part(raw, ctype);
                if (f == null) throw new Fail(1, "请选择要上传的文件");
                String id = "up" + (++uploads);
                files.put(id, f);
                return ok(new JsonPrimitive(id), "上传成功");
            }
            case "anonVerify/account/appVersions/details":
                return ok(db.get("version"), "");
            case "anonVerify/account/informations/detalis":
                return ok(found(find("impress", "id", need(b, "id"), null), 1, "内容不存在"), "");
            case "anonVerify/wlt/mangeVolunteerService/details": {
                JsonObject o = found(find("services", "id", need(b, "id"), null), 1, "活动不存在").deepCopy();
                o.addProperty("count", signUps(s(o, "id"), null).size());
                return ok(o, "");
            }
            case "anonVerify/wlt/mangeVolunteerService/insertSignUp": {
                String sid = need(b, "serviceId");
                JsonObject v = found(find("volunteers", "id", s(b, "userId"), null), 4, "用户不存在");
                if (num(v, "delFlag") == 1) throw new Fail(5, "用户已注销");
                if (num(v, "audit") != 1) throw new Fail(2, "志愿者审核中");
                JsonObject svc = found(find("services", "id", sid, null), 1, "活动不存在");
                if (num(svc, "state") == 3) throw new Fail(1, "活动已结束");
                if (!signUps(sid, s(v, "id")).isEmpty()) throw new Fail(1, "您已报名");
                if (signUps(sid, null).size() >= num(svc, "peopleLimit")) throw new Fail(3, "已报满");
                JsonObject su = new JsonObject();
                su.addProperty("serviceId", s(svc, "id"));
                su.addProperty("userId", s(v, "id"));
                su.addProperty("createDate", System.currentTimeMillis());
                arr("signUps").add(su);
                return ok(JsonNull.INSTANCE, "报名成功");
            }
            case "anonVerify/wlt/mangeVolunteerService/selectSignUp":
                if (signUps(need(b, "serviceId"), need(b, "userId")).isEmpty()) throw new Fail(1, "未报名");
                return ok(new JsonPrimitive(true), "已报名");
            case "anonVerify/wlt/mangeVolunteerUser/insert": {
                for (String k : new String[]{"name", "mobile", "cardNo", "accountUserId"}) need(b, k);
                if (!b.has("cardReverseImage") && b.has("card_reverse_image")) b.add("cardReverseImage", b.get("card_reverse_image"));
                JsonObject old = find("volunteers", "accountUserId", s(b, "accountUserId"), null);
                if (old != null && num(old, "audit") != 2) throw new Fail(1, num(old, "audit") == 0 ? "申请表已提交，审核中" : "您已是志愿者");
                arr("volunteers").remove(old);
                JsonObject v = new JsonObject();
                v.addProperty("id", String.valueOf(nextId("volunteers")));
                for (String k : VOLUNTEER_FIELDS) v.add(k, b.has(k) ? b.get(k) : JsonNull.INSTANCE);
                for (String k : new String[]{"star", "audit", "status", "weight", "delFlag"}) v.addProperty(k, 0);
                v.addProperty("updateBy", "");
                v.addProperty("createBy", "");
                v.addProperty("updateDate", System.currentTimeMillis());
                v.addProperty("createDate", System.currentTimeMillis());
                arr("volunteers").add(v);
                return ok(JsonNull.INSTANCE, "提交成功，请等待审核");
            }
            case "anonVerify/wlt/mangeVolunteerUser/userOne": {
                JsonObject v = find("volunteers", "accountUserId", need(b, "accountUserId"), null);
                return ok(v == null ? JsonNull.INSTANCE : stats(v), "");
            }
            case "anonVerify/wlt/mangeVolunteerUser/details":
                return ok(stats(found(find("volunteers", "id", need(b, "id"), null), 4, "志愿者不存在")), "");
            case "anonVerify/wlt/mangeVolunteerUser/update": {
                JsonObject v = found(find("volunteers", "id", need(b, "id"), null), 4, "志愿者不存在");
                for (String k : VOLUNTEER_FIELDS) if (b.has(k) && !k.equals("accountUserId")) v.add(k, b.get(k));
                v.addProperty("updateDate", System.currentTimeMillis());
                return ok(JsonNull.INSTANCE, "修改成功");
            }
            case "anonVerify/wlt/mangeVolunteerUser/userPage": {
                String vid = need(b, "id");
                JsonArray a = new JsonArray();
                for (JsonObject su : signUps(null, vid)) a.add(find("services", "id", s(su, "serviceId"), null));
                return ok(a, "");
            }
            case "anonVerify/account/activity/user/place/list": {
                String uid = s(b, "userId");
                JsonArray a = new JsonArray();
                for (JsonObject p : all("places", "activityId", need(b, "id"))) {
                    JsonObject o = p.deepCopy();
                    JsonArray done = new JsonArray();
                    for (JsonObject pu : all("punches", "placeId", s(p, "id"))) if (eq(s(pu, "userId"), uid)) done.add(pu);
                    o.add("userPlaceList", done);
                    a.add(o);
                }
                return ok(a, "");
            }
            case "anonVerify/account/activity/user/place/insert": {
                String uid = need(b, "userId");
                JsonObject p = found(find("places", "id", need(b, "placeId"), null), 1, "打卡地点不存在");
                if (find("punches", "placeId", s(p, "id"), o -> eq(s(o, "userId"), uid)) != null) throw new Fail(1, "您已在此处打卡");
                JsonObject pu = new JsonObject();
                pu.addProperty("userId", uid);
                pu.addProperty("placeId", s(p, "id"));
                pu.addProperty("createDate", System.currentTimeMillis());
                arr("punches").add(pu);
                return ok(JsonNull.INSTANCE, "打卡成功");
            }
            case "stub/audit": {
                JsonObject v = found(find("volunteers", "accountUserId", need(b, "accountUserId"), null), 4, "志愿者不存在");
                need(b, "audit");
                v.addProperty("audit", num(b, "audit"));
                return ok(v, "审核完成");
            }
            default:
                return null;
        }
    }

    private static JsonObject list(String[] spec, JsonObject b) {
        List<JsonObject> items = new ArrayList<>();
        for (int i = 2; i < spec.length; i++) if (spec[i].startsWith("!")) need(b, spec[i].substring(1));
        String name = s(b, "articleName");
        next:
        for (JsonElement e : arr(spec[1])) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (int i = 2; i < spec.length; i++) {
                String f = spec[i].replace("!", ""), v = s(b, f);
                if (!v.isEmpty() && o.has(f) && !eq(s(o, f), v)) continue next;
            }
            if (!name.isEmpty() && !s(o, "title").contains(name)) continue;
            if (spec[1].equals("services")) o.addProperty("sign", signUps(s(o, "id"), null).size() >= num(o, "peopleLimit") ? 1 : 0);
            items.add(o);
        }
        if ("grade".equals(s(b, "selectType"))) items.sort(Comparator.comparingDouble(o -> -dbl(o, "score")));
        else if ("4".equals(s(b, "sort"))) items.sort(Comparator.comparingDouble(o -> -dbl(o, o.has("createDate") ? "createDate" : "createTime")));
        int page = Math.max(1, (int) dbl(b, "page")), limit = b.has("limit") ? Math.max(1, num(b, "limit")) : Math.max(1, items.size());
        JsonArray a = new JsonArray();
        items.stream().skip((long) (page - 1) * limit).limit(limit).forEach(a::add);
        JsonObject r = ok(a, "");
        r.addProperty("totalCount", String.valueOf(items.size()));
        return r;
    }

    private static JsonObject stats(JsonObject v) {
        JsonObject o = v.deepCopy();
        List<JsonObject> su = signUps(null, s(v, "id"));
        double hours = 0;
        for (JsonObject x : su) {
            JsonObject svc = find("services", "id", s(x, "serviceId"), null);
            if (svc != null && num(svc, "state") == 3) hours += dbl(svc, "serviceHour");
        }
        o.addProperty("count", su.size());
        o.addProperty("hours", hours == Math.rint(hours) ? (Number) (long) hours : hours);
        return o;
    }

    private static List<JsonObject> signUps(String serviceId, String volunteerId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : all("signUps", null, null))
            if ((serviceId == null || eq(s(o, "serviceId"), serviceId)) && (volunteerId == null || eq(s(o, "userId"), volunteerId))) r.add(o);
        return r;
    }

    private static JsonArray arr(String list) {
        return db.getAsJsonArray(list);
    }

    private static List<JsonObject> all(String list, String key, String val) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : arr(list)) if (key == null || eq(s(e.getAsJsonObject(), key), val)) r.add(e.getAsJsonObject());
        return r;
    }

    private static JsonObject find(String list, String key, String val, Predicate<JsonObject> also) {
        for (JsonElement e : arr(list)) {
            JsonObject o = e.getAsJsonObject();
            if ((val == null || eq(s(o, key), val)) && (also == null || also.test(o))) return o;
        }
        return null;
    }

    private static JsonObject found(JsonObject o, int code, String msg) {
        if (o == null) throw new Fail(code, msg);
        return o;
    }

    private static long nextId(String list) {
        long max = 0;
        for (JsonElement e : arr(list)) max = Math.max(max, (long) dbl(e.getAsJsonObject(), "id"));
        return max + 1;
    }

    private static String need(JsonObject b, String k) {
        String v = s(b, k);
        if (v.isEmpty()) throw new Fail(1, "参数" + k + "不能为空");
        return v;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(JsonObject o, String k) {
        return (int) dbl(o, k);
    }

    private static boolean eq(String a, String b) {
        try {
            return a.equals(b) || Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("errMsg", msg);
        r.add("data", data);
        r.addProperty("code", 0);
        r.addProperty("totalCount", data != null && data.isJsonArray() ? String.valueOf(data.getAsJsonArray().size()) : "0");
        return r;
    }

    private static JsonObject err(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("errMsg", msg);
        r.add("data", JsonNull.INSTANCE);
        r.addProperty("code", code);
        r.addProperty("totalCount", "0");
        return r;
    }

    private static JsonObject parse(byte[] in) {
        String t = new String(in, StandardCharsets.UTF_8).trim();
        try {
            return t.isEmpty() ? new JsonObject() : JsonParser.parseString(t).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(1, "请求格式错误");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The "file" part of a multipart body. */
    private static Blob part(byte[] in, String ctype) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ctype);
        if (!m.find()) return null;
        String body = new String(in, StandardCharsets.ISO_8859_1);
        for (String p : body.split(Pattern.quote("--" + m.group(1)))) {
            int h = p.indexOf("\r\n\r\n");
            if (h < 0 || !p.substring(0, h).contains("name=\"file\"")) continue;
            byte[] b = p.substring(h + 4, p.endsWith("\r\n") ? p.length() - 2 : p.length()).getBytes(StandardCharsets.ISO_8859_1);
            Matcher n = Pattern.compile("filename=\"([^\"]*)\"").matcher(p.substring(0, h));
            return new Blob(type(b, n.find() ? n.group(1) : ""), b);
        }
        return null;
    }

    private static byte[] json(JsonObject r, String host) {
        return GSON.toJson(r).replace("{base}", "http://" + (host == null ? "127.0.0.1:8009" : host)).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
