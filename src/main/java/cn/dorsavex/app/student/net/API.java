/*
 * Builds every server and H5 page address from one host string read from resources when the class
 * loads. Plain constants are used as they are, and callers append the query shown in the comments.
 * Constants with %s placeholders are filled with String.format, with arguments in the order
 * listed.
 */
package cn.dorsavex.app.student.net;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;

/**
 * 接口地址。HOST 取自资源 api_host（以 "/" 结尾），H5 页面地址都建在同一个 HOST 上。
 * 带 %s 的地址用 String.format 按注释里的顺序填参数。
 */
public class API {

    /**
     * Evaluated once when the class first loads, so the application instance must exist before any
     * code touches API, and a changed resource value takes effect only after a restart.
     */
    public static final String HOST = MyApplication.getInstance().getString(R.string.api_host);

    /**
     * Kept private; every page address below is built on this prefix.
     */
    private static final String H5 = HOST + "h5/";

    // 学科文章（后接 ?uuid=&id= 或 ?id=&s=1）
    public static final String SUBJECT_ENGLISH_WEB = H5 + "subject/english.html";
    /**
     * Takes the same query forms as the English page.
     */
    public static final String SUBJECT_MATH_WEB = H5 + "subject/math.html";
    public static final String SUB_CHN_CHINESE_WEB = H5 + "subject/chinese.html";
    public static final String SUB_CHN_MAGAZINE_WEB = H5 + "subject/magazine.html";
    public static final String SUB_CHN_TEXT_WEB = H5 + "subject/text.html";
    // 语文朗读文章（后接 ?uuid=&resId=）
    public static final String CHINESE_READING_ARTICLE = H5 + "prelesson/readingArticle.html";

    // 报告：uuid, id
    public static final String H5_HOMEWORK_INDEX = H5 + "report/homework.html?uuid=%s&id=%s";
    /**
     * Same two arguments as the homework report, uuid first and then id.
     */
    public static final String H5_ARTICLE_ZH = H5 + "report/article.html?uuid=%s&id=%s";
    /**
     * Same uuid-then-id order as the other reports.
     */
    public static final String H5_VIDEO_REPORT = H5 + "report/video.html?uuid=%s&id=%s";
    // 周报：uuid
    public static final String H5_WEEK_DATA = H5 + "report/week.html?uuid=%s";

    // 错题本（后接 ?uuid=...）
    public static final String H5_WRONG_PROBLEM_LIST = H5 + "wrongbook/list.html";
    /**
     * Takes the same query as the list page.
     */
    public static final String H5_WRONG_PROBLEM_DETAIL = H5 + "wrongbook/detail.html";

    // 必刷题（后接 ?uuid=）
    public static final String H5_MUST_BRUSH = H5 + "mustbrush/index.html";

    // 天天阅读（后接 ?id=）
    public static final String H5_TTYD_CH = H5 + "ttyd/chinese.html";
    /**
     * Same query form as the Chinese page.
     */
    public static final String H5_TTYD_EN = H5 + "ttyd/english.html";

    // 假期作业
    public static final String H5_HOLIDAY_DAYDAYREADING = H5 + "holiday/dayReading.html";
    // uuid, subjectId, activeId, categoryId
    public static final String HOLI_ZNTK = H5 + "holiday/zntk.html?uuid=%s&subjectId=%s&activeId=%s&categoryId=%s";
    /**
     * No placeholders, so any query is appended by the caller.
     */
    public static final String HOLI_XUEKE = H5 + "holiday/xueke.html";
    public static final String HOLI_HEXIN = H5 + "holiday/hexin.html";

    // 功能介绍/帮助：type, index
    public static final String SET_INTRODUCTION = H5 + "set/introduction.html?type=%s&index=%s";
}
