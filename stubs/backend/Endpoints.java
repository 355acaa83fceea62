/*
 * Stands in for the app's REST backend (NetApi.baseUrl): the endpoints of NetApi that the app's
 * screens call, served by BackendServer. Each answers with data shaped as the entity NetApi's
 * method returns (field names as the entity beans name them) and keeps what the app posts.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

import cn.jpush.im.android.server.LocalImServer;

import static backend.BackendServer.Fail;
import static backend.BackendServer.NOT_FOUND;
import static backend.BackendServer.REFUSED;
import static backend.BackendServer.Req;
import static backend.BackendServer.arr;
import static backend.BackendServer.contains;
import static backend.BackendServer.flag;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;
import static backend.BackendServer.require;
import static backend.BackendServer.str;
import static backend.BackendServer.time;
import static backend.BackendServer.url;

final class Endpoints {

    private final BackendServer s;
    private final Random random = new Random();

    private Endpoints(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        Endpoints e = new Endpoints(s);
        e.account();
        e.labels();
        e.news();
        e.courses();
        e.archives();
        e.activities();
        e.chat();
        e.schools();
        e.messages();
    }

    // ---- account, profile, uploads ----

    private void account() {
        s.open("POST", "user/sendVerifyCode", r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail(REFUSED, "手机号码格式不正确");
            }
            // A random six-digit code is printed to standard output instead of being texted to the
            // phone. checkCode accepts it once for that mobile and then removes it, so a second
            // login needs a new code.
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            s.codes.put(mobile, code);
            System.out.println("[SMS to " + mobile + " (" + r.s("type") + ")] 验证码: " + code);
            return "验证码已发送";
        });
        s.open("POST", "user/login", r -> {
            checkCode(r.s("mobile"), r.s("code"));
            JsonObject user = one("users", u -> str(u, "mobile").equals(r.s("mobile")));
            if (user == null) {
                user = newUser("用户" + r.s("mobile").substring(7));
                user.addProperty("mobile", r.s("mobile"));
            }
            return session(r, user);
        });
        BackendServer.Route weixin = r -> {
            // The WeChat sign-in stand-in names the account by its auth code.
            String code = r.s("code").isEmpty() && r.body.length > 0
                    ? str(r.json().getAsJsonObject(), "code") : r.s("code");
            if (code.isEmpty()) {
                throw new Fail(REFUSED, "微信授权失败");
            }
            JsonObject user = one("users", u -> str(u, "unionId").equals("wx-" + code));
            if (user == null) {
                user = newUser("微信用户");
                user.addProperty("unionId", "wx-" + code);
            }
            return session(r, user);
        };
        s.open("GET", "user/weiXinLogin", weixin);
        s.open("POST", "user/weiXinLogin", weixin);
        s.open("GET", "user/weiXinLogin/bindphone", r -> {
            JsonObject user = one("users", u -> str(u, "unionId").equals(r.s("unionId")) && !r.s("unionId").isEmpty());
            if (user == null) {
                throw new Fail(NOT_FOUND, "微信账号不存在");
            }
            checkCode(r.s("mobile"), r.s("code"));
            JsonObject owner = one("users", u -> str(u, "mobile").equals(r.s("mobile")));
            if (owner != null && owner != user) {
                throw new Fail(REFUSED, "该手机号已绑定其他账号");
            }
            user.addProperty("mobile", r.s("mobile"));
            return session(r, user);
        });
        s.on("GET", "user/logout", r -> {
            s.tokens.remove(r.token);
            return "已退出";
        });
        s.open("GET", "user/versionUpdate", r -> {
            JsonObject version = s.settings.getAsJsonObject("version").deepCopy();
            version.addProperty("url", url(r, str(version, "url")));
            return version;
        });
        s.open("GET", "user/aboutUs", r -> {
            JsonElement text = s.settings.getAsJsonObject("aboutUs").get(r.s("type"));
            if (text == null) {
                throw new Fail(NOT_FOUND, "内容不存在");
            }
            return text;
        });
        s.on("GET", "applet/user/userdetail", r -> obj(
                "attentionNum", all("follows", f -> str(f, "userId").equals(r.uid())).size(),
                "followNum", all("follows", f -> str(f, "teacherId").equals(r.uid())).size()));
        s.on("POST", "user/modifyNickname", r -> {
            r.user.addProperty("nickname", require(r, "nickname", "昵称不能为空"));
            imUser(r.user);
            return "保存成功";
        });
        s.on("POST", "user/modifyAddress", r -> {
            r.user.addProperty("address", require(r, "address", "地址不能为空"));
            return "保存成功";
        });
        s.on("POST", "user/changeHeads", r -> {
            r.user.addProperty("headurl", require(r, "headUrl", "头像不能为空"));
            return url(r, r.s("headUrl"));
        });
        s.on("POST", "user/myShareCode", r -> obj(
                "countShare", String.valueOf(all("users", u -> str(u, "inviterId").equals(r.uid())).size())));
        s.on("POST", "user/QRcode/scan", r -> {
            String key = require(r, "key", "二维码无效");
            s.t("scanLogins").add(obj("id", key, "userId", r.uid(), "auth", r.b("auth"), "time", now()));
            return r.b("auth") ? "登录成功" : "已取消登录";
        });
        s.on("POST", "common/upload/ali", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (BackendServer.Part part : BackendServer.parts(r)) {
                if (part.filename == null) {
                    continue;
                }
                int dot = part.filename.lastIndexOf('.');
                String key = "upload/" + s.newId() + (dot < 0 ? "" : part.filename.substring(dot).toLowerCase(Locale.ROOT));
                s.files.put(key, part.data);
                out.add(obj("key", key, "url", url(r, key)));
            }
            if (out.isEmpty()) {
                throw new Fail(REFUSED, "未收到上传的文件");
            }
            return out;
        });
    }

    private void checkCode(String mobile, String code) {
        String sent = s.codes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new Fail(REFUSED, "验证码错误或已失效");
        }
        s.codes.remove(mobile);
    }

    private JsonObject newUser(String nickname) {
        JsonObject user = obj("id", s.newId(), "nickname", nickname, "address", "", "headurl", "",
                "roleType", 1, "sale", false, "mute", false, "labelIds", new JsonArray(), "inviterId", "");
        s.t("users").add(user);
        imUser(user);
        return user;
    }

    /** Registers the user on the IM server under its id, with its nickname, as the app's backend registers its users. */
    private static void imUser(JsonObject user) {
        LocalImServer.get().updateUser(str(user, "id"), str(user, "nickname"), null);
    }

    /** A new token for the user, and the user as UserBeanEntity. */
    private JsonObject session(Req r, JsonObject user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, str(user, "id"));
        return obj("id", str(user, "id"), "token", token, "unionId", str(user, "unionId"),
                "nickname", str(user, "nickname"), "address", str(user, "address"),
                "headurl", url(r, str(user, "headurl")), "mobile", str(user, "mobile"),
                "roleType", (int) num(user, "roleType"), "hasBindMobile", !str(user, "mobile").isEmpty(),
                "hasSetLabel", flag(user, "hasSetLabel") || arr(user, "labelIds").size() > 0,
                "mute", flag(user, "mute"), "sale", flag(user, "sale"));
    }

    // ---- labels ----

    private void labels() {
        s.on("GET", "user/mylabel", r -> labelList(r, c -> num(c, "labelType") != 6, arr(r.user, "labelIds")));
        s.on("POST", "user/labelSet", r -> {
            JsonArray chosen = new JsonArray();
            for (JsonElement id : r.json().getAsJsonArray()) {
                if (label(id.getAsString()) == null) {
                    throw new Fail(NOT_FOUND, "标签不存在");
                }
                chosen.add(id.getAsString());
            }
            r.user.add("labelIds", chosen);
            r.user.addProperty("hasSetLabel", true);
            return labelList(r, c -> num(c, "labelType") != 6, chosen);
        });
        s.on("GET", "user/selectlebelList", r -> {
            int type = r.i("labelType", 0);
            return labelList(r, c -> type == 0 || num(c, "labelType") == type, new JsonArray());
        });
    }

    /** Label categories as MylabelEntity, each label marked choosed when in chosen. */
    private List<JsonObject> labelList(Req r, Predicate<JsonObject> which, JsonArray chosen) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all("labels", which)) {
            JsonArray list = new JsonArray();
            for (JsonElement l : arr(c, "list")) {
                String id = str(l.getAsJsonObject(), "id");
                list.add(obj("id", id, "name", str(l.getAsJsonObject(), "name"),
                        "choosed", contains(chosen, id), "categoryName", str(c, "categoryName")));
            }
            out.add(obj("categoryName", str(c, "categoryName"), "choose", false, "list", list));
        }
        return out;
    }

    private JsonObject label(String id) {
        for (JsonObject c : s.t("labels")) {
            for (JsonElement l : arr(c, "list")) {
                if (str(l.getAsJsonObject(), "id").equals(id)) {
                    return l.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The label ids a list call filters by ("a,b"); none: no filter. */
    private static Predicate<JsonObject> byLabels(String ids) {
        Set<String> want = new HashSet<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals("null")) {
                want.add(id.trim());
            }
        }
        return row -> {
            if (want.isEmpty()) {
                return true;
            }
            for (JsonElement id : arr(row, "labelIds")) {
                if (want.contains(id.getAsString())) {
                    return true;
                }
            }
            return false;
        };
    }

    // ---- news, comments, collections, past papers, home page ----

    private void news() {
        s.on("POST", "user/allInformation", r -> {
            List<JsonObject> rows = all("news", byLabels(r.s("ids")));
            int type = r.i("type", 3);
            rows.sort(type == 2 ? Comparator.comparingDouble((JsonObject n) -> -num(n, "readingQuantity"))
                    : type == 1 ? Comparator.comparing((JsonObject n) -> !flag(n, "recommended")).thenComparing(newest())
                    : newest());
            return map(page(rows, r), n -> newsRow(r, n));
        });
        s.on("POST", "user/searchList", r -> {
            String q = require(r, "searchcontent", "请输入搜索内容");
            List<JsonObject> rows = all("news", n -> str(n, "title").contains(q) || str(n, "content").contains(q));
            rows.sort(newest());
            return map(rows, n -> newsRow(r, n));
        });
        s.on("GET", "user/informationDetails", r -> {
            JsonObject n = s.get("news", r.s("id"), "资讯");
            n.addProperty("readingQuantity", (int) num(n, "readingQuantity") + 1);
            return obj("id", str(n, "id"), "title", str(n, "title"), "source", str(n, "source"),
                    "releaseTime", str(n, "createTime"), "content", str(n, "content"),
                    "commentNumber", comments(1, str(n, "id")).size(),
                    "commentAble", flag(n, "commentAble"), "collection", collected(r, 1, str(n, "id")));
        });
        s.on("GET", "user/commentslist", r -> map(page(comments(r.i("type", 1), r.s("id")), r), c -> {
            JsonObject u = s.find("users", str(c, "userId"));
            return obj("commentscontent", str(c, "content"), "userheadurl", u == null ? "" : url(r, str(u, "headurl")),
                    "username", u == null ? "" : str(u, "nickname"));
        }));
        s.on("POST", "user/informationComments", r -> {
            String content = require(r, "content", "请发表您的评论");
            int type = r.i("type", 1);
            if (type == 1) {
                if (!flag(s.get("news", r.s("id"), "资讯"), "commentAble")) {
                    throw new Fail(REFUSED, "该资讯暂不支持评论");
                }
            } else if (lesson(r.s("id")) == null) {
                throw new Fail(NOT_FOUND, "课程不存在");
            }
            s.t("comments").add(obj("id", s.newId(), "type", type, "targetId", r.s("id"), "userId", r.uid(),
                    "content", content, "createTime", BackendServer.millis()));
            return "评论成功";
        });
        s.on("POST", "user/addInformationCollection", r -> {
            int type = r.i("type", 0);
            String id = type == 4 ? courseOf(r.s("id")) : r.s("id");
            boolean exists = type == 1 ? s.find("news", id) != null : type == 3 ? s.find("papers", id) != null
                    : type == 4 ? s.find("courses", id) != null : type == 5 && lesson(id) != null;
            if (!exists) {
                throw new Fail(NOT_FOUND, "收藏的内容不存在");
            }
            if (!collected(r, type, id)) {
                s.t("collections").add(obj("id", s.newId(), "userId", r.uid(), "type", type, "targetId", id));
            }
            return id;
        });
        s.on("POST", "user/cancelInformationCollection", r -> {
            String id = r.s("collectId");
            // With nothing collected under a lesson's id, the audio player's uncollect is its course's.
            if (!s.t("collections").removeIf(c -> str(c, "userId").equals(r.uid())
                    && (str(c, "targetId").equals(id) || str(c, "id").equals(id)))
                    && !s.t("collections").removeIf(c -> str(c, "userId").equals(r.uid()) && num(c, "type") == 4
                    && str(c, "targetId").equals(courseOf(id)))) {
                throw new Fail(NOT_FOUND, "未收藏该内容");
            }
            return "已取消收藏";
        });
        s.on("GET", "user/collectionInformation", r ->
                map(page(collections(r, 1, "news"), r), n -> newsRow(r, n)));
        s.on("GET", "user/collectionGistoryTopic", r ->
                map(page(collections(r, 3, "papers"), r), p -> paperRow(r, p, "collection")));
        s.on("POST", "user/historyTrueTopic", r -> {
            List<JsonObject> rows = all("papers", byLabels(r.s("ids")).and(p -> str(p, "title").contains(r.s("name"))));
            int type = r.i("type", 3);
            rows.sort(type == 2 ? Comparator.comparingDouble((JsonObject p) -> -num(p, "downloads"))
                    : type == 1 ? Comparator.comparing((JsonObject p) -> !flag(p, "recommended")).thenComparing(newest())
                    : newest());
            return map(page(rows, r), p -> paperRow(r, p, "collection"));
        });
        s.open("GET", "user/paper/notlogin", r ->
                obj("shareLink", url(r, str(s.get("papers", r.s("id"), "试卷"), "fileKey"))));
        s.on("POST", "user/getPaperList", r -> obj(
                "paperListResponses", map(all("papers", p -> flag(p, "recommended")), p -> paperRow(r, p, "hasCollect")),
                "bannerResponses", banners(r, "paper")));
        s.on("POST", "user/homePage", r -> {
            List<JsonObject> rooms = s.t("rooms");
            rooms.sort(Comparator.comparingInt((JsonObject o) -> -arr(o, "memberIds").size()));
            JsonArray mine = arr(r.user, "labelIds");
            List<JsonObject> indexLabels = new ArrayList<>();
            for (JsonObject c : all("labels", c -> num(c, "labelType") == 1)) {
                for (JsonElement l : arr(c, "list")) {
                    String id = str(l.getAsJsonObject(), "id");
                    if (mine.size() == 0 || contains(mine, id)) {
                        indexLabels.add(obj("id", id, "name", str(l.getAsJsonObject(), "name")));
                    }
                }
            }
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject c : all("courses", c -> num(c, "type") == 1)) {
                for (JsonElement l : arr(c, "lessons")) {
                    courses.add(lessonRow(r, c, l.getAsJsonObject()));
                }
            }
            return obj("recommendedList", map(all("news", n -> flag(n, "recommended")), n -> obj("id", str(n, "id"),
                            "img", url(r, str(n, "img")), "title", str(n, "title"), "readingQuantity", (int) num(n, "readingQuantity"))),
                    "recommendCourseList", courses,
                    "recommendActivityList", map(all("activities", a -> !expired(a)), a -> obj("id", str(a, "id"),
                            "img", url(r, str(a, "img")), "title", str(a, "title"), "createTime", str(a, "creationTime"),
                            "activityCost", str(a, "cost"), "participant", signUps(a).size(), "isFree", free(a))),
                    "hostChatList", map(rooms, o -> obj("id", str(o, "id"), "img", url(r, str(o, "img")),
                            "title", str(o, "title"), "chatNumber", arr(o, "memberIds").size())),
                    "recommendPastList", map(all("papers", p -> flag(p, "recommended")), p -> paperRow(r, p, "hasCollect")),
                    "indexLabels", indexLabels,
                    "bannerHomePageList", banners(r, "home"));
        });
        s.on("GET", "user/bannerList/student", r -> map(all("banners", b -> str(b, "place").equals("student")),
                b -> obj("url", url(r, str(b, "url")))));
        s.on("GET", "user/study/index", r -> obj("content", s.settings.get("studyIndex").getAsString()));
    }

    private JsonObject newsRow(Req r, JsonObject n) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : arr(n, "labelIds")) {
            JsonObject l = label(id.getAsString());
            if (l != null) {
                names.add(str(l, "name"));
            }
        }
        return obj("id", str(n, "id"), "title", str(n, "title"), "img", url(r, str(n, "img")),
                "createTime", str(n, "createTime"), "readingQuantity", (int) num(n, "readingQuantity"), "lableList", names);
    }

    /** A past paper as HistoryTrueTopicEntity (collectedField "collection") or as a paper bean ("hasCollect"). */
    private JsonObject paperRow(Req r, JsonObject p, String collectedField) {
        return obj("id", str(p, "id"), "title", str(p, "title"), "downloadLink", url(r, str(p, "fileKey")),
                "source", str(p, "source"), collectedField, collected(r, 3, str(p, "id")));
    }

    private List<JsonObject> banners(Req r, String place) {
        return map(all("banners", b -> str(b, "place").equals(place)), b -> obj("url", url(r, str(b, "url")),
                "selectId", str(b, "selectId"), "type", (int) num(b, "type")));
    }

    private List<JsonObject> comments(int type, String targetId) {
        List<JsonObject> rows = all("comments", c -> num(c, "type") == type && str(c, "targetId").equals(targetId));
        rows.sort(Comparator.comparingDouble((JsonObject c) -> -num(c, "createTime")));
        return rows;
    }

    private boolean collected(Req r, int type, String id) {
        return one("collections", c -> str(c, "userId").equals(r.uid()) && num(c, "type") == type
                && str(c, "targetId").equals(id)) != null;
    }

    /** The user's collected rows of one type from a table, last collected first. */
    private List<JsonObject> collections(Req r, int type, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all("collections", c -> str(c, "userId").equals(r.uid()) && num(c, "type") == type)) {
            JsonObject row = s.find(table, str(c, "targetId"));
            if (row != null) {
                out.add(0, row);
            }
        }
        return out;
    }

    // ---- courses, lessons, teachers, purchases ----

    private void courses() {
        s.on("POST", "user/CourClazzShourList", r -> courseRows(r, r.i("courseType", 1), c -> true));
        s.on("GET", "user/ShourListByTeacher", r -> courseRows(r, r.i("courseType", 1),
                c -> str(c, "teacherId").equals(r.s("teacherId"))));
        s.on("GET", "user/collectionCourse", r -> {
            List<JsonObject> out = new ArrayList<>();
            if (r.i("type", 1) == 1) {
                for (JsonObject c : all("collections", c -> str(c, "userId").equals(r.uid()) && num(c, "type") == 5)) {
                    JsonObject[] cl = lesson(str(c, "targetId"));
                    if (cl != null) {
                        out.add(0, lessonRow(r, cl[0], cl[1]));
                    }
                }
            } else {
                out = map(collections(r, 4, "courses"), c -> courseRow(r, c));
            }
            return page(out, r);
        });
        s.on("POST", "user/classroomDetails", r -> {
            JsonObject c = s.get("courses", r.s("id"), "课程");
            JsonObject t = teacher(c);
            long total = 0;
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonElement e : arr(c, "lessons")) {
                JsonObject l = e.getAsJsonObject();
                total += (long) num(l, "length");
                lessons.add(obj("id", str(l, "id"), "title", str(l, "title"), "playAddress", url(r, str(l, "playAddress")),
                        "detailsImg", url(r, str(l, "detailsImg")), "manuscripts", str(l, "manuscripts"),
                        "courseContent", str(l, "courseContent"), "courseType", (int) num(l, "courseType"),
                        "free", flag(l, "free"), "length", (long) num(l, "length")));
            }
            List<JsonObject> related = map(all("courses", o -> o != c && num(o, "type") == num(c, "type")), o -> obj(
                    "courseId", str(o, "id"), "title", str(o, "courseName"), "img", url(r, str(o, "detailsImg")),
                    "avatar", url(r, str(teacher(o), "headurl")), "courseDescribe", plain(str(o, "courseIntroduce")),
                    "teacherName", str(teacher(o), "nickname"), "serialNum", arr(o, "lessons").size(),
                    "learnedNum", (int) num(o, "learnedNum")));
            return obj("id", str(c, "id"), "courseName", str(c, "courseName"), "courseIntroduce", str(c, "courseIntroduce"),
                    "detailsImg", url(r, str(c, "detailsImg")), "lecturerHead", url(r, str(t, "headurl")),
                    "lecturerName", str(t, "nickname"), "lecturerIntroduce", str(t, "introduce"), "teacherId", str(t, "id"),
                    "price", num(c, "price"), "priceType", (int) num(c, "priceType"), "type", (int) num(c, "type"),
                    "courseNumber", lessons.size(), "haveNumber", (int) num(c, "learnedNum"), "totalLength", total,
                    "collection", collected(r, 4, str(c, "id")), "hasBought", bought(r, str(c, "id")),
                    "hasShare", one("shares", sh -> str(sh, "userId").equals(r.uid()) && str(sh, "courseId").equals(str(c, "id"))) != null,
                    "courseList", lessons, "relatedCourseList", related);
        });
        s.on("POST", "user/classFabulous", r -> {
            JsonObject[] cl = lesson(r.s("classhourId"));
            if (cl == null) {
                throw new Fail(NOT_FOUND, "课程不存在");
            }
            if (liked(r, str(cl[1], "id"))) {
                throw new Fail(REFUSED, "已经点过赞了");
            }
            s.t("likes").add(obj("id", s.newId(), "userId", r.uid(), "lessonId", str(cl[1], "id")));
            cl[1].addProperty("fabulousedNum", (int) num(cl[1], "fabulousedNum") + 1);
            return true;
        });
        s.on("GET", "user/teacherInfo", r -> {
            JsonObject t = teacherById(r.s("teacherId"));
            return obj("headPic", url(r, str(t, "headurl")), "logo", url(r, str(t, "logo")), "userName", str(t, "nickname"),
                    "attentionNum", all("follows", f -> str(f, "teacherId").equals(str(t, "id"))).size(),
                    "followNum", all("follows", f -> str(f, "userId").equals(str(t, "id"))).size(),
                    "fabulous", (int) num(t, "fabulous"), "ifFollow", follows(r.uid(), str(t, "id")));
        });
        s.on("POST", "user/follow", r -> {
            JsonObject t = teacherById(r.s("teacherId"));
            if (str(t, "id").equals(r.uid())) {
                throw new Fail(REFUSED, "不能关注自己");
            }
            if (s.t("follows").removeIf(f -> str(f, "userId").equals(r.uid()) && str(f, "teacherId").equals(str(t, "id")))) {
                return false;
            }
            s.t("follows").add(obj("id", s.newId(), "userId", r.uid(), "teacherId", str(t, "id")));
            return true;
        });
        s.on("GET", "applet/user/listOfConcerns", r -> {
            boolean fans = r.i("type", 1) == 2;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : all("follows", f -> str(f, fans ? "teacherId" : "userId").equals(r.uid()))) {
                JsonObject u = s.find("users", str(f, fans ? "userId" : "teacherId"));
                if (u != null) {
                    rows.add(obj("id", str(u, "id"), "headImg", url(r, str(u, "headurl")), "nickName", str(u, "nickname"),
                            "ifFollow", follows(r.uid(), str(u, "id"))));
                }
            }
            return page(rows, r);
        });
        s.on("GET", "user/myCourse", r -> map(page(all("courses", c -> bought(r, str(c, "id"))), r), c -> classroomRow(r, c)));
        s.on("POST", "user/classroomList", r -> {
            List<JsonObject> rows = all("courses", byLabels(r.s("ids")));
            rows.sort(r.i("type", 4) == 3 ? newest().reversed() : newest());
            return map(page(rows, r), c -> classroomRow(r, c));
        });
        s.on("POST", "user/courseorder/submit", r -> {
            JsonObject c = s.get("courses", r.s("id"), "课程");
            if (bought(r, str(c, "id"))) {
                throw new Fail(REFUSED, "您已购买该课程");
            }
            return order(r, "course", str(c, "id"), num(c, "price"));
        });
        s.on("POST", "user/order/pay", r -> {
            JsonObject o = one("orders", x -> str(x, "id").equals(r.s("orderNum")) && str(x, "userId").equals(r.uid()));
            if (o == null) {
                throw new Fail(NOT_FOUND, "订单不存在");
            }
            if (flag(o, "paid")) {
                throw new Fail(REFUSED, "订单已支付");
            }
            int type = r.i("type", 0);
            if (type == 1) {
                // Paying with study beans: nobody holds any, so only a free order goes through.
                if (num(o, "amount") > 0) {
                    throw new Fail(REFUSED, "学豆余额不足");
                }
                paid(o);
                return "SUCCESS";
            }
            if (type == 2) {
                // The order string the Alipay SDK takes; the order stays unpaid until a payment
                // notice, which the payment stand-in never sends.
                return obj("body", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + str(o, "id")
                        + "&total_amount=" + String.format(Locale.ROOT, "%.2f", num(o, "amount")));
            }
            throw new Fail(REFUSED, "暂不支持该支付方式");
        });
        s.on("GET", "user/sharecourse/callback/", r -> {
            String courseId = r.rest[0];
            String userId = r.rest.length > 1 ? r.rest[1] : r.uid();
            s.get("courses", courseId, "课程");
            if (one("shares", sh -> str(sh, "userId").equals(userId) && str(sh, "courseId").equals(courseId)) == null) {
                s.t("shares").add(obj("id", s.newId(), "userId", userId, "courseId", courseId));
            }
            return "分享成功";
        });
    }

    /** courseType 1: the lessons of video courses; 2: the audio courses. */
    private List<JsonObject> courseRows(Req r, int courseType, Predicate<JsonObject> which) {
        String name = r.s("name");
        List<JsonObject> courses = all("courses", which.and(byLabels(r.s("ids"))).and(c -> num(c, "type") == courseType));
        // ShourListByTeacher's type 2 lists the most learned first; CourClazzShourList sends none.
        courses.sort(r.i("type", 1) == 2
                ? Comparator.comparingDouble((JsonObject c) -> -num(c, "learnedNum")) : newest());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : courses) {
            if (courseType == 2) {
                if (str(c, "courseName").contains(name)) {
                    rows.add(courseRow(r, c));
                }
                continue;
            }
            for (JsonElement l : arr(c, "lessons")) {
                if (str(c, "courseName").contains(name) || str(l.getAsJsonObject(), "title").contains(name)) {
                    rows.add(lessonRow(r, c, l.getAsJsonObject()));
                }
            }
        }
        return page(rows, r);
    }

    /** A lesson of a video course as NewClassroomListEntity. */
    private JsonObject lessonRow(Req r, JsonObject c, JsonObject l) {
        JsonObject t = teacher(c);
        String id = str(l, "id");
        return obj("id", id, "courseId", str(c, "id"), "title", str(l, "title"), "courseName", str(c, "courseName"),
                "courseDescribe", str(l, "manuscripts"), "teacherName", str(t, "nickname"), "teacherId", str(t, "id"),
                "avatar", url(r, str(t, "headurl")), "img", url(r, str(l, "detailsImg")), "gif", url(r, str(l, "gif")),
                "courseFile", url(r, str(l, "playAddress")), "serialNum", arr(c, "lessons").size(),
                "learnedNum", (int) num(c, "learnedNum"), "fabulousedNum", (int) num(l, "fabulousedNum"),
                "commentNum", comments(2, id).size(), "sifFabuloused", liked(r, id), "sisCollection", collected(r, 5, id));
    }

    /** A whole course as NewClassroomListEntity. */
    private JsonObject courseRow(Req r, JsonObject c) {
        JsonObject t = teacher(c);
        return obj("id", str(c, "id"), "courseId", str(c, "id"), "title", str(c, "courseName"),
                "courseName", str(c, "courseName"), "courseDescribe", plain(str(c, "courseIntroduce")),
                "teacherName", str(t, "nickname"), "teacherId", str(t, "id"), "avatar", url(r, str(t, "headurl")),
                "img", url(r, str(c, "detailsImg")), "serialNum", arr(c, "lessons").size(),
                "learnedNum", (int) num(c, "learnedNum"), "sisCollection", collected(r, 4, str(c, "id")));
    }

    /** A course as classroomListEntity. */
    private JsonObject classroomRow(Req r, JsonObject c) {
        return obj("id", str(c, "id"), "img", url(r, str(c, "detailsImg")), "title", str(c, "courseName"),
                "describe", plain(str(c, "courseIntroduce")), "teacherName", str(teacher(c), "nickname"),
                "courseAmount", arr(c, "lessons").size(), "studyNumber", (int) num(c, "learnedNum"));
    }

    /** {course, lesson} for a lesson id, or null. */
    private JsonObject[] lesson(String id) {
        for (JsonObject c : s.t("courses")) {
            for (JsonElement l : arr(c, "lessons")) {
                if (str(l.getAsJsonObject(), "id").equals(id)) {
                    return new JsonObject[]{c, l.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The course holding the lesson with this id (the audio player collects its course by the lesson), else the id. */
    private String courseOf(String id) {
        JsonObject[] cl = lesson(id);
        return cl == null ? id : str(cl[0], "id");
    }

    private JsonObject teacher(JsonObject course) {
        JsonObject t = s.find("users", str(course, "teacherId"));
        return t == null ? new JsonObject() : t;
    }

    private JsonObject teacherById(String id) {
        JsonObject t = s.find("users", id);
        if (t == null || num(t, "roleType") != 2) {
            throw new Fail(NOT_FOUND, "老师不存在");
        }
        return t;
    }

    private boolean follows(String userId, String teacherId) {
        return one("follows", f -> str(f, "userId").equals(userId) && str(f, "teacherId").equals(teacherId)) != null;
    }

    private boolean liked(Req r, String lessonId) {
        return one("likes", l -> str(l, "userId").equals(r.uid()) && str(l, "lessonId").equals(lessonId)) != null;
    }

    private boolean bought(Req r, String courseId) {
        return one("orders", o -> str(o, "userId").equals(r.uid()) && str(o, "kind").equals("course")
                && str(o, "targetId").equals(courseId) && flag(o, "paid")) != null;
    }

    /** A new unpaid order; returns its number. */
    private String order(Req r, String kind, String targetId, double amount) {
        String number = kind.substring(0, 1).toUpperCase(Locale.ROOT) + s.newId();
        s.t("orders").add(obj("id", number, "userId", r.uid(), "kind", kind, "targetId", targetId,
                "amount", amount, "paid", false, "createTime", now()));
        return number;
    }

    private void paid(JsonObject o) {
        o.addProperty("paid", true);
        if (str(o, "kind").equals("activity")) {
            JsonObject signUp = s.find("signUps", str(o, "targetId"));
            signUp.addProperty("paid", true);
            JsonObject a = s.find("activities", str(signUp, "activityId"));
            s.t("messages").add(obj("id", s.newId(), "userId", str(o, "userId"), "type", 2, "title", "报名成功",
                    "content", "您已成功报名「" + str(a, "title") + "」，请按时参加。", "creationTime", BackendServer.millis()));
        }
    }

    // ---- student archives, children's files ----

    private void archives() {
        s.on("GET", "user/document/content", r -> s.settings.get("documentContent"));
        s.on("GET", "user/documentSet/info", r -> {
            JsonObject set = one("documentSettings", x -> str(x, "gradeId").equals(r.s("gradeId")));
            if (set == null) {
                throw new Fail(NOT_FOUND, "该学段暂未开放学档代投");
            }
            return obj("documentId", str(draft(r), "id"), "hasArtProject", flag(set, "hasArtProject"),
                    "hasAwardProject", flag(set, "hasAwardProject"), "hasIntentionalSchool", flag(set, "hasIntentionalSchool"),
                    "fieldList", arr(set, "fieldList"));
        });
        s.on("GET", "user/docment/info", r -> obj("documentId", str(draft(r), "id")));
        s.on("POST", "user/docment/save", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject d = str(body, "id").isEmpty() ? draft(r) : document(r, str(body, "id"));
            if (str(body, "name").isEmpty()) {
                throw new Fail(REFUSED, "请输入姓名");
            }
            for (String k : body.keySet()) {
                if (!k.equals("id") && !k.equals("userId") && body.get(k).isJsonPrimitive()) {
                    d.addProperty(k, body.get(k).getAsString());
                }
            }
            JsonObject grade = label(str(d, "gradeId"));
            JsonObject area = label(str(d, "aeraId"));
            d.addProperty("gradname", grade == null ? "" : str(grade, "name"));
            d.addProperty("aeraName", area == null ? "" : str(area, "name"));
            d.addProperty("submitted", true);
            d.addProperty("createDate", now());
            return str(d, "id");
        });
        s.on("POST", "user/docment/award/save", prizeSave("awards"));
        s.on("POST", "user/docment/art/save", prizeSave("arts"));
        s.on("POST", "user/docment/school/save", r -> {
            JsonObject d = document(r, r.s("documentId"));
            JsonObject row = obj("id", s.newId(), "documentId", str(d, "id"), "schoolName", require(r, "name", "请输入学校名称"),
                    "schoolAdress", r.s("address"), "isResidence", r.b("isResidence"), "schoolTyp", r.s("schoolTyp"));
            s.t("expectSchools").add(row);
            return str(row, "id");
        });
        s.on("POST", "user/docment/remove", r -> {
            int type = r.i("type", 0);
            String[] tables = type == 1 ? new String[]{"awards"} : type == 2 ? new String[]{"arts"}
                    : type == 3 ? new String[]{"expectSchools"} : new String[0];
            for (String table : tables) {
                JsonObject row = s.find(table, r.s("contentId"));
                if (row != null) {
                    document(r, str(row, "documentId"));
                    s.t(table).remove(row);
                    return "已删除";
                }
            }
            throw new Fail(NOT_FOUND, "记录不存在");
        });
        s.on("GET", "user/list", r -> {
            List<JsonObject> rows = all("documents", d -> str(d, "userId").equals(r.uid()) && flag(d, "submitted"));
            rows.sort(Comparator.comparing((JsonObject d) -> str(d, "createDate")).reversed());
            return map(rows, d -> obj("id", str(d, "id"), "name", str(d, "name"), "gradname", str(d, "gradname"),
                    "createDate", str(d, "createDate")));
        });
        s.on("GET", "user/info", r -> {
            JsonObject d = document(r, r.s("id"));
            JsonObject out = d.deepCopy();
            out.remove("submitted");
            out.add("homeUserId", out.remove("userId"));
            out.addProperty("img", url(r, str(d, "img")));
            // The archive screen shows the stage and area under these names.
            out.addProperty("grad", str(d, "gradname"));
            out.addProperty("aera", str(d, "aeraName"));
            out.add("documentAwards", BackendServer.GSON.toJsonTree(map(of("awards", d), a -> prize(r, a))));
            out.add("documentArts", BackendServer.GSON.toJsonTree(map(of("arts", d), a -> prize(r, a))));
            out.add("documentExpectSchools", BackendServer.GSON.toJsonTree(map(of("expectSchools", d), x -> {
                JsonObject o = x.deepCopy();
                o.addProperty("stringId", str(x, "id"));
                return o;
            })));
            return out;
        });
        s.on("GET", "user/getregionname", r -> map(all("regions", x -> str(x, "province").contains(r.s("name"))),
                x -> str(x, "name")));
        s.on("POST", "user/document/identSchool", r -> map(all("schools", x -> str(x, "name").contains(r.s("name"))),
                x -> obj("name", str(x, "name"), "detailAddress", str(x, "address"))));
        s.on("GET", "user/docment/schoollist", r -> map(s.t("schools"), x -> obj("id", str(x, "id"), "name", str(x, "name"))));

        s.on("GET", "user/childArchivesList", r -> {
            List<JsonObject> rows = all("children", c -> str(c, "userId").equals(r.uid()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : rows) {
                JsonObject o = c.deepCopy();
                o.remove("userId");
                out.add(0, o);
            }
            return page(out, r);
        });
        s.on("GET", "user/increaseEditorArchives", r -> {
            JsonObject c;
            if (r.s("id").isEmpty()) {
                c = obj("id", s.newId(), "userId", r.uid());
                s.t("children").add(c);
            } else {
                c = child(r, r.s("id"));
            }
            c.addProperty("name", require(r, "name", "请输入姓名"));
            c.addProperty("gender", r.i("gender", 1));
            c.addProperty("birthday", r.s("birthday"));
            c.addProperty("school", r.s("school"));
            c.addProperty("grade", r.s("grade"));
            c.addProperty("interest", r.s("Interest"));
            return str(c, "id");
        });
        s.on("GET", "user/deleteArchives", r -> {
            s.t("children").remove(child(r, r.s("id")));
            return "已删除";
        });
    }

    /** Saves an award or art entry of the user's archive into the table. */
    private BackendServer.Route prizeSave(String table) {
        return r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject d = document(r, str(body, "documentId"));
            if (str(body, "awardName").isEmpty()) {
                throw new Fail(REFUSED, "请输入获奖名称");
            }
            JsonObject row = obj("id", s.newId(), "documentId", str(d, "id"));
            for (String k : new String[]{"awardName", "awardLevel", "awardCategory", "issuingAuthority", "awardTime", "awardImg"}) {
                row.addProperty(k, str(body, k));
            }
            s.t(table).add(row);
            return str(row, "id");
        };
    }

    /** The user's open (not yet submitted) archive, made when there is none. */
    private JsonObject draft(Req r) {
        JsonObject d = one("documents", x -> str(x, "userId").equals(r.uid()) && !flag(x, "submitted"));
        if (d == null) {
            d = obj("id", s.newId(), "userId", r.uid(), "submitted", false);
            s.t("documents").add(d);
        }
        return d;
    }

    private JsonObject document(Req r, String id) {
        JsonObject d = s.find("documents", id);
        if (d == null || !str(d, "userId").equals(r.uid())) {
            throw new Fail(NOT_FOUND, "档案不存在");
        }
        return d;
    }

    private JsonObject child(Req r, String id) {
        JsonObject c = s.find("children", id);
        if (c == null || !str(c, "userId").equals(r.uid())) {
            throw new Fail(NOT_FOUND, "未获取到档案");
        }
        return c;
    }

    private List<JsonObject> of(String table, JsonObject document) {
        return all(table, x -> str(x, "documentId").equals(str(document, "id")));
    }

    /** An award or art entry with its image keys turned into URLs. */
    private JsonObject prize(Req r, JsonObject a) {
        JsonObject o = a.deepCopy();
        List<String> urls = new ArrayList<>();
        for (String key : str(a, "awardImg").split(",")) {
            if (!key.isEmpty()) {
                urls.add(url(r, key));
            }
        }
        o.addProperty("awardImg", String.join(",", urls));
        o.addProperty("stringId", str(a, "id"));
        o.addProperty("deleted", false);
        return o;
    }

    // ---- activities and sign-ups ----

    private void activities() {
        s.on("GET", "user/activityList", r -> {
            int type = r.i("type", 0);
            List<JsonObject> rows = all("activities", a -> expired(a) == (type == 2));
            rows.sort(type == 1 ? Comparator.comparingInt((JsonObject a) -> -signUps(a).size())
                    : type == 0 ? Comparator.comparing((JsonObject a) -> !flag(a, "recommended")).thenComparing(newest())
                    : newest());
            return map(page(rows, r), a -> obj("id", str(a, "id"), "img", url(r, str(a, "img")), "title", str(a, "title"),
                    "creationTime", str(a, "creationTime"), "costInstructions", str(a, "costInstructions"),
                    "signUpNumber", signUps(a).size(), "signUp", signedUp(r, a), "free", free(a)));
        });
        s.on("GET", "user/activityDetails", r -> {
            JsonObject a = s.get("activities", r.s("id"), "活动");
            List<JsonObject> banners = map(stringList(arr(a, "bannerImgs")), k -> obj("imgurl", url(r, k)));
            return obj("id", str(a, "id"), "title", str(a, "title"), "activityIntroduce", str(a, "activityIntroduce"),
                    "bannerImg", url(r, str(a, "img")), "address", str(a, "address"), "contactPhone", str(a, "contactPhone"),
                    "signupRequirements", str(a, "signupRequirements"), "startTime", str(a, "startTime"),
                    "endTime", str(a, "endTime"), "cost", str(a, "cost"), "signUpNumber", signUps(a).size(),
                    "latitude", num(a, "latitude"), "longitude", num(a, "longitude"), "isFree", free(a),
                    "signUp", signedUp(r, a), "bannerList", banners);
        });
        s.on("GET", "user/activityenroll", r -> {
            JsonObject a = s.get("activities", r.s("id"), "活动");
            if (expired(a)) {
                throw new Fail(REFUSED, "活动已过期");
            }
            if (signedUp(r, a)) {
                throw new Fail(REFUSED, "您已报名该活动");
            }
            require(r, "name", "名称不能为空");
            if (!r.s("mobile").matches("1\\d{10}")) {
                throw new Fail(REFUSED, "手机不能为空或者手机格式不正确");
            }
            JsonObject signUp = obj("id", s.newId(), "userId", r.uid(), "activityId", str(a, "id"), "name", r.s("name"),
                    "mobile", r.s("mobile"), "images", r.s("images"), "paid", false, "createTime", now());
            s.t("signUps").add(signUp);
            return order(r, "activity", str(signUp, "id"), num(a, "cost"));
        });
        s.on("GET", "user/alreadySignUp", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : all("signUps", x -> str(x, "userId").equals(r.uid()) && flag(x, "paid"))) {
                JsonObject a = s.find("activities", str(u, "activityId"));
                rows.add(0, obj("id", str(a, "id"), "img", url(r, str(a, "img")), "title", str(a, "title"),
                        "creationTime", str(a, "creationTime"), "endTime", str(a, "endTime"),
                        "costInstructions", str(a, "costInstructions"), "free", free(a)));
            }
            return page(rows, r);
        });
    }

    private static boolean expired(JsonObject a) {
        return str(a, "endTime").compareTo(now()) < 0;
    }

    private static boolean free(JsonObject a) {
        return num(a, "cost") <= 0;
    }

    private List<JsonObject> signUps(JsonObject a) {
        return all("signUps", x -> str(x, "activityId").equals(str(a, "id")) && flag(x, "paid"));
    }

    private boolean signedUp(Req r, JsonObject a) {
        for (JsonObject x : signUps(a)) {
            if (str(x, "userId").equals(r.uid())) {
                return true;
            }
        }
        return false;
    }

    // ---- chat rooms and groups ----

    private void chat() {
        // The seed's users and chat rooms, registered on the IM server by id with their names.
        for (JsonObject u : s.t("users")) {
            imUser(u);
        }
        for (JsonObject o : s.t("rooms")) {
            LocalImServer.get().room(Long.parseLong(str(o, "id"))).name = str(o, "title");
        }
        s.on("POST", "user/chatRoomList", r -> {
            StringBuilder ids = new StringBuilder();
            if (r.body.length > 0) {
                for (JsonElement id : r.json().getAsJsonArray()) {
                    ids.append(id.isJsonNull() ? "" : id.getAsString()).append(',');
                }
            }
            return map(page(all("rooms", byLabels(ids.toString()).and(o -> str(o, "title").contains(r.s("name")))), r),
                    o -> obj("id", str(o, "id"), "img", url(r, str(o, "img")), "title", str(o, "title"),
                            "chatRoomNumber", arr(o, "memberIds").size()));
        });
        s.on("POST", "user/enterinto", r -> {
            JsonObject o = s.get("rooms", r.s("roomId"), "聊天室");
            if (!contains(arr(o, "memberIds"), r.uid())) {
                arr(o, "memberIds").add(r.uid());
            }
            return obj("roomId", str(o, "id"), "chatRoomNumber", arr(o, "memberIds").size());
        });
        s.on("POST", "user/leaveroom", r -> {
            JsonObject o = s.get("rooms", r.s("roomId"), "聊天室");
            arr(o, "memberIds").remove(new JsonPrimitive(r.uid()));
            return obj("roomId", str(o, "id"), "chatRoomNumber", arr(o, "memberIds").size());
        });
        s.on("GET", "user/gruopDetail", r -> {
            JsonObject o = s.get("rooms", r.s("id"), "聊天室");
            List<JsonObject> members = new ArrayList<>();
            for (String id : stringList(arr(o, "memberIds"))) {
                JsonObject u = s.find("users", id);
                if (u != null) {
                    members.add(obj("id", id, "nickname", str(u, "nickname"), "headUrl", url(r, str(u, "headurl")),
                            "mute", contains(arr(o, "mutedIds"), id)));
                }
            }
            return obj("name", str(o, "title"), "notice", str(o, "notice"), "groupNum", members.size(),
                    "chatState", flag(o, "allMuted"), "isOwner", str(o, "ownerId").equals(r.uid()), "groupUserList", members);
        });
        s.on("POST", "user/muteuserall", r -> {
            owned(r, r.s("roomId")).addProperty("allMuted", r.i("type", 0) == 1);
            return r.i("type", 0) == 1 ? "已开启全员禁言" : "已解除全员禁言";
        });
        s.on("POST", "user/muteuser", r -> {
            JsonObject o = owned(r, r.s("roomId"));
            String id = r.s("muteUserId");
            if (!contains(arr(o, "memberIds"), id)) {
                throw new Fail(NOT_FOUND, "该用户不在聊天室中");
            }
            arr(o, "mutedIds").remove(new JsonPrimitive(id));
            if (r.i("type", 0) == 1) {
                arr(o, "mutedIds").add(id);
            }
            // The member's own flag, which the login answer reports and the chat screen reads.
            s.get("users", id, "用户").addProperty("mute", r.i("type", 0) == 1);
            return new JsonPrimitive(r.i("type", 0) == 1);
        });
        s.on("POST", "user/removeuser", r -> {
            JsonObject o = owned(r, r.s("roomId"));
            if (!arr(o, "memberIds").remove(new JsonPrimitive(r.s("userId")))) {
                throw new Fail(NOT_FOUND, "该用户不在聊天室中");
            }
            return new JsonPrimitive(true);
        });
        s.on("GET", "user/chat/userinfo", r -> {
            JsonObject u = s.get("users", r.s("id"), "用户");
            return obj("id", str(u, "id"), "headUrl", url(r, str(u, "headurl")), "nickname", str(u, "nickname"),
                    "mute", flag(u, "mute"));
        });
        s.on("POST", "user/getRoomImg", r -> url(r, str(s.get("rooms", r.s("roomId"), "聊天室"), "img")));
    }

    private JsonObject owned(Req r, String roomId) {
        JsonObject o = s.get("rooms", roomId, "聊天室");
        if (!str(o, "ownerId").equals(r.uid())) {
            throw new Fail(REFUSED, "只有群主可以操作");
        }
        return o;
    }

    // ---- schools and the map ----

    private void schools() {
        s.on("GET", "user/schoolList", r -> {
            List<JsonObject> rows = all("schools", x -> str(x, "name").contains(r.s("name")) || str(x, "address").contains(r.s("name")));
            rows.sort(Comparator.comparingDouble((JsonObject x) -> distance(r, x)));
            return map(page(rows, r), x -> obj("id", str(x, "id"), "name", str(x, "name"), "area", str(x, "area"),
                    "phone", str(x, "phone"), "address", str(x, "address"), "url", url(r, str(x, "url")),
                    "distance", distance(r, x), "latitude", num(x, "latitude"), "longitude", num(x, "longitude"),
                    "nature", (int) num(x, "nature"), "familyRegisterLimit", flag(x, "familyRegisterLimit")));
        });
        s.on("GET", "user/schoolMap", r -> {
            String arrange = r.s("arrange");
            boolean training = r.b("nature");
            List<JsonObject> rows = all("schools", x -> training ? flag(x, "training")
                    : arrange.isEmpty() || contains(arr(x, "arrange"), arrange));
            rows.sort(Comparator.comparingDouble((JsonObject x) -> distance(r, x)));
            return map(rows, x -> obj("id", str(x, "id"), "name", str(x, "name"), "address", str(x, "address"),
                    "type", (int) num(x, "nature"), "latitude", num(x, "latitude"), "longitude", num(x, "longitude"),
                    "distance", distance(r, x), "evaluationlevel", num(x, "evaluationlevel")));
        });
        s.on("GET", "user/schoolDetails", r -> {
            JsonObject x = s.get("schools", r.s("id"), "学校");
            return obj("image", url(r, str(x, "image")), "title", str(x, "name"), "commonlyknown", str(x, "commonlyknown"),
                    "classification", str(x, "classification"), "zipcode", str(x, "zipcode"), "url", url(r, str(x, "url")),
                    "introduction", str(x, "introduction"), "cost", str(x, "cost"), "arrangeStr", str(x, "arrangeStr"),
                    "isforeign", (int) num(x, "isforeign"), "lotterywhere", stringList(arr(x, "lotterywhere")));
        });
    }

    /** Metres from the request's latitude/longitude to the school (haversine). */
    private static double distance(Req r, JsonObject x) {
        double la1 = Math.toRadians(r.d("latitude")), la2 = Math.toRadians(num(x, "latitude"));
        double dLa = la2 - la1, dLo = Math.toRadians(num(x, "longitude") - r.d("longitude"));
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    // ---- messages and feedback ----

    private void messages() {
        s.on("GET", "user/messagecenter", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int type = 1; type <= 3; type++) {
                List<JsonObject> rows = messages(r, type);
                out.add(obj("type", type, "numMessage", unread(r, rows),
                        "recentTitle", rows.isEmpty() ? "" : str(rows.get(0), "title"),
                        "creationTime", rows.isEmpty() ? "" : time((long) num(rows.get(0), "creationTime"))));
            }
            return out;
        });
        s.on("GET", "user/messageList", r -> map(page(messages(r, r.i("type", 4)), r), m -> obj("id", str(m, "id"),
                "title", str(m, "title"), "content", str(m, "content"), "creationTime", (long) num(m, "creationTime"),
                "hasRead", contains(arr(m, "readBy"), r.uid()))));
        s.on("GET", "user/messageDetail", r -> {
            JsonObject m = one("messages", x -> str(x, "id").equals(r.s("id")) && visible(r, x));
            if (m == null) {
                throw new Fail(NOT_FOUND, "消息不存在");
            }
            if (!contains(arr(m, "readBy"), r.uid())) {
                arr(m, "readBy").add(r.uid());
            }
            return obj("title", str(m, "title"), "content", str(m, "content"), "creationTime", (long) num(m, "creationTime"));
        });
        s.on("GET", "user/countunreadmessage", r -> String.valueOf(unread(r, messages(r, 4))));
        s.on("POST", "user/opinionFeedback", r -> {
            JsonObject body = r.json().getAsJsonObject();
            int type = (int) num(body, "type");
            if (type < 1 || type > 7) {
                throw new Fail(REFUSED, "请选择您反馈的类型");
            }
            if (str(body, "content").isEmpty()) {
                throw new Fail(REFUSED, "请输入您的反馈建议");
            }
            s.t("feedback").add(obj("id", s.newId(), "userId", r.uid(), "content", str(body, "content"), "type", type,
                    "urls", arr(body, "url"), "feedbackTime", BackendServer.millis(), "reply", "", "replySeen", false));
            return "提交成功";
        });
        s.on("GET", "user/seeMessage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : all("feedback", f -> str(f, "userId").equals(r.uid()))) {
                f.addProperty("replySeen", true);
                rows.add(0, obj("id", str(f, "id"), "feedbackTime", (long) num(f, "feedbackTime"),
                        "myFeedback", str(f, "content"), "platformService", str(f, "reply").isEmpty() ? null : str(f, "reply"),
                        "urls", map(stringList(arr(f, "urls")), k -> url(r, k))));
            }
            return page(rows, r);
        });
        s.on("GET", "user/checkmessage", r -> one("feedback", f -> str(f, "userId").equals(r.uid())
                && !str(f, "reply").isEmpty() && !flag(f, "replySeen")) != null);
    }

    private boolean visible(Req r, JsonObject m) {
        return str(m, "userId").isEmpty() || str(m, "userId").equals(r.uid());
    }

    /** The user's messages of a type (4 or 0: all), newest first. */
    private List<JsonObject> messages(Req r, int type) {
        List<JsonObject> rows = all("messages", m -> visible(r, m) && (type == 4 || type == 0 || num(m, "type") == type));
        rows.sort(Comparator.comparingDouble((JsonObject m) -> -num(m, "creationTime")));
        return rows;
    }

    private int unread(Req r, List<JsonObject> rows) {
        int n = 0;
        for (JsonObject m : rows) {
            n += contains(arr(m, "readBy"), r.uid()) ? 0 : 1;
        }
        return n;
    }

    // ---- rows of the store ----

    private List<JsonObject> all(String table, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.t(table)) {
            if (which.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    private JsonObject one(String table, Predicate<JsonObject> which) {
        List<JsonObject> rows = all(table, which);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static <T, R> List<R> map(List<T> rows, java.util.function.Function<T, R> f) {
        List<R> out = new ArrayList<>();
        for (T row : rows) {
            out.add(f.apply(row));
        }
        return out;
    }

    private static List<String> stringList(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** Newest first by createTime/creationTime ("yyyy-MM-dd HH:mm:ss" sorts as text). */
    private static Comparator<JsonObject> newest() {
        return Comparator.comparing((JsonObject o) -> str(o, "createTime") + str(o, "creationTime")).reversed();
    }

    private static String plain(String html) {
        return html.replaceAll("<[^>]*>", "");
    }
}
