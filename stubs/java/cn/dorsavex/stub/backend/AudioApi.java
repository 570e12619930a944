/*
 * Part of the backend stand-in for the app's server (see BackendServer): the pre-lesson sound
 * endpoints (ApiInterface "appapi/student/prepare/voice/..." and "prepare/index/voice/zh|en") and
 * the Chinese reading article's H5 page. Seed: backend/seed-audio.json.
 *
 * The model:
 * - The sound chapters are PrelessonApi's "knowledgeTrees" with menuCode "23" (subject "01"
 *   Chinese, "03" English); a knowledge id asked for stands for itself and every node under it.
 * - "voiceArticles": the articles {resId, subjectId, knowledgeId, title, subheading, content (HTML;
 *   a sentence-follow text has a "[mm:ss.xx]" time at the head of each paragraph), contentTrans,
 *   voice (a "media" entry, served by HomeworkApi's media route)}, answered as the app's CNArticle
 *   with voicePath made absolute on the host the request came to.
 * - "voiceCategories": the English categories of a knowledge point, as the app's EnCategory reads
 *   them {id, categoryName, title, type ("2" listening, "4" sentence-follow: id is the article's
 *   resId; "6" words: idList), resId, idList}.
 * - "voiceWords": the words as the app's WordDetail reads them {id, word, phonogram, legend, audio
 *   (a "media" entry), meaningList [{part, meaning}], exampleList [{example, trans}]}.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AudioApi {

    /** The knowledge trees of the sound chapters. */
    private static final String SOUND_MENU = "23";

    static void register(Router router, final Store store) {

        // 首页语文音频：该知识点（含其下各课）的文章，每篇一项（resId、标题）。
        router.get("appapi/student/prepare/index/voice/zh", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonObject article : articles(store, "01", request.param("knowledgeIdList"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", Store.str(article, "resId"));
                    item.put("categoryName", "");
                    item.put("title", Store.str(article, "title"));
                    item.put("type", "");
                    item.put("resId", Store.str(article, "resId"));
                    item.put("idList", new ArrayList<String>());
                    items.add(item);
                }
                return items;
            }
        });

        // 首页英语音频：该知识点（含其下各节）的分类。
        router.get("appapi/student/prepare/index/voice/en", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                return categories(store, request.param("knowledgeIdList"));
            }
        });

        // 音频目录里点了英语的一节：这一节的分类。
        router.post("appapi/student/prepare/voice/category", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                return categories(store, request.param("knowledgeList"));
            }
        });

        // 音频目录里点了语文的一课：这一课的文章。
        router.post("appapi/student/prepare/voice/ch/article", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject article : articles(store, request.param("subjectId"), request.param("knowledgeIdList"))) {
                    list.add(article(request, article));
                }
                return list;
            }
        });

        // 一篇语文文章。
        router.post("appapi/student/prepare/voice/ch/article/detail", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                return article(request, find(store, request.param("resId")));
            }
        });

        // 一篇英语文章（听力、跟读）。
        router.post("appapi/student/prepare/voice/en/article", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                return article(request, find(store, request.param("resId")));
            }
        });

        // 单词：resIdList（逗号分隔）里的词，按所给次序；不认识的 id 略去。
        router.post("appapi/student/prepare/voice/word/detail", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                String ids = request.param("resIdList");
                JsonArray words = new JsonArray();
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    JsonObject word = store.find("voiceWords", "id", id.trim());
                    if (word != null) {
                        JsonObject copy = copy(word);
                        copy.addProperty("audio", HomeworkApi.baseUrl(request) + Store.str(word, "audio"));
                        words.add(copy);
                    }
                }
                return words;
            }
        });

        // H5：语文朗读的文章页。标题由页面给出，作者和正文由客户端加载完后调 setArticle 填入。
        router.get("h5/prelesson/readingArticle.html", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                JsonObject article = find(store, request.param("resId"));
                return ErrorBookApi.page(Store.str(article, "title"), "<script>function setArticle(title, author, content) {"
                        + " if (title) { document.getElementById('title').innerText = title; }"
                        + " document.getElementById('author').innerText = author;"
                        + " document.getElementById('content').innerHTML = content; }</script>"
                        + "<h3 id=\"title\">" + ErrorBookApi.escape(Store.str(article, "title")) + "</h3><p id=\"author\"></p>"
                        + "<div id=\"content\"></div>");
            }
        });
    }

    private static JsonObject find(Store store, String resId) {
        JsonObject article = store.find("voiceArticles", "resId", resId);
        if (article == null) {
            throw new ApiError("3404", "文章不存在");
        }
        return article;
    }

    /** An article as the app's CNArticle reads it. */
    private static Map<String, Object> article(Request request, JsonObject article) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : new String[]{"resId", "title", "subheading", "content", "contentTrans"}) {
            data.put(field, Store.str(article, field));
        }
        String voice = Store.str(article, "voice");
        data.put("voicePath", voice.isEmpty() ? "" : HomeworkApi.baseUrl(request) + voice);
        return data;
    }

    /** The subject's articles under the knowledge points (comma separated), in seed order. */
    private static List<JsonObject> articles(Store store, String subjectId, String knowledgeIds) {
        Set<String> ids = under(store, knowledgeIds);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : store.list("voiceArticles")) {
            if (Store.str(article, "subjectId").equals(subjectId) && ids.contains(Store.str(article, "knowledgeId"))) {
                list.add(article);
            }
        }
        return list;
    }

    /** The English categories under the knowledge points (comma separated), in seed order. */
    private static JsonArray categories(Store store, String knowledgeIds) {
        Set<String> ids = under(store, knowledgeIds);
        JsonArray list = new JsonArray();
        for (JsonObject category : store.list("voiceCategories")) {
            if (ids.contains(Store.str(category, "knowledgeId"))) {
                JsonObject item = copy(category);
                item.remove("knowledgeId");
                list.add(item);
            }
        }
        return list;
    }

    /** The given knowledge ids with every node under them in the sound chapters' trees. */
    private static Set<String> under(Store store, String knowledgeIds) {
        Set<String> ids = new LinkedHashSet<>();
        if (knowledgeIds == null || knowledgeIds.isEmpty()) {
            return ids;
        }
        for (String id : knowledgeIds.split(",")) {
            ids.add(id.trim());
            for (JsonObject tree : store.list("knowledgeTrees")) {
                if (SOUND_MENU.equals(Store.str(tree, "menuCode"))) {
                    collect(tree.getAsJsonArray("roots"), id.trim(), false, ids);
                }
            }
        }
        return ids;
    }

    private static void collect(JsonArray nodes, String id, boolean inside, Set<String> ids) {
        if (nodes == null) {
            return;
        }
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            boolean here = inside || id.equals(Store.str(node, "knowledgeId"));
            if (here) {
                ids.add(Store.str(node, "knowledgeId"));
            }
            collect(node.getAsJsonArray("childrens"), id, here, ids);
        }
    }

    /** A copy to answer with (the stored object stays as it is). */
    private static JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }
}
