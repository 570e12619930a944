/*
 * Part of the backend stand-in for the app's server (see BackendServer): the holiday-activity
 * (winter) homework endpoints ("api/student/activeHoliday/..."), and the activity's class ranking,
 * which HolidayApi's "appapi/student/holiday/studentRanking" hands here when its holidayId names an
 * activity. Seed: backend/seed-winter.json.
 *
 * The model (papers and answers as HomeworkApi has them):
 * - "activities": a holiday activity {id, title, endTime}; after endTime its catalogue is empty.
 * - "activityCatalogues": one subject's catalogue of an activity {activeId, subjectId, groups}, the
 *   groups as the app's WinterHomeworkListBean reads them (title, childList → id, title, and either
 *   categoryId/subType or a childList of {title, categoryId, subType}). A leaf with paperId is done
 *   on a paper of "papers" (HomeworkApi's shape; a preview lesson's paper has videoInfo and its
 *   questions are the preview test); the others are PC-only or web pages (智能填空, 学科素养, 核心速记:
 *   "h5/holiday/zntk|xueke|hexin.html", the leaf's title and its stored "content"). unlockAfter lists the
 *   categories that must be finished before the leaf opens (提能训练 after its 水平自测, 综合练习
 *   after all of 专题巩固, the later preview lessons after 综合练习).
 * - "activityPaperUsers": a student's copy of a leaf's paper, made when the student first opens it:
 *   id, userId, activeId, categoryId, paperId, status ("3" doing, "4" submitted with subjective
 *   questions the student corrects himself, "6" finished), selfCorrectFlag, answers {questionId:
 *   {userAnswer, result ("0" right, "1" wrong, "2" half right), score}} and answersFileIds
 *   [{fileId, objectKey, fileName}] (photographed answers, stored in "uploads").
 * A leaf is finished when its paper is ("6"); a submission or a finished correction answers
 * whether its group (专题巩固, 综合练习...) is now all finished and how many leaves it unlocked.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

class WinterApi {

    private static final String BASE = "api/student/activeHoliday/";

    static void register(Router router, final Store store) {

        // 是否答完："true" 当每道选择题都有答案，有主观题时至少传了一张照片。
        // （先于 "{activeId}/{categoryId}" 登记：路径段数相同）
        router.get(BASE + "submitFlag/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                return HomeworkApi.submitFlag(HomeworkApi.paper(store, paperUser), paperUser, true);
            }
        });

        // 是否批完："true" 当每道主观题都有自批结果。
        router.get(BASE + "correctFlag/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                return ReportApi.uncorrected(HomeworkApi.paper(store, paperUser), paperUser) == 0 ? "true" : "false";
            }
        });

        // 目录：各组、各项，带完成标记（有试卷的项："1" 已完成）和解锁标记；活动结束后为空。
        router.get(BASE + "categoryList/{activeId}/{subjectId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                JsonObject activity = activity(store, request.param("activeId"));
                if (activity == null) {
                    throw new ApiError("3404", "活动不存在");
                }
                JsonObject catalogue = catalogue(store, request.param("activeId"), request.param("subjectId"));
                List<JsonObject> groups = new ArrayList<>();
                if (catalogue == null || ended(activity)) {
                    return groups;
                }
                String userId = Store.str(student, "userId");
                String activeId = request.param("activeId");
                for (JsonElement groupElement : catalogue.getAsJsonArray("groups")) {
                    JsonObject group = HomeworkApi.copy(groupElement);
                    for (JsonElement childElement : group.getAsJsonArray("childList")) {
                        JsonObject child = childElement.getAsJsonObject();
                        if (child.has("childList")) {
                            boolean all = true;
                            for (JsonElement leafElement : child.getAsJsonArray("childList")) {
                                JsonObject leaf = leafElement.getAsJsonObject();
                                if (leaf.has("paperId")) {
                                    boolean finished = finished(store, userId, activeId, Store.str(leaf, "categoryId"));
                                    all &= finished;
                                    leaf.addProperty("isFinished", finished ? "1" : "0");
                                }
                                leaf.addProperty("isUnlock", unlocked(store, userId, activeId, leaf) ? "1" : "0");
                                leaf.remove("paperId");
                                leaf.remove("unlockAfter");
                                leaf.remove("content");
                            }
                            child.addProperty("isFinished", all ? "1" : "0");
                        } else if (child.has("paperId")) {
                            child.addProperty("isFinished", finished(store, userId, activeId, Store.str(child, "categoryId")) ? "1" : "0");
                        }
                        child.remove("paperId");
                        child.remove("unlockAfter");
                    }
                    groups.add(group);
                }
                return groups;
            }
        });

        // 一项的试卷：第一次打开时给学生建一份（做题中 "3"）；题目带他存过的答案，交卷前不带答案和解析；
        // 预习课另带视频和预习测试（previewInfo）。未解锁的不给。
        router.get(BASE + "{activeId}/{categoryId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                String activeId = request.param("activeId");
                JsonObject leaf = leaf(store, activeId, request.param("subjectId"), request.param("categoryId"));
                if (leaf == null || !leaf.has("paperId")) {
                    throw new ApiError("3404", "没有找到测试题目");
                }
                if (!unlocked(store, Store.str(student, "userId"), activeId, leaf)) {
                    throw new ApiError("3416", "还没有解锁");
                }
                JsonObject paperUser = paperUser(store, Store.str(student, "userId"), activeId, Store.str(leaf, "categoryId"));
                if (paperUser == null) {
                    paperUser = HomeworkApi.newPaperUser(store, "activityPaperUsers", "wpu", Store.str(student, "userId"), Store.str(leaf, "paperId"));
                    paperUser.addProperty("activeId", activeId);
                    paperUser.addProperty("categoryId", Store.str(leaf, "categoryId"));
                }
                JsonObject paper = HomeworkApi.paper(store, paperUser);
                JsonObject content = HomeworkApi.copy(paper);
                content.remove("videoInfo");
                content.addProperty("id", Store.str(paper, "paperId"));
                if (!Store.str(paper, "url").isEmpty()) {
                    content.addProperty("url", HomeworkApi.baseUrl(request) + Store.str(paper, "url"));
                }
                List<JsonObject> questions = new ArrayList<>();
                for (JsonElement line : content.getAsJsonArray("questionLines")) {
                    for (JsonElement group : line.getAsJsonObject().getAsJsonArray("questionGroup")) {
                        shape(group.getAsJsonObject(), paperUser);
                        for (JsonElement question : group.getAsJsonObject().getAsJsonArray("questions")) {
                            questions.add(question.getAsJsonObject());
                        }
                    }
                }
                JsonObject resPaperUser = HomeworkApi.view(store, request, paperUser);
                JsonArray paperUserAnswers = new JsonArray();
                for (JsonObject question : questions) {
                    paperUserAnswers.add(question.get("paperUserAnswer"));
                }
                resPaperUser.add("paperUserAnswers", paperUserAnswers);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("loginId", Store.str(student, "loginId"));
                data.put("paper", content);
                data.put("resPaperUser", resPaperUser);
                if (paper.has("videoInfo")) {
                    data.put("videoInfo", HomeworkApi.copy(paper.get("videoInfo")));
                    Map<String, Object> preview = new LinkedHashMap<>();
                    preview.put("testTitle", Store.str(paper, "paperName"));
                    preview.put("questionList", questions);
                    data.put("previewInfo", preview);
                }
                return data;
            }
        });

        // 保存一道选择题的答案，对照答案判对错（同 HomeworkApi）；空答案即取消。交卷后不能再改。
        router.post(BASE + "userAnswer/{resPaperUserId}/{questionId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                HomeworkApi.checkDoing(paperUser);
                HomeworkApi.choose(paperUser, HomeworkApi.question(HomeworkApi.paper(store, paperUser), request.param("questionId")), request.param("userAnswer"));
                return new LinkedHashMap<String, Object>();
            }
        });

        // 上传一张答案照片（multipart 的 file），最多 MAX_PICS 张；答这份试卷的照片列表。
        router.post(BASE + "subjectiveFile/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                HomeworkApi.checkDoing(paperUser);
                HomeworkApi.savePic(store, paperUser, request.part("file"), "winterAnswer", "wf-" + Store.str(paperUser, "id") + "-" + System.nanoTime());
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("answersFileIds", HomeworkApi.fileUrls(request, paperUser));
                return data;
            }
        });

        // 删除一张答案照片。
        router.delete(BASE + "subjectivePic/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                HomeworkApi.checkDoing(paperUser);
                return HomeworkApi.removePic(paperUser, request.param("fileId"));
            }
        });

        // 交卷：没答的选择题记为错；有主观题的等学生自批（"4"），只有选择题的直接完成（"6"）。
        router.post(BASE + "homeworkState/{resPaperUserId}/{activeId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                HomeworkApi.checkDoing(paperUser);
                if (!Store.str(paperUser, "activeId").equals(request.param("activeId"))) {
                    throw new ApiError("3404", "作业不存在");
                }
                List<JsonObject> locked = locked(store, paperUser);
                boolean subjective = HomeworkApi.closeAnswers(HomeworkApi.paper(store, paperUser), paperUser);
                paperUser.addProperty("submitTime", HomeworkApi.now());
                paperUser.addProperty("status", subjective ? "4" : "6");
                paperUser.addProperty("selfCorrectFlag", subjective ? "1" : "0");
                Map<String, Object> data = progress(store, paperUser, locked);
                data.put("status", Store.str(paperUser, "status"));
                return data;
            }
        });

        // 答题卡：各大题行，每题的题号、结果（交卷前或未批改为 null）和是否选择题。
        router.get(BASE + "paperInfo/{activeId}/{categoryId}/{subjectId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = requested(store, request);
                JsonObject answers = HomeworkApi.doing(paperUser) ? new JsonObject() : paperUser.getAsJsonObject("answers");
                return HomeworkApi.answerLines(HomeworkApi.paper(store, paperUser), answers);
            }
        });

        // 一道题所在的题组（拆分题由 app 自己取出这一题），带学生的答案；交卷后才带答案和解析。
        router.get(BASE + "paperQuestionInfo/{activeId}/{categoryId}/{subjectId}/{questionId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = requested(store, request);
                JsonObject found = HomeworkApi.group(HomeworkApi.paper(store, paperUser), request.param("questionId"));
                if (found == null) {
                    throw new ApiError("3404", "题目不存在");
                }
                JsonObject group = HomeworkApi.copy(found);
                shape(group, paperUser);
                group.addProperty("questionId", request.param("questionId"));
                return group;
            }
        });

        // 学生上传的答案照片（同 HomeworkApi）。
        router.get(BASE + "paperPicAndMark/{activeId}/{categoryId}/{subjectId}", new Handler() {
            @Override
            public Object handle(Request request) {
                return HomeworkApi.picAndMark(request, requested(store, request));
            }
        });

        // 自批一道主观题：result "0" 对（满分）、"2" 半对（一半）、"1" 错（0 分）。
        router.post(BASE + "selfCorrectResult/{resPaperUserId}/{questionId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                HomeworkApi.checkCorrecting(paperUser);
                JsonObject question = HomeworkApi.question(HomeworkApi.paper(store, paperUser), request.param("questionId"));
                HomeworkApi.selfCorrect(paperUser, question, request.param("result"));
                return "";
            }
        });

        // 结束自批：都批完了才行，这份作业完成（"6"）；答这一组是否都完成、解锁了几项。
        router.post(BASE + "selfCorrectStatus/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request);
                HomeworkApi.checkCorrecting(paperUser);
                if (ReportApi.uncorrected(HomeworkApi.paper(store, paperUser), paperUser) != 0) {
                    throw new ApiError("3415", "批改完所有题目后才能结束");
                }
                List<JsonObject> locked = locked(store, paperUser);
                paperUser.addProperty("status", "6");
                Map<String, Object> data = progress(store, paperUser, locked);
                JsonObject leaf = leaf(store, Store.str(paperUser, "activeId"), null, Store.str(paperUser, "categoryId"));
                data.put("subType", leaf == null ? null : Store.str(leaf, "subType"));
                return data;
            }
        });

        // H5：智能填空、学科素养、核心速记的页面：这一项（该活动该科目的 categoryId）的标题和存的内容。
        Handler leafPage = new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                JsonObject leaf = leaf(store, request.param("activeId"), request.param("subjectId"), request.param("categoryId"));
                if (leaf == null || !leaf.has("content")) {
                    throw new ApiError("3404", "没有找到该内容");
                }
                return ErrorBookApi.textPage(Store.str(leaf, "title"), Store.str(leaf, "content"));
            }
        };
        router.get("h5/holiday/zntk.html", leafPage);
        router.get("h5/holiday/xueke.html", leafPage);
        router.get("h5/holiday/hexin.html", leafPage);
    }

    /**
     * The activity's class ranking for HolidayApi's studentRanking: the joined classmates, each
     * with the leaves of this subject he finished (of those with a paper) and his right answers
     * over all answers of those papers; those who finished more correctly first. An activity needs
     * no activation, so nobody is "not active".
     */
    static Object ranking(final Store store, Request request) {
        final String activeId = request.param("holidayId");
        JsonObject catalogue = catalogue(store, activeId, request.param("subjectId"));
        final List<String> categories = new ArrayList<>();
        for (JsonObject leaf : catalogue == null ? new ArrayList<JsonObject>() : leaves(catalogue)) {
            if (leaf.has("paperId")) {
                categories.add(Store.str(leaf, "categoryId"));
            }
        }
        return HolidayApi.ranking(store, request, categories.size(), false, new Function<String, List<JsonObject>>() {
            @Override
            public List<JsonObject> apply(String userId) {
                List<JsonObject> finished = new ArrayList<>();
                for (String categoryId : categories) {
                    JsonObject paperUser = paperUser(store, userId, activeId, categoryId);
                    if (paperUser != null && "6".equals(Store.str(paperUser, "status"))) {
                        finished.add(paperUser);
                    }
                }
                return finished;
            }
        });
    }

    static JsonObject activity(Store store, String activeId) {
        return store.find("activities", "id", activeId);
    }

    private static boolean ended(JsonObject activity) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(Store.str(activity, "endTime")).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static JsonObject catalogue(Store store, String activeId, String subjectId) {
        for (JsonObject catalogue : store.list("activityCatalogues")) {
            if (Store.str(catalogue, "activeId").equals(activeId) && Store.str(catalogue, "subjectId").equals(subjectId)) {
                return catalogue;
            }
        }
        return null;
    }

    /** The catalogue's leaves (children without a childList, and grandchildren), in order. */
    private static List<JsonObject> leaves(JsonObject catalogue) {
        List<JsonObject> leaves = new ArrayList<>();
        for (JsonElement group : catalogue.getAsJsonArray("groups")) {
            leaves.addAll(groupLeaves(group.getAsJsonObject()));
        }
        return leaves;
    }

    private static List<JsonObject> groupLeaves(JsonObject group) {
        List<JsonObject> leaves = new ArrayList<>();
        for (JsonElement child : group.getAsJsonArray("childList")) {
            if (child.getAsJsonObject().has("childList")) {
                for (JsonElement leaf : child.getAsJsonObject().getAsJsonArray("childList")) {
                    leaves.add(leaf.getAsJsonObject());
                }
            } else {
                leaves.add(child.getAsJsonObject());
            }
        }
        return leaves;
    }

    /** The leaf of the activity with this category (in the subject's catalogue, or any when null). */
    private static JsonObject leaf(Store store, String activeId, String subjectId, String categoryId) {
        for (JsonObject catalogue : store.list("activityCatalogues")) {
            if (!Store.str(catalogue, "activeId").equals(activeId)
                    || (subjectId != null && !Store.str(catalogue, "subjectId").equals(subjectId))) {
                continue;
            }
            for (JsonObject leaf : leaves(catalogue)) {
                if (Store.str(leaf, "categoryId").equals(categoryId)) {
                    return leaf;
                }
            }
        }
        return null;
    }

    /** The catalogue group of the activity holding this category, or null. */
    private static JsonObject group(Store store, String activeId, String categoryId) {
        for (JsonObject catalogue : store.list("activityCatalogues")) {
            if (Store.str(catalogue, "activeId").equals(activeId)) {
                for (JsonElement group : catalogue.getAsJsonArray("groups")) {
                    for (JsonObject leaf : groupLeaves(group.getAsJsonObject())) {
                        if (Store.str(leaf, "categoryId").equals(categoryId)) {
                            return group.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject paperUser(Store store, String userId, String activeId, String categoryId) {
        for (JsonObject paperUser : store.list("activityPaperUsers")) {
            if (Store.str(paperUser, "userId").equals(userId) && Store.str(paperUser, "activeId").equals(activeId)
                    && Store.str(paperUser, "categoryId").equals(categoryId)) {
                return paperUser;
            }
        }
        return null;
    }

    /** The paper user {resPaperUserId}, which must be the requesting student's. */
    private static JsonObject ownPaperUser(Store store, Request request) {
        return HomeworkApi.ownPaperUserIn(store, request, "activityPaperUsers");
    }

    /** The logged-in student's paper user of {activeId}/{categoryId} ({subjectId} must be its catalogue's). */
    private static JsonObject requested(Store store, Request request) {
        JsonObject student = store.student(request.param("uuid"));
        if (leaf(store, request.param("activeId"), request.param("subjectId"), request.param("categoryId")) == null) {
            throw new ApiError("3404", "没有找到测试题目");
        }
        JsonObject paperUser = paperUser(store, Store.str(student, "userId"), request.param("activeId"), request.param("categoryId"));
        if (paperUser == null) {
            throw new ApiError("3404", "还没有做这份作业");
        }
        return paperUser;
    }

    private static boolean finished(Store store, String userId, String activeId, String categoryId) {
        JsonObject paperUser = paperUser(store, userId, activeId, categoryId);
        return paperUser != null && "6".equals(Store.str(paperUser, "status"));
    }

    private static boolean unlocked(Store store, String userId, String activeId, JsonObject leaf) {
        if (leaf.has("unlockAfter")) {
            for (JsonElement categoryId : leaf.getAsJsonArray("unlockAfter")) {
                if (!finished(store, userId, activeId, categoryId.getAsString())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The leaves of the paper user's activity still locked for him. */
    private static List<JsonObject> locked(Store store, JsonObject paperUser) {
        List<JsonObject> locked = new ArrayList<>();
        for (JsonObject catalogue : store.list("activityCatalogues")) {
            if (Store.str(catalogue, "activeId").equals(Store.str(paperUser, "activeId"))) {
                for (JsonObject leaf : leaves(catalogue)) {
                    if (!unlocked(store, Store.str(paperUser, "userId"), Store.str(paperUser, "activeId"), leaf)) {
                        locked.add(leaf);
                    }
                }
            }
        }
        return locked;
    }

    /**
     * After a paper changed state: isFinished "1" when every paper of its catalogue group is
     * finished, unlockNum how many of the leaves locked before are open now.
     */
    private static Map<String, Object> progress(Store store, JsonObject paperUser, List<JsonObject> lockedBefore) {
        String userId = Store.str(paperUser, "userId");
        String activeId = Store.str(paperUser, "activeId");
        boolean all = true;
        JsonObject group = group(store, activeId, Store.str(paperUser, "categoryId"));
        for (JsonObject leaf : group == null ? new ArrayList<JsonObject>() : groupLeaves(group)) {
            if (leaf.has("paperId") && !finished(store, userId, activeId, Store.str(leaf, "categoryId"))) {
                all = false;
            }
        }
        int unlocked = 0;
        for (JsonObject leaf : lockedBefore) {
            unlocked += unlocked(store, userId, activeId, leaf) ? 1 : 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isFinished", all ? "1" : "0");
        data.put("unlockNum", unlocked);
        return data;
    }

    /**
     * A question group (a copy) as the app's CustomQuestionGroupBean reads it: no groupCode for a
     * single question; each question (CustomQuestionBean) with id, its labels as "list", the
     * student's answer (userAnswer, paperUserAnswer); while the paper is being done, without the
     * key and with only the stem among the labels.
     */
    private static void shape(JsonObject group, JsonObject paperUser) {
        if (Store.str(group, "groupCode").isEmpty()) {
            group.remove("groupCode");
        }
        JsonObject answers = paperUser.getAsJsonObject("answers");
        boolean doing = HomeworkApi.doing(paperUser);
        for (JsonElement element : group.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            JsonElement answer = answers.get(Store.str(question, "questionId"));
            question.addProperty("id", Store.str(question, "questionId"));
            question.addProperty("userAnswer", answer == null ? "" : Store.str(answer.getAsJsonObject(), "userAnswer"));
            JsonObject paperUserAnswer = answer == null ? new JsonObject() : HomeworkApi.copy(answer);
            if (answer == null) {
                paperUserAnswer.addProperty("userAnswer", "");
            }
            question.add("paperUserAnswer", paperUserAnswer);
            JsonArray list = new JsonArray();
            if (question.has("labels")) {
                for (JsonElement label : question.getAsJsonArray("labels")) {
                    if (!doing || "01".equals(Store.str(label.getAsJsonObject(), "questionType"))) {
                        list.add(label);
                    }
                }
            }
            question.remove("labels");
            question.add("list", list);
            if (doing) {
                question.remove("answer");
            }
        }
    }
}
