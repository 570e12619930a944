/*
 * Part of the backend stand-in for the app's server (see BackendServer): the pre-lesson tab's
 * endpoints (ApiInterface): the student's subjects, the resource knowledge tree, the videos of a
 * subject or of knowledge points, one video to play, a video's pre-lesson test, and the books'
 * QR codes. Seed: backend/seed-prelesson.json.
 *
 * The model (other areas add to it):
 * - "studentSubjects": {userId, value (subject id), label}.
 * - "knowledgeTrees": {subjectId, menuCode ("22" video, "23" sound, ...), materialId, roots: the
 *   app's KnowledgeTree nodes (knowledgeId, name, alias, parentId ("0" for a root), level,
 *   childrens)}.
 * - "prelessonVideos": {resId, subjectId, knowledgeId, knowledgeName, fileName, fileDesc, playCode
 *   (its URL), videoId, previewImage, queryNum (times played), likeNum, ...}.
 * - "prelessonTests": {resId (the video), paper (the app's PaperBean, answers included)}.
 * - "bookCodes": a book's QR code {id (the code's last path segment), type ("1" video chapter,
 *   "2" essays, "3" English, "4" magazines), subjectId, materialId, knowledgeId, menuId, menuCode,
 *   index}.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PrelessonApi {

    static void register(Router router, final Store store) {

        // 当前学生的学科（studentSubjects 里 userId 是他的那些，按种子顺序）。
        router.get("appapi/student/classinfo/selectStudentSubjectList", new Handler() {
            @Override
            public Object handle(Request request) {
                String userId = Store.str(store.student(request.param("uuid")), "userId");
                List<Map<String, Object>> subjects = new ArrayList<>();
                for (JsonObject subject : store.list("studentSubjects")) {
                    if (Store.str(subject, "userId").equals(userId)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("value", Store.str(subject, "value"));
                        item.put("label", Store.str(subject, "label"));
                        subjects.add(item);
                    }
                }
                return subjects;
            }
        });

        // 资源知识点树：subjectId 与 menuCode 相同的树（传了 materialId 时还要教材相同），各树的根节点依次排列。
        router.get("appapi/common/resKnowledge/student/knowledgetree", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                String subjectId = request.param("subjectId");
                String menuCode = request.param("menuCode");
                String materialId = request.param("materialId");
                JsonArray roots = new JsonArray();
                for (JsonObject tree : store.list("knowledgeTrees")) {
                    if (!Store.str(tree, "subjectId").equals(subjectId) || !Store.str(tree, "menuCode").equals(menuCode)) {
                        continue;
                    }
                    if (materialId != null && !materialId.isEmpty() && !Store.str(tree, "materialId").equals(materialId)) {
                        continue;
                    }
                    roots.addAll(tree.getAsJsonArray("roots"));
                }
                return roots;
            }
        });

        // 首页视频卡片：该学科的视频；knowledgeList（逗号分隔的知识点）不空时只要这些知识点下的。
        router.get("appapi/student/prepare/index/video", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                return videos(store, request.param("subjectId"), request.param("knowledgeList"));
            }
        });

        // 按知识点查视频：同上。
        router.post("appapi/student/prepare/video/findVideo", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                return videos(store, request.param("subjectId"), request.param("knowledgeList"));
            }
        });

        // 播放一个视频：播放次数加一；prepareTest 说明该视频有没有预习测试。
        router.post("appapi/student/prepare/video/play", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                String resId = request.param("resId");
                JsonObject video = store.find("prelessonVideos", "resId", resId);
                if (video == null) {
                    throw new ApiError("3404", "视频不存在");
                }
                int queryNum = video.has("queryNum") ? video.get("queryNum").getAsInt() : 0;
                video.addProperty("queryNum", queryNum + 1);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("knowledgeId", Store.str(video, "knowledgeId"));
                data.put("resId", resId);
                for (String field : new String[]{"fileId", "videoId", "fileName", "fileDesc", "knowledgeName",
                        "playCode", "islike", "recommend", "previewImage"}) {
                    data.put(field, Store.str(video, field));
                }
                data.put("queryNum", queryNum + 1);
                data.put("likeNum", video.has("likeNum") ? video.get("likeNum").getAsInt() : 0);
                data.put("prepareTest", store.find("prelessonTests", "resId", resId) == null ? "0" : "1");
                return data;
            }
        });

        // 视频的预习测试（学生在 uuid 头里）：整张试卷，含每题的答案（自学模式由客户端对照判分）。
        router.get("appapi/student/prepare/video/test", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.header("uuid"));
                JsonObject test = store.find("prelessonTests", "resId", request.param("resId"));
                if (test == null) {
                    throw new ApiError("3404", "该视频没有预习测试");
                }
                return test.getAsJsonObject("paper");
            }
        });

        // 书上的二维码：编号对应的内容（类型、学科、知识点、教材……）；不认识的编号返回空数据。
        router.get("appapi/common/book/material/{id}", new Handler() {
            @Override
            public Object handle(Request request) {
                store.student(request.param("uuid"));
                JsonObject code = store.find("bookCodes", "id", request.param("id"));
                if (code == null) {
                    return null;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                for (String field : new String[]{"type", "subjectId", "materialId", "knowledgeId", "menuId",
                        "menuCode", "index"}) {
                    JsonElement value = code.get(field);
                    data.put(field, value == null || value.isJsonNull() ? null : value.getAsString());
                }
                return data;
            }
        });
    }

    /** The seeded videos of a subject, only those under the given knowledge points when some are given. */
    private static List<Map<String, Object>> videos(Store store, String subjectId, String knowledgeList) {
        List<String> knowledgeIds = knowledgeList == null || knowledgeList.isEmpty()
                ? null : Arrays.asList(knowledgeList.split(","));
        List<Map<String, Object>> videos = new ArrayList<>();
        for (JsonObject video : store.list("prelessonVideos")) {
            if (!Store.str(video, "subjectId").equals(subjectId)) {
                continue;
            }
            if (knowledgeIds != null && !knowledgeIds.contains(Store.str(video, "knowledgeId"))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("resId", Store.str(video, "resId"));
            item.put("resName", Store.str(video, "fileName"));
            item.put("thumbnail", Store.str(video, "previewImage"));
            item.put("categoryTitle", Store.str(video, "knowledgeName"));
            videos.add(item);
        }
        return videos;
    }
}
