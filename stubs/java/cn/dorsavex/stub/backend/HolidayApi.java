/*
 * Part of the backend stand-in for the app's server (see BackendServer): the holiday homework area
 * (HolidayApiInterface, whose paths lie under "appapi/student/"), the two common resource lookups
 * it uses (CommonApiInterface "appapi/common/resource/...") and the H5 pages the holiday screens
 * load (net.API: the daily-reading list, the reading text pages, the e-textbook page). Seed:
 * backend/seed-holiday.json.
 *
 * The model:
 * - "holidays": a holiday's homework for one grade: id, holidayName, gradeId (the grade of the
 *   student's class), isOpen, holidayStatus, activationType, categories (the subTypes shown as
 *   tiles: "55" 智能培优, "61" 新课预习, "56" 天天阅读) and subjects [{value, label}].
 * - "holidayContents": one subject's tree in one category {holidayId, subjectId, subType, items},
 *   the items as the app's HolidayListBean reads them (id, title, subType, isOpen, childList). A
 *   leaf's materialId names a paper ("holidayPapers") or a resource ("resources"); a reading day
 *   lists its resources' ids. In answers every node gets holidayId, subjectId, parentId and
 *   categoryId (= its own id: a paper or resource is asked for by holiday, node and materialId),
 *   and isFinished ("1" when the student has submitted every paper below it).
 * - "holidayPapers": the papers, shaped as HomeworkApi's "papers" (questionLines → questionGroup →
 *   questions with the key in "answer"); "url" of a listening paper (type 203) is its audio.
 * - "holidayPaperUsers": a student's copy of a holiday paper (the app's ResPaperUserBean), made
 *   when the student first opens it: id, userId, holidayId, categoryId, materialId, subjectId,
 *   subType, status ("3" doing, "4" submitted with subjective questions to correct, "6" done),
 *   selfCorrectFlag ("1": the student corrects the subjective questions), correctEnd, answers
 *   {questionId: {userAnswer, result ("0" right, "1" wrong, "2" half right), score}} and
 *   answersFileIds [{fileId, objectKey, fileName}] (the photographed answers).
 * - "resources": reading, video and e-textbook resources as HolidayResBean reads them (id, title,
 *   type "1" = video, fileType, subjectId, url, previewUrl; relative urls are served by this
 *   stand-in) and their text ("content"). Audio and video files are "media" entries (served by
 *   HomeworkApi's media route); uploaded photos go to "uploads" (served by HomeworkApi's
 *   fileupload/file route).
 * - "holidayActivations": {userId, holidayId}. The activation card is a licence check: the
 *   stand-in holds no valid card and refuses every one, nothing is seeded here and nothing in the
 *   stand-in adds an activation. Everything past the entrance answers "3207" without one.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

class HolidayApi {

    private static final String BASE = "appapi/student/";

    static void register(Router router, final Store store) {

        // 当期假期作业：学生所在班级年级的假期；isActive 为这个学生是否已激活。
        router.get(BASE + "holiday/onlineHolidayInfo", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                JsonObject holiday = null;
                JsonObject klass = joinedClass(store, student);
                if (klass != null) {
                    holiday = store.find("holidays", "gradeId", Store.str(klass, "gradeId"));
                }
                if (holiday == null) {
                    throw new ApiError("3206", "当期假期作业暂未发布，敬请期待");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", Store.str(holiday, "id"));
                data.put("holidayName", Store.str(holiday, "holidayName"));
                data.put("isOpen", Store.str(holiday, "isOpen"));
                data.put("holidayStatus", Store.str(holiday, "holidayStatus"));
                data.put("activationType", Store.str(holiday, "activationType"));
                data.put("isActive", activated(store, student, Store.str(holiday, "id")) ? "1" : "0");
                return data;
            }
        });

        // 激活卡：这里没有有效的卡，每张都拒绝。
        router.post(BASE + "holiday/studentActivate", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                holiday(store, request.param("holidayId"));
                throw new ApiError("3208", "卡号或验证码无效");
            }
        });

        // 假期的分类（首页的格子）。
        router.get(BASE + "holiday/holidayCategoryType", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject holiday = activeHoliday(store, request);
                List<Map<String, Object>> categories = new ArrayList<>();
                for (JsonElement subType : holiday.getAsJsonArray("categories")) {
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("subType", subType.getAsString());
                    categories.add(category);
                }
                return categories;
            }
        });

        // 科目：假期里在这个分类下有内容的科目，按假期的科目顺序；subType 为空时是假期的全部科目。
        router.get(BASE + "holiday/homeworkSubjectList", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject holiday = activeHoliday(store, request);
                String subType = request.param("subType");
                List<JsonObject> subjects = new ArrayList<>();
                for (JsonElement element : holiday.getAsJsonArray("subjects")) {
                    JsonObject subject = element.getAsJsonObject();
                    if (subType == null || subType.isEmpty()
                            || contents(store, Store.str(holiday, "id"), Store.str(subject, "value"), subType) != null) {
                        subjects.add(subject);
                    }
                }
                return subjects;
            }
        });

        // 一个科目在一个分类下的作业树，带上这个学生的完成情况；没有内容时为空表。
        router.get(BASE + "holiday/index/{holidayId}/{subjectId}/{subType}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                JsonObject holiday = activeHoliday(store, request);
                JsonObject contents = contents(store, Store.str(holiday, "id"), request.param("subjectId"), request.param("subType"));
                JsonArray items = new JsonArray();
                if (contents != null) {
                    items = new JsonParser().parse(contents.get("items").toString()).getAsJsonArray();
                    for (JsonElement item : items) {
                        fill(store, request, student, contents, item.getAsJsonObject(), "0");
                    }
                }
                return items;
            }
        });

        // 是否仍在班级里（"1" 在，可看排行）。
        router.get(BASE + "holiday/checkActivedClass", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                activeHoliday(store, request);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("result", joinedClass(store, student) == null ? "0" : "1");
                return data;
            }
        });

        // 班级排行：同班已加入的同学在这个科目的完成数（交过的试卷/科目的全部试卷）和正确率；
        // 已激活的按正确率、完成数排在前，未激活的排在后。
        router.get(BASE + "holiday/studentRanking", new Handler() {
            @Override
            public Object handle(Request request) {
                // 寒暑假活动（api/student/activeHoliday）的排行也走这里：holidayId 是活动的 id
                if (WinterApi.activity(store, request.param("holidayId")) != null) {
                    return WinterApi.ranking(store, request);
                }
                JsonObject holiday = activeHoliday(store, request);
                final String holidayId = Store.str(holiday, "id");
                String subjectId = request.param("subjectId");
                final List<String> papers = new ArrayList<>();
                for (JsonObject contents : store.list("holidayContents")) {
                    if (Store.str(contents, "holidayId").equals(holidayId) && Store.str(contents, "subjectId").equals(subjectId)) {
                        for (JsonObject leaf : leaves(contents.getAsJsonArray("items"))) {
                            if (store.find("holidayPapers", "paperId", Store.str(leaf, "materialId")) != null) {
                                papers.add(Store.str(leaf, "id"));
                            }
                        }
                    }
                }
                return ranking(store, request, papers.size(), true, new Function<String, List<JsonObject>>() {
                    @Override
                    public List<JsonObject> apply(String userId) {
                        List<JsonObject> finished = new ArrayList<>();
                        for (JsonObject paperUser : store.list("holidayPaperUsers")) {
                            if (Store.str(paperUser, "userId").equals(userId)
                                    && Store.str(paperUser, "holidayId").equals(holidayId)
                                    && papers.contains(Store.str(paperUser, "categoryId")) && !HomeworkApi.doing(paperUser)) {
                                finished.add(paperUser);
                            }
                        }
                        return finished;
                    }
                });
            }
        });

        // 试卷：第一次打开时给这个学生建一份（做题中 "3"）；题目带他存过的答案，交卷前不带答案和解析。
        router.get(BASE + "holidaypaper/paperInfo/{activeId}/{categoryId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                JsonObject holiday = holiday(store, request.param("activeId"));
                if (!activated(store, student, Store.str(holiday, "id"))) {
                    throw notActivated();
                }
                JsonObject leaf = node(store, Store.str(holiday, "id"), request.param("categoryId"));
                JsonObject paper = leaf == null ? null : store.find("holidayPapers", "paperId", Store.str(leaf, "materialId"));
                if (paper == null || !Store.str(leaf, "materialId").equals(request.param("materialId"))
                        || !Store.str(paper, "subjectId").equals(request.param("subjectId"))) {
                    throw new ApiError("3404", "试卷不存在");
                }
                JsonObject paperUser = paperUser(store, student, Store.str(holiday, "id"), Store.str(leaf, "id"), Store.str(paper, "paperId"));
                if (paperUser == null) {
                    paperUser = HomeworkApi.newPaperUser(store, "holidayPaperUsers", "hpu", Store.str(student, "userId"), Store.str(paper, "paperId"));
                    paperUser.addProperty("holidayId", Store.str(holiday, "id"));
                    paperUser.addProperty("categoryId", Store.str(leaf, "id"));
                    paperUser.addProperty("materialId", Store.str(paper, "paperId"));
                    paperUser.addProperty("subjectId", Store.str(paper, "subjectId"));
                    paperUser.addProperty("subType", Store.str(leaf, "subType"));
                    paperUser.addProperty("correctEnd", false);
                }
                JsonObject content = HomeworkApi.copy(paper);
                content.addProperty("id", Store.str(paper, "paperId"));
                content.addProperty("url", absolute(request, Store.str(paper, "url")));
                content.addProperty("subType", Store.str(leaf, "subType"));
                content.addProperty("categoryId", Store.str(leaf, "id"));
                content.addProperty("materialId", Store.str(paper, "paperId"));
                HomeworkApi.answered(HomeworkApi.questions(content), paperUser.getAsJsonObject("answers"), HomeworkApi.doing(paperUser));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("loginId", Store.str(student, "loginId"));
                data.put("type", Store.str(paper, "type"));
                data.put("paper", content);
                data.put("resPaperUser", view(store, request, paperUser));
                return data;
            }
        });

        // 保存一道选择题的答案（多选的字母排好序），对照答案判对错；空答案即取消。交卷后不能再改。
        router.post(BASE + "holidaypaper/activeWork/userAnswer/{resPaperUserId}/{questionId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                HomeworkApi.checkDoing(paperUser);
                HomeworkApi.choose(paperUser, HomeworkApi.question(paper(store, paperUser), request.param("questionId")), request.param("userAnswer"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("updateCount", 1);
                return data;
            }
        });

        // 上传一张答案照片（multipart 的 file），最多 MAX_PICS 张；答这份试卷（带照片列表）。
        router.post(BASE + "holidaypaper/activeWork/subjectivePic/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                HomeworkApi.checkDoing(paperUser);
                HomeworkApi.savePic(store, paperUser, request.part("file"), "holidayAnswer", "hf-" + System.nanoTime());
                return view(store, request, paperUser);
            }
        });

        // 删除一张答案照片。
        router.delete(BASE + "holidaypaper/activeWork/subjectivePic/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                HomeworkApi.checkDoing(paperUser);
                return HomeworkApi.removePic(paperUser, request.param("fileId"));
            }
        });

        // 是否答完："true" 当每道选择题都有答案，且要拍照作答的（学科素养或 isMarked "0"）传了照片。
        router.get(BASE + "holidaypaper/activeWork/submitFlag/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                JsonObject paper = paper(store, paperUser);
                return HomeworkApi.submitFlag(paper, paperUser, "0".equals(Store.str(paper, "isMarked")) || "51".equals(Store.str(paperUser, "subType")));
            }
        });

        // 交卷：没答的选择题记为错；有主观题的等学生自己批改（"4"，selfCorrectFlag "1"），
        // 只有选择题的直接完成（"6"）。isFinished："true" 当同一组（专题巩固/综合练习）的试卷都交了。
        router.post(BASE + "holidaypaper/activeWork/homeworkState/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                HomeworkApi.checkDoing(paperUser);
                boolean subjective = HomeworkApi.closeAnswers(paper(store, paperUser), paperUser);
                paperUser.addProperty("submitTime", HomeworkApi.now());
                paperUser.addProperty("status", subjective ? "4" : "6");
                paperUser.addProperty("selfCorrectFlag", subjective ? "1" : "0");
                paperUser.addProperty("correctEnd", !subjective);
                return view(store, request, paperUser);
            }
        });

        // 答题卡：各大题行，每题的题号、结果（交卷前或未批改为 null）和是否选择题。
        router.get(BASE + "holidaypaper/getQuestionNumber/{activeId}/{materialId}/{categoryId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = paperUser(store, request);
                JsonObject answers = paperUser == null || HomeworkApi.doing(paperUser) ? new JsonObject() : paperUser.getAsJsonObject("answers");
                return HomeworkApi.answerLines(materialPaper(store, request), answers);
            }
        });

        // 一道题（所在题组只留这一题），带学生的答案；交卷后才带答案和解析。
        router.get(BASE + "holidaypaper/getQustionInfo/{activeId}/{materialId}/{categoryId}/{questionId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = paperUser(store, request);
                JsonObject paper = materialPaper(store, request);
                JsonObject found = HomeworkApi.group(paper, request.param("questionId"));
                if (found == null) {
                    throw new ApiError("3404", "题目不存在");
                }
                JsonObject group = HomeworkApi.copy(found);
                JsonObject question = HomeworkApi.copy(HomeworkApi.question(paper, request.param("questionId")));
                HomeworkApi.answered(Collections.singletonList(question), paperUser == null ? new JsonObject() : paperUser.getAsJsonObject("answers"),
                        paperUser == null || HomeworkApi.doing(paperUser));
                JsonArray questions = new JsonArray();
                questions.add(question);
                group.add("questions", questions);
                group.addProperty("questionId", request.param("questionId"));
                return group;
            }
        });

        // 学生上传的答案照片。
        router.get(BASE + "holidaypaper/subjectivePicList/{id}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = store.find("holidayPaperUsers", "id", request.param("id"));
                if (paperUser == null) {
                    throw new ApiError("3404", "作业不存在");
                }
                return HomeworkApi.fileUrls(request, paperUser);
            }
        });

        // 自批一道主观题：result "0" 对（满分）、"2" 半对（一半）、"1" 错（0 分）。
        router.post(BASE + "holidaypaper/selfCorrectResult/{resPaperUserId}/{questionId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                HomeworkApi.checkCorrecting(paperUser);
                JsonObject question = HomeworkApi.question(paper(store, paperUser), request.param("questionId"));
                HomeworkApi.selfCorrect(paperUser, question, request.param("result"));
                return "";
            }
        });

        // 是否批完："true" 当每道主观题都有自批结果。
        router.get(BASE + "holidaypaper/activeWork/correctFlag/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                return ReportApi.uncorrected(paper(store, paperUser), paperUser) == 0 ? "true" : "false";
            }
        });

        // 结束自批：都批完了才行，作业完成（"6"）。
        router.post(BASE + "holidaypaper/activeWork/selfCorrectStatus/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                if (!"4".equals(Store.str(paperUser, "status"))) {
                    throw new ApiError("3413", "这份作业不能自批");
                }
                if (ReportApi.uncorrected(paper(store, paperUser), paperUser) != 0) {
                    throw new ApiError("3415", "批改完所有题目后才能结束");
                }
                paperUser.addProperty("status", "6");
                paperUser.addProperty("correctEnd", true);
                return view(store, request, paperUser);
            }
        });

        // 资源（天天阅读的一篇、预习视频、电子教材）。
        router.get("appapi/common/resource/getResResourseInfoById", new Handler() {
            @Override
            public Object handle(Request request) {
                return resource(store, request, request.param("resourceId"));
            }
        });

        // 假期作业树里一个节点（categoryId）的资源：节点的 materialId 与科目要对得上。
        router.get("appapi/common/resource/selectResourseResWithHolidayParam", new Handler() {
            @Override
            public Object handle(Request request) {
                for (JsonObject holiday : store.list("holidays")) {
                    JsonObject node = node(store, Store.str(holiday, "id"), request.param("categoryId"));
                    if (node != null && Store.str(node, "materialId").equals(request.param("materialId"))
                            && Store.str(node, "subjectId").equals(request.param("subjectId"))) {
                        return resource(store, request, request.param("materialId"));
                    }
                }
                throw new ApiError("3404", "资源不存在");
            }
        });

        // H5：天天阅读的列表页，每天一组，每篇一个链接（data_index 为第几天，index 为第几篇）。
        router.get("h5/holiday/dayReading.html", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                String holidayId = request.param("holidayId");
                if (!activated(store, student, holidayId)) {
                    throw notActivated();
                }
                JsonObject contents = contents(store, holidayId, request.param("subjectId"), request.param("subType"));
                StringBuilder html = new StringBuilder("<h3>天天阅读</h3>");
                JsonArray days = contents == null ? new JsonArray() : contents.getAsJsonArray("items");
                for (int day = 0; day < days.size(); day++) {
                    JsonObject item = days.get(day).getAsJsonObject();
                    html.append("<h4>").append(ErrorBookApi.escape(Store.str(item, "title"))).append("</h4><ul>");
                    JsonArray resources = item.getAsJsonArray("resources");
                    for (int i = 0; resources != null && i < resources.size(); i++) {
                        JsonObject resource = store.find("resources", "id", resources.get(i).getAsString());
                        html.append("<li><a href=\"dayReading.html?holidayId=").append(holidayId)
                                .append("&data_index=").append(day).append("&index=").append(i).append("\">")
                                .append(ErrorBookApi.escape(Store.str(resource, "title"))).append("</a></li>");
                    }
                    html.append("</ul>");
                }
                return ErrorBookApi.page("天天阅读", html.toString());
            }
        });

        // H5：一篇资源的正文（天天阅读的语文/英语页、电子教材页）。
        Handler resourcePage = new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject resource = store.find("resources", "id", request.param("id"));
                if (resource == null) {
                    throw new ApiError("3404", "资源不存在");
                }
                return ErrorBookApi.textPage(Store.str(resource, "title"), Store.str(resource, "content"));
            }
        };
        router.get("h5/ttyd/chinese.html", resourcePage);
        router.get("h5/ttyd/english.html", resourcePage);
        router.get("h5/holiday/resource.html", resourcePage);
    }

    /** The class the student has joined ("1"), or null. */
    static JsonObject joinedClass(Store store, JsonObject student) {
        for (JsonObject member : store.list("classMembers")) {
            if (Store.str(member, "userId").equals(Store.str(student, "userId")) && "1".equals(Store.str(member, "joinStatus"))) {
                return store.find("classes", "id", Store.str(member, "classId"));
            }
        }
        return null;
    }

    static boolean activated(Store store, JsonObject student, String holidayId) {
        for (JsonObject activation : store.list("holidayActivations")) {
            if (Store.str(activation, "userId").equals(Store.str(student, "userId"))
                    && Store.str(activation, "holidayId").equals(holidayId)) {
                return true;
            }
        }
        return false;
    }

    private static ApiError notActivated() {
        return new ApiError("3207", "请先激活假期作业");
    }

    private static JsonObject holiday(Store store, String holidayId) {
        JsonObject holiday = store.find("holidays", "id", holidayId);
        if (holiday == null) {
            throw new ApiError("3206", "假期作业不存在");
        }
        return holiday;
    }

    /** The holiday of the request ("holidayId"), which the logged-in student must have activated. */
    private static JsonObject activeHoliday(Store store, Request request) {
        JsonObject student = store.student(request.param("uuid"));
        JsonObject holiday = holiday(store, request.param("holidayId"));
        if (!activated(store, student, Store.str(holiday, "id"))) {
            throw notActivated();
        }
        return holiday;
    }

    private static JsonObject contents(Store store, String holidayId, String subjectId, String subType) {
        for (JsonObject contents : store.list("holidayContents")) {
            if (Store.str(contents, "holidayId").equals(holidayId) && Store.str(contents, "subjectId").equals(subjectId)
                    && Store.str(contents, "subType").equals(subType)) {
                return contents;
            }
        }
        return null;
    }

    /** The tree's node with this id in any of the holiday's trees (with its subjectId), or null. */
    private static JsonObject node(Store store, String holidayId, String id) {
        for (JsonObject contents : store.list("holidayContents")) {
            if (!Store.str(contents, "holidayId").equals(holidayId)) {
                continue;
            }
            JsonObject node = find(contents.getAsJsonArray("items"), id);
            if (node != null) {
                JsonObject copy = HomeworkApi.copy(node);
                copy.addProperty("subjectId", Store.str(contents, "subjectId"));
                return copy;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (Store.str(item, "id").equals(id)) {
                return item;
            }
            if (item.has("childList")) {
                JsonObject found = find(item.getAsJsonArray("childList"), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<JsonObject> leaves(JsonArray items) {
        List<JsonObject> leaves = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("childList")) {
                leaves.addAll(leaves(item.getAsJsonArray("childList")));
            } else {
                leaves.add(item);
            }
        }
        return leaves;
    }

    /**
     * Completes one node of an answered tree (and its children) for the student: holidayId,
     * subjectId, parentId, categoryId, the reading day's resources, and isFinished.
     */
    private static void fill(Store store, Request request, JsonObject student, JsonObject contents, JsonObject node, String parentId) {
        node.addProperty("holidayId", Store.str(contents, "holidayId"));
        node.addProperty("subjectId", Store.str(contents, "subjectId"));
        node.addProperty("parentId", parentId);
        node.addProperty("categoryId", Store.str(node, "id"));
        if (node.has("resources")) {
            JsonArray resources = new JsonArray();
            for (JsonElement id : node.getAsJsonArray("resources")) {
                resources.add(resource(store, request, id.getAsString()));
            }
            node.remove("resources");
            node.add("resourseInfoList", resources);
        }
        if (node.has("childList")) {
            for (JsonElement child : node.getAsJsonArray("childList")) {
                fill(store, request, student, contents, child.getAsJsonObject(), Store.str(node, "id"));
            }
        }
        finished(store, student, contents, node);
    }

    /** Whether the node holds papers and the student has submitted all of them; sets isFinished. */
    private static boolean finished(Store store, JsonObject student, JsonObject contents, JsonObject node) {
        List<JsonObject> leaves = node.has("childList") ? leaves(node.getAsJsonArray("childList")) : Collections.singletonList(node);
        int papers = 0;
        boolean all = true;
        for (JsonObject leaf : leaves) {
            if (store.find("holidayPapers", "paperId", Store.str(leaf, "materialId")) == null) {
                continue;
            }
            papers++;
            JsonObject paperUser = paperUser(store, student, Store.str(contents, "holidayId"), Store.str(leaf, "id"), Store.str(leaf, "materialId"));
            all &= paperUser != null && !HomeworkApi.doing(paperUser);
        }
        boolean finished = papers > 0 && all;
        node.addProperty("isFinished", finished ? "1" : "0");
        return finished;
    }

    private static JsonObject paperUser(Store store, JsonObject student, String holidayId, String categoryId, String materialId) {
        for (JsonObject paperUser : store.list("holidayPaperUsers")) {
            if (Store.str(paperUser, "userId").equals(Store.str(student, "userId"))
                    && Store.str(paperUser, "holidayId").equals(holidayId)
                    && Store.str(paperUser, "categoryId").equals(categoryId)
                    && Store.str(paperUser, "materialId").equals(materialId)) {
                return paperUser;
            }
        }
        return null;
    }

    /** The logged-in student's paper user of {activeId}/{materialId}/{categoryId}, or null. */
    private static JsonObject paperUser(Store store, Request request) {
        JsonObject student = store.student(request.param("uuid"));
        return paperUser(store, student, request.param("activeId"), request.param("categoryId"), request.param("materialId"));
    }

    /** The holiday paper {materialId}; "3404" when there is none. */
    private static JsonObject materialPaper(Store store, Request request) {
        JsonObject paper = store.find("holidayPapers", "paperId", request.param("materialId"));
        if (paper == null) {
            throw new ApiError("3404", "试卷不存在");
        }
        return paper;
    }

    /**
     * The paper user {resPaperUserId}, which must be the requesting student's: the one logged in
     * with the uuid or, for the calls that send only a loginId, the one with that loginId.
     */
    private static JsonObject ownPaperUser(Store store, Request request) {
        return HomeworkApi.ownPaperUserIn(store, request, "holidayPaperUsers");
    }

    private static JsonObject paper(Store store, JsonObject paperUser) {
        JsonObject paper = store.find("holidayPapers", "paperId", Store.str(paperUser, "paperId"));
        if (paper == null) {
            throw new ApiError("3404", "试卷不存在");
        }
        return paper;
    }

    /**
     * The paper user as ResPaperUserBean reads it: its own fields, the paper's name, type, subject
     * and score, the score so far, the photos with their URLs, and isFinished ("true" when the
     * student has submitted every paper of the group the paper belongs to: 专题巩固 or 综合练习).
     */
    private static JsonObject view(Store store, Request request, JsonObject paperUser) {
        JsonObject paper = paper(store, paperUser);
        JsonObject view = HomeworkApi.copy(paperUser);
        view.remove("answers");
        for (String field : new String[]{"paperName", "type", "typeName", "subjectName", "isMarked"}) {
            view.addProperty(field, Store.str(paper, field));
        }
        view.addProperty("score", paper.get("score").getAsInt());
        int userScore = 0;
        for (Map.Entry<String, JsonElement> answer : paperUser.getAsJsonObject("answers").entrySet()) {
            userScore += answer.getValue().getAsJsonObject().get("score").getAsInt();
        }
        view.addProperty("userScore", userScore);
        view.add("answersFileIds", HomeworkApi.fileUrls(request, paperUser));
        boolean groupFinished = false;
        for (JsonObject contents : store.list("holidayContents")) {
            if (!Store.str(contents, "holidayId").equals(Store.str(paperUser, "holidayId"))) {
                continue;
            }
            for (JsonElement item : contents.getAsJsonArray("items")) {
                if (find(single(item), Store.str(paperUser, "categoryId")) != null) {
                    JsonObject student = store.find("students", "userId", Store.str(paperUser, "userId"));
                    groupFinished = finished(store, student, contents, HomeworkApi.copy(item));
                }
            }
        }
        view.addProperty("isFinished", groupFinished ? "true" : "false");
        return view;
    }

    private static JsonArray single(JsonElement item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    /** A resource as HolidayResBean reads it, its relative urls made absolute. */
    private static JsonObject resource(Store store, Request request, String id) {
        JsonObject resource = store.find("resources", "id", id);
        if (resource == null) {
            throw new ApiError("3404", "资源不存在");
        }
        JsonObject data = new JsonObject();
        for (String field : new String[]{"id", "title", "type", "fileType", "subjectId"}) {
            data.addProperty(field, Store.str(resource, field));
        }
        data.addProperty("url", absolute(request, Store.str(resource, "url")));
        data.addProperty("previewUrl", absolute(request, Store.str(resource, "previewUrl")));
        return data;
    }

    private static String absolute(Request request, String url) {
        return url.isEmpty() || url.startsWith("http") ? url : HomeworkApi.baseUrl(request) + url;
    }

    /**
     * A class ranking (studentRanking, also the activity's): a row per joined classmate of the
     * logged-in student with the papers he finished (those finished gives for his userId) of all
     * there are, his right answers over all answers of those papers and, where the holiday needs
     * activating, whether he has not; the activated first, then by correct rate and papers finished.
     */
    static List<Map<String, Object>> ranking(Store store, Request request, int all, boolean activation,
                                             Function<String, List<JsonObject>> finished) {
        JsonObject student = store.student(request.param("uuid"));
        String holidayId = request.param("holidayId");
        JsonObject klass = joinedClass(store, student);
        if (klass == null) {
            throw new ApiError("3209", "你已经退出班级，无法查看");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject member : store.list("classMembers")) {
            if (!Store.str(member, "classId").equals(Store.str(klass, "id")) || !"1".equals(Store.str(member, "joinStatus"))) {
                continue;
            }
            String userId = Store.str(member, "userId");
            JsonObject mate = store.find("students", "userId", userId);
            List<JsonObject> done = finished.apply(userId);
            int right = 0;
            int questions = 0;
            for (JsonObject paperUser : done) {
                for (Map.Entry<String, JsonElement> answer : paperUser.getAsJsonObject("answers").entrySet()) {
                    questions++;
                    if ("0".equals(Store.str(answer.getValue().getAsJsonObject(), "result"))) {
                        right++;
                    }
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", holidayId + "-" + userId);
            row.put("studentId", userId);
            row.put("studentName", mate == null ? "" : Store.str(mate, "name"));
            row.put("finishSubjectCount", done.size());
            row.put("allSubjectCount", all);
            row.put("correctQuertionCount", right);
            row.put("allQuertionCount", questions);
            row.put("correctRate", String.format(Locale.US, "%.2f%%", questions == 0 ? 0.0 : right * 100.0 / questions));
            row.put("notActive", activation && (mate == null || !activated(store, mate, holidayId)) ? 1 : 0);
            row.put("isCurStudent", userId.equals(Store.str(student, "userId")) ? 1 : 0);
            row.put("holidayId", holidayId);
            row.put("subjectId", request.param("subjectId"));
            row.put("classId", Store.str(klass, "id"));
            row.put("gradeId", null);
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Integer.compare((Integer) a.get("notActive"), (Integer) b.get("notActive"));
                if (c == 0) {
                    c = Double.compare(rate(b), rate(a));
                }
                if (c == 0) {
                    c = Integer.compare((Integer) b.get("finishSubjectCount"), (Integer) a.get("finishSubjectCount"));
                }
                return c;
            }
        });
        return rows;
    }

    private static double rate(Map<String, Object> row) {
        int all = (Integer) row.get("allQuertionCount");
        return all == 0 ? 0 : (Integer) row.get("correctQuertionCount") * 1.0 / all;
    }
}
