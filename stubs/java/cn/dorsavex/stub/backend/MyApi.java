/*
 * Part of the backend stand-in for the app's server (see BackendServer): the "my" area — feedback,
 * change password, bind and change the phone, the profile's sex and avatar (an object BosApi
 * holds), the student's messages and the notices (ApiInterface, UserApiInterface,
 * CommonApiInterface). Seed: backend/seed-my.json
 * ("notices", and a student whose phone another account would take over). The messages are
 * ShellApi's "messages" (seed-shell.json), whose unread total it answers; a notice read by a
 * student is kept in "noticeReads" ({noticeId, userId}), feedback in "suggestions". The settings'
 * introduction and help pages are "introductions" {type, index, title, content}.
 *
 * SMS codes are AccountApi's (store "smsCodes"), purposes "bind" and "updatemobile".
 */
package cn.dorsavex.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MyApi {

    static void register(Router router, final Store store) {

        // 意见反馈（JSON 体 ParaSuggestionBean）：意见与联系方式都要有。
        router.post("appapi/common/addSuggestion", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                JsonObject bean = new Gson().fromJson(request.body(), JsonObject.class);
                if (bean == null || Store.str(bean, "info").trim().isEmpty() || Store.str(bean, "linkNumber").trim().isEmpty()) {
                    throw new ApiError("3020", "请填写意见和联系方式");
                }
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("userId", Store.str(student, "userId"));
                for (String field : new String[]{"info", "linkNumber", "channel", "system", "version"}) {
                    suggestion.addProperty(field, Store.str(bean, field));
                }
                suggestion.addProperty("createDate", HomeworkApi.now());
                store.add("suggestions", suggestion);
                return null;
            }
        });

        // 修改密码：oldpwd 与存的 md5 相同才把密码换成 password（新密码的 md5）。
        router.post("appapi/user/safe/resetpwd", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                checkPassword(student, request.param("oldpwd"), "原密码错误");
                student.addProperty("password", request.param("password"));
                return null;
            }
        });

        // 绑定前检查手机号：已是别的账号的手机号时答 3005（继续绑定将合并账号）。
        router.post("appapi/user/checkUserBindMobile", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                JsonObject other = other(store, student, request.param("mobile"));
                if (other != null && Store.str(other, "userType").equals(request.param("userType"))) {
                    throw new ApiError("3005", "该手机号已注册");
                }
                return null;
            }
        });

        // 绑定手机号的验证码。
        router.post("appapi/user/send/sms", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                AccountApi.sendCode(store, request.param("mobile"), "bind");
                return null;
            }
        });

        // 绑定手机号：验证码对才绑定；手机号原属别的账号时合并，那个账号交出手机号并记下并入了谁。
        router.post("appapi/user/safe/bindMobile", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                String mobile = request.param("mobile");
                AccountApi.useCode(store, mobile, "bind", request.param("smsCaptcha"));
                JsonObject other = other(store, student, mobile);
                if (other != null) {
                    other.addProperty("mobile", "");
                    other.addProperty("mergedInto", Store.str(student, "userId"));
                }
                student.addProperty("mobile", mobile);
                return null;
            }
        });

        // 更换手机号的验证码：密码（md5）要对，新手机号不能是别的账号的。
        router.post("appapi/user/updatemobile/send/sms", new Handler() {
            @Override
            public Object handle(Request request) {
                changingPhone(store, request);
                AccountApi.sendCode(store, request.param("mobile"), "updatemobile");
                return null;
            }
        });

        // 更换手机号：密码与验证码都对才换。
        router.post("appapi/user/safe/updatemobile", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = changingPhone(store, request);
                String mobile = request.param("mobile");
                AccountApi.useCode(store, mobile, "updatemobile", request.param("smsCaptcha"));
                student.addProperty("mobile", mobile);
                return null;
            }
        });

        // 修改基本信息：空着的字段不改；性别只能是 1（男）或 2（女）。
        router.post("appapi/user/update/userinfo", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                String sex = request.param("sex");
                String mobile = request.param("mobile");
                String birthday = request.param("birthday");
                if (sex != null && !sex.isEmpty() && !"1".equals(sex) && !"2".equals(sex)) {
                    throw new ApiError("3021", "性别不正确");
                }
                if (mobile != null && !mobile.isEmpty()) {
                    checkFree(store, student, mobile);
                    student.addProperty("mobile", mobile);
                }
                if (sex != null && !sex.isEmpty()) {
                    student.addProperty("sex", sex);
                }
                if (birthday != null && !birthday.isEmpty()) {
                    student.addProperty("birthday", birthday);
                }
                return null;
            }
        });

        // 修改头像：objectKey 须是 bucketName 桶里存着的对象；头像换成它的地址，答这个地址。
        router.post("padapi/user/update/headimg", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                String bucketName = request.param("bucketName");
                String objectKey = request.param("objectKey");
                if (BosApi.find(store, bucketName, objectKey) == null) {
                    throw new ApiError("3404", "文件不存在");
                }
                student.addProperty("avatar", HomeworkApi.baseUrl(request) + "bos/" + bucketName + "/" + objectKey);
                return Store.str(student, "avatar");
            }
        });

        // 某类消息（messageType）分页，新的在前。
        router.get("appapi/message/selectSysMessageList", new Handler() {
            @Override
            public Object handle(Request request) {
                List<JsonObject> messages = messages(store, store.student(request.param("uuid")), request.param("messageType"));
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonObject message : messages) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (String field : new String[]{"messageId", "messageTitle", "messageContent", "createDate"}) {
                        item.put(field, Store.str(message, field));
                    }
                    item.put("isRead", "1".equals(Store.str(message, "isRead")) ? "1" : "0");
                    items.add(item);
                }
                return page(items, request);
            }
        });

        // 某类消息的未读数（字符串）。
        router.get("appapi/message/selectSysMessageSizeByUserId", new Handler() {
            @Override
            public Object handle(Request request) {
                int count = 0;
                for (JsonObject message : messages(store, store.student(request.param("uuid")), request.param("messageType"))) {
                    if (!"1".equals(Store.str(message, "isRead"))) {
                        count++;
                    }
                }
                return String.valueOf(count);
            }
        });

        // 读消息：之后一直是已读。
        router.post("appapi/message/readMessage", new Handler() {
            @Override
            public Object handle(Request request) {
                message(store, request).addProperty("isRead", "1");
                return null;
            }
        });

        // 删消息：之后列表和未读数里都没有它。
        router.delete("appapi/message/deleteUserMessageById", new Handler() {
            @Override
            public Object handle(Request request) {
                store.remove("messages", message(store, request));
                return null;
            }
        });

        // 公告分页，新的在前；isRead 是这个学生读没读过。
        router.get("appapi/common/getResNoticeInfo", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                List<JsonObject> notices = store.list("notices");
                sortDesc(notices, "beginTime");
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonObject notice : notices) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (String field : new String[]{"id", "title", "content", "beginTime"}) {
                        item.put(field, Store.str(notice, field));
                    }
                    item.put("isRead", read(store, student, Store.str(notice, "id")) ? "1" : "0");
                    items.add(item);
                }
                return page(items, request);
            }
        });

        // 这个学生没读过的公告数（字符串）。
        router.get("appapi/common/getUnreadNoticeCount", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                int count = 0;
                for (JsonObject notice : store.list("notices")) {
                    if (!read(store, student, Store.str(notice, "id"))) {
                        count++;
                    }
                }
                return String.valueOf(count);
            }
        });

        // 读公告：记下这个学生读过。
        router.post("appapi/common/readNotice", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                String noticeId = request.param("noticeId");
                if (store.find("notices", "id", noticeId) == null) {
                    throw new ApiError("3023", "公告不存在");
                }
                if (!read(store, student, noticeId)) {
                    JsonObject noticeRead = new JsonObject();
                    noticeRead.addProperty("noticeId", noticeId);
                    noticeRead.addProperty("userId", Store.str(student, "userId"));
                    store.add("noticeReads", noticeRead);
                }
                return null;
            }
        });

        // H5：设置里的产品介绍（type 1、index 1）和帮助（index 2）：存的标题和正文。
        router.get("h5/set/introduction.html", new Handler() {
            @Override
            public Object handle(Request request) {
                for (JsonObject page : store.list("introductions")) {
                    if (Store.str(page, "type").equals(request.param("type")) && Store.str(page, "index").equals(request.param("index"))) {
                        return ErrorBookApi.textPage(Store.str(page, "title"), Store.str(page, "content"));
                    }
                }
                throw new ApiError("3404", "页面不存在");
            }
        });
    }

    /** The stored password is the md5 of the password; md5 is compared without case. */
    private static void checkPassword(JsonObject student, String md5, String message) {
        if (md5 == null || !Store.str(student, "password").equalsIgnoreCase(md5)) {
            throw new ApiError("3008", message);
        }
    }

    /** Another account holding this phone, or null. */
    private static JsonObject other(Store store, JsonObject student, String mobile) {
        for (JsonObject other : store.list("students")) {
            if (other != student && Store.str(other, "mobile").equals(mobile) && mobile != null && !mobile.isEmpty()) {
                return other;
            }
        }
        return null;
    }

    private static void checkFree(Store store, JsonObject student, String mobile) {
        if (other(store, student, mobile) != null) {
            throw new ApiError("3005", "该手机号已被其他账号使用");
        }
    }

    /** The logged-in student changing his phone to {mobile}: his password (md5) is right and the phone no other account's. */
    private static JsonObject changingPhone(Store store, Request request) {
        JsonObject student = store.student(request.param("uuid"));
        checkPassword(student, request.param("password"), "密码错误");
        checkFree(store, student, request.param("mobile"));
        return student;
    }

    /** The student's messages of one type, newest first. */
    private static List<JsonObject> messages(Store store, JsonObject student, String messageType) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : store.list("messages")) {
            if (Store.str(message, "userId").equals(Store.str(student, "userId"))
                    && Store.str(message, "messageType").equals(messageType)) {
                messages.add(message);
            }
        }
        sortDesc(messages, "createDate");
        return messages;
    }

    /** The logged-in student's message named by messageId. */
    private static JsonObject message(Store store, Request request) {
        JsonObject student = store.student(request.param("uuid"));
        JsonObject message = store.find("messages", "messageId", request.param("messageId"));
        if (message == null || !Store.str(message, "userId").equals(Store.str(student, "userId"))) {
            throw new ApiError("3022", "消息不存在");
        }
        return message;
    }

    private static boolean read(Store store, JsonObject student, String noticeId) {
        for (JsonObject noticeRead : store.list("noticeReads")) {
            if (Store.str(noticeRead, "noticeId").equals(noticeId)
                    && Store.str(noticeRead, "userId").equals(Store.str(student, "userId"))) {
                return true;
            }
        }
        return false;
    }

    private static void sortDesc(List<JsonObject> list, final String field) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Store.str(b, field).compareTo(Store.str(a, field));
            }
        });
    }

    /** Page pageNum (from 1) of pageSize items: {pages, list}. */
    private static Map<String, Object> page(List<Map<String, Object>> items, Request request) {
        int pageNum = Integer.parseInt(request.param("pageNum"));
        int pageSize = Integer.parseInt(request.param("pageSize"));
        int from = Math.min(items.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(items.size(), from + pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pages", (items.size() + pageSize - 1) / pageSize);
        data.put("list", new ArrayList<>(items.subList(from, to)));
        return data;
    }
}
