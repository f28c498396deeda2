/*
 * Stand-in for the app's backend server, written for this project (the real server can't be had here).
 * It answers the endpoints the app's managers post to (module/NetPublic/IParams) with
 * the envelopes {code, message}, {code, message, result} and {code, message, data, firstPageTime} (code 0 = success),
 * working on the data set in stubs/data/backend.json, which it keeps and changes in memory. It also serves the
 * media under stubs/data/media (a key "_video_a.mp4" is the path "/video/a.mp4").
 * It also answers the map geocoder's "/geocoder/v2/?address=" for the addresses in "places" (runs reach it through
 * the http.proxyHost / http.proxyPort settings, which the build points at this server).
 * Start: java com.seltenex.backend.BackendServer [port] (default: system property backend.port, else 8090; 0 = any
 * free port); the data folder is the system property backend.data (default stubs/data).
 */
package com.seltenex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.seltenex.backend.Data.s;

/**
 * Answers the app's HTTP calls from an in-memory data set. The constructor loads Data, fills the
 * api table with path-to-lambda endpoints in routes, then binds an HttpServer on the loopback
 * address that sends every request to handle. handle merges query and form parameters, then does
 * one of three things: runs the matching endpoint under a lock on db, answers the geocoder path
 * from "places", or serves a file from the media folder. Endpoints build their envelopes with ok,
 * fail, result and data, and shape rows with view helpers that join tables by id. List endpoints
 * page through page, which sorts newest first and cuts at the firstPageTime snapshot.
 */
public class BackendServer {
    /**
     * Rows per page in page: PageIndex 3 skips 20 rows and returns up to the next 10.
     */
    static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** Endpoints that act for the signed-in user, whose id the client sends as loginUserID. */
    private static final List<String> NEED_USER = Arrays.asList("/api/contact/cardPermission",
            "/api/contact/structure", "/api/message/userRemark", "/api/message/complaintAdd", "/api/message/cardShareOther",
            "/api/found/shortVideoPraise", "/api/found/shortVideoPraiseCancel", "/api/me/deliverResume",
            "/api/me/myShortVideoList", "/api/me/bankCardList");
    /** Recruit-list filters compared for equality with the job's field of the same name. */
    private static final String[] JOB_FILTERS = {"industry_categories_id", "work_area", "degree_required", "working_years",
            "job_nature", "type", "people_count", "work_city"};

    /**
     * Shared by every request thread; handle reads and changes it only inside synchronized (db).
     */
    private final Data db;
    /**
     * Canonical, so the prefix check in handle compares it with an equally canonical request path.
     */
    private final File media;
    private final HttpServer server;
    /**
     * Runs the HttpServer's request handlers; the threads are daemons, so they do not by
     * themselves keep the JVM running.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    /**
     * Path to endpoint; an endpoint takes the merged request parameters and returns the whole
     * reply envelope.
     */
    private final Map<String, Function<Map<String, String>, JsonObject>> api = new HashMap<>();

    /**
     * The data set is loaded and the routes are filled before start, so no request can arrive
     * while the api table is still empty.
     */
    public BackendServer(int port, File dataDir) throws IOException {
        db = new Data(new File(dataDir, "backend.json"));
        media = new File(dataDir, "media").getCanonicalFile();
        routes();
        // Binds only the loopback interface; port 0 lets the system choose, and getPort then
        // reports the port it chose. Backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on the given port (0 = any free port) with the data set of stubs/data (or backend.data). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, new File(System.getProperty("backend.data", "stubs/data")));
    }

