/*
 * Part of the backend stand-in for the app's server (see BackendServer): the error book — each
 * subject's wrong-question count, the student's materials and a subject's materials of one press
 * (for the "切换目录" wheel; its knowledge tree is PrelessonApi's knowledgetree, menuCode
 * "WRONGBOOK_TEACHER_WEB"), deleting a wrong question, saving the student's analysis of one, and
 * the two H5 pages (H5_WRONG_PROBLEM_LIST / H5_WRONG_PROBLEM_DETAIL). Seed: backend/seed-errorbook.json.
 *
 * A wrong question is one HomeworkApi graded wrong or half right (answers[q].result "1" or "2") in
 * a paper the student has submitted (see HomeworkApi's model); it lies in the material and the
 * knowledge point "questionKnowledge" {questionId, materialId, knowledgeId} names. Kept here:
 * "materials" {materialId, materialName, alias, pressId, subjectId, subjectName}, the student's
 * current material per subject "studentMaterials" {userId, subjectId, materialId}, the questions
 * the student took out of the book "wrongbookDeleted" {userId, questionId, groupCode} and the
 * analyses "wrongbookAnalyses" {userId, questionId, groupCode, analysis, updateTime}.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class ErrorBookApi {

    private static final String BASE = "appapi/student/wrongbook/";
    private static final String MENU_CODE = "WRONGBOOK_TEACHER_WEB";

    static void register(Router router, final Store store) {

        // 错题本各科错题数：学生的学科（studentSubjects）和有错题的学科，按学科代码排。
        router.get(BASE + "getSubjectWrongCountList", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                String userId = Store.str(student, "userId");
                TreeMap<String, Map<String, Object>> subjects = new TreeMap<>();
                for (JsonObject subject : store.list("studentSubjects")) {
                    if (Store.str(subject, "userId").equals(userId)) {
                        subject(subjects, Store.str(subject, "value"), Store.str(subject, "label"));
                    }
                }
                for (Wrong wrong : wrongs(store, userId)) {
                    Map<String, Object> item = subject(subjects, Store.str(wrong.paper, "subjectId"), Store.str(wrong.paper, "subjectName"));
                    item.put("count", (Integer) item.get("count") + 1);
                }
                return new ArrayList<>(subjects.values());
            }
        });

        // 学生各科当前用的教材。
        router.get("appapi/student/classinfo/selectStudentMaterialListWithSchool", new Handler() {
            @Override
            public Object handle(Request request) {
                String userId = Store.str(store.student(request.param("uuid")), "userId");
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject chosen : store.list("studentMaterials")) {
                    JsonObject material = store.find("materials", "materialId", Store.str(chosen, "materialId"));
                    if (Store.str(chosen, "userId").equals(userId) && material != null) {
                        list.add(material(material));
                    }
                }
                return list;
            }
        });

        // 一科某出版社的教材（没给出版社时该科所有教材），按种子顺序。
        router.get("appapi/user/selectSubjectMaterialListByLengthSchoolAndPress", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                String pressId = request.param("pressId");
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject material : store.list("materials")) {
                    if (Store.str(material, "subjectId").equals(request.param("subjectId"))
                            && (pressId == null || pressId.isEmpty() || Store.str(material, "pressId").equals(pressId))) {
                        list.add(material(material));
                    }
                }
                return list;
            }
        });

        // 删除错题：只能删错题本里有的题；删后不再算入，也不再列出。
        router.delete(BASE + "delete", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                Wrong wrong = wrong(store, student, request.param("questionId"), request.param("groupCode"));
                JsonObject deleted = new JsonObject();
                deleted.addProperty("userId", Store.str(student, "userId"));
                deleted.addProperty("questionId", Store.str(wrong.question, "questionId"));
                deleted.addProperty("groupCode", wrong.groupCode);
                store.add("wrongbookDeleted", deleted);
                return "";
            }
        });

        // 保存学生对一道错题的分析（再存一次即改写）。
        router.post(BASE + "saveAnalysis", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                Wrong wrong = wrong(store, student, request.param("questionId"), request.param("groupCode"));
                JsonObject analysis = analysis(store, Store.str(student, "userId"), Store.str(wrong.question, "questionId"));
                if (analysis == null) {
                    analysis = new JsonObject();
                    analysis.addProperty("userId", Store.str(student, "userId"));
                    analysis.addProperty("questionId", Store.str(wrong.question, "questionId"));
                    analysis.addProperty("groupCode", wrong.groupCode);
                    store.add("wrongbookAnalyses", analysis);
                }
                analysis.addProperty("analysis", request.param("analysis") == null ? "" : request.param("analysis"));
                analysis.addProperty("updateTime", HomeworkApi.now());
                return "";
            }
        });

        // 错题列表页：一科的错题，给了教材只要该教材的，给了单元（知识点）只要其下的；点一题调 bc.checkDetailProblem。
        router.get("h5/wrongbook/list.html", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                String materialId = request.param("materialId") == null ? "" : request.param("materialId");
                String unitId = request.param("unitId") == null ? "" : request.param("unitId");
                StringBuilder html = new StringBuilder();
                for (Wrong wrong : wrongs(store, Store.str(student, "userId"))) {
                    JsonObject place = store.find("questionKnowledge", "questionId", Store.str(wrong.question, "questionId"));
                    String questionMaterial = place == null ? "" : Store.str(place, "materialId");
                    String knowledgeId = place == null ? "" : Store.str(place, "knowledgeId");
                    if (!Store.str(wrong.paper, "subjectId").equals(request.param("subjectId"))
                            || !materialId.isEmpty() && !materialId.equals(questionMaterial)
                            || !unitId.isEmpty() && !under(store, questionMaterial, unitId, knowledgeId)) {
                        continue;
                    }
                    String call = "bc.checkDetailProblem(" + js(questionMaterial.isEmpty() ? materialId : questionMaterial) + ","
                            + js(Store.str(wrong.question, "questionId")) + "," + js(wrong.groupCode) + ")";
                    html.append("<div class=\"question\" onclick=\"").append(escape(call)).append("\"><p>")
                            .append(escape(Store.str(wrong.question, "questionTitle"))).append("</p><p>")
                            .append(escape(Store.str(wrong.paper, "paperName"))).append("</p></div>");
                }
                if (html.length() == 0) {
                    html.append("<p class=\"empty\">没有错题</p>");
                }
                html.append("<script>function onPullDown(){location.reload();}function onPullUp(){}</script>");
                return page("错题本", html.toString());
            }
        });

        // 错题详情页：题目、选项、学生的答案、正确答案与解析，以及学生存的分析。
        router.get("h5/wrongbook/detail.html", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                Wrong wrong = wrong(store, student, request.param("questionId"), request.param("groupCode"));
                StringBuilder html = new StringBuilder("<p>").append(escape(Store.str(wrong.question, "questionTitle"))).append("</p>");
                for (String option : new String[]{"optionA", "optionB", "optionC", "optionD"}) {
                    if (!Store.str(wrong.question, option).isEmpty()) {
                        html.append("<p>").append(escape(Store.str(wrong.question, option))).append("</p>");
                    }
                }
                html.append("<p>我的答案：").append(escape(Store.str(wrong.answer, "userAnswer"))).append("</p>");
                if (wrong.question.has("labels")) {
                    for (JsonElement label : wrong.question.getAsJsonArray("labels")) {
                        html.append("<p>").append(escape(Store.str(label.getAsJsonObject(), "content"))).append("</p>");
                    }
                }
                JsonObject analysis = analysis(store, Store.str(student, "userId"), Store.str(wrong.question, "questionId"));
                if (analysis != null) {
                    html.append("<p>我的分析：").append(escape(Store.str(analysis, "analysis"))).append("</p>");
                }
                html.append("<script>function changeTitle(t){document.title=t;}</script>");
                return page("详情", html.toString());
            }
        });
    }

    /** One wrong question of a submitted paper: the paper, the question, its group's code, the stored answer. */
    private static class Wrong {
        JsonObject paper;
        JsonObject question;
        String groupCode;
        JsonObject answer;
    }

    /** The student's wrong questions still in the book, paper by paper in the order stored. */
    private static List<Wrong> wrongs(Store store, String userId) {
        List<Wrong> wrongs = new ArrayList<>();
        for (JsonObject paperUser : store.list("paperUsers")) {
            if (!Store.str(paperUser, "userId").equals(userId) || HomeworkApi.doing(paperUser)
                    || "1".equals(Store.str(paperUser, "status")) || !paperUser.has("answers")) {
                continue;
            }
            JsonObject paper = store.find("papers", "paperId", Store.str(paperUser, "paperId"));
            if (paper == null || !paper.has("questionLines")) {
                continue;
            }
            JsonObject answers = paperUser.getAsJsonObject("answers");
            for (JsonElement line : paper.getAsJsonArray("questionLines")) {
                for (JsonElement groupElement : line.getAsJsonObject().getAsJsonArray("questionGroup")) {
                    JsonObject group = groupElement.getAsJsonObject();
                    for (JsonElement questionElement : group.getAsJsonArray("questions")) {
                        JsonObject question = questionElement.getAsJsonObject();
                        String questionId = Store.str(question, "questionId");
                        JsonElement answer = answers.get(questionId);
                        if (answer == null || !answer.isJsonObject() || deleted(store, userId, questionId)) {
                            continue;
                        }
                        String result = Store.str(answer.getAsJsonObject(), "result");
                        if ("1".equals(result) || "2".equals(result)) {
                            Wrong wrong = new Wrong();
                            wrong.paper = paper;
                            wrong.question = question;
                            wrong.groupCode = Store.str(group, "groupCode");
                            wrong.answer = answer.getAsJsonObject();
                            wrongs.add(wrong);
                        }
                    }
                }
            }
        }
        return wrongs;
    }

    /** The student's wrong question with this id and group code; "3404" when it is not in the book. */
    private static Wrong wrong(Store store, JsonObject student, String questionId, String groupCode) {
        for (Wrong wrong : wrongs(store, Store.str(student, "userId"))) {
            if (Store.str(wrong.question, "questionId").equals(questionId)
                    && wrong.groupCode.equals(groupCode == null ? "" : groupCode)) {
                return wrong;
            }
        }
        throw new ApiError("3404", "错题本里没有这道题");
    }

    private static boolean deleted(Store store, String userId, String questionId) {
        for (JsonObject deleted : store.list("wrongbookDeleted")) {
            if (Store.str(deleted, "userId").equals(userId) && Store.str(deleted, "questionId").equals(questionId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject analysis(Store store, String userId, String questionId) {
        for (JsonObject analysis : store.list("wrongbookAnalyses")) {
            if (Store.str(analysis, "userId").equals(userId) && Store.str(analysis, "questionId").equals(questionId)) {
                return analysis;
            }
        }
        return null;
    }

    /** Whether knowledge point knowledgeId is unitId or lies under it in the material's error-book tree. */
    private static boolean under(Store store, String materialId, String unitId, String knowledgeId) {
        for (JsonObject tree : store.list("knowledgeTrees")) {
            if (Store.str(tree, "materialId").equals(materialId) && Store.str(tree, "menuCode").equals(MENU_CODE)) {
                JsonObject unit = node(tree.getAsJsonArray("roots"), unitId);
                if (unit != null && (unitId.equals(knowledgeId) || node(unit.getAsJsonArray("childrens"), knowledgeId) != null)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The node with this knowledgeId among the nodes and their descendants, or null. */
    private static JsonObject node(Iterable<JsonElement> nodes, String knowledgeId) {
        if (nodes == null) {
            return null;
        }
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            if (Store.str(node, "knowledgeId").equals(knowledgeId)) {
                return node;
            }
            JsonObject found = node.has("childrens") && node.get("childrens").isJsonArray()
                    ? node(node.getAsJsonArray("childrens"), knowledgeId) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Map<String, Object> subject(Map<String, Map<String, Object>> subjects, String value, String label) {
        if (!subjects.containsKey(value)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("value", value);
            item.put("label", label);
            item.put("count", 0);
            subjects.put(value, item);
        }
        return subjects.get(value);
    }

    /** A material as the app's ChangeMaterialBean reads it. */
    private static Map<String, Object> material(JsonObject material) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String field : new String[]{"materialId", "materialName", "alias", "pressId", "subjectId", "subjectName"}) {
            item.put(field, Store.str(material, field));
        }
        return item;
    }

    static RawBody page(String title, String body) {
        try {
            return new RawBody("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + escape(title) + "</title></head><body>" + body + "</body></html>").getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A page of a heading and one paragraph. */
    static RawBody textPage(String title, String text) {
        return page(title, "<h3>" + escape(title) + "</h3><p>" + escape(text) + "</p>");
    }

    /** A JavaScript string literal. */
    static String js(String text) {
        return new Gson().toJson(text);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
