/*
 * Part of the backend stand-in for the app's server (see BackendServer): the expand tab's endpoints
 * (CommonApiInterface's selected content, ApiInterface's "appapi/student/catlogarticle/..." and the
 * paper report the article reader asks for). Seed: backend/seed-expand.json.
 *
 * The model:
 * - "goodModules": the selected content tiles {name, imageUrl, eventType}, in seed order.
 * - "articleCategories": reading sections {pCode (the parent asked for), subType, name, recordType
 *   (the kind its reading records have)}.
 * - "readRecords": what a student read last, by kind {userId, type (beautifulEssay, periodical,
 *   chineseCivilization, promote, heroBeauty), lastId (an essay's article id or a book's id)}; an
 *   article page served to a logged-in student records the essay or book holding the article.
 * - "gxmwArticles": essays, as the app's GXMWArticleBean reads them (article {id, picUrl, resList of
 *   groups with childrens}, advice {resList [{id, resType "1" video / "4" article, title}]}), under
 *   subType and subjectId; an advice video's id is a PrelessonApi video (its "prepare/video/play").
 * - "tztsArticles": magazines and the classics, maths and English books as TZTSArticleBean reads
 *   them {id, title, picUrl, childrens [{id, title}]}, under subType and subjectId.
 * - The articles opened with their id are "resources" (HolidayApi's getResResourseInfoById) with
 *   author and content, served as the reading pages "h5/subject/..."; their audio is a "media"
 *   entry (HomeworkApi's media route).
 * - "brushQuestions": the question-practice page's choice questions (HomeworkApi's question shape
 *   with subjectName); a student's latest answer to each is kept in "brushAnswers" {userId,
 *   questionId, userAnswer, result}.
 * - The paper report is HomeworkApi's "papers"/"paperUsers": the student's copy of a paper, its
 *   paper and the article a reading paper is about.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ExpandApi {

    static void register(Router router, final Store store) {

        // 精选内容：拓展页的格子（名称、图片、点击的事件类型），按种子顺序。
        router.get("appapi/common/getResGoodModuleList", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                List<Map<String, Object>> modules = new ArrayList<>();
                for (JsonObject module : store.list("goodModules")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", Store.str(module, "name"));
                    item.put("imageUrl", Store.str(module, "imageUrl"));
                    item.put("eventType", Store.str(module, "eventType"));
                    modules.add(item);
                }
                return modules;
            }
        });

        // 栏目：subType 传的是上级编码，答它下面的各栏目（subType、名称）。
        router.post("appapi/student/catlogarticle/category", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                List<Map<String, Object>> categories = new ArrayList<>();
                for (JsonObject category : store.list("articleCategories")) {
                    if (Store.str(category, "pCode").equals(request.param("subType"))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("subType", Store.str(category, "subType"));
                        item.put("name", Store.str(category, "name"));
                        categories.add(item);
                    }
                }
                return categories;
            }
        });

        // 阅读记录：该学生这一类上次读到的那本（文章）的 id；没读过为 null。
        router.post("appapi/student/catlogarticle/studentUserRecords", new Handler() {
            @Override
            public Object handle(Request request) {
                String userId = Store.str(store.student(request.param("uuid")), "userId");
                for (JsonObject record : store.list("readRecords")) {
                    if (Store.str(record, "userId").equals(userId)
                            && Store.str(record, "type").equals(request.param("type"))) {
                        return Store.str(record, "lastId");
                    }
                }
                return null;
            }
        });

        // 美文：subType 与 subjectId 相同的文章（文章带资源分组，名师指点带视频和文章）。
        router.post("appapi/student/catlogarticle/articleListForGxmw", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                return articles(store, "gxmwArticles", request);
            }
        });

        // 期刊、国学、数学思维、走遍英美：subType 与 subjectId 相同的书（各带篇目）。
        router.post("appapi/student/catlogarticle/articleListForTzts", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                return articles(store, "tztsArticles", request);
            }
        });

        // 报告概况：学生自己那份作业（id 即 resPaperUserId）的试卷、作答、这份作业和阅读的文章；
        // 还在做的不给答案和解析。
        router.get("appapi/student/report/getUserPaperReport", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = HomeworkApi.ownPaperUser(store, request, request.param("id"));
                return HomeworkApi.paperData(store, request, paperUser, HomeworkApi.doing(paperUser));
            }
        });

        // H5：拓展和文章作业的阅读页（语文、名师指点、期刊、英语、数学同样）：id 那篇文章的标题、作者、正文，
        // 有音频的带音频；带登录学生的 uuid 时记为他读到了含这篇的美文或书。
        Handler articlePage = new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject article = store.find("resources", "id", request.param("id"));
                if (article == null) {
                    throw new ApiError("3404", "文章不存在");
                }
                String uuid = request.param("uuid");
                if (uuid != null && !uuid.isEmpty()) {
                    read(store, Store.str(store.student(uuid), "userId"), Store.str(article, "id"));
                }
                String title = Store.str(article, "title");
                StringBuilder html = new StringBuilder("<h3>").append(ErrorBookApi.escape(title)).append("</h3><p>")
                        .append(ErrorBookApi.escape(Store.str(article, "author"))).append("</p><p>")
                        .append(ErrorBookApi.escape(Store.str(article, "content"))).append("</p>");
                if (!Store.str(article, "url").isEmpty()) {
                    html.append("<audio controls src=\"").append(HomeworkApi.baseUrl(request)).append(Store.str(article, "url")).append("\"></audio>");
                }
                return ErrorBookApi.page(title, html.toString());
            }
        };
        for (String page : new String[]{"chinese", "text", "magazine", "english", "math"}) {
            router.get("h5/subject/" + page + ".html", articlePage);
        }

        // H5：智能刷题：带 questionId 和 answer 时先判这道题并存下（bc.showNotice 报对错，
        // bc.complete_question_open 报学科、是否答对、总正确率），再出该学生还没答对的下一道，点选项即作答。
        router.get("h5/mustbrush/index.html", new Handler() {
            @Override
            public Object handle(Request request) {
                String userId = Store.str(store.student(request.param("uuid")), "userId");
                String query = "index.html?uuid=" + request.param("uuid");
                StringBuilder html = new StringBuilder();
                JsonObject question = store.find("brushQuestions", "questionId", request.param("questionId"));
                JsonObject graded = question == null ? null : HomeworkApi.grade(question, request.param("answer"));
                if (graded != null) {
                    JsonObject answer = brushAnswer(store, userId, Store.str(question, "questionId"));
                    if (answer == null) {
                        answer = new JsonObject();
                        answer.addProperty("userId", userId);
                        answer.addProperty("questionId", Store.str(question, "questionId"));
                        store.add("brushAnswers", answer);
                    }
                    answer.addProperty("userAnswer", Store.str(graded, "userAnswer"));
                    answer.addProperty("result", Store.str(graded, "result"));
                    boolean right = "0".equals(Store.str(graded, "result"));
                    int all = 0;
                    int rightCount = 0;
                    for (JsonObject each : store.list("brushAnswers")) {
                        if (Store.str(each, "userId").equals(userId)) {
                            all++;
                            rightCount += "0".equals(Store.str(each, "result")) ? 1 : 0;
                        }
                    }
                    html.append("<script>bc.showNotice(").append(ErrorBookApi.js(right ? "回答正确" : "回答错误，正确答案 " + Store.str(question, "answer")))
                            .append(");bc.complete_question_open(").append(ErrorBookApi.js(Store.str(question, "subjectName"))).append(",")
                            .append(ErrorBookApi.js(right ? "1" : "0")).append(",").append(ErrorBookApi.js(rightCount * 100 / all + "%")).append(");</script>");
                }
                JsonObject next = null;
                for (JsonObject each : store.list("brushQuestions")) {
                    JsonObject answer = brushAnswer(store, userId, Store.str(each, "questionId"));
                    if (next == null && (answer == null || !"0".equals(Store.str(answer, "result")))) {
                        next = each;
                    }
                }
                if (next == null) {
                    html.append("<p>题目都答对了</p>");
                } else {
                    html.append("<p>").append(ErrorBookApi.escape(Store.str(next, "subjectName") + "：" + Store.str(next, "questionTitle"))).append("</p>");
                    for (String option : new String[]{"A", "B", "C", "D"}) {
                        if (!Store.str(next, "option" + option).isEmpty()) {
                            html.append("<p><a href=\"").append(query).append("&questionId=").append(Store.str(next, "questionId")).append("&answer=")
                                    .append(option).append("\">").append(ErrorBookApi.escape(Store.str(next, "option" + option))).append("</a></p>");
                        }
                    }
                }
                html.append("<button onclick=\"bc.back()\">返回</button>");
                return ErrorBookApi.page("智能刷题", html.toString());
            }
        });
    }

    /** Records the article as the student's last read of the essay or book holding it (none: nothing). */
    private static void read(Store store, String userId, String articleId) {
        for (JsonObject essay : store.list("gxmwArticles")) {
            JsonObject article = essay.getAsJsonObject("article");
            boolean holds = essay.has("advice") && holds(essay.getAsJsonObject("advice").getAsJsonArray("resList"), articleId);
            for (JsonElement group : article.getAsJsonArray("resList")) {
                holds |= holds(group.getAsJsonObject().getAsJsonArray("childrens"), articleId);
            }
            if (holds) {
                record(store, userId, essay, Store.str(article, "id"));
                return;
            }
        }
        for (JsonObject book : store.list("tztsArticles")) {
            if (holds(book.getAsJsonArray("childrens"), articleId)) {
                record(store, userId, book, Store.str(book, "id"));
                return;
            }
        }
    }

    private static boolean holds(Iterable<JsonElement> items, String id) {
        for (JsonElement item : items) {
            if (Store.str(item.getAsJsonObject(), "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Sets the student's reading record of the section holding this essay or book (its subType) to lastId. */
    private static void record(Store store, String userId, JsonObject holder, String lastId) {
        String type = Store.str(store.find("articleCategories", "subType", Store.str(holder, "subType")), "recordType");
        for (JsonObject record : store.list("readRecords")) {
            if (Store.str(record, "userId").equals(userId) && Store.str(record, "type").equals(type)) {
                record.addProperty("lastId", lastId);
                return;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("type", type);
        record.addProperty("lastId", lastId);
        store.add("readRecords", record);
    }

    /** The student's stored answer to a practice question, or null. */
    private static JsonObject brushAnswer(Store store, String userId, String questionId) {
        for (JsonObject answer : store.list("brushAnswers")) {
            if (Store.str(answer, "userId").equals(userId) && Store.str(answer, "questionId").equals(questionId)) {
                return answer;
            }
        }
        return null;
    }

    /** The seeded entries of a collection with the request's subType and subjectId. */
    private static List<JsonObject> articles(Store store, String collection, Request request) {
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject article : store.list(collection)) {
            if (Store.str(article, "subType").equals(request.param("subType"))
                    && Store.str(article, "subjectId").equals(request.param("subjectId"))) {
                articles.add(article);
            }
        }
        return articles;
    }
}
