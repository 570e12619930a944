/*
 * Part of the backend stand-in for the app's server (see BackendServer): the homework endpoints
 * ("appapi/student/homework/write/...") and the file upload ("fileupload/upload/byType"), with the
 * files they hand out (uploaded pictures, article audio). Seed: backend/seed-homework.json.
 *
 * The model (other areas extend it):
 * - "papers": a paper's content, as the app's PaperBean reads it: paperId, paperName, type (101…,
 *   201…, 300 video, 401… article), subjectId/subjectName, isMarked ("0": subjective answers are
 *   photographed and uploaded), score, testTime, questionLines[] → questionGroup[] → questions[].
 *   A question has questionId, lnOrder, score, selectable ("1" objective, "0" subjective),
 *   selectableType ("1" single, "2" multiple choice), optionA..D, answer (the key, letters in
 *   order) and labels. An article paper has article {id, title, url} (url relative to the host).
 * - "paperUsers": one student's copy of an assigned paper (the app's ResPaperUserBean): id (the
 *   resPaperUserId), userId, paperId, resPaperAssignId (the class assignment), arrangementDate
 *   (the to-do list's day), deadline, requireMent, status (1 deleted by the teacher, 3 assigned,
 *   4 submitted and waiting for correction, 6 report sent), isOpen, isReportOpen,
 *   selfCorrectFlag ("1": the student corrects the subjective questions), useTime (seconds),
 *   startTime, submitTime, submitType, answers
 *   {questionId: {userAnswer, result ("0" right, "1" wrong, "2" half right), score}} and
 *   answersFileIds [{fileId, objectKey, fileName}] (the uploaded answer photos; markObjectKey when
 *   a teacher marked one).
 * - "uploads": uploaded files {objectKey, bucketName, fileName, userId, contentType, data (base64)},
 *   served at fileupload/file/{objectKey}; "media": audio {path, seconds}, served as silent WAV.
 * Its package-visible helpers (grading, marks, photos, submitting, the answer sheet, a paper with
 * the student's answers, day-grouped lists) also serve the areas built on this model: ReportApi,
 * CompensationApi, ExpandApi, and HolidayApi and WinterApi with their own copies of papers.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

class HomeworkApi {

    private static final String BASE = "appapi/student/homework/write/";
    /** Days (groups) per page of the to-do list. */
    static final int PAGE_DAYS = 7;
    /** Answer photos per paper. */
    private static final int MAX_PICS = 5;
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static void register(Router router, final Store store) {

        // 待做作业：学生的作业中未发报告的（状态 3 布置、4 已提交、5 批改中、7 迟交），按布置日期分组，
        // 只要 endDate 之前的日子，新的在前，每页 PAGE_DAYS 天；后面还有时 moreFlag 为 "1"。
        router.get(BASE + "homeworkList", new Handler() {
            @Override
            public Object handle(final Request request) {
                return dayPage(store, request, Arrays.asList("3", "4", "5", "7"), new Function<JsonObject, JsonObject>() {
                    @Override
                    public JsonObject apply(JsonObject paperUser) {
                        return view(store, request, paperUser);
                    }
                });
            }
        });

        // 试卷详情：试卷（题目带学生已存的答案；交卷前不带答案和解析，视频作业除外）、学生这份作业、登录账号、
        // 阅读作业的文章、视频作业的视频。打开即记为已打开，并从此刻开始计答题时间（saveUseTime 累加）。
        router.get(BASE + "paperInfo", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = paperUser(store, request.param("resPaperUserId"));
                JsonObject paper = paper(store, paperUser);
                paperUser.addProperty("isOpen", "1");
                if (Store.str(paperUser, "startTime").isEmpty()) {
                    paperUser.addProperty("startTime", now());
                }
                paperUser.addProperty("openedAt", System.currentTimeMillis());

                // 视频作业（300）的预习测试由 app 自己对照答案判分，答案和解析照给
                Map<String, Object> data = paperData(store, request, paperUser, doing(paperUser) && !"300".equals(Store.str(paper, "type")));
                if (paper.has("videoInfo")) {
                    data.put("videoInfo", copy(paper.getAsJsonObject("videoInfo")));
                }
                return data;
            }
        });

        // 保存一道选择题的答案（多选的字母按顺序排好），对照试卷的答案判对错；空答案即取消作答。
        // 交卷后不能再改。
        router.post(BASE + "userAnswer/{resPaperUserId}/{questionId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request, request.param("resPaperUserId"));
                checkDoing(paperUser);
                choose(paperUser, question(paper(store, paperUser), request.param("questionId")), request.param("userAnswer"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("updateCount", 1);
                return data;
            }
        });

        // 保存答题时间：把上次打开（或上次保存）以来的秒数加到 useTime。
        router.post(BASE + "saveUseTime", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request, request.param("resPaperUserId"));
                addUseTime(paperUser);
                return String.valueOf(paperUser.get("useTime").getAsInt());
            }
        });

        // 上传文件（multipart 的 file 部分）；userId 是 app 的 uuid。存下后答 bucketName/objectKey/fileName。
        router.post("fileupload/upload/byType", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("userId"));
                JsonObject upload = saveUpload(store, Store.str(student, "userId"), request.part("file"), request.param("uploadType"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("success", true);
                data.put("bucketName", "student-answer");
                data.put("objectKey", Store.str(upload, "objectKey"));
                data.put("fileName", Store.str(upload, "fileName"));
                return data;
            }
        });

        // 上传过的文件。
        router.get("fileupload/file/{objectKey}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject upload = store.find("uploads", "objectKey", request.param("objectKey"));
                if (upload == null) {
                    throw new ApiError("3404", "文件不存在");
                }
                String type = Store.str(upload, "contentType");
                if (type.isEmpty() || type.startsWith("multipart/")) {
                    type = "image/jpeg";
                }
                return new RawBody(type, Base64.getDecoder().decode(Store.str(upload, "data")));
            }
        });

        // 文章音频：种子里登记的时长，答一段静音 WAV（8 kHz、8 位、单声道）。
        router.get("media/{name}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject media = store.find("media", "path", "media/" + request.param("name"));
                if (media == null) {
                    throw new ApiError("3404", "文件不存在");
                }
                return new RawBody("audio/wav", silentWav(media.get("seconds").getAsInt()));
            }
        });

        // 保存一张主观题答案照片（先经 fileupload 上传），最多 MAX_PICS 张；答这份作业（带照片列表）。
        router.post(BASE + "subjectivePicSave/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request, request.param("resPaperUserId"));
                checkDoing(paperUser);
                JsonObject upload = store.find("uploads", "objectKey", request.param("objectKey"));
                if (upload == null || !Store.str(upload, "userId").equals(Store.str(paperUser, "userId"))) {
                    throw new ApiError("3404", "图片不存在，请重新上传");
                }
                JsonArray files = files(paperUser);
                if (files.size() >= MAX_PICS) {
                    throw new ApiError("3411", "最多上传" + MAX_PICS + "张图片");
                }
                JsonObject file = new JsonObject();
                file.addProperty("fileId", "f-" + Store.str(paperUser, "id") + "-" + System.nanoTime());
                file.addProperty("objectKey", Store.str(upload, "objectKey"));
                file.addProperty("fileName", request.param("fileName"));
                files.add(file);
                return view(store, request, paperUser);
            }
        });

        // 删除一张主观题答案照片。
        router.delete(BASE + "subjectivePic/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request, request.param("resPaperUserId"));
                checkDoing(paperUser);
                return removePic(paperUser, request.param("fileId"));
            }
        });

        // 是否答完："true" 当每道选择题都有答案，且要拍照的试卷（isMarked "0"）有主观题时至少传了一张照片。
        router.get(BASE + "submitFlag/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request, request.param("resPaperUserId"));
                JsonObject paper = paper(store, paperUser);
                return submitFlag(paper, paperUser, "0".equals(Store.str(paper, "isMarked")));
            }
        });

        // 交卷：没答的选择题记为错，选择题得分相加；有主观题的进入"已提交"（4，等批改），
        // 只有选择题的直接出报告（6）。交过的不能再交。
        router.post(BASE + "updateHomeWorkState", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request, request.param("resPaperUserId"));
                checkDoing(paperUser);
                JsonObject paper = paper(store, paperUser);
                boolean subjective = closeAnswers(paper, paperUser);
                int userScore = 0;
                for (JsonObject question : questions(paper)) {
                    if (objective(question)) {
                        userScore += answers(paperUser).getAsJsonObject(Store.str(question, "questionId")).get("score").getAsInt();
                    }
                }
                addUseTime(paperUser);
                paperUser.addProperty("userScore", userScore);
                paperUser.addProperty("submitTime", now());
                paperUser.addProperty("submitType", request.param("submitType"));
                paperUser.addProperty("status", subjective ? "4" : "6");
                return view(store, request, paperUser);
            }
        });

        // 答题卡：试卷的各大题行，每题的题号和作答结果（没答或未批改为 null）。
        router.get(BASE + "paperLine/{assignId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = assigned(store, request);
                return answerLines(paper(store, paperUser), answers(paperUser));
            }
        });

        // 学生上传的答案照片（老师批注过的给批注后的那张）。
        router.get(BASE + "paperPicAndMark/{assignId}", new Handler() {
            @Override
            public Object handle(Request request) {
                return picAndMark(request, assigned(store, request));
            }
        });

        // 阅读打卡：阅读作业（4xx）读完，记下时间，出报告（6）。打过卡的不能再打。
        router.post(BASE + "updateReadingState", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request, request.param("id"));
                if (!Store.str(paper(store, paperUser), "type").startsWith("4")) {
                    throw new ApiError("3414", "这不是阅读作业");
                }
                if (!doing(paperUser)) {
                    throw new ApiError("3410", "已经打过卡了");
                }
                addUseTime(paperUser);
                paperUser.addProperty("submitTime", now());
                paperUser.addProperty("status", "6");
                return new LinkedHashMap<String, Object>();
            }
        });
    }

    /**
     * The stored answer to an objective question: the letters in order (multiple choice), graded
     * against the paper's key; null when no letter was chosen.
     */
    static JsonObject grade(JsonObject question, String userAnswer) {
        char[] letters = (userAnswer == null ? "" : userAnswer.trim().toUpperCase()).toCharArray();
        Arrays.sort(letters);
        if (letters.length == 0) {
            return null;
        }
        boolean right = new String(letters).equals(Store.str(question, "answer"));
        JsonObject answer = new JsonObject();
        answer.addProperty("userAnswer", new String(letters));
        answer.addProperty("result", right ? "0" : "1");
        answer.addProperty("score", right ? question.get("score").getAsInt() : 0);
        return answer;
    }

    /** Stores the student's choice for an objective question, graded; no letter takes the answer back. */
    static void choose(JsonObject paperUser, JsonObject question, String userAnswer) {
        if (!objective(question)) {
            throw new ApiError("3412", "该题不是选择题");
        }
        JsonObject answer = grade(question, userAnswer);
        if (answer == null) {
            answers(paperUser).remove(Store.str(question, "questionId"));
        } else {
            answers(paperUser).add(Store.str(question, "questionId"), answer);
        }
    }

    /**
     * A subjective question's mark: the score for result "0" right (full), "1" wrong (0) or
     * "2" half right (half of it); null for any other result.
     */
    static Integer markScore(JsonObject question, String result) {
        int full = question.get("score").getAsInt();
        return "0".equals(result) ? Integer.valueOf(full) : "1".equals(result) ? Integer.valueOf(0)
                : "2".equals(result) ? Integer.valueOf(full / 2) : null;
    }

    /** Stores a subjective question's mark as its answer {userAnswer "", result, score}. */
    static void mark(JsonObject paperUser, JsonObject question, String result, int score) {
        JsonObject answer = new JsonObject();
        answer.addProperty("userAnswer", "");
        answer.addProperty("result", result);
        answer.addProperty("score", score);
        answers(paperUser).add(Store.str(question, "questionId"), answer);
    }

    /** The student's own mark of a subjective question of a holiday or activity paper. */
    static void selfCorrect(JsonObject paperUser, JsonObject question, String result) {
        if (objective(question)) {
            throw new ApiError("3412", "选择题已自动批改");
        }
        Integer score = markScore(question, result);
        if (score == null) {
            throw new ApiError("3414", "批改结果无效");
        }
        mark(paperUser, question, result, score);
    }

    /** A holiday or activity paper the student may correct: submitted ("4") and his to correct. */
    static void checkCorrecting(JsonObject paperUser) {
        if (!"4".equals(Store.str(paperUser, "status")) || !"1".equals(Store.str(paperUser, "selfCorrectFlag"))) {
            throw new ApiError("3413", "这份作业不能自批");
        }
    }

    /**
     * Whether the paper may be submitted: "true" when every objective question has an answer and,
     * where subjective answers are photographed, a paper with subjective questions has a photo.
     */
    static String submitFlag(JsonObject paper, JsonObject paperUser, boolean photographed) {
        JsonObject answers = answers(paperUser);
        boolean subjective = false;
        for (JsonObject question : questions(paper)) {
            if (!objective(question)) {
                subjective = true;
            } else if (!answers.has(Store.str(question, "questionId"))) {
                return "false";
            }
        }
        return subjective && photographed && files(paperUser).size() == 0 ? "false" : "true";
    }

    /** On submitting: an objective question left unanswered is stored wrong; true when the paper has subjective ones. */
    static boolean closeAnswers(JsonObject paper, JsonObject paperUser) {
        JsonObject answers = answers(paperUser);
        boolean subjective = false;
        for (JsonObject question : questions(paper)) {
            if (!objective(question)) {
                subjective = true;
            } else if (!answers.has(Store.str(question, "questionId"))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("userAnswer", "");
                answer.addProperty("result", "1");
                answer.addProperty("score", 0);
                answers.add(Store.str(question, "questionId"), answer);
            }
        }
        return subjective;
    }

    /**
     * A student's new copy of a paper in a collection of copies (holiday, activity): being done
     * ("3"), opened now, nothing answered yet. The caller adds what its collection keeps besides.
     */
    static JsonObject newPaperUser(Store store, String collection, String idPrefix, String userId, String paperId) {
        JsonObject paperUser = new JsonObject();
        paperUser.addProperty("id", idPrefix + "-" + (store.list(collection).size() + 1) + "-" + System.nanoTime());
        paperUser.addProperty("userId", userId);
        paperUser.addProperty("paperId", paperId);
        paperUser.addProperty("status", "3");
        paperUser.addProperty("isOpen", "1");
        paperUser.addProperty("selfCorrectFlag", "0");
        paperUser.addProperty("startTime", now());
        paperUser.addProperty("submitTime", "");
        paperUser.add("answers", new JsonObject());
        paperUser.add("answersFileIds", new JsonArray());
        store.add(collection, paperUser);
        return paperUser;
    }

    /** Stores an answer photo (a multipart part) and adds it to the paper user's photos, at most MAX_PICS. */
    static void savePic(Store store, JsonObject paperUser, Request.Part part, String uploadType, String fileId) {
        JsonArray files = files(paperUser);
        if (files.size() >= MAX_PICS) {
            throw new ApiError("3411", "最多上传" + MAX_PICS + "张图片");
        }
        JsonObject upload = saveUpload(store, Store.str(paperUser, "userId"), part, uploadType);
        JsonObject file = new JsonObject();
        file.addProperty("fileId", fileId);
        file.addProperty("objectKey", Store.str(upload, "objectKey"));
        file.addProperty("fileName", Store.str(upload, "fileName"));
        files.add(file);
    }

    /** Removes an answer photo of the paper user; "3404" when there is none with this fileId. */
    static String removePic(JsonObject paperUser, String fileId) {
        JsonArray files = files(paperUser);
        for (int i = 0; i < files.size(); i++) {
            if (Store.str(files.get(i).getAsJsonObject(), "fileId").equals(fileId)) {
                files.remove(i);
                return "";
            }
        }
        throw new ApiError("3404", "图片不存在");
    }

    /** The paper user's answer photos as the app reads them: fileId and the URL. */
    static JsonArray fileUrls(Request request, JsonObject paperUser) {
        JsonArray files = new JsonArray();
        for (JsonElement element : files(paperUser)) {
            JsonObject file = new JsonObject();
            file.addProperty("fileId", Store.str(element.getAsJsonObject(), "fileId"));
            file.addProperty("url", baseUrl(request) + "fileupload/file/" + Store.str(element.getAsJsonObject(), "objectKey"));
            files.add(file);
        }
        return files;
    }

    /**
     * One page of a to-do or report list: the student's paper users in these statuses, grouped by
     * assignment day before endDate, newest first, PAGE_DAYS days a page, each shown by view.
     */
    static Map<String, Object> dayPage(Store store, Request request, List<String> statuses, Function<JsonObject, JsonObject> view) {
        JsonObject student = store.student(request.param("uuid"));
        String endDate = request.param("endDate") == null ? "9999-12-31" : request.param("endDate");
        TreeMap<String, List<JsonObject>> days = new TreeMap<>(java.util.Collections.<String>reverseOrder());
        for (JsonObject paperUser : store.list("paperUsers")) {
            String date = Store.str(paperUser, "arrangementDate");
            if (!Store.str(paperUser, "userId").equals(Store.str(student, "userId"))
                    || !statuses.contains(Store.str(paperUser, "status"))
                    || date.compareTo(endDate) >= 0) {
                continue;
            }
            if (!days.containsKey(date)) {
                days.put(date, new ArrayList<JsonObject>());
            }
            days.get(date).add(paperUser);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
            if (groups.size() == PAGE_DAYS) {
                break;
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject paperUser : day.getValue()) {
                items.add(view.apply(paperUser));
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("homeworkDate", day.getKey());
            group.put("weekOfDay", weekOfDay(day.getKey()));
            group.put("paperUserList", items);
            groups.add(group);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("moreFlag", days.size() > PAGE_DAYS ? "1" : "0");
        data.put("resultMap", groups);
        return data;
    }

    /**
     * A paper user's paper as the app's paper beans read it: the paper (a copy without its
     * article, the questions with the student's answers; while doing, without key and analysis),
     * the login, the paper user, and the article a reading paper is about.
     */
    static Map<String, Object> paperData(Store store, Request request, JsonObject paperUser, boolean doing) {
        JsonObject paper = paper(store, paperUser);
        JsonObject student = store.find("students", "userId", Store.str(paperUser, "userId"));
        JsonObject content = copy(paper);
        content.remove("article");
        content.addProperty("id", Store.str(paper, "paperId"));
        answered(questions(content), answers(paperUser), doing);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("loginId", student == null ? "" : Store.str(student, "loginId"));
        data.put("type", Store.str(paper, "type"));
        data.put("paper", content);
        data.put("resPaperUser", view(store, request, paperUser));
        if (paper.has("article")) {
            JsonObject article = copy(paper.getAsJsonObject("article"));
            article.addProperty("url", baseUrl(request) + Store.str(article, "url"));
            data.put("article", article);
        }
        return data;
    }

    /** Puts the student's answers into (copied) questions; while doing, takes out the key and analysis. */
    static void answered(List<JsonObject> questions, JsonObject answers, boolean doing) {
        for (JsonObject question : questions) {
            JsonElement answer = answers.get(Store.str(question, "questionId"));
            if (answer != null) {
                question.add("paperUserAnswer", copy(answer));
            }
            if (doing) {
                question.remove("answer");
                question.remove("labels");
            }
        }
    }

    /** Stores an uploaded file (a multipart part) in "uploads", served at fileupload/file/{objectKey}. */
    static JsonObject saveUpload(Store store, String userId, Request.Part file, String uploadType) {
        if (file == null || file.bytes.length == 0) {
            throw new ApiError("3420", "没有收到文件");
        }
        String fileName = file.fileName == null ? "file" : file.fileName;
        int dot = fileName.lastIndexOf('.');
        String objectKey = "ans-" + userId + "-" + (store.list("uploads").size() + 1)
                + "-" + System.currentTimeMillis() + (dot < 0 ? "" : fileName.substring(dot));
        JsonObject upload = new JsonObject();
        upload.addProperty("objectKey", objectKey);
        upload.addProperty("bucketName", "student-answer");
        upload.addProperty("fileName", fileName);
        upload.addProperty("userId", userId);
        upload.addProperty("uploadType", uploadType);
        upload.addProperty("contentType", file.contentType == null ? "application/octet-stream" : file.contentType);
        upload.addProperty("data", Base64.getEncoder().encodeToString(file.bytes));
        store.add("uploads", upload);
        return upload;
    }

    /** The answer sheet: the paper's lines, each question's number and result (null when none). */
    static List<Map<String, Object>> answerLines(JsonObject paper, JsonObject answers) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (JsonElement lineElement : paper.getAsJsonArray("questionLines")) {
            JsonObject line = lineElement.getAsJsonObject();
            List<Map<String, Object>> numbers = new ArrayList<>();
            for (JsonElement groupElement : line.getAsJsonArray("questionGroup")) {
                for (JsonElement questionElement : groupElement.getAsJsonObject().getAsJsonArray("questions")) {
                    JsonObject question = questionElement.getAsJsonObject();
                    JsonObject answer = answers.getAsJsonObject(Store.str(question, "questionId"));
                    Map<String, Object> number = new LinkedHashMap<>();
                    number.put("questionId", Store.str(question, "questionId"));
                    number.put("numberName", Store.str(question, "lnOrder"));
                    number.put("result", answer == null || !answer.has("result") ? null : Store.str(answer, "result"));
                    number.put("selectable", Store.str(question, "selectable"));
                    numbers.add(number);
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("lineName", Store.str(line, "lineName"));
            item.put("scoreDef", Store.str(line, "scoreDef"));
            item.put("questionNumberList", numbers);
            lines.add(item);
        }
        return lines;
    }

    /** The answer photos of a paper user (the teacher-marked one where there is one). */
    static Map<String, Object> picAndMark(Request request, JsonObject paperUser) {
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (JsonElement element : files(paperUser)) {
            JsonObject file = element.getAsJsonObject();
            String key = file.has("markObjectKey") ? Store.str(file, "markObjectKey") : Store.str(file, "objectKey");
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("url", baseUrl(request) + "fileupload/file/" + key);
            pictures.add(picture);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userMarkFileList", pictures);
        return data;
    }

    /** The paper user with this id; "3404" when there is none or the teacher deleted it (status 1). */
    static JsonObject paperUser(Store store, String id) {
        JsonObject paperUser = store.find("paperUsers", "id", id);
        if (paperUser == null) {
            throw new ApiError("3404", "作业不存在");
        }
        if ("1".equals(Store.str(paperUser, "status"))) {
            throw new ApiError("3404", "作业已被老师删除");
        }
        return paperUser;
    }

    /**
     * The paper user, which must be the requesting student's: the student is the one logged in
     * with the uuid (query or signed header) or, for the calls that send only a loginId, the one
     * with that loginId.
     */
    static JsonObject ownPaperUser(Store store, Request request, String id) {
        return owned(store, request, paperUser(store, id));
    }

    /** The paper user {resPaperUserId} of a collection of copies (holiday, activity), which must be the requesting student's. */
    static JsonObject ownPaperUserIn(Store store, Request request, String collection) {
        JsonObject paperUser = store.find(collection, "id", request.param("resPaperUserId"));
        if (paperUser == null) {
            throw new ApiError("3404", "作业不存在");
        }
        return owned(store, request, paperUser);
    }

    private static JsonObject owned(Store store, Request request, JsonObject paperUser) {
        if (!Store.str(student(store, request), "userId").equals(Store.str(paperUser, "userId"))) {
            throw new ApiError("3403", "不是您的作业");
        }
        return paperUser;
    }

    /** The student's paper user of the class assignment {assignId}. */
    static JsonObject assigned(Store store, Request request) {
        String userId = Store.str(student(store, request), "userId");
        for (JsonObject paperUser : store.list("paperUsers")) {
            if (Store.str(paperUser, "resPaperAssignId").equals(request.param("assignId"))
                    && Store.str(paperUser, "userId").equals(userId)) {
                return paperUser;
            }
        }
        throw new ApiError("3404", "作业不存在");
    }

    static JsonObject student(Store store, Request request) {
        String uuid = request.param("uuid") != null ? request.param("uuid") : request.header("uuid");
        if (uuid != null && !uuid.isEmpty()) {
            return store.student(uuid);
        }
        JsonObject student = store.find("students", "loginId", request.param("loginId"));
        if (student == null) {
            throw new ApiError("9301", "请先登录");
        }
        return student;
    }

    static JsonObject paper(Store store, JsonObject paperUser) {
        JsonObject paper = store.find("papers", "paperId", Store.str(paperUser, "paperId"));
        if (paper == null) {
            throw new ApiError("3404", "试卷不存在");
        }
        return paper;
    }

    /** The paper's question with this id; "3404" when there is none. */
    static JsonObject question(JsonObject paper, String questionId) {
        for (JsonObject question : questions(paper)) {
            if (Store.str(question, "questionId").equals(questionId)) {
                return question;
            }
        }
        throw new ApiError("3404", "题目不存在");
    }

    /** The paper's question group holding this question (a live object of the paper), or null. */
    static JsonObject group(JsonObject paper, String questionId) {
        for (JsonElement line : paper.getAsJsonArray("questionLines")) {
            for (JsonElement group : line.getAsJsonObject().getAsJsonArray("questionGroup")) {
                for (JsonElement question : group.getAsJsonObject().getAsJsonArray("questions")) {
                    if (Store.str(question.getAsJsonObject(), "questionId").equals(questionId)) {
                        return group.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** Every question of the paper, line by line, group by group (live objects of the paper). */
    static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> questions = new ArrayList<>();
        if (!paper.has("questionLines")) {
            return questions;
        }
        for (JsonElement line : paper.getAsJsonArray("questionLines")) {
            for (JsonElement group : line.getAsJsonObject().getAsJsonArray("questionGroup")) {
                for (JsonElement question : group.getAsJsonObject().getAsJsonArray("questions")) {
                    questions.add(question.getAsJsonObject());
                }
            }
        }
        return questions;
    }

    /** The paper user's answers by questionId (made empty when a seed left it out). */
    static JsonObject answers(JsonObject paperUser) {
        if (!paperUser.has("answers")) {
            paperUser.add("answers", new JsonObject());
        }
        return paperUser.getAsJsonObject("answers");
    }

    /** The paper user's answer photos (made empty when a seed left it out). */
    static JsonArray files(JsonObject paperUser) {
        if (!paperUser.has("answersFileIds")) {
            paperUser.add("answersFileIds", new JsonArray());
        }
        return paperUser.getAsJsonArray("answersFileIds");
    }

    static boolean objective(JsonObject question) {
        return "1".equals(Store.str(question, "selectable"));
    }

    /** Still being done: assigned ("3") or late ("7"), not yet submitted. */
    static boolean doing(JsonObject paperUser) {
        String status = Store.str(paperUser, "status");
        return "3".equals(status) || "7".equals(status);
    }

    static void checkDoing(JsonObject paperUser) {
        if (!doing(paperUser)) {
            throw new ApiError("3410", "作业已提交，不能再修改");
        }
    }

    /** Adds the seconds since the paper was opened (or the time last saved) to useTime. */
    static void addUseTime(JsonObject paperUser) {
        long now = System.currentTimeMillis();
        int useTime = paperUser.has("useTime") ? paperUser.get("useTime").getAsInt() : 0;
        if (paperUser.has("openedAt")) {
            useTime += (int) ((now - paperUser.get("openedAt").getAsLong()) / 1000);
            paperUser.addProperty("openedAt", now);
        }
        paperUser.addProperty("useTime", useTime);
    }

    /**
     * The paper user as the app's beans read it (ResPaperUserBean, the to-do list's
     * PaperUserListBean): its own fields, the paper's name/type/subject/score, the answer photos
     * with their URLs, and whether the deadline has passed.
     */
    static JsonObject view(Store store, Request request, JsonObject paperUser) {
        JsonObject paper = paper(store, paperUser);
        JsonObject student = store.find("students", "userId", Store.str(paperUser, "userId"));
        JsonObject view = copy(paperUser);
        view.remove("answers");
        view.remove("openedAt");
        for (String field : new String[]{"paperName", "type", "typeName", "subjectId", "subjectName", "isMarked"}) {
            view.addProperty(field, Store.str(paper, field));
        }
        view.addProperty("score", paper.has("score") ? paper.get("score").getAsInt() : 0);
        view.addProperty("testTime", paper.has("testTime") ? paper.get("testTime").getAsInt() : 0);
        view.addProperty("userName", student == null ? "" : Store.str(student, "name"));
        view.addProperty("submitEnd", passed(Store.str(paperUser, "deadline")));
        view.add("answersFileIds", fileUrls(request, paperUser));
        return view;
    }

    /** A deep copy (the JSON library here has no public deepCopy). */
    static JsonObject copy(JsonElement element) {
        return new JsonParser().parse(element.toString()).getAsJsonObject();
    }

    /** This server as the app reached it ("http://host:port/"), for the URLs it hands out. */
    static String baseUrl(Request request) {
        String host = request.header("Host");
        return "http://" + (host == null ? "127.0.0.1:" + BackendServer.PORT : host) + "/";
    }

    private static boolean passed(String deadline) {
        if (deadline.isEmpty()) {
            return false;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(deadline).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    static String weekOfDay(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A WAV file of silence: 8 kHz, 8-bit, mono. */
    private static byte[] silentWav(int seconds) {
        int samples = 8000 * seconds;
        byte[] wav = new byte[44 + samples];
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        return wav;
    }
}
