/*
 * Part of the backend stand-in for the app's server (see BackendServer): compensation training
 * ("appapi/student/compensation/..."), an exercise made of the questions a student got wrong in a
 * test paper that offers one (the paper's compensationPrice; HomeworkApi's papers and paperUsers).
 * Seed: backend/seed-compensation.json.
 *
 * - Buying one is a purchase, and no billing service stands in here: the stand-in answers unpaid.
 *   A compensation exists only as an entry of "compensations" {id, resPaperUserId, userId,
 *   buyUserId, status}; no seed and no endpoint makes one, so createCompensation for a paper user
 *   without one refuses ("3501"). status: "1" bought (being done), "2" submitted (the buyer
 *   grades the text answers), "3" graded (score set). ReportApi reads the same status for the
 *   report page's offer (none = "0", not bought).
 * - The exercise is built on the first createCompensation: one group per paper group holding a
 *   wrong (result "1") or half-right ("2") question, those questions only, in the paper's order,
 *   with their keys and labels. The student's answers are kept in the entry's answers
 *   {questionId: {userAnswer, result, score}}: choices are graded against the key as they are
 *   saved; text answers get their result from the buyer's grading.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CompensationApi {

    private static final String BASE = "appapi/student/compensation/";

    static void register(Router router, final Store store) {

        // 取（首次即生成）一份补偿练习：作业 id 的错题，每个题组一页。没买的答未支付。
        router.post(BASE + "createCompensation", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = HomeworkApi.ownPaperUser(store, request, request.param("id"));
                JsonObject paper = HomeworkApi.paper(store, paperUser);
                if (Store.str(paper, "compensationPrice").isEmpty()) {
                    throw new ApiError("3502", "这份试卷没有补偿训练");
                }
                JsonObject compensation = null;
                for (JsonObject entry : store.list("compensations")) {
                    if (Store.str(entry, "resPaperUserId").equals(Store.str(paperUser, "id"))
                            && Store.str(entry, "userId").equals(Store.str(paperUser, "userId"))) {
                        compensation = entry;
                    }
                }
                if (compensation == null || Store.str(compensation, "status").isEmpty() || "0".equals(Store.str(compensation, "status"))) {
                    throw new ApiError("3501", "未支付：补偿训练需购买（¥" + Store.str(paper, "compensationPrice") + "）后才能使用");
                }
                if (!compensation.has("groupList")) {
                    JsonArray groups = wrongGroups(paper, HomeworkApi.answers(paperUser));
                    if (groups.size() == 0) {
                        throw new ApiError("3503", "这份试卷没有错题，不需要补偿训练");
                    }
                    if (Store.str(compensation, "id").isEmpty()) {
                        compensation.addProperty("id", "cp-" + Store.str(paperUser, "id"));
                    }
                    compensation.addProperty("paperName", Store.str(paper, "paperName") + " 补偿训练");
                    compensation.add("groupList", groups);
                    compensation.add("answers", new JsonObject());
                }
                return view(compensation);
            }
        });

        // 一份补偿练习（带学生的答案和批改结果）。
        router.post(BASE + "getCompensationById", new Handler() {
            @Override
            public Object handle(Request request) {
                return view(own(store, request, request.param("id")));
            }
        });

        // 保存一道题的答案：选择题（多选的字母排好）对照答案判对错，空答案即取消；其余题存文字。提交后不能改。
        router.post(BASE + "updateCompensationAnswer", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject compensation = own(store, request, request.param("compId"));
                if (!"1".equals(Store.str(compensation, "status"))) {
                    throw new ApiError("3510", "补偿训练已提交，不能再修改");
                }
                JsonObject question = question(compensation, request.param("questionId"));
                String questionId = Store.str(question, "questionId");
                JsonObject answers = compensation.getAsJsonObject("answers");
                JsonObject answer;
                if (HomeworkApi.objective(question)) {
                    answer = HomeworkApi.grade(question, request.param("answer"));
                } else {
                    String text = request.param("answer") == null ? "" : request.param("answer").trim();
                    answer = null;
                    if (!text.isEmpty()) {
                        answer = new JsonObject();
                        answer.addProperty("userAnswer", text);
                        answer.add("result", JsonNull.INSTANCE);
                        answer.addProperty("score", 0);
                    }
                }
                if (answer == null) {
                    answers.remove(questionId);
                    return "";
                }
                answers.add(questionId, answer);
                return Store.str(answer, "userAnswer");
            }
        });

        // 提交前检查：都答了为 "true"，否则说还有几道没答。
        router.post(BASE + "checkCompensationAnswer", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject compensation = own(store, request, request.param("id"));
                int unanswered = 0;
                for (JsonObject question : questions(compensation)) {
                    JsonObject answer = compensation.getAsJsonObject("answers").getAsJsonObject(Store.str(question, "questionId"));
                    if (answer == null || Store.str(answer, "userAnswer").isEmpty()) {
                        unanswered++;
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("answer", unanswered == 0 ? "true" : "false");
                data.put("answerDesc", unanswered == 0 ? "" : "还有" + unanswered + "道题没有作答，确定现在提交吗？");
                return data;
            }
        });

        // 提交：没答的选择题记为错；有文字题的等买的人批改（"2"），全是选择题的直接出分（"3"）。
        router.post(BASE + "submitCompensation", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject compensation = own(store, request, request.param("id"));
                if (!"1".equals(Store.str(compensation, "status"))) {
                    throw new ApiError("3510", "补偿训练已提交");
                }
                boolean text = false;
                for (JsonObject question : questions(compensation)) {
                    if (!HomeworkApi.objective(question)) {
                        text = true;
                    } else {
                        JsonObject answer = stored(compensation, Store.str(question, "questionId"));
                        if (Store.str(answer, "result").isEmpty()) {
                            answer.addProperty("result", "1");
                        }
                    }
                }
                compensation.addProperty("submitTime", HomeworkApi.now());
                if (text) {
                    compensation.addProperty("status", "2");
                } else {
                    finish(compensation);
                }
                return view(compensation);
            }
        });

        // 批改一道文字题（买的人自己的练习，已提交）：result "0" 对（满分）、"1" 错（0 分）、"2" 半对（一半分）。
        router.post(BASE + "updateCompensationcorrect", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject compensation = grading(store, request, request.param("compId"));
                JsonObject question = question(compensation, request.param("questionId"));
                if (HomeworkApi.objective(question)) {
                    throw new ApiError("3512", "选择题已自动判分");
                }
                String result = request.param("result");
                Integer score = HomeworkApi.markScore(question, result);
                if (score == null) {
                    throw new ApiError("3513", "批改结果不对");
                }
                JsonObject answer = stored(compensation, Store.str(question, "questionId"));
                answer.addProperty("result", result);
                answer.addProperty("score", score);
                return result;
            }
        });

        // 结束批改前检查：都批了为 "true"，否则说还有几道没批。
        router.post(BASE + "checkCompensationCorrect", new Handler() {
            @Override
            public Object handle(Request request) {
                int uncorrected = uncorrected(grading(store, request, request.param("id")));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("correct", uncorrected == 0 ? "true" : "false");
                data.put("correctDesc", uncorrected == 0 ? "" : "还有" + uncorrected + "道题没有批改，确定批完了吗？");
                return data;
            }
        });

        // 结束批改：没批的记为错，得分相加，状态 "3"。
        router.post(BASE + "correctCompensation", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject compensation = grading(store, request, request.param("id"));
                for (JsonObject question : questions(compensation)) {
                    JsonObject answer = stored(compensation, Store.str(question, "questionId"));
                    if (Store.str(answer, "result").isEmpty()) {
                        answer.addProperty("result", "1");
                        answer.addProperty("score", 0);
                    }
                }
                finish(compensation);
                return view(compensation);
            }
        });
    }

    /** The groups of the paper that hold a wrong or half-right question, with those questions only. */
    private static JsonArray wrongGroups(JsonObject paper, JsonObject answers) {
        JsonArray groups = new JsonArray();
        for (JsonElement lineElement : paper.getAsJsonArray("questionLines")) {
            JsonObject line = lineElement.getAsJsonObject();
            boolean first = true;
            for (JsonElement groupElement : line.getAsJsonArray("questionGroup")) {
                JsonObject group = groupElement.getAsJsonObject();
                JsonArray questions = new JsonArray();
                for (JsonElement questionElement : group.getAsJsonArray("questions")) {
                    JsonObject question = questionElement.getAsJsonObject();
                    JsonObject answer = answers.getAsJsonObject(Store.str(question, "questionId"));
                    String result = answer == null ? "" : Store.str(answer, "result");
                    if ("1".equals(result) || "2".equals(result)) {
                        JsonObject copy = HomeworkApi.copy(question);
                        copy.addProperty("questionTypeId", Store.str(group, "questionTypeId"));
                        copy.addProperty("questionTypeName", Store.str(group, "questionTypeName"));
                        questions.add(copy);
                    }
                }
                if (questions.size() == 0) {
                    continue;
                }
                JsonObject bean = HomeworkApi.copy(group);
                bean.addProperty("lineTitle", first ? Store.str(line, "lineName") : "");
                // 不是组合题的 groupCode 为 null（app 以此区分）
                if (Store.str(group, "groupCode").isEmpty()) {
                    bean.add("groupCode", JsonNull.INSTANCE);
                }
                bean.add("questions", questions);
                groups.add(bean);
                first = false;
            }
        }
        return groups;
    }

    /** The compensation as the app's CompensationBean reads it, each question with the student's answer. */
    private static JsonObject view(JsonObject compensation) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"id", "paperName", "status", "userId", "buyUserId"}) {
            view.addProperty(field, Store.str(compensation, field));
        }
        if (compensation.has("score")) {
            view.add("score", compensation.get("score"));
        }
        JsonArray groups = new JsonArray();
        for (JsonElement element : compensation.getAsJsonArray("groupList")) {
            JsonObject group = HomeworkApi.copy(element);
            for (JsonElement question : group.getAsJsonArray("questions")) {
                JsonObject answer = compensation.getAsJsonObject("answers").getAsJsonObject(Store.str(question.getAsJsonObject(), "questionId"));
                JsonObject shown = new JsonObject();
                shown.addProperty("userAnswer", answer == null ? "" : Store.str(answer, "userAnswer"));
                shown.add("result", answer == null || Store.str(answer, "result").isEmpty() ? JsonNull.INSTANCE : answer.get("result"));
                shown.addProperty("score", answer == null ? 0 : answer.get("score").getAsInt());
                question.getAsJsonObject().add("paperUserAnswer", shown);
            }
            groups.add(group);
        }
        view.add("groupList", groups);
        return view;
    }

    /** The requesting student's compensation with this id (bought, so built). */
    private static JsonObject own(Store store, Request request, String id) {
        JsonObject compensation = store.find("compensations", "id", id);
        if (compensation == null || !compensation.has("groupList")) {
            throw new ApiError("3404", "补偿训练不存在");
        }
        if (!Store.str(HomeworkApi.student(store, request), "userId").equals(Store.str(compensation, "userId"))) {
            throw new ApiError("3403", "不是您的补偿训练");
        }
        return compensation;
    }

    /** The compensation, which its student may grade: bought by the student, submitted, not yet graded. */
    private static JsonObject grading(Store store, Request request, String id) {
        JsonObject compensation = own(store, request, id);
        if (!Store.str(compensation, "buyUserId").equals(Store.str(compensation, "userId"))) {
            throw new ApiError("3511", "请让家长批改");
        }
        if (!"2".equals(Store.str(compensation, "status"))) {
            throw new ApiError("3510", "1".equals(Store.str(compensation, "status")) ? "补偿训练还没有提交" : "补偿训练已批改");
        }
        return compensation;
    }

    private static List<JsonObject> questions(JsonObject compensation) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement group : compensation.getAsJsonArray("groupList")) {
            for (JsonElement question : group.getAsJsonObject().getAsJsonArray("questions")) {
                questions.add(question.getAsJsonObject());
            }
        }
        return questions;
    }

    private static JsonObject question(JsonObject compensation, String questionId) {
        for (JsonObject question : questions(compensation)) {
            if (Store.str(question, "questionId").equals(questionId)) {
                return question;
            }
        }
        throw new ApiError("3404", "题目不存在");
    }

    /** The stored answer to a question, made blank (not answered, not graded) when there is none. */
    private static JsonObject stored(JsonObject compensation, String questionId) {
        JsonObject answers = compensation.getAsJsonObject("answers");
        if (!answers.has(questionId)) {
            JsonObject blank = new JsonObject();
            blank.addProperty("userAnswer", "");
            blank.add("result", JsonNull.INSTANCE);
            blank.addProperty("score", 0);
            answers.add(questionId, blank);
        }
        return answers.getAsJsonObject(questionId);
    }

    private static int uncorrected(JsonObject compensation) {
        int count = 0;
        for (JsonObject question : questions(compensation)) {
            JsonObject answer = compensation.getAsJsonObject("answers").getAsJsonObject(Store.str(question, "questionId"));
            if (answer == null || Store.str(answer, "result").isEmpty()) {
                count++;
            }
        }
        return count;
    }

    /** Graded: the score is the sum of the stored answers' scores. */
    private static void finish(JsonObject compensation) {
        int score = 0;
        for (Map.Entry<String, JsonElement> entry : compensation.getAsJsonObject("answers").entrySet()) {
            score += entry.getValue().getAsJsonObject().get("score").getAsInt();
        }
        compensation.addProperty("score", score);
        compensation.addProperty("correctTime", HomeworkApi.now());
        compensation.addProperty("status", "3");
    }
}
