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
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                String endDate = request.param("endDate") == null ? "9999-12-31" : request.param("endDate");
                TreeMap<String, List<JsonObject>> days = new TreeMap<>(java.util.Collections.<String>reverseOrder());
                for (JsonObject paperUser : store.list("paperUsers")) {
                    String date = Store.str(paperUser, "arrangementDate");
                    if (!Store.str(paperUser, "userId").equals(Store.str(student, "userId"))
                            || !Arrays.asList("3", "4", "5", "7").contains(Store.str(paperUser, "status"))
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
                        items.add(view(store, request, paperUser));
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
        });

        // 试卷详情：试卷（题目带学生已存的答案；交卷前不带答案和解析，视频作业除外）、学生这份作业、登录账号、
        // 阅读作业的文章、视频作业的视频。打开即记为已打开，并从此刻开始计答题时间（saveUseTime 累加）。
        router.get(BASE + "paperInfo", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = paperUser(store, request.param("resPaperUserId"));
                JsonObject paper = paper(store, paperUser);
                JsonObject student = store.find("students", "userId", Store.str(paperUser, "userId"));
                paperUser.addProperty("isOpen", "1");
                if (Store.str(paperUser, "startTime").isEmpty()) {
                    paperUser.addProperty("startTime", now());
                }
                paperUser.addProperty("openedAt", System.currentTimeMillis());

                JsonObject content = copy(paper);
                content.remove("article");
                content.addProperty("id", Store.str(paper, "paperId"));
                JsonObject answers = answers(paperUser);
                // 视频作业（300）的预习测试由 app 自己对照答案判分，答案和解析照给
                boolean doing = doing(paperUser) && !"300".equals(Store.str(paper, "type"));
                for (JsonObject question : questions(content)) {
                    JsonElement answer = answers.get(Store.str(question, "questionId"));
                    if (answer != null) {
                        question.add("paperUserAnswer", copy(answer));
                    }
                    if (doing) {
                        question.remove("answer");
                        question.remove("labels");
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("loginId", student == null ? "" : Store.str(student, "loginId"));
                data.put("type", Store.str(paper, "type"));
                data.put("paper", content);
                data.put("resPaperUser", view(store, request, paperUser));
                if (paper.has("videoInfo")) {
                    data.put("videoInfo", copy(paper.getAsJsonObject("videoInfo")));
                }
                if (paper.has("article")) {
                    JsonObject article = copy(paper.getAsJsonObject("article"));
                    article.addProperty("url", baseUrl(request) + Store.str(article, "url"));
                    data.put("article", article);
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
                JsonObject question = null;
                for (JsonObject q : questions(paper(store, paperUser))) {
                    if (Store.str(q, "questionId").equals(request.param("questionId"))) {
                        question = q;
                    }
                }
                if (question == null) {
                    throw new ApiError("3404", "题目不存在");
                }
                if (!objective(question)) {
                    throw new ApiError("3412", "该题不是选择题");
                }
                JsonObject answer = grade(question, request.param("userAnswer"));
                JsonObject answers = answers(paperUser);
                if (answer == null) {
                    answers.remove(Store.str(question, "questionId"));
                } else {
                    answers.add(Store.str(question, "questionId"), answer);
                }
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
                JsonArray files = files(paperUser);
                for (int i = 0; i < files.size(); i++) {
                    if (Store.str(files.get(i).getAsJsonObject(), "fileId").equals(request.param("fileId"))) {
                        files.remove(i);
                        return "";
                    }
                }
                throw new ApiError("3404", "图片不存在");
            }
        });

        // 是否答完："true" 当每道选择题都有答案，且要拍照的试卷（isMarked "0"）有主观题时至少传了一张照片。
        router.get(BASE + "submitFlag/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request, request.param("resPaperUserId"));
                JsonObject paper = paper(store, paperUser);
                JsonObject answers = answers(paperUser);
                boolean subjective = false;
                for (JsonObject question : questions(paper)) {
                    if (!objective(question)) {
                        subjective = true;
                    } else if (!answers.has(Store.str(question, "questionId"))) {
                        return "false";
                    }
                }
                boolean needsPics = subjective && "0".equals(Store.str(paper, "isMarked"));
                return needsPics && files(paperUser).size() == 0 ? "false" : "true";
            }
        });

        // 交卷：没答的选择题记为错，选择题得分相加；有主观题的进入"已提交"（4，等批改），
        // 只有选择题的直接出报告（6）。交过的不能再交。
        router.post(BASE + "updateHomeWorkState", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = ownPaperUser(store, request, request.param("resPaperUserId"));
                checkDoing(paperUser);
                JsonObject answers = answers(paperUser);
                boolean subjective = false;
                int userScore = 0;
                for (JsonObject question : questions(paper(store, paperUser))) {
                    String questionId = Store.str(question, "questionId");
                    if (!objective(question)) {
                        subjective = true;
                        continue;
                    }
                    if (!answers.has(questionId)) {
                        JsonObject answer = new JsonObject();
                        answer.addProperty("userAnswer", "");
                        answer.addProperty("result", "1");
                        answer.addProperty("score", 0);
                        answers.add(questionId, answer);
                    }
                    userScore += answers.getAsJsonObject(questionId).get("score").getAsInt();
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
        JsonObject paperUser = paperUser(store, id);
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
        JsonArray files = new JsonArray();
        for (JsonElement element : files(paperUser)) {
            JsonObject file = new JsonObject();
            file.addProperty("fileId", Store.str(element.getAsJsonObject(), "fileId"));
            file.addProperty("url", baseUrl(request) + "fileupload/file/" + Store.str(element.getAsJsonObject(), "objectKey"));
            files.add(file);
        }
        view.add("answersFileIds", files);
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
