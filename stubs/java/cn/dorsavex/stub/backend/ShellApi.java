/*
 * Part of the backend stand-in for the app's server (see BackendServer): the main shell's and the
 * My tab's endpoints (TabActivity, MyFragment): membership and the new user's VIP gift, the unread
 * message count, the count of unopened homework, the special question types. Seed:
 * backend/seed-shell.json ("vipGifts", "messages", "specialQuestionTypes", and the popup image in
 * "homePageImages"); the homework counted are HomeworkApi's "paperUsers" (seed-homework.json).
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ShellApi {

    /** A day in seconds (the VIP end date is a timestamp in seconds). */
    private static final long DAY = 24L * 60 * 60;

    static void register(Router router, final Store store) {

        // 会员信息：到期日（秒）存在学生的 vipEndDate；没领过注册赠送时 vipPresent 是赠送说明。
        router.get("appapi/user/getMemberInfo", new Handler() {
            @Override
            public Object handle(Request request) {
                return member(store, store.student(request.param("uuid")));
            }
        });

        // 领取注册赠送的会员：每个学生只能领一次，到期日从现在（或未过期的到期日）往后加赠送的天数。
        router.put("appapi/user/appPickupMember", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                JsonObject gift = gift(store, student);
                if (gift == null) {
                    throw new ApiError("3601", "您已领取过会员");
                }
                long now = System.currentTimeMillis() / 1000;
                long from = Math.max(now, endDate(student));
                student.addProperty("vipEndDate", String.valueOf(from + gift.get("days").getAsLong() * DAY));
                student.addProperty("vipType", Store.str(gift, "vipType"));
                student.addProperty("vipGiftPicked", true);
                return member(store, student);
            }
        });

        // 会员过期提醒：过期时说明到期日，没过期时为空。
        router.get("appapi/user/appExpiredMessage", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                if (!expired(student)) {
                    return "";
                }
                long end = endDate(student);
                return end == 0 ? "您还不是会员" : "您的会员已于" + date(end) + "到期";
            }
        });

        // 各类消息的未读数：messageType 是逗号隔开的类型，答 {"1": n, "2": n, ...}。
        router.get("appapi/message/selectAllMessageSizeByUserId", new Handler() {
            @Override
            public Object handle(Request request) {
                String userId = Store.str(store.student(request.param("uuid")), "userId");
                String types = request.param("messageType");
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (String type : (types == null ? "" : types).split(",")) {
                    if (!type.isEmpty()) {
                        counts.put(type, 0);
                    }
                }
                for (JsonObject message : store.list("messages")) {
                    String type = Store.str(message, "messageType");
                    if (counts.containsKey(type) && Store.str(message, "userId").equals(userId)
                            && !"1".equals(Store.str(message, "isRead"))) {
                        counts.put(type, counts.get(type) + 1);
                    }
                }
                return counts;
            }
        });

        // 学生还没打开的作业份数（字符串）。
        router.get("appapi/student/homework/write/queryNotOpenCount", new Handler() {
            @Override
            public Object handle(Request request) {
                String userId = Store.str(store.student(request.param("uuid")), "userId");
                int count = 0;
                for (JsonObject paperUser : store.list("paperUsers")) {
                    if (Store.str(paperUser, "userId").equals(userId) && !"1".equals(Store.str(paperUser, "isOpen"))) {
                        count++;
                    }
                }
                return String.valueOf(count);
            }
        });

        // 特殊题型（value/label）。
        router.get("appapi/common/questionType/special", new Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> types = new ArrayList<>();
                for (JsonObject type : store.list("specialQuestionTypes")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("value", Store.str(type, "value"));
                    item.put("label", Store.str(type, "label"));
                    types.add(item);
                }
                return types;
            }
        });
    }

    /** The gift this student may still pick up (by userType), or null once picked or when none. */
    private static JsonObject gift(Store store, JsonObject student) {
        if (student.has("vipGiftPicked") && student.get("vipGiftPicked").getAsBoolean()) {
            return null;
        }
        return store.find("vipGifts", "userType", Store.str(student, "userType"));
    }

    private static Map<String, Object> member(Store store, JsonObject student) {
        JsonObject gift = gift(store, student);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("vipPresent", gift == null ? "" : Store.str(gift, "text"));
        data.put("vipType", Store.str(student, "vipType"));
        data.put("canLogin", 1);
        data.put("vipIsExpired", expired(student) ? 1 : 0);
        data.put("vipEndDate", endDate(student));
        return data;
    }

    /** The VIP end date in seconds; 0 when the student never had one. */
    private static long endDate(JsonObject student) {
        String end = Store.str(student, "vipEndDate");
        return end.isEmpty() ? 0 : Long.parseLong(end);
    }

    private static boolean expired(JsonObject student) {
        return endDate(student) < System.currentTimeMillis() / 1000;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
