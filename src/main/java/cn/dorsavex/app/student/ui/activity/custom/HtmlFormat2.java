/*
 * Builds HTML for showing homework questions in a web view. getQuestionGroupHtmlByBean renders a
 * group's material text and hands each child question to getQuestionHtmlByBean. That method writes
 * the question title, four A–D options and, when answers are shown, the analysis text. In question
 * mode each option is a link that calls bc.clickOption in the page's JavaScript, passing the
 * answer value that would result from the click. getNewContent wraps a finished body with meta
 * tags, the shared CSS and the MathJax setup. Two static flags are set while rendering and reset
 * only at the start of a group render, so they describe the last group rendered by any caller.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.bean.CustomQuestionGroupBean;
import cn.dorsavex.hlbase.utils.LogUtils;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HtmlFormat2 {

    /**
     * Template with one %s that wraps the joined analysis text of a question or group.
     */
    static final String CSS_STYLE_ANSWER_WRONG = "<div style=\"background:#ffffff; color:#333333\">%s</div>";

    static final String CSS_STYLE_ANSWER_RIGHT = "<div style=\"background:#ffffff; color:#333333\">%s</div>";

    /**
     * Four %s slots, in order: anchor name (option letter plus question index), the value passed
     * to bc.clickOption, the question index, and the option text. This variant marks an option
     * whose letter is already in the user's answer; CSS_STYLE_OPTION is the unmarked one.
     */
    static final String CSS_STYLE_OPTION_SELECT = "<font color=\"#799DFB\" " +
            "><p><a name=\"%s\"  onclick=\"javascript:bc.clickOption('%s','%s');\">%s</a></p>";

    static final String CSS_STYLE_OPTION = "<font color=\"#333333\" " +
            "><p><a name=\"%s\" onclick=\"javascript:bc.clickOption('%s','%s');\">%s</a></p>";

    /**
     * Colour prefix put before an option's text in answer mode when the user chose that letter;
     * CSS_STYLE_NONAL is used for the other letters.
     */
    static final String CSS_STYLE_SELECT = "<font color=\"#799DFB\" >";

    static final String CSS_STYLE_NONAL = "<font color=\"#333333\" >";

    /**
     * Prefix put before every question title in getQuestionHtmlByBean.
     */
    static final String CSS_STYLE_TITLE = "<font color=\"#151515\" >";

    static final String CSS_STYLE_CLOZE = "<font color=\"#799DFB\" " +
            "><a name=\"%s\" onclick=\"javascript:bc.clickClozeOption('%s');\">%s</a></font>";

    /**
     * Label type code for the question stem. getQuestionHtmlByBeanDeng copies entries of this type
     * into the title, and both analysis builders skip them.
     */
    static final String QUESTION_TYPE_TITLE = "01";

    static final String QUESTION_TYPE_ANSWER = "03";

    /**
     * Label entries with this type code are left out of the analysis text in both analysis
     * builders.
     */
    static final String QUESTION_TYPE_ANSWER_DIFFICULT = "07";

    static final String QUESTION_TYPE_ANSWER_INFO = "05";

    /**
     * These match the selectableType values tested as literals in getQuestionHtmlByBean; only "2"
     * changes how option click values are built.
     */
    static final String TYPE_SINGLE_CHOICE = "1";

    static final String TYPE_MULTI_CHOICE = "2";

    static final String TYPE_JUDGE = "3";

    /**
     * Opening span placed before the serialised document that getNewContent returns.
     */
    public static String NEW_LINE = "<span style=\"max-width: 100%; " +
            "word-wrap: break-word !important; box-sizing: border-box !important; \">";

    /**
     * Head content that loads MathJax and sets $…$ and \(…\) as inline maths delimiters, with
     * automatic line breaking, plus a few font classes. getNewContent appends it to the head.
     */
    public static String Latex = "<script type=\"text/javascript\" src=\"https://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>\n" +
            "    <script type=\"text/x-mathjax-config\">\n" +
            "        MathJax.Hub.Config({\n" +
            "            tex2jax: {\n" +
            "                inlineMath: [['$','$'], ['\\\\(','\\\\)']],\n" +
            "                processEscapes: true\n" +
            "            },\n" +
            "            TeX: {\n" +
            "                equationNumbers: {\n" +
            "                    autoNumber: [\"AMS\"],\n" +
            "                    useLabelIds: true\n" +
            "                }\n" +
            "            },\n" +
            "            \"HTML-CSS\": {\n" +
            "                linebreaks: {\n" +
            "                    automatic: true\n" +
            "                },\n" +
            "                scale: 100\n" +
            "            },\n" +
            "            SVG: {\n" +
            "                linebreaks: {\n" +
            "                    automatic: true\n" +
            "                }\n" +
            "            }\n" +
            "        });\n" +
            "    </script>\n" +
            "    <style>\n" +
            "        .test{font-family: \"微软雅黑\", Arial, sans-serif;}\n" +
            "        .f14{font-size: 14px;}\n" +
            "        .f16{font-size: 16px;}\n" +
            "        .f18{font-size: 18px;}\n" +
            "        .MathJax{font-family: Chandara, Arial;}\n" +
            "    </style>";


    /**
     * UTF-8 content type and a fixed-scale viewport, so the page is not zoomable in the web view.
     */
    public static String META = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />   \n" +
            "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />   \n" +
            "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\" />   \n" +
            "<meta name=\"apple-mobile-web-app-capable\" content=\"yes\" />   \n" +
            "<meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\" />   \n" +
            "<meta name=\"format-detection\" content=\"telephone=no\" />   ";

    /**
     * Reset stylesheet that removes default margins and list bullets and keeps images within the
     * container width.
     */
    public static String commonStyple =
            "div,dl,dt,dd,ul,ol,li,h1,h2,h3,h4,h5,h6,form,fieldset,input,button,textarea,p,th,td{padding:0;margin:0;font-family:Microsoft YaHei,sans-serif,Arial}\n" +
                    "table{border-collapse:collapse;border-spacing:0}\n" +
                    "fieldset,img{border:0}\n" +
                    "li{list-style:none;}\n" +
                    "caption,th{text-align:left}\n" +
                    "h1,h2,h3,h4,h5,h6{font-weight:normal;}\n" +
                    "input,button,textarea,select,optgroup,option{font-family:inherit;font-size:inherit;font-style:inherit;font-weight:inherit}\n" +
                    "input,button,textarea,select{*font-size:100%}\n" +
                    ".clear:after{  display:block;  content:\"clear\";  height:0;  clear:both;  overflow:hidden;  visibility:hidden;}\n" +
                    ".clear{zoom:1;}\n" +
                    "i,em{font-style: normal;}\n" +
                    ".fl{float: left!important;}\n" +
                    ".fr{float: right!important;}\n" +
                    ".dino{display: none  ;}\n" +
                    "img{vertical-align: middle;max-width: 100%}\n" +
                    ".wrapper {float: left;height: 1.5rem;box-sizing: border-box; width: 100%;background: #F9FDFE; margin: 0 auto;position: fixed;bottom: 0;left: 0;z-index: 2;}\n";

    /**
     * Classes used by paper content for titles, paragraphs, superscripts, subscripts, underlines
     * and bordered table cells.
     */
    public static String doHWpaperStyle = ".title{text-align:center;hyphenate:auto;font-family:Times New Roman;font-size:10pt;} .underpoint {background: rgba(0, 0, 0, 0) url(\"http://assets.example/point.png?authorization=AUTHORIZATION_PLACEHOLDER\") no-repeat scroll center bottom;padding-bottom: 1px;}.p1{text-align:justify;hyphenate:auto;font-family:Times New Roman;font-size:12px;} .p3{text-align:center;font-family:Times New Roman;font-size:10pt;} .sup{vertical-align:super;font-size:xx-small;} .sub{vertical-align:sub;font-size:xx-small;} .td1{width:0.82222223in;padding-start:0.075in;padding-end:0.075in;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black;} .td2{width:5.327778in;padding-start:0.075in;padding-end:0.075in;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black;} .underline{text-decoration:underline;} .table1{margin-left:1%; margin-right:1%;width:98%;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black} .s1{font-weight:bold;} .t1{table-layout:fixed;border-collapse:collapse;border-spacing:0;}  .table1 td{font-size:10px;text-align:center;width:0.82222223in;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black;}";
    /**
     * Set when a multiple-choice question is rendered in question mode; cleared at the start of
     * getQuestionGroupHtmlByBean.
     */
    public static boolean hasMultiSelectQuestion = false;

    /**
     * Set when a question without options is rendered; cleared together with
     * hasMultiSelectQuestion.
     */
    public static boolean hasSubjectQuestion = false;

    /**
     * Jsoup parses the fragment into a full document, adding html, head and body as needed. The
     * meta tags, both stylesheets and the MathJax block go into the head, and the whole document
     * is serialised back to a string.
     */
    public static String getNewContent(String html) {
        Document mainHtml = Jsoup.parse(html);
        mainHtml.head().append(META + "<style type=\"text/css\">" + commonStyple + doHWpaperStyle + "</style>" + Latex);
        return HtmlFormat2.NEW_LINE + mainHtml.toString();
    }

    /**
     * Compares the expected answer, with null treated as "", against the question's own user
     * answer first. If they differ and a paper answer object exists, that object's answer alone
     * decides the result. Example: answer "AB", own answer "", paper answer "AB" gives true. A
     * null own answer simply fails the equals check.
     */
    public static boolean isUserAnswerRight(CustomQuestionBean questionBean) {
        String answer =  questionBean.getAnswer() != null ? questionBean.getAnswer() :"";
        String userAnswer =  questionBean.getUserAnswer() ;
        if (answer.equals(userAnswer)) {
            return true;
        }
        if (questionBean.getPaperUserAnswer()!=null){
            userAnswer=questionBean.getPaperUserAnswer().getUserAnswer();
            return answer.equals(userAnswer);
        }
        return false;

    }

    /***
     * 灵活的题干格式
     */
    public static String getQuestionHtmlByBeanDeng(CustomQuestionBean questionBean, int questionIndex, boolean isHasAnswer) {
        // Returns "" when there are no label entries. Otherwise every stem entry overwrites the
        // title, so the last one wins, and the display number becomes questionIndex + 1 (index 0
        // is shown as 1). isSZX comes from isSplite being "1", and isExercisePaper is always false
        // here.
        List<CustomQuestionBean.ListBean> listBeans = questionBean.getList();
        if (listBeans == null) {
            return "";
        }
        for (CustomQuestionBean.ListBean listBean : listBeans) {
            if (QUESTION_TYPE_TITLE.equals(listBean.getQuestionType())) {
                questionBean.setQuestionTitle(listBean.getContent());
                questionBean.setLnOrder((questionIndex + 1));
            }
        }
        return getQuestionHtmlByBean(questionBean, questionIndex, isHasAnswer, "1".equals(questionBean.getIsSplite()), false);
    }

    /**
     * 根据类型生成HTML
     *
     * @return HTML格式
     */
    public static String getQuestionHtmlByBean(CustomQuestionBean questionBean, int questionIndex, boolean isHasAnswer, boolean isSZX, boolean isExercisePaper) {
        StringBuffer questionHtml = new StringBuffer("");
        // The title keeps its 【题干】 marker until the branch below rewrites it.
        String question = CSS_STYLE_TITLE + questionBean.getQuestionTitle();
        String questionText;
        // Example: with lnOrder 3, "【题干】Text" becomes "3.Text" for a split group item or a
        // standalone non-exercise question, and becomes "Text" in the other two cases.
        boolean isGroup = questionBean.getGroupCode() != null;
        if (isGroup) {
            if (isSZX) {
                questionText = question.replace("【", "").replace("】", ".").replace("题干", questionBean.getLnOrder() + "");
            } else {
                questionText = question.replace("【", "").replace("】", "").replace("题干", "");
            }
        } else {
            if (isExercisePaper) {
                questionText = question.replace("【", "").replace("】", "").replace("题干", "");
            } else {
                questionText = question.replace("【", "").replace("】", ".").replace("题干", questionBean.getLnOrder() + "");
            }
        }
        questionHtml.append(questionText + "<br/>");
        // Only questions whose selectable flag is "1" get the four options; any other value marks
        // the render as containing a subjective question.
        if ("1".equals(questionBean.getSelectable())) {
            String answer = questionBean.getAnswer();
            String userAnswer = questionBean.getUserAnswer();
            // Falls back to the paper answer only when the question's own answer is empty.
            if (userAnswer.isEmpty() && questionBean.getPaperUserAnswer() != null) {
                userAnswer = questionBean.getPaperUserAnswer().getUserAnswer();
            }
            String optionA = questionBean.getOptionA();
            String optionB = questionBean.getOptionB();
            String optionC = questionBean.getOptionC();
            String optionD = questionBean.getOptionD();

            // Answer mode shows the options as plain text with no click handlers, coloured by
            // whether their letter appears in the user's answer.
            if (isHasAnswer) {
                optionA = userAnswer.contains("A") ? CSS_STYLE_SELECT + optionA : CSS_STYLE_NONAL + optionA;
                optionB = userAnswer.contains("B") ? CSS_STYLE_SELECT + optionB : CSS_STYLE_NONAL + optionB;
                optionC = userAnswer.contains("C") ? CSS_STYLE_SELECT + optionC : CSS_STYLE_NONAL + optionC;
                optionD = userAnswer.contains("D") ? CSS_STYLE_SELECT + optionD : CSS_STYLE_NONAL + optionD;
            } else {
                String optionAValue = "A";
                String optionBValue = "B";
                String optionCValue = "C";
                String optionDValue = "D";
                String selectableType = questionBean.getSelectableType();
                // The condition holds only when the type is "2".
                if (!"1".equals(selectableType)
                        && !"3".equals(selectableType)
                        && "2".equals(questionBean.getSelectableType())) {//多选
                    hasMultiSelectQuestion = true;
                    // For multiple choice, each option's click value is the current answer with
                    // that letter toggled. Example: with "AC", A sends "C" and B sends "ACB", so
                    // letters keep click order and are not sorted. For other types each option
                    // sends just its own letter.
                    optionAValue = userAnswer.contains("A") ? userAnswer.replace("A", "") : userAnswer + "A";
                    optionBValue = userAnswer.contains("B") ? userAnswer.replace("B", "") : userAnswer + "B";
                    optionCValue = userAnswer.contains("C") ? userAnswer.replace("C", "") : userAnswer + "C";
                    optionDValue = userAnswer.contains("D") ? userAnswer.replace("D", "") : userAnswer + "D";
                }
                // With questionIndex 3, option A gets the anchor name "A3" and index argument "3".
                // The marked template is used when "A" already occurs in the user's answer.
                optionA = String.format(userAnswer.contains("A") ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, "A" + questionIndex, optionAValue, questionIndex + "", optionA);
                optionB = String.format(userAnswer.contains("B") ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, "B" + questionIndex, optionBValue, questionIndex + "", optionB);
                optionC = String.format(userAnswer.contains("C") ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, "C" + questionIndex, optionCValue, questionIndex + "", optionC);
                optionD = String.format(userAnswer.contains("D") ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, "D" + questionIndex, optionDValue, questionIndex + "", optionD);
            }
            // All four options are appended whatever their content, each followed by a line break.
            questionHtml.append(optionA + "<br/>" + optionB + "<br/>" + optionC + "<br/>" + optionD + "<br/>");
        } else {
            hasSubjectQuestion = true;
        }
        // The analysis is the concatenated content of every label entry except stem and type-07
        // entries, in list order.
        if (isHasAnswer) {
            List<CustomQuestionBean.ListBean> listBeans = questionBean.getList();
            if (listBeans != null) {
                String answer = "";
                for (CustomQuestionBean.ListBean listBean : listBeans) {
                    if (!QUESTION_TYPE_TITLE.equals(listBean.getQuestionType())
                            && !QUESTION_TYPE_ANSWER_DIFFICULT.equals(listBean.getQuestionType())) {
                        answer += listBean.getContent();
                    }
                }
                // HtmlFormat.isUserAnswerRight chooses which of the two answer templates wraps the
                // analysis.
                String answerText = HtmlFormat.isUserAnswerRight(questionBean)
                        ? String.format(CSS_STYLE_ANSWER_RIGHT, answer) : String.format(CSS_STYLE_ANSWER_WRONG, answer);
                questionHtml.append(answerText);

            }
        }
        return questionHtml.toString();
    }


    /**
     * 根据类型生成HTML
     *
     * @return HTML格式
     */
    public static String getQuestionGroupHtmlByBean(CustomQuestionGroupBean questionGroupBean, int questionIndex, boolean isHasAnswer, boolean isHasResolveLabel) {
        // Resetting the flags here makes them describe only this group once the call returns;
        // rendering a single question through getQuestionHtmlByBean never clears them.
        hasMultiSelectQuestion = false;
        hasSubjectQuestion = false;
        StringBuffer questionHtml = new StringBuffer("");
        boolean isGroup = questionGroupBean.getGroupCode() != null;
        boolean isSZX = "1".equals(questionGroupBean.getIsSplite());
        // Taken from the first question's selectable flag, so the question list must be non-null
        // and non-empty before this line.
        boolean isExercisePaper = "1".equals(questionGroupBean.getQuestions().get(0).getSelectable());
        //非组合题
        if (!isGroup) {
            // A non-group renders only the first question, with index 0. isHasResolveLabel fills
            // getQuestionHtmlByBean's isExercisePaper parameter.
            List<CustomQuestionBean> customQuestionBeans = questionGroupBean.getQuestions();
            if (customQuestionBeans != null) {
                CustomQuestionBean customQuestionBean = customQuestionBeans.get(0);
                questionHtml.append(HtmlFormat2.getQuestionHtmlByBean(customQuestionBean, 0, isHasAnswer, isSZX, isHasResolveLabel));
            }
        }
        else {
            String question = questionGroupBean.getContent();
            String questionText;
            // Question type "12" is a cloze. Its 【材料】 marker becomes the group number before
            // HtmlFormat.makeClozeHtmlText builds the text, and the original text is logged first.
            if ("12".equals(questionGroupBean.getQuestionTypeId())) {
                LogUtils.e("doHWPaperFragment", "orgin title:" + question);
                questionText = HtmlFormat.makeClozeHtmlText(question.replace("【", "").replace("】", ".").replace("材料", questionGroupBean.getLnOrder() + ""));
            } else {
                // Outside split groups the raw text is kept only when a resolve label is requested
                // and the first question is selectable; otherwise "【材料】" is replaced by the group
                // number, e.g. "5.". Split groups drop the marker entirely.
                if (!isSZX) {
                    if (isHasResolveLabel && isExercisePaper) {
                        questionText = question;
                    } else {
                        questionText = question.replace("【", "").replace("】", ".").replace("材料", questionGroupBean.getLnOrder() + "");
                    }
                } else {
                    questionText = question.replace("【", "").replace("】", "").replace("材料", "");
                }
            }
            questionHtml.append(questionText + "<br/>");
            List<CustomQuestionBean> customQuestionBeans = questionGroupBean.getQuestions();
            if (customQuestionBeans != null) {
                // Child questions are indexed from 0 within each group. That index feeds the
                // anchor names and clickOption arguments, so the same indices appear again in
                // every group.
                for (int i = 0; i < customQuestionBeans.size(); i++) {
                    CustomQuestionBean customQuestionBean = customQuestionBeans.get(i);
                    questionHtml.append(HtmlFormat2.getQuestionHtmlByBean(customQuestionBean, i, isHasAnswer, isSZX, isHasResolveLabel));
                }
            }
        }

        // Group analysis is added only in answer mode, from labels other than stem and type-07
        // entries, and always uses the right-answer template.
        if (isHasAnswer && isGroup) {
            List<CustomQuestionGroupBean.ListBean> listBeans = questionGroupBean.getLabels();
            if (listBeans != null && !listBeans.isEmpty()) {
                String answer = "";
                for (CustomQuestionGroupBean.ListBean listBean : listBeans) {
                    if (!QUESTION_TYPE_TITLE.equals(listBean.getQuestionType())
                            && !QUESTION_TYPE_ANSWER_DIFFICULT.equals(listBean.getQuestionType())) {
                        // Each 【 starts a new paragraph. Example: "【答案】B【解析】x" becomes
                        // "<p>【答案】B<p>【解析】x".
                        answer += listBean.getContent().replace("【", "<p>【");
                    }
                }
                String answerHtml = String.format(CSS_STYLE_ANSWER_RIGHT, answer);
                questionHtml.append(answerHtml);
            }
        }
        return questionHtml.toString();
    }

}
