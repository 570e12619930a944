/*
 * Part of the backend stand-in for the app's server (see BackendServer): the class area — my
 * class, joining a class by its code, and the class PK against a classmate (ApiInterface
 * "appapi/student/classinfo/...", "appapi/student/userteam/...", "appapi/student/center/pk/...").
 * Seed: backend/seed-class.json.
 *
 * State: "classes" (with their teachers and groups), "classMembers" ({userId, classId, joinStatus}:
 * "1" joined, "2" waiting for the head teacher, "0" withdrawn), "pks" ({id, userId, pkUserId,
 * beginTime, endTime; an empty endTime is the current PK}), "pkChances" ({userId, remain}: target
 * changes left) and "pkPapers" (papers with each student's score and the submit time). A PK's logs
 * are the papers both students scored within its time span, compared score by score.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ClassApi {

    static void register(Router router, final Store store) {

        // 我的班级：已加入（"1"）或等待通过（"2"）的班级；没有时 data 为 null。
        router.get("appapi/student/classinfo/joinClassInfo", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject member = membership(store, store.student(request.param("uuid")));
                if (member == null) {
                    return null;
                }
                JsonObject klass = klass(store, Store.str(member, "classId"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", Store.str(klass, "id"));
                data.put("classNickname", Store.str(klass, "classNickname"));
                data.put("joinStatus", Store.str(member, "joinStatus"));
                return data;
            }
        });

        // 班级状态；不在任何班级时 joinStatus 为 "0"。
        router.get("appapi/student/classinfo/getClassStatus", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject member = membership(store, store.student(request.param("uuid")));
                Map<String, Object> data = new LinkedHashMap<>();
                if (member == null) {
                    data.put("joinStatus", "0");
                    return data;
                }
                JsonObject klass = klass(store, Store.str(member, "classId"));
                data.put("classId", Store.str(klass, "id"));
                data.put("classCode", Store.str(klass, "classCode"));
                data.put("className", Store.str(klass, "className"));
                data.put("gradeId", Store.str(klass, "gradeId"));
                data.put("gradeName", Store.str(klass, "gradeName"));
                data.put("joinStatus", Store.str(member, "joinStatus"));
                return data;
            }
        });

        // 班级的老师。
        router.get("appapi/student/classinfo/teacherList", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                return klass(store, request.param("classId")).get("teachers");
            }
        });

        // 班级的小组：组名、人数、组员（名字、头像）。
        router.get("appapi/student/userteam/teamList", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                List<Map<String, Object>> teams = new ArrayList<>();
                for (JsonElement element : klass(store, request.param("classId")).getAsJsonArray("teams")) {
                    JsonObject team = element.getAsJsonObject();
                    List<Map<String, Object>> users = new ArrayList<>();
                    for (JsonElement userId : team.getAsJsonArray("members")) {
                        JsonObject student = store.find("students", "userId", userId.getAsString());
                        Map<String, Object> user = new LinkedHashMap<>();
                        user.put("name", Store.str(student, "name"));
                        user.put("avatar", Store.str(student, "avatar"));
                        users.add(user);
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", Store.str(team, "name"));
                    item.put("studentNum", users.size());
                    item.put("userList", users);
                    teams.add(item);
                }
                return teams;
            }
        });

        // 按班级码查班级；joinStatus 是这个学生对该班的状态（"2" 已申请待通过）。
        router.get("appapi/student/classinfo/findClassByCode", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                JsonObject klass = store.find("classes", "classCode", request.param("classCode"));
                if (klass == null) {
                    throw new ApiError("3415", "班级码不存在，请核对后重新输入");
                }
                JsonObject member = membership(store, student);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", Store.str(klass, "id"));
                data.put("classNickname", Store.str(klass, "classNickname"));
                data.put("joinStatus", member != null && Store.str(member, "classId").equals(Store.str(klass, "id"))
                        ? Store.str(member, "joinStatus") : "0");
                data.put("schoolName", Store.str(klass, "schoolName"));
                data.put("sirName", Store.str(klass, "sirName"));
                return data;
            }
        });

        // 申请加入班级：记为等待通过（"2"）；已在班级或已有申请时拒绝。
        router.post("appapi/student/classinfo/applyJoinClass", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                JsonObject klass = klass(store, request.param("classId"));
                if (membership(store, student) != null) {
                    throw new ApiError("3416", "你已加入班级或已提交申请");
                }
                JsonObject member = new JsonObject();
                member.addProperty("userId", Store.str(student, "userId"));
                member.addProperty("classId", Store.str(klass, "id"));
                member.addProperty("joinStatus", "2");
                store.add("classMembers", member);
                return null;
            }
        });

        // 撤销加入申请：只撤销这个班里等待通过的申请。
        router.post("appapi/student/classinfo/cancelJoinClass", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject member = membership(store, store.student(request.param("uuid")));
                if (member == null || !"2".equals(Store.str(member, "joinStatus"))
                        || !Store.str(member, "classId").equals(request.param("classId"))) {
                    throw new ApiError("3417", "没有待通过的申请");
                }
                member.addProperty("joinStatus", "0");
                return null;
            }
        });

        // 当前 PK：对手、双方胜场、比过的试卷数；没有对手时各字段为空。
        router.get("appapi/student/center/pk/getCurrentPkInfo", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject pk = currentPk(store, Store.str(store.student(request.param("uuid")), "userId"));
                Map<String, Object> data = new LinkedHashMap<>();
                if (pk == null) {
                    return data;
                }
                JsonObject rival = store.find("students", "userId", Store.str(pk, "pkUserId"));
                List<Map<String, Object>> logs = logs(store, pk);
                data.put("id", Store.str(pk, "id"));
                data.put("userId", Store.str(pk, "pkUserId"));
                data.put("userWinNum", wins(logs, "0"));
                data.put("pkUserName", Store.str(rival, "name"));
                data.put("pkUserAvatar", Store.str(rival, "avatar"));
                data.put("pkUserWinNum", wins(logs, "1"));
                data.put("totalNum", logs.size());
                return data;
            }
        });

        // 一场 PK 的比拼记录，新的在前，分页（pageNum 从 1 起）。
        router.get("appapi/student/center/pk/getPkLogs", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                JsonObject pk = store.find("pks", "id", request.param("pkId"));
                if (pk == null || !Store.str(pk, "userId").equals(Store.str(student, "userId"))) {
                    throw new ApiError("3421", "比拼不存在");
                }
                List<Map<String, Object>> logs = logs(store, pk);
                int pageNum = Integer.parseInt(request.param("pageNum"));
                int pageSize = Integer.parseInt(request.param("pageSize"));
                int from = Math.min(Math.max(pageNum - 1, 0) * pageSize, logs.size());
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", logs.subList(from, Math.min(from + pageSize, logs.size())));
                return data;
            }
        });

        // 往期 PK（已结束的），新的在前。
        router.get("appapi/student/center/pk/getHistoryPkInfos", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                List<JsonObject> ended = new ArrayList<>();
                for (JsonObject pk : store.list("pks")) {
                    if (Store.str(pk, "userId").equals(Store.str(student, "userId")) && !Store.str(pk, "endTime").isEmpty()) {
                        ended.add(pk);
                    }
                }
                Collections.sort(ended, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Store.str(b, "beginTime").compareTo(Store.str(a, "beginTime"));
                    }
                });
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject pk : ended) {
                    JsonObject rival = store.find("students", "userId", Store.str(pk, "pkUserId"));
                    List<Map<String, Object>> logs = logs(store, pk);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", Store.str(pk, "id"));
                    item.put("userName", Store.str(student, "name"));
                    item.put("userAvatar", Store.str(student, "avatar"));
                    item.put("userWinNum", wins(logs, "0"));
                    item.put("pkUserName", Store.str(rival, "name"));
                    item.put("pkUserAvatar", Store.str(rival, "avatar"));
                    item.put("pkUserWinNum", wins(logs, "1"));
                    list.add(item);
                }
                return list;
            }
        });

        // 本月还能更换几次目标。
        router.get("appapi/student/center/pk/remainChances", new Handler() {
            @Override
            public Object handle(Request request) {
                return String.valueOf(remain(store, store.student(request.param("uuid"))));
            }
        });

        // 是否有 PK 对手（1:无,2:有）。
        router.get("appapi/student/center/pk/hasPkUser", new Handler() {
            @Override
            public Object handle(Request request) {
                return currentPk(store, Store.str(store.student(request.param("uuid")), "userId")) == null ? "1" : "2";
            }
        });

        // 可选的对手：同班已加入的同学（不含自己）。
        router.get("appapi/student/center/pk/classmates", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject mate : classmates(store, student)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", Store.str(mate, "userId"));
                    item.put("name", Store.str(mate, "name"));
                    list.add(item);
                }
                return list;
            }
        });

        // 设定对手：当前 PK 就此结束，与新对手的 PK 从现在开始，用掉一次更换机会。
        router.post("appapi/student/center/pk/setPkUser", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                String userId = Store.str(student, "userId");
                String pkUserId = request.param("pkUserId");
                JsonObject current = currentPk(store, userId);
                if (current != null && Store.str(current, "pkUserId").equals(pkUserId)) {
                    return null;
                }
                boolean classmate = false;
                for (JsonObject mate : classmates(store, student)) {
                    classmate |= Store.str(mate, "userId").equals(pkUserId);
                }
                if (!classmate) {
                    throw new ApiError("3422", "只能选择本班已加入的同学");
                }
                JsonObject chances = store.find("pkChances", "userId", userId);
                if (chances == null || chances.get("remain").getAsInt() <= 0) {
                    throw new ApiError("3423", "本月无法更换目标");
                }
                chances.addProperty("remain", chances.get("remain").getAsInt() - 1);
                String now = HomeworkApi.now();
                if (current != null) {
                    current.addProperty("endTime", now);
                }
                JsonObject pk = new JsonObject();
                pk.addProperty("id", "pk" + System.nanoTime());
                pk.addProperty("userId", userId);
                pk.addProperty("pkUserId", pkUserId);
                pk.addProperty("beginTime", now);
                pk.addProperty("endTime", "");
                store.add("pks", pk);
                return null;
            }
        });
    }

    /** The student's class membership that is joined or waiting ("1" / "2"), or null. */
    private static JsonObject membership(Store store, JsonObject student) {
        for (JsonObject member : store.list("classMembers")) {
            String status = Store.str(member, "joinStatus");
            if (Store.str(member, "userId").equals(Store.str(student, "userId"))
                    && ("1".equals(status) || "2".equals(status))) {
                return member;
            }
        }
        return null;
    }

    private static JsonObject klass(Store store, String classId) {
        JsonObject klass = store.find("classes", "id", classId);
        if (klass == null) {
            throw new ApiError("3415", "班级不存在");
        }
        return klass;
    }

    /** The joined students of the student's class, the student left out. */
    private static List<JsonObject> classmates(Store store, JsonObject student) {
        List<JsonObject> mates = new ArrayList<>();
        JsonObject member = membership(store, student);
        if (member == null || !"1".equals(Store.str(member, "joinStatus"))) {
            return mates;
        }
        for (JsonObject other : store.list("classMembers")) {
            if (Store.str(other, "classId").equals(Store.str(member, "classId"))
                    && "1".equals(Store.str(other, "joinStatus"))
                    && !Store.str(other, "userId").equals(Store.str(student, "userId"))) {
                mates.add(store.find("students", "userId", Store.str(other, "userId")));
            }
        }
        return mates;
    }

    private static JsonObject currentPk(Store store, String userId) {
        for (JsonObject pk : store.list("pks")) {
            if (Store.str(pk, "userId").equals(userId) && Store.str(pk, "endTime").isEmpty()) {
                return pk;
            }
        }
        return null;
    }

    private static int remain(Store store, JsonObject student) {
        JsonObject chances = store.find("pkChances", "userId", Store.str(student, "userId"));
        return chances == null ? 0 : chances.get("remain").getAsInt();
    }

    /**
     * The papers both sides of the PK scored within its span, newest first. winStatus "0": the
     * student scored more, "1": the rival did, "2": a tie.
     */
    private static List<Map<String, Object>> logs(Store store, JsonObject pk) {
        String userId = Store.str(pk, "userId");
        String pkUserId = Store.str(pk, "pkUserId");
        String begin = Store.str(pk, "beginTime");
        String end = Store.str(pk, "endTime");
        List<JsonObject> papers = new ArrayList<>();
        for (JsonObject paper : store.list("pkPapers")) {
            String time = Store.str(paper, "submitTime");
            JsonObject scores = paper.getAsJsonObject("scores");
            if (scores.has(userId) && scores.has(pkUserId) && time.compareTo(begin) >= 0
                    && (end.isEmpty() || time.compareTo(end) < 0)) {
                papers.add(paper);
            }
        }
        Collections.sort(papers, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Store.str(b, "submitTime").compareTo(Store.str(a, "submitTime"));
            }
        });
        List<Map<String, Object>> logs = new ArrayList<>();
        for (JsonObject paper : papers) {
            int mine = paper.getAsJsonObject("scores").get(userId).getAsInt();
            int theirs = paper.getAsJsonObject("scores").get(pkUserId).getAsInt();
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("paperName", Store.str(paper, "paperName"));
            log.put("paperType", Store.str(paper, "paperType"));
            log.put("userScore", mine);
            log.put("pkUserScore", theirs);
            log.put("totalScore", paper.get("totalScore").getAsInt());
            log.put("winStatus", mine > theirs ? "0" : mine < theirs ? "1" : "2");
            logs.add(log);
        }
        return logs;
    }

    private static int wins(List<Map<String, Object>> logs, String winStatus) {
        int wins = 0;
        for (Map<String, Object> log : logs) {
            if (winStatus.equals(log.get("winStatus"))) {
                wins++;
            }
        }
        return wins;
    }
}