    public static void main(String[] args) throws IOException {
        // A port argument wins over the backend.port property; a non-numeric argument ends main
        // with NumberFormatException.
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8090));
        System.out.println("backend stand-in at " + server.getUrl());
    }

    public int getPort() {
        // The port actually bound, which differs from the requested one when 0 was asked for.
        return server.getAddress().getPort();
    }

    /** The base address for the app's backend.url setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        // Stops at once without waiting for running exchanges; shutdownNow then interrupts any
        // handler threads still running.
        server.stop(0);
        executor.shutdownNow();
    }

    private void routes() {
        // An unknown Account gives code 101 and a wrong Password gives 102. A request with no
        // Password compares against null, which is never equal, so it also gives 102.
        api.put("/api/login/login", p -> {
            JsonObject u = db.find("users", "Account", p.get("Account"));
            if (u == null) {
                return fail(101, "账号不存在");
            }
            return s(u, "Password").equals(p.get("Password")) ? result(userInfo(u)) : fail(102, "密码错误");
        });
        api.put("/api/login/thirdLogin", p -> {
            JsonObject u = db.find("users", "ThirdOnly", p.get("ThirdOnly"));
            return u == null ? fail(103, "该账号尚未注册") : result(userInfo(u));
        });
        // The stored forum_address is a path that is joined onto this server's own base address.
        api.put("/api/login/forumAddress", p -> data(new JsonPrimitive(getUrl() + s(db.root, "forum_address")), null));
        api.put("/api/contact/searchAccount", p -> {
            JsonObject u = db.find("users", "Account", p.get("Account"));
            return u == null ? fail(104, "该用户不存在") : result(userInfo(u));
        });
        // Combines the profile, company and department names, and the viewer's side of the
        // relation. Every flag defaults to "0" when the viewer has no relation row, and viewing
        // never creates one.
        api.put("/api/contact/userDetail", p -> {
            JsonObject u = db.find("users", "User_Id", p.get("userID"));
            if (u == null) {
                return fail(104, "该用户不存在");
            }
            String me = p.get("loginUserID"), id = s(u, "User_Id");
            JsonObject o = pick(u, "User_Id", "User_Name", "User_Logo", "User_IM_Number", "Account", "IsShowAccount", "Email", "Signature");
            o.addProperty("Company_Name", s(db.find("companies", "Company_Id", s(u, "Company_Id")), "Company_Name"));
            o.addProperty("Department_Name", s(db.find("departments", "Department_Id", s(u, "Department_Id")), "Department_Name"));
            JsonObject r = relation(me, id, false);
            o.addProperty("NoteName", s(r, "NoteName"));
            for (String flag : new String[]{"IsNoSeeHim", "IsNoLookMe", "IsBlackList", "IsFriend"}) {
                o.addProperty(flag, r == null ? "0" : s(r, flag));
            }
            // Shared card pictures come newest first, and the profile's Card_Picture goes last.
            // For example, shares with pictures A (older) and B (newer) plus Card_Picture C give
            // "B,A,C".
            List<String> pictures = newest(db.all("shares", c -> id.equals(s(c, "User_Id")) && !s(c, "Card_Sharing_Picture").isEmpty()))
                    .stream().map(c -> s(c, "Card_Sharing_Picture")).collect(Collectors.toList());
            if (!s(u, "Card_Picture").isEmpty()) {
                pictures.add(s(u, "Card_Picture"));
            }
            o.addProperty("Card_Picture", String.join(",", pictures));
            o.addProperty("short_image", newest(videosOf(id)).stream().map(v -> s(v, "short_image")).collect(Collectors.joining(",")));
            return result(o);
        });
        // Creates the viewer's relation row if needed. Each of the three flags becomes "1" only
        // when sent as "1"; a missing flag resets to "0". IsFriend is left as it is.
        api.put("/api/contact/cardPermission", p -> {
            if (db.find("users", "User_Id", p.get("friend_UserID")) == null) {
                return fail(104, "该用户不存在");
            }
            JsonObject r = relation(p.get("loginUserID"), p.get("friend_UserID"), true);
            for (String flag : new String[]{"IsNoSeeHim", "IsNoLookMe", "IsBlackList"}) {
                r.addProperty(flag, "1".equals(p.get(flag)) ? "1" : "0");
            }
            return ok("设置成功");
        });
        // Lists one level of the caller's company tree: child departments first (dataType 1), then
        // users (dataType 2). No departmentID means the empty string, which matches rows whose
        // parent or Department_Id is "".
        api.put("/api/contact/structure", p -> {
            JsonObject me = db.find("users", "User_Id", p.get("loginUserID"));
            String company = s(me, "Company_Id"), dept = p.containsKey("departmentID") ? p.get("departmentID") : "";
            // A department that belongs to another company, or that does not exist, is refused
            // with code 113.
            if (!dept.isEmpty() && !company.equals(s(db.find("departments", "Department_Id", dept), "Company_Id"))) {
                return fail(113, "部门不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject d : db.all("departments", d -> company.equals(s(d, "Company_Id")) && dept.equals(s(d, "parent_DepartmentID")))) {
                JsonObject o = pick(d, "Department_Id", "Department_Name");
                o.addProperty("dataType", 1);
                out.add(o);
            }
            for (JsonObject u : db.all("users", u -> company.equals(s(u, "Company_Id")) && dept.equals(s(u, "Department_Id")))) {
                JsonObject o = pick(u, "User_Id", "User_Name", "User_Logo", "User_IM_Number");
                o.addProperty("dataType", 2);
                out.add(o);
            }
            return data(out, null);
        });
        // Not in NEED_USER. User_Remark is the NoteName from the loginUserID's relation row for
        // this user, if any.
        api.put("/api/message/userByIM", p -> {
            JsonObject u = db.find("users", "User_IM_Number", p.get("User_IM_Number"));
            if (u == null) {
                return fail(104, "该用户不存在");
            }
            JsonObject o = pick(u, "User_Id", "User_IM_Number", "User_Name", "User_Logo");
            o.addProperty("User_Remark", s(relation(p.get("loginUserID"), s(u, "User_Id"), false), "NoteName"));
            return data(o, null);
        });
        // The remark goes through text, so a blank value, "全部" or "不限" is stored as "".
        api.put("/api/message/userRemark", p -> {
            if (db.find("users", "User_Id", p.get("friend_UserID")) == null) {
                return fail(104, "该用户不存在");
            }
            relation(p.get("loginUserID"), p.get("friend_UserID"), true).addProperty("NoteName", text(p, "NoteName"));
            return ok("备注已保存");
        });
        // The checks run in order (target exists, content non-empty, not oneself), and the first
        // one that fails decides the code.
        api.put("/api/message/complaintAdd", p -> {
            if (db.find("users", "User_Id", p.get("userID")) == null) {
                return fail(104, "该用户不存在");
            }
            if (text(p, "content").isEmpty()) {
                return fail(105, "投诉内容不能为空");
            }
            if (p.get("userID").equals(p.get("loginUserID"))) {
                return fail(106, "不能投诉自己");
            }
            db.add("complaints", row("complaint_id", db.newId("c"), "user_id", p.get("loginUserID"), "target_id", p.get("userID"),
                    "content", text(p, "content"), "type", text(p, "type")));
            return ok("投诉成功");
        });
        api.put("/api/message/cardShareOther", p -> {
            if (text(p, "Card_Sharing_Url").isEmpty()) {
                return fail(105, "分享的链接不能为空");
            }
            db.add("shares", row("Card_Id", db.newId("s"), "User_Id", p.get("loginUserID"),
                    "Card_Sharing_Title", text(p, "Card_Sharing_Title"), "Card_Sharing_Url", text(p, "Card_Sharing_Url"),
                    "Card_Sharing_Picture", text(p, "Card_Sharing_Picture"), "Card_Text", text(p, "Card_Text")));
            return ok("分享成功");
        });
        // deepCopy puts a snapshot of the table in the reply rather than the live array that db
        // keeps.
        api.put("/api/found/tabList", p -> data(db.table("tabs").deepCopy(), null));
        // An empty category (or "全部"/"不限", through text) lists the videos of every category.
        api.put("/api/found/shortVideoList", p -> {
            String category = text(p, "category"), me = p.get("loginUserID");
            List<JsonObject> videos = db.all("videos", v -> category.isEmpty() || category.equals(s(v, "cation_id")));
            // Computed once, so the same time both cuts the page and goes back to the client to
            // send with the next pages.
            String first = firstPageTime(p);
            return data(page(p, first, videos, v -> shortVideo(v, me)), first);
        });
        // A second like by the same user is refused with 108, so likes holds at most one row per
        // user and video.
        api.put("/api/found/shortVideoPraise", p -> {
            JsonObject v = db.find("videos", "video_id", p.get("video_id"));
            if (v == null) {
                return fail(107, "视频不存在");
            }
            if (like(p.get("loginUserID"), s(v, "video_id")) != null) {
                return fail(108, "已经赞过了");
            }
            db.add("likes", row("user_id", p.get("loginUserID"), "video_id", s(v, "video_id")));
            return ok("点赞成功");
        });
        // Only the like row is checked; the video itself is not looked up, so a missing like gives
        // 109 either way.
        api.put("/api/found/shortVideoPraiseCancel", p -> {
            JsonObject like = like(p.get("loginUserID"), p.get("video_id"));
            if (like == null) {
                return fail(109, "还没有赞过");
            }
            db.table("likes").remove(like);
            return ok("已取消点赞");
        });
        // Replies with a one-element array whose single object carries the author's details and
        // one page of their videos under videolist.
        api.put("/api/found/shortVideoListByUser", p -> {
            JsonObject u = db.find("users", "User_Id", p.get("user_id"));
            if (u == null) {
                return fail(104, "该用户不存在");
            }
            String me = p.get("loginUserID"), first = firstPageTime(p);
            JsonObject detail = row("user_id", s(u, "User_Id"), "user_logo", s(u, "User_Logo"), "user_name", s(u, "User_Name"),
                    "signature", s(u, "Signature"));
            detail.add("videolist", page(p, first, videosOf(s(u, "User_Id")), v -> shortVideo(v, me)));
            return data(array(detail), first);
        });
        api.put("/api/me/myShortVideoList", p -> {
            String me = p.get("loginUserID"), first = firstPageTime(p);
            return data(page(p, first, videosOf(me), v -> shortVideo(v, me)), first);
        });
        // The list is about user_id, which defaults to the caller. is_like is still judged for the
        // caller through shortVideo.
        api.put("/api/me/videoLikeList", p -> {
            String me = p.get("loginUserID"), user = p.containsKey("user_id") ? p.get("user_id") : me, first = firstPageTime(p);
            JsonObject o = new JsonObject();
            o.add("videoLikeList", page(p, first, db.all("likes", l -> s(l, "user_id").equals(user)), l -> {
                JsonObject v = shortVideo(db.find("videos", "video_id", s(l, "video_id")), me);
                JsonObject bean = pick(v, "video_id", "user_id", "short_video", "short_image", "title", "is_like");
                // The counts are read back through s, so they go out as strings here, while
                // shortVideo adds them as numbers.
                bean.addProperty("video_like_count", s(v, "video_like_count"));
                bean.addProperty("video_comment_count", s(v, "video_comment_count"));
                return bean;
            }));
            return data(array(o), first);
        });
        api.put("/api/me/industryList", p -> data(db.table("industries").deepCopy(), null));
        // Each job is filtered on its detail view, so employer fields such as type and
        // people_count can be compared. The reply rows use the shorter list view.
        api.put("/api/me/recruitList", p -> {
            String title = text(p, "job_title"), first = firstPageTime(p);
            List<JsonObject> jobs = db.all("recruits", j -> {
                JsonObject full = recruit(j, true);
                for (String key : JOB_FILTERS) {
                    String want = text(p, key);
                    // A filter that text turns into "" is skipped, so "不限" and "全部" match every
                    // job.
                    if (!want.isEmpty() && !want.equals(s(full, key))) {
                        return false;
                    }
                }
                // An empty job_title is contained in every title, so it filters nothing.
                return s(j, "job_title").contains(title) && salaryMatches(text(p, "position_monthly_count"), s(j, "position_monthly_count"));
            });
            return data(page(p, first, jobs, j -> recruit(j, false)), first);
        });
        // Not in NEED_USER: without a known loginUserID, me is unknown, so is_delivery cannot find
        // a delivery.
        api.put("/api/me/recruitDetail", p -> {
            JsonObject job = db.find("recruits", "recruitment_id", p.get("recruitment_id"));
            if (job == null) {
                return fail(110, "职位不存在");
            }
            JsonObject me = db.find("users", "User_Id", p.get("loginUserID"));
            JsonObject o = recruit(job, true);
            // is_delivery is the number 0 or 1; user_resume_id is the caller's stored resume.
            o.addProperty("is_delivery", delivery(s(me, "User_Id"), s(job, "recruitment_id")) == null ? 0 : 1);
            o.addProperty("user_resume_id", s(me, "user_resume_id"));
            return data(array(o), null);
        });
        api.put("/api/me/deliverResume", p -> {
            JsonObject job = db.find("recruits", "recruitment_id", p.get("recruitment_id"));
            JsonObject me = db.find("users", "User_Id", p.get("loginUserID"));
            String resume = s(me, "user_resume_id");
            if (job == null) {
                return fail(110, "职位不存在");
            }
            // && binds tighter than ||. The delivery is refused when the caller has no stored
            // resume, or when the client sent a non-blank user_resume_id that differs from the
            // stored one.
            if (resume.isEmpty() || !text(p, "user_resume_id").isEmpty() && !resume.equals(p.get("user_resume_id"))) {
                return fail(111, "请先完善您的简历");
            }
            // Checked after the resume, so a caller without a resume gets 111 even for a job they
            // already applied to.
            if (delivery(s(me, "User_Id"), s(job, "recruitment_id")) != null) {
                return fail(112, "您已投递过该职位");
            }
            db.add("deliveries", row("user_id", s(me, "User_Id"), "recruitment_id", s(job, "recruitment_id"), "user_resume_id", resume));
            return ok("投递成功，请耐心等待企业回复");
        });
        api.put("/api/me/bankCardList", p -> {
            JsonArray cards = new JsonArray();
            // Only the caller's cards; each row is tagged item_type 0.
            for (JsonObject c : db.all("bank_cards", c -> s(c, "user_id").equals(p.get("loginUserID")))) {
                JsonObject o = pick(c, "Bank_Name", "Card_no");
                o.addProperty("item_type", 0);
                cards.add(o);
            }
            return data(cards, null);
        });
        api.put("/api/app/version", p -> data(db.root.get("version").deepCopy(), null));
    }

    /**
     * Every JSON reply is sent with HTTP 200; success or failure travels in the envelope's code.
     * Unknown paths fall through to the media folder.
     */
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            Function<Map<String, String>, JsonObject> endpoint = api.get(path);
            if (endpoint != null) {
                JsonObject reply;
                // One lock for the user check and the endpoint, so an endpoint's reads and writes
                // are not interleaved with another request's.
                synchronized (db) {
                    // A NEED_USER path whose loginUserID is missing or names no user gets code 100
                    // without running the endpoint.
                    reply = NEED_USER.contains(path) && db.find("users", "User_Id", p.get("loginUserID")) == null
                            ? fail(100, "请先登录") : endpoint.apply(p);
                }
                send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/geocoder/v2/")) {
                // The map geocoder (reached through the http.proxyHost setting): an address of "places", else status 1.
                JsonObject place, reply = new JsonObject(), location = new JsonObject();
                synchronized (db) {
                    place = db.find("places", "address", p.get("address"));
                }
                // status 0 comes with result.location {lat, lng} copied from the place; an unknown
                // address gives status 1 and no result.
                reply.addProperty("status", place == null ? 1 : 0);
                if (place != null) {
                    location.add("lat", place.get("lat"));
                    location.add("lng", place.get("lng"));
                    reply.add("result", new JsonObject());
                    reply.getAsJsonObject("result").add("location", location);
                }
                send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                // Canonical form removes ".." steps before the check, so "/video/a.mp4" maps to
                // media/video/a.mp4. Only regular files inside the media folder pass the check
                // below.
                File f = new File(media, path).getCanonicalFile();
                // The appended separator keeps a sibling folder whose name merely starts with
                // media's name from counting as inside it.
                if (f.isFile() && f.getPath().startsWith(media.getPath() + File.separator)) {
                    send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            // Closes the exchange even when an endpoint throws, so the client connection is always
            // ended.
            ex.close();
        }
    }

    // ---- replies

    private static JsonObject ok(String message) {
        // Code 0 marks success; ok, result and data all start from this.
        return row("code", 0, "message", message);
    }

    private static JsonObject fail(int code, String message) {
        return row("code", code, "message", message);
    }

    /**
     * {code: 0, message: "", result}, the envelope of the login and account endpoints.
     */
    private static JsonObject result(JsonObject result) {
        JsonObject o = ok("");
        o.add("result", result);
        return o;
    }

    /**
     * firstPageTime is added only for paged lists; other callers pass null and get just {code,
     * message, data}.
     */
    private static JsonObject data(JsonElement data, String firstPageTime) {
        JsonObject o = ok("");
        o.add("data", data);
        if (firstPageTime != null) {
            o.addProperty("firstPageTime", firstPageTime);
        }
        return o;
    }

    // ---- the data set's views

    private JsonObject userInfo(JsonObject u) {
        // Company fields come from the user's company row, looked up by Company_Id.
        JsonObject o = pick(u, "User_Id", "User_Name", "User_IM_Number", "User_Logo", "Account", "Department_Id");
        JsonObject c = db.find("companies", "Company_Id", s(u, "Company_Id"));
        for (String key : new String[]{"Company_Id", "Company_Name", "Company_Code", "Company_Logo"}) {
            o.addProperty(key, s(c, key));
        }
        return o;
    }

    /** The viewer's side of a contact (friendship, remark, permissions); created on demand when create is set. */
    private JsonObject relation(String viewer, String target, boolean create) {
        // Relations are one-way: a row holds the viewer's remark and flags about the target, and
        // only the first matching row is used.
        List<JsonObject> rows = db.all("relations", r -> s(r, "userID").equals(viewer) && s(r, "friend_UserID").equals(target));
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        // With create set, a missing relation is added with an empty remark and every flag "0".
        // Callers then change the returned row in place.
        return create ? db.add("relations", row("userID", viewer, "friend_UserID", target, "NoteName", "",
                "IsNoSeeHim", "0", "IsNoLookMe", "0", "IsBlackList", "0", "IsFriend", "0")) : null;
    }

    private List<JsonObject> videosOf(String userId) {
        return db.all("videos", v -> s(v, "user_id").equals(userId));
    }

    /**
     * The caller's like row for this video, or null when there is none.
     */
    private JsonObject like(String userId, String videoId) {
        List<JsonObject> likes = db.all("likes", l -> s(l, "user_id").equals(userId) && s(l, "video_id").equals(videoId));
        return likes.isEmpty() ? null : likes.get(0);
    }

    private JsonObject delivery(String userId, String recruitmentId) {
        List<JsonObject> d = db.all("deliveries", r -> s(r, "user_id").equals(userId) && s(r, "recruitment_id").equals(recruitmentId));
        return d.isEmpty() ? null : d.get(0);
    }

    /**
     * Joins the author and category title. The like and comment counts are counted afresh from
     * their tables on each call, as numbers.
     */
    private JsonObject shortVideo(JsonObject v, String viewer) {
        String id = s(v, "video_id");
        JsonObject u = db.find("users", "User_Id", s(v, "user_id"));
        JsonObject o = pick(v, "video_id", "user_id", "short_video", "short_image", "title", "create_time");
        o.addProperty("user_name", s(u, "User_Name"));
        o.addProperty("user_logo", s(u, "User_Logo"));
        o.addProperty("category_title", s(db.find("tabs", "cation_id", s(v, "cation_id")), "title"));
        // "1" when the viewer has a like row for this video, else "0"; a missing viewer finds no
        // row.
        o.addProperty("is_like", like(viewer, id) == null ? "0" : "1");
        o.addProperty("video_like_count", db.all("likes", l -> s(l, "video_id").equals(id)).size());
        o.addProperty("video_comment_count", db.all("comments", c -> s(c, "video_id").equals(id)).size());
        return o;
    }

    /** A job as a list row, or with detail set as the whole job with its employer's and industry's fields. */
    private JsonObject recruit(JsonObject j, boolean detail) {
        // The employer row gives name and logo. Each welfare string becomes an object {name},
        // under the key welfare_reatment as the reply spells it.
        JsonObject e = db.find("employers", "employer_id", s(j, "employer_id"));
        JsonObject o = pick(j, "recruitment_id", "work_area", "work_city", "job_title", "position_monthly_count",
                "working_years", "degree_required", "job_nature", "create_time");
        o.addProperty("name", s(e, "name"));
        o.addProperty("logo", s(e, "logo"));
        JsonArray welfare = new JsonArray();
        for (JsonElement w : j.getAsJsonArray("welfare")) {
            welfare.add(row("name", w.getAsString()));
        }
        o.add("welfare_reatment", welfare);
        // With detail set, the job's address, description and head count are added, plus the
        // employer's fields and the name of the employer's industry.
        if (detail) {
            for (String key : new String[]{"work_detailed_address", "job_description", "recruitment_count"}) {
                o.addProperty(key, s(j, key));
            }
            for (String key : new String[]{"type", "people_count", "industry_categories_id", "area", "descript"}) {
                o.addProperty(key, s(e, key));
            }
            o.addProperty("industry_categories_name", s(db.find("industries", "industry_categories_id", s(e, "industry_categories_id")), "name"));
        }
        return o;
    }

    // ---- paging and filters

    /** The page-1 snapshot time, kept by the client and sent back with later pages. */
    private static String firstPageTime(Map<String, String> p) {
        // Page 1, or a missing or empty value, starts a new snapshot at the current time. Later
        // pages keep the client's value, e.g. PageIndex 2 with firstPageTime T returns T.
        String first = p.get("firstPageTime");
        return pageIndex(p) <= 1 || first == null || first.isEmpty() ? Data.now() : first;
    }

    private static int pageIndex(Map<String, String> p) {
        try {
            // parseInt throws NumberFormatException on a missing (null) or non-numeric value, and
            // both mean page 1.
            return Integer.parseInt(p.get("PageIndex"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Page PageIndex (10 a page) of the rows created at or before firstPageTime, newest first. */
    private static JsonArray page(Map<String, String> p, String firstPageTime, List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        // Rows are compared as create_time strings, which orders them only while every time uses
        // one fixed-width format. Rows newer than the snapshot are dropped, so items added after
        // page 1 do not shift later pages. Index 0 or below counts as 1, and PageIndex 2 skips 10.
        newest(rows).stream().filter(r -> s(r, "create_time").compareTo(firstPageTime) <= 0)
                .skip((long) (Math.max(pageIndex(p), 1) - 1) * PAGE_SIZE).limit(PAGE_SIZE).map(view).forEach(out::add);
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        // Descending by create_time string. The sort is stable, so rows with the same time keep
        // the data set's order.
        return rows.stream().sorted((a, b) -> s(b, "create_time").compareTo(s(a, "create_time"))).collect(Collectors.toList());
    }

    /**
     * A salary filter is a range "3000-5000元" or one bound, "12000元以上" / "3000元以下"; a job matches when its
     * own range "a-b" overlaps it (touching a bound is not enough). Jobs without figures (e.g. "面议") match only a filter without figures.
     */
    static boolean salaryMatches(String filter, String salary) {
        // A filter that text turned into "" accepts every salary.
        if (filter.isEmpty()) {
            return true;
        }
        long[] want = figures(filter), have = figures(salary);
        // A side without figures (e.g. "面议") matches only an identical string.
        if (want.length == 0 || have.length == 0) {
            return filter.equals(salary);
        }
        // One figure without "下" is a lower bound. For example, "12000元以上" gives min 12000 and no
        // upper limit, so a job "10k-15k" matches because 15000 > 12000.
        long min = want[0], max = want.length > 1 ? want[1] : Long.MAX_VALUE;
        // "3000元以下" becomes the range 0 to 3000.
        if (want.length == 1 && filter.contains("下")) {
            min = 0;
            max = want[0];
        }
        // Both comparisons are strict. With the filter "3000-5000元", a job "4000-6000" matches,
        // but "5000-8000" does not, because 5000 < 5000 fails. A one-figure job uses that figure
        // for both ends.
        return have[0] < max && have[have.length - 1] > min;
    }

    private static long[] figures(String text) {
        // Every number in the text, scaled by its unit: k, K or 千 ×1000, 万 ×10000. For example,
        // "8k-1万" gives [8000, 10000].
        Matcher m = Pattern.compile("(\\d+)([kK千万]?)").matcher(text);
        long[] found = new long[0];
        while (m.find()) {
            long unit = m.group(2).isEmpty() ? 1 : m.group(2).equals("万") ? 10000 : 1000;
            found = Arrays.copyOf(found, found.length + 1);
            found[found.length - 1] = Long.parseLong(m.group(1)) * unit;
        }
        return found;
    }

    // ---- helpers

    /** A JSON object of key, value pairs (numbers stay numbers, null is ""). */
    private static JsonObject row(Object... keyValues) {
        JsonObject o = new JsonObject();
        // Walks key/value pairs; a trailing key without a value is ignored, and a key that is not
        // a String throws ClassCastException.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            // Number values stay JSON numbers; anything else, booleans included, becomes its
            // string form, and null becomes "".
            o.add((String) keyValues[i], v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            // Every picked value goes through s and is added as a string, so numeric fields of the
            // source come out as strings.
            o.addProperty(key, s(src, key));
        }
        return o;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String text(Map<String, String> p, String key) {
        String v = p.get(key);
        // Blank values and the "all"/"any" choices "全部" and "不限" all become "", so callers treat
        // them as no filter; other values are trimmed.
        return v == null || v.trim().isEmpty() || v.equals("全部") || v.equals("不限") ? "" : v.trim();
    }

    /** Query parameters and a form-encoded body, together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, and > 0 also ends the loop on a zero-byte
            // read.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        // Query pairs are parsed before body pairs, so a body value replaces a query value of the
        // same name. The body is read as UTF-8 whatever its content type.
        for (String part : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
            int eq = part.indexOf('=');
            // Parts without '=' or with an empty name are skipped; URLDecoder also turns '+' into
            // a space.
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static String contentType(String name) {
        // A name without a dot is taken whole as its extension, because lastIndexOf gives -1 and
        // the substring starts at 0.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For HttpExchange, -1 means no response body, while 0 would mean a chunked body of
        // unknown length. An empty reply therefore must send -1.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        // Closing the response body stream finishes sending this response.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
