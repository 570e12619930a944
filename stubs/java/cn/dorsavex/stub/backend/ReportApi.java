/*
 * Part of the backend stand-in for the app's server (see BackendServer): the answer detail and
 * self-correction endpoints ("appapi/student/homework/write/paperQuestionInfo, correctFlag,
 * selfCorrectResult, selfCorrectStatus"), the reports ("appapi/student/report/...") and the H5
 * report pages the app shows in its web views ("h5/report/..."). Everything is read from, and
 * written to, HomeworkApi's model (papers, paperUsers and their answers). Seed:
 * backend/seed-report.json.
 *
 * - Self-correction: a submitted paper user (status 4, or 5 after a partial submit) whose
 *   selfCorrectFlag is "1" has its subjective questions marked by the student; each mark is stored
 *   in answers like a graded choice {userAnswer "", result, score}. Finishing issues the report
 *   (status 6, userScore the sum) when every question has a result, else leaves it to the teacher
 *   (status 5).
 * - Reports: the student's submitted paper users (status 4, 5, 6), grouped by assignment day like
 *   the to-do list, with the right count and rate from the stored answers.
 * - Weekly reports are not stored: a week (Monday to Sunday, id "wk-" + its Monday) exists for a
 *   student when a paper assigned in it has its report issued (status 6).
 * - A test report offers compensation training when the paper has a compensationPrice; the offer's
 *   state is the student's "compensations" entry {resPaperUserId, userId, status} ("0" not bought
 *   when there is none).
 * - Answer photos may carry a teacher's voice note (answersFileIds[].voiceNote, a "media" path).
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

class ReportApi {

    private static final String BASE = "appapi/student/homework/write/";
    private static final String REPORT = "appapi/student/report/";
    private static final String PAGES = "h5/report/";

    static void register(Router router, final Store store) {

        // 一道题的解析：题目所在的题组，题目带学生的答案和正确答案、解析。交卷后才能看。
        router.get(BASE + "paperQuestionInfo/{assignId}/{questionId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = HomeworkApi.assigned(store, request);
                if (HomeworkApi.doing(paperUser)) {
                    throw new ApiError("3434", "作业提交后才能查看解析");
                }
                JsonObject paper = HomeworkApi.paper(store, paperUser);
                JsonObject answers = paperUser.getAsJsonObject("answers");
                for (JsonElement line : paper.getAsJsonArray("questionLines")) {
                    for (JsonElement groupElement : line.getAsJsonObject().getAsJsonArray("questionGroup")) {
                        JsonObject group = groupElement.getAsJsonObject();
                        for (JsonElement question : group.getAsJsonArray("questions")) {
                            if (Store.str(question.getAsJsonObject(), "questionId").equals(request.param("questionId"))) {
                                return questionGroup(Store.str(line.getAsJsonObject(), "lineName"), group, answers);
                            }
                        }
                    }
                }
                throw new ApiError("3404", "题目不存在");
            }
        });

        // 是否批完："true" 当每道主观题都有批改结果。
        router.get(BASE + "correctFlag/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = HomeworkApi.ownPaperUser(store, request, request.param("resPaperUserId"));
                return uncorrected(HomeworkApi.paper(store, paperUser), paperUser) == 0 ? "true" : "false";
            }
        });

        // 自批一道主观题：result "0" 对（满分）、"1" 错（0 分）、"2" 半对（score 给的分，1 到满分减 1；没给时满分的一半）。
        router.post(BASE + "selfCorrectResult/{resPaperUserId}/{questionId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = selfCorrecting(store, request);
                JsonObject question = HomeworkApi.question(HomeworkApi.paper(store, paperUser), request.param("questionId"));
                if (HomeworkApi.objective(question)) {
                    throw new ApiError("3432", "选择题已自动判分");
                }
                String result = request.param("result");
                Integer score = HomeworkApi.markScore(question, result);
                if (score == null) {
                    throw new ApiError("3433", "批改结果不对");
                }
                if ("2".equals(result)) {
                    int full = question.get("score").getAsInt();
                    String given = request.param("score");
                    score = given == null || given.isEmpty() ? full / 2 : Integer.parseInt(given);
                    if (score < 1 || score >= full) {
                        throw new ApiError("3433", "半对的得分应在 1 到 " + (full - 1) + " 分之间");
                    }
                }
                HomeworkApi.mark(paperUser, question, result, score);
                return result;
            }
        });

        // 结束自批：都批完了出报告（6，得分相加），否则交给老师批剩下的（5）。
        router.post(BASE + "selfCorrectStatus/{resPaperUserId}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = selfCorrecting(store, request);
                JsonObject paper = HomeworkApi.paper(store, paperUser);
                if (uncorrected(paper, paperUser) == 0) {
                    paperUser.addProperty("status", "6");
                    paperUser.addProperty("userScore", userScore(paperUser));
                    paperUser.addProperty("correctTime", HomeworkApi.now());
                } else {
                    paperUser.addProperty("status", "5");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("status", Store.str(paperUser, "status"));
                return data;
            }
        });

        // 报告列表：交过的作业（4、5、6）按布置日期分组，只要 endDate 之前的日子，新的在前，每页 PAGE_DAYS 天。
        router.get(REPORT + "reportList", new Handler() {
            @Override
            public Object handle(final Request request) {
                return HomeworkApi.dayPage(store, request, Arrays.asList("4", "5", "6"), new Function<JsonObject, JsonObject>() {
                    @Override
                    public JsonObject apply(JsonObject paperUser) {
                        return reportView(store, request, paperUser);
                    }
                });
            }
        });

        // 最新的周报；没有时 data 为 null。
        router.get(REPORT + "lastWeekly", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                TreeMap<String, List<JsonObject>> weeks = weeks(store, Store.str(student, "userId"));
                return weeks.isEmpty() ? null : week(weeks.firstKey());
            }
        });

        // 历史周报，新的在前，按 pageNo（从 1 起）、pageSize 分页。
        router.get(REPORT + "weeklyList", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                int pageNo = Math.max(1, Integer.parseInt(request.param("pageNo")));
                int pageSize = Math.max(1, Integer.parseInt(request.param("pageSize")));
                List<Map<String, Object>> list = new ArrayList<>();
                List<String> mondays = new ArrayList<>(weeks(store, Store.str(student, "userId")).keySet());
                for (int i = (pageNo - 1) * pageSize; i < mondays.size() && i < pageNo * pageSize; i++) {
                    list.add(week(mondays.get(i)));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", list);
                return data;
            }
        });

        // H5：一份作业/测试的报告（预习报告同样）：得分、正确率、用时，每题一行（点开 report_sub.html），
        // 测试卷有补偿训练时一个按钮调 bc.CreatCover。
        Handler homeworkPage = new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = HomeworkApi.ownPaperUser(store, request, request.param("id"));
                JsonObject paper = HomeworkApi.paper(store, paperUser);
                JsonObject answers = paperUser.getAsJsonObject("answers");
                String query = "?uuid=" + request.param("uuid") + "&id=" + Store.str(paperUser, "id");
                StringBuilder html = new StringBuilder("<h3>").append(ErrorBookApi.escape(Store.str(paper, "paperName"))).append("</h3>");
                if ("6".equals(Store.str(paperUser, "status"))) {
                    html.append("<p>得分：").append(userScore(paperUser)).append("/").append(paper.get("score").getAsInt()).append("</p>");
                } else {
                    html.append("<p>待批改</p>");
                }
                html.append("<p>正确率：").append(rightPercent(paper, paperUser)).append("（").append(rightNumStr(paper, paperUser))
                        .append("）</p><p>用时：").append(minutes(paperUser)).append("</p><ol>");
                for (JsonObject question : HomeworkApi.questions(paper)) {
                    JsonObject answer = answers.getAsJsonObject(Store.str(question, "questionId"));
                    html.append("<li><a href=\"report_sub.html").append(query).append("&questionId=")
                            .append(Store.str(question, "questionId")).append("\">第").append(Store.str(question, "lnOrder"))
                            .append("题</a> ").append(resultText(answer)).append("</li>");
                }
                html.append("</ol>");
                String type = Store.str(paper, "type");
                if (type.startsWith("2") && !"203".equals(type) && !Store.str(paper, "compensationPrice").isEmpty()) {
                    String call = "bc.CreatCover(" + ErrorBookApi.js(compensationStatus(store, paperUser)) + ","
                            + ErrorBookApi.js(Store.str(paperUser, "id")) + "," + ErrorBookApi.js(Store.str(paper, "subjectId")) + ","
                            + ErrorBookApi.js(type) + "," + ErrorBookApi.js(Store.str(paper, "paperName") + " 补偿训练") + ","
                            + ErrorBookApi.js(Store.str(paper, "compensationPrice")) + ")";
                    html.append("<button onclick=\"").append(ErrorBookApi.escape(call)).append("\">补偿训练</button>");
                }
                return ErrorBookApi.page(Store.str(paper, "paperName"), html.toString());
            }
        };
        router.get(PAGES + "homework.html", homeworkPage);
        router.get(PAGES + "pre_index.html", homeworkPage);

        // H5：一道题的详情：题目、选项、我的答案、结果、答案与解析；听力卷调 bc.musicUrl 放原音，
        // 拍照作答的主观题链接到"我的答案"（myanswer.html）。
        router.get(PAGES + "report_sub.html", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = HomeworkApi.ownPaperUser(store, request, request.param("id"));
                JsonObject paper = HomeworkApi.paper(store, paperUser);
                JsonObject question = HomeworkApi.question(paper, request.param("questionId"));
                JsonObject answer = paperUser.getAsJsonObject("answers").getAsJsonObject(Store.str(question, "questionId"));
                StringBuilder html = new StringBuilder("<p>").append(ErrorBookApi.escape(Store.str(question, "questionTitle"))).append("</p>");
                for (String option : new String[]{"optionA", "optionB", "optionC", "optionD"}) {
                    if (!Store.str(question, option).isEmpty()) {
                        html.append("<p>").append(ErrorBookApi.escape(Store.str(question, option))).append("</p>");
                    }
                }
                if (HomeworkApi.objective(question)) {
                    html.append("<p>我的答案：").append(answer == null ? "" : Store.str(answer, "userAnswer")).append("</p>");
                } else if (paperUser.getAsJsonArray("answersFileIds").size() > 0) {
                    html.append("<p><a href=\"myanswer.html?uuid=").append(request.param("uuid")).append("&id=")
                            .append(Store.str(paperUser, "id")).append("\">我的答案</a></p>");
                }
                html.append("<p>").append(resultText(answer)).append("</p>");
                if (question.has("labels")) {
                    for (JsonElement label : question.getAsJsonArray("labels")) {
                        html.append("<p>").append(ErrorBookApi.escape(Store.str(label.getAsJsonObject(), "content"))).append("</p>");
                    }
                }
                html.append("<button onclick=\"").append(ErrorBookApi.escape("bc.need_explain(" + ErrorBookApi.js(Store.str(paper, "subjectId"))
                        + "," + ErrorBookApi.js(Store.str(paper, "type")) + ")")).append("\">需要讲解</button>");
                if (!Store.str(paper, "url").isEmpty()) {
                    html.append("<script>bc.musicUrl(").append(ErrorBookApi.js(HomeworkApi.baseUrl(request) + Store.str(paper, "url"))).append(");</script>");
                }
                return ErrorBookApi.page("试题详情", html.toString());
            }
        });

        // H5："我的答案"：学生拍的答案照片（老师批注过的给批注后的那张），有语音批注的点一下调 bc.h5_audio
        // 播放/暂停；app 播放时回调 startPlayAudio、playAudioFinish、playAudioError。
        router.get(PAGES + "myanswer.html", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = HomeworkApi.ownPaperUser(store, request, request.param("id"));
                StringBuilder html = new StringBuilder();
                for (JsonElement element : paperUser.getAsJsonArray("answersFileIds")) {
                    JsonObject file = element.getAsJsonObject();
                    String key = file.has("markObjectKey") ? Store.str(file, "markObjectKey") : Store.str(file, "objectKey");
                    html.append("<p><img src=\"").append(HomeworkApi.baseUrl(request)).append("fileupload/file/").append(key).append("\"/></p>");
                    if (!Store.str(file, "voiceNote").isEmpty()) {
                        String call = "bc.h5_audio(" + ErrorBookApi.js(HomeworkApi.baseUrl(request) + Store.str(file, "voiceNote")) + ")";
                        html.append("<p><a class=\"voice\" onclick=\"").append(ErrorBookApi.escape(call)).append("\">老师的语音批注</a></p>");
                    }
                }
                if (html.length() == 0) {
                    html.append("<p>未上传答案</p>");
                }
                html.append("<script>function startPlayAudio(u){document.body.className='playing';}"
                        + "function playAudioFinish(u){document.body.className='';}"
                        + "function playAudioError(e){document.body.className='';}</script>");
                return ErrorBookApi.page("我的答案", html.toString());
            }
        });

        // H5：文章阅读的报告：文章、是否读完、用时。
        router.get(PAGES + "article.html", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = HomeworkApi.ownPaperUser(store, request, request.param("id"));
                JsonObject paper = HomeworkApi.paper(store, paperUser);
                String title = paper.has("article") ? Store.str(paper.getAsJsonObject("article"), "title") : Store.str(paper, "paperName");
                return ErrorBookApi.page(title, "<h3>" + ErrorBookApi.escape(title) + "</h3><p>"
                        + ("6".equals(Store.str(paperUser, "status")) ? "已读完" : "未读完") + "</p><p>用时：" + minutes(paperUser) + "</p>");
            }
        });

        // H5：视频作业的报告：视频名、是否完成，有预习测试时链接到预习报告（pre_index.html）。
        router.get(PAGES + "video.html", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject paperUser = HomeworkApi.ownPaperUser(store, request, request.param("id"));
                JsonObject paper = HomeworkApi.paper(store, paperUser);
                StringBuilder html = new StringBuilder("<h3>").append(ErrorBookApi.escape(Store.str(paper, "paperName"))).append("</h3><p>")
                        .append(HomeworkApi.doing(paperUser) ? "未完成" : "已完成").append("</p>");
                if (!HomeworkApi.questions(paper).isEmpty()) {
                    html.append("<p><a href=\"pre_index.html?uuid=").append(request.param("uuid")).append("&id=")
                            .append(Store.str(paperUser, "id")).append("\">预习测试：").append(rightPercent(paper, paperUser)).append("</a></p>");
                }
                return ErrorBookApi.page(Store.str(paper, "paperName"), html.toString());
            }
        });

        // H5：一周的周报：这周出了报告的作业（链接到各自的报告）、份数和平均正确率。
        router.get(PAGES + "week.html", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                String id = request.param("id") == null ? "" : request.param("id");
                String monday = id.startsWith("wk-") ? id.substring(3) : "";
                List<JsonObject> reported = weeks(store, Store.str(student, "userId")).get(monday);
                if (reported == null) {
                    throw new ApiError("3404", "周报不存在");
                }
                Map<String, Object> week = week(monday);
                StringBuilder html = new StringBuilder("<h3>").append(week.get("startDate")).append(" 至 ").append(week.get("endDate"))
                        .append(" 的作业周报</h3><ul>");
                int percentSum = 0;
                for (JsonObject paperUser : reported) {
                    JsonObject paper = HomeworkApi.paper(store, paperUser);
                    String page = Store.str(paper, "type").startsWith("4") ? "article.html" : "homework.html";
                    html.append("<li><a href=\"").append(page).append("?uuid=").append(request.param("uuid")).append("&id=")
                            .append(Store.str(paperUser, "id")).append("\">").append(ErrorBookApi.escape(Store.str(paper, "paperName")))
                            .append("</a> 正确率：").append(rightPercent(paper, paperUser)).append("</li>");
                    percentSum += percent(paper, paperUser);
                }
                html.append("</ul><p>共 ").append(reported.size()).append(" 份，平均正确率 ").append(percentSum / reported.size()).append("%</p>");
                return ErrorBookApi.page("作业周报", html.toString());
            }
        });
    }

    /** The paper user of the path, the requester's, which the student may now correct. */
    private static JsonObject selfCorrecting(Store store, Request request) {
        JsonObject paperUser = HomeworkApi.ownPaperUser(store, request, request.param("resPaperUserId"));
        if (!"1".equals(Store.str(paperUser, "selfCorrectFlag"))) {
            throw new ApiError("3430", "这份作业由老师批改");
        }
        if (!"4".equals(Store.str(paperUser, "status")) && !"5".equals(Store.str(paperUser, "status"))) {
            throw new ApiError("3431", HomeworkApi.doing(paperUser) ? "作业还没有提交" : "报告已发布，不能再批改");
        }
        return paperUser;
    }

    /** A question group as the app's CustomQuestionGroupBean reads it, its questions with the student's answers. */
    private static JsonObject questionGroup(String lineName, JsonObject group, JsonObject answers) {
        JsonObject bean = HomeworkApi.copy(group);
        String groupCode = Store.str(group, "groupCode");
        bean.addProperty("title", lineName);
        // 不是组合题的 groupCode 为 null（app 以此区分）
        if (groupCode.isEmpty()) {
            bean.add("groupCode", null);
        }
        JsonArray questions = new JsonArray();
        for (JsonElement element : group.getAsJsonArray("questions")) {
            JsonObject question = HomeworkApi.copy(element);
            JsonObject answer = answers.getAsJsonObject(Store.str(question, "questionId"));
            if (question.has("labels")) {
                question.add("list", question.remove("labels"));
            }
            if (groupCode.isEmpty()) {
                question.add("groupCode", null);
            } else {
                question.addProperty("groupCode", groupCode);
            }
            question.addProperty("userAnswer", answer == null ? "" : Store.str(answer, "userAnswer"));
            if (answer != null) {
                question.add("paperUserAnswer", HomeworkApi.copy(answer));
            }
            questions.add(question);
        }
        bean.add("questions", questions);
        return bean;
    }

    /** The subjective questions of the paper not yet corrected. */
    static int uncorrected(JsonObject paper, JsonObject paperUser) {
        int count = 0;
        for (JsonObject question : HomeworkApi.questions(paper)) {
            JsonObject answer = paperUser.getAsJsonObject("answers").getAsJsonObject(Store.str(question, "questionId"));
            if (!HomeworkApi.objective(question) && (answer == null || Store.str(answer, "result").isEmpty())) {
                count++;
            }
        }
        return count;
    }

    private static int userScore(JsonObject paperUser) {
        int score = 0;
        for (Map.Entry<String, JsonElement> answer : paperUser.getAsJsonObject("answers").entrySet()) {
            score += answer.getValue().getAsJsonObject().get("score").getAsInt();
        }
        return score;
    }

    private static int rightCount(JsonObject paper, JsonObject paperUser) {
        int right = 0;
        for (JsonObject question : HomeworkApi.questions(paper)) {
            JsonObject answer = paperUser.getAsJsonObject("answers").getAsJsonObject(Store.str(question, "questionId"));
            if (answer != null && "0".equals(Store.str(answer, "result"))) {
                right++;
            }
        }
        return right;
    }

    private static int percent(JsonObject paper, JsonObject paperUser) {
        int total = HomeworkApi.questions(paper).size();
        return total == 0 ? 0 : Math.round(100f * rightCount(paper, paperUser) / total);
    }

    private static String rightPercent(JsonObject paper, JsonObject paperUser) {
        return percent(paper, paperUser) + "%";
    }

    private static String rightNumStr(JsonObject paper, JsonObject paperUser) {
        return rightCount(paper, paperUser) + "/" + HomeworkApi.questions(paper).size();
    }

    /** A report row: the paper user as the to-do list shows it, with its score and right count/rate. */
    private static JsonObject reportView(Store store, Request request, JsonObject paperUser) {
        JsonObject paper = HomeworkApi.paper(store, paperUser);
        JsonObject view = HomeworkApi.view(store, request, paperUser);
        view.addProperty("userScore", userScore(paperUser));
        view.addProperty("rightNumStr", rightNumStr(paper, paperUser));
        view.addProperty("rightPercent", rightPercent(paper, paperUser));
        return view;
    }

    private static String resultText(JsonObject answer) {
        String result = answer == null ? "" : Store.str(answer, "result");
        switch (result) {
            case "0":
                return "正确";
            case "1":
                return "错误";
            case "2":
                return "半对";
            default:
                return "未批改";
        }
    }

    private static String minutes(JsonObject paperUser) {
        int seconds = paperUser.has("useTime") ? paperUser.get("useTime").getAsInt() : 0;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String compensationStatus(Store store, JsonObject paperUser) {
        for (JsonObject compensation : store.list("compensations")) {
            if (Store.str(compensation, "resPaperUserId").equals(Store.str(paperUser, "id"))
                    && Store.str(compensation, "userId").equals(Store.str(paperUser, "userId"))) {
                return Store.str(compensation, "status");
            }
        }
        return "0";
    }

    /** The student's weeks with issued reports: Monday ("yyyy-MM-dd") → those paper users, newest week first. */
    private static TreeMap<String, List<JsonObject>> weeks(Store store, String userId) {
        TreeMap<String, List<JsonObject>> weeks = new TreeMap<>(Collections.<String>reverseOrder());
        for (JsonObject paperUser : store.list("paperUsers")) {
            if (!Store.str(paperUser, "userId").equals(userId) || !"6".equals(Store.str(paperUser, "status"))) {
                continue;
            }
            Calendar day = day(Store.str(paperUser, "arrangementDate"));
            if (day == null) {
                continue;
            }
            // 退到这周的星期一
            day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            String monday = format(day);
            if (!weeks.containsKey(monday)) {
                weeks.put(monday, new ArrayList<JsonObject>());
            }
            weeks.get(monday).add(paperUser);
        }
        return weeks;
    }

    /** A weekly report as the app's NewWeeklyReportBean reads it. */
    private static Map<String, Object> week(String monday) {
        Calendar sunday = day(monday);
        sunday.add(Calendar.DATE, 6);
        Map<String, Object> week = new LinkedHashMap<>();
        week.put("id", "wk-" + monday);
        week.put("startDate", monday);
        week.put("endDate", format(sunday));
        return week;
    }

    private static Calendar day(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }
}
