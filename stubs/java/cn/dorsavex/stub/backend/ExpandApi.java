/*
 * Part of the backend stand-in for the app's server (see BackendServer): the expand tab's endpoints
 * (CommonApiInterface's selected content, ApiInterface's "appapi/student/catlogarticle/..." and the
 * paper report the article reader asks for). Seed: backend/seed-expand.json.
 *
 * The model:
 * - "goodModules": the selected content tiles {name, imageUrl, eventType}, in seed order.
 * - "articleCategories": reading sections {pCode (the parent asked for), subType, name}.
 * - "readRecords": what a student read last, by kind {userId, type (beautifulEssay, periodical,
 *   chineseCivilization, promote, heroBeauty), lastId (an essay's article id or a book's id)}.
 * - "gxmwArticles": essays, as the app's GXMWArticleBean reads them (article {id, picUrl, resList of
 *   groups with childrens}, advice {resList [{id, resType "1" video / "4" article, title}]}), under
 *   subType and subjectId; an advice video's id is a PrelessonApi video (its "prepare/video/play").
 * - "tztsArticles": magazines and the classics, maths and English books as TZTSArticleBean reads
 *   them {id, title, picUrl, childrens [{id, title}]}, under subType and subjectId.
 * - The articles opened with their id are "resources" (HolidayApi's getResResourseInfoById); their
 *   audio is a "media" entry (HomeworkApi's media route).
 * - The paper report is HomeworkApi's "papers"/"paperUsers": the student's copy of a paper, its
 *   paper and the article a reading paper is about.
 */
package cn.dorsavex.stub.backend;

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
