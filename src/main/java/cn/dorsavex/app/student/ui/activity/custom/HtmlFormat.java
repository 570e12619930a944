/*
 * Turns quiz question beans into HTML fragments whose option anchors call bc.clickOption and whose
 * cloze blanks call bc.clickClozeOption, and wraps fragments or articles in styled pages.
 * getQuestionGroupHtmlByBean is the group entry point: it clears the two static flags, then
 * renders either the first child question or the group text followed by each child, through
 * getQuestionHtmlByBean. getQuestionHtmlByBeanDeng first copies the title entry from a bean's list
 * into the bean, then takes the same path. getQuestionHtmlByBean sets hasMultiSelectQuestion and
 * hasSubjectQuestion, and only the group call clears them, so their values cover every question
 * rendered since the last group call. getNewContent adds the head styles and MathJax setup to a
 * fragment, and formatArticle builds a separate article page.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.bean.CustomQuestionGroupBean;
import cn.dorsavex.hlbase.utils.LogUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HtmlFormat {


    /**
     * Codes matched against getSelectableType() in getQuestionHtmlByBean: single choice and judge
     * keep each option's click argument as its own letter, while multi choice sends the toggled
     * answer string.
     */
    final static  String  TYPE_SINGLE_CHOICE="1";
    final static   String  TYPE_MULTI_CHOICE ="2";
    final static String TYPE_JUDGE="3";


    /**
     * Codes matched against ListBean.getQuestionType(): "01" marks the title entry;
     * getTestHtmlByBean keeps the last "03", "05" and "07" entries apart, while
     * getQuestionHtmlByBean joins every entry that is not "01".
     */
    final static String QUESTION_TYPE_TITLE = "01";
    final static String QUESTION_TYPE_ANSWER = "03";
    final static String QUESTION_TYPE_ANSWER_INFO = "05";
    final static String QUESTION_TYPE_ANSWER_DIFF = "07";

    /**
     * Format arguments in order: anchor name, first clickOption argument, position, option text;
     * for example letter "B" at position 3 gives name "B3" and bc.clickOption('B','3'). The SELECT
     * variant differs only in font color.
     */
    static final String CSS_STYLE_OPTION = "<font color=\"#333333\" ><p><a name=\"%s\" onclick=\"javascript:bc.clickOption('%s','%s');\">%s</a></p>";
    static final String CSS_STYLE_OPTION_SELECT = "<font color=\"#799DFB\" ><p><a name=\"%s\"  onclick=\"javascript:bc.clickOption('%s','%s');\">%s</a></p>";
    /**
     * Bare color prefixes with no anchor, used when the right answer is shown, so options are
     * highlighted but have no click handler.
     */
    static final String CSS_STYLE_SELECT = "<font color=\"#799DFB\" >";
    static final String CSS_STYLE_NONAL = "<font color=\"#333333\" >";
    static final String CSS_STYLE_TITLE = "<font color=\"#151515\" >";
    /**
     * Both wrappers take the joined answer content as their single argument; isUserAnswerRight
     * decides which one getQuestionHtmlByBean uses.
     */
    static final String CSS_STYLE_ANSWER_RIGHT = "<div style=\"background:#ffffff; color:#333333\">%s</div>";
    static final String CSS_STYLE_ANSWER_WRONG = "<div style=\"background:#ffffff; color:#333333\">%s</div>";

    /**
     * Arguments: anchor name "name_" plus the blank id, the id passed to bc.clickClozeOption, and
     * the matched blank text shown to the user.
     */
    static final String CSS_STYLE_CLOZE = "<font color=\"#799DFB\" ><a name=\"%s\" onclick=\"javascript:bc.clickClozeOption('%s');\">%s</a></font>";

    /**
     * Opening span that getNewContent puts in front of the whole serialized document.
     */
    public static String NEW_LINE = "<span style=\"max-width: 100%; word-wrap: break-word !important; box-sizing: border-box !important; \">";

    /**
     * Head meta tags appended by getNewContent; the viewport entry fixes scale at 1.0 and turns
     * off user zoom.
     */
    public  static String META = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />   \n" +
            "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />   \n" +
            "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\" />   \n" +
             "<meta name=\"apple-mobile-web-app-capable\" content=\"yes\" />   \n" +
              "<meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\" />   \n" +
              "<meta name=\"format-detection\" content=\"telephone=no\" />   ";
    /**
     * Loads MathJax and sets $...$ and \(...\) as inline math delimiters, with processEscapes so
     * an escaped dollar shows as text; automatic line breaking keeps long formulas inside the
     * width.
     */
    public static  String Latex = "<script type=\"text/javascript\" src=\"https://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>\n" +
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
  * Reset styles: zero padding and margin on block elements, img limited to 100% width so images
  * fit the page, and .wrapper as a fixed bar at the bottom.
  */
 public static  String commonStyle ="<style type='text/css'> div,dl,dt,dd,ul,ol,li,h1,h2,h3,h4,h5,h6,form,fieldset,input,button,textarea,p,th,td{padding:0;margin:0;font-family:Microsoft YaHei,sans-serif,Arial}\n" +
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
         ".wrapper {float: left;height: 1.5rem;box-sizing: border-box; width: 100%;background: #F9FDFE; margin: 0 auto;position: fixed;bottom: 0;left: 0;z-index: 2;}" +
         "</style>\n";

    /**
     * Same class set as doHWpaperStyle, except that .table1 keeps 5% side margins at 90% width and
     * its cells use the default font size.
     */
    public static  String commonStyle2 = "<style type='text/css'> .title{text-align:center;hyphenate:auto;font-family:Times New Roman;font-size:10pt;} .underpoint {background: rgba(0, 0, 0, 0) url(\"http://static.example/point.png?authorization=BCE_AUTHORIZATION_PLACEHOLDER\") no-repeat scroll center bottom;padding-bottom: 1px;}.p1{text-align:justify;hyphenate:auto;font-family:Times New Roman;font-size:12px;} .p3{text-align:center;font-family:Times New Roman;font-size:10pt;} .sup{vertical-align:super;font-size:xx-small;} .sub{vertical-align:sub;font-size:xx-small;} .td1{width:0.82222223in;padding-start:0.075in;padding-end:0.075in;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black;} .td2{width:5.327778in;padding-start:0.075in;padding-end:0.075in;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black;} .underline{text-decoration:underline;} .table1{margin-left:5%; margin-right:5%;width:90%;padding-start:0.075in;padding-end:0.075in;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black} .s1{font-weight:bold;} .t1{table-layout:fixed;border-collapse:collapse;border-spacing:0;} .table1 td{text-align:center;width:0.82222223in;padding-start:0.075in;padding-end:0.075in;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black;}</style>";

    /**
     * Paper styles added by getNewContent: .sup and .sub for raised and lowered text, .underline,
     * .underpoint with a background image under the text, and .table1 at 98% width with 10px cell
     * text.
     */
    public static  String doHWpaperStyle = "<style type='text/css'> .title{text-align:center;hyphenate:auto;font-family:Times New Roman;font-size:10pt;} .underpoint {background: rgba(0, 0, 0, 0) url(\"" + "http://static.example/point.png?authorization=BCE_AUTHORIZATION_PLACEHOLDER" + "\") no-repeat scroll center bottom;padding-bottom: 1px;}.p1{text-align:justify;hyphenate:auto;font-family:Times New Roman;font-size:12px;} .p3{text-align:center;font-family:Times New Roman;font-size:10pt;} .sup{vertical-align:super;font-size:xx-small;} .sub{vertical-align:sub;font-size:xx-small;} .td1{width:0.82222223in;padding-start:0.075in;padding-end:0.075in;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black;} .td2{width:5.327778in;padding-start:0.075in;padding-end:0.075in;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black;} .underline{text-decoration:underline;} .table1{margin-left:1%; margin-right:1%;width:98%;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black} .s1{font-weight:bold;} .t1{table-layout:fixed;border-collapse:collapse;border-spacing:0;}  .table1 td{font-size:10px;text-align:center;width:0.82222223in;border-bottom:thin solid black;border-left:thin solid black;border-right:thin solid black;border-top:thin solid black;}</style>";


    /**
     * Jsoup parses the fragment into a full html, head and body document, so head() has an element
     * to append to. META, commonStyle, doHWpaperStyle and Latex go in that order at the end of the
     * head, and NEW_LINE is then put in front of the serialized output.
     */
    public static String getNewContent(String htmltext){
        Document doc = Jsoup.parse(htmltext);
        doc.head().append(META + commonStyle + doHWpaperStyle + Latex);

        StringBuffer stringBuffer =  new StringBuffer();
        stringBuffer.append(NEW_LINE);
        stringBuffer.append(doc.toString());
        return stringBuffer.toString();
    }



    /**
     * Builds a test view from the bean's list and its four options. postion is zero based and
     * shown as postion + 1 in the title. Returns "" when the list is null. Selection and
     * correctness come from PaperUserAnswer when it exists, otherwise from the bean's own user
     * answer.
     */
    public static String getTestHtmlByBean(CustomQuestionBean currentBean, int postion, boolean isShowRightAnswer){
        StringBuffer stringBuffer = new StringBuffer("" );
        List<CustomQuestionBean.ListBean> content = currentBean.getList();
        if (content == null)
            return "";

        String  htmlQuestionAnswerInfo = "";
        String    htmlQuestionAnswerInfoThe = "";
        String    htmlQuestionAnswerDiff = "";

        for (CustomQuestionBean.ListBean item: content) {
            // Marker rewrite, traced for content "【题干】Text" with postion 2: "【" is removed, "】"
            // becomes "、", then "题干" becomes "3", giving "3、Text".
            if (QUESTION_TYPE_TITLE.equals(item.getQuestionType())){
                String htmlQuestionTag = CSS_STYLE_TITLE + item.getContent() ;
                htmlQuestionTag = htmlQuestionTag.replace("【","");
                htmlQuestionTag = htmlQuestionTag.replace("】","、");
                String htmlQuestionAnswer =  htmlQuestionTag.replace("题干","" + (postion + 1));
                stringBuffer.append(htmlQuestionAnswer);
            }
            else if (QUESTION_TYPE_ANSWER.equals(item.getQuestionType())){
                htmlQuestionAnswerInfo = item.getContent();
            }
            else if (QUESTION_TYPE_ANSWER_INFO.equals(item.getQuestionType())){
                htmlQuestionAnswerInfoThe = item.getContent();
            }
            else if (QUESTION_TYPE_ANSWER_DIFF.equals(item.getQuestionType())) {
                htmlQuestionAnswerDiff = item.getContent();
            }

        }

        CustomQuestionBean.PaperUserAnswerBean paperUserAnswerBean = currentBean.getPaperUserAnswer();
        boolean isRightAnswer = false;
        if (paperUserAnswerBean != null ) {
             // A correctness check runs only when the answer string is shorter than 2 characters,
             // for example "B" or "". A multi-letter answer such as "AC" leaves isRightAnswer
             // false.
             boolean isSingleStyle = false;
            if (currentBean.getPaperUserAnswer().getUserAnswer() != null) {
                if( currentBean.getPaperUserAnswer().getUserAnswer().toString().length() < 2){
                    isSingleStyle = true;
                }
            }
            String pre = "A";
            // An option is highlighted only when the user answer equals its letter exactly, so
            // "AC" highlights none of them. A null option text becomes an empty anchor.
            String htmlA = String.format("A".equals(currentBean.getPaperUserAnswer().getUserAnswer()) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION ,pre + postion , pre ,""+ postion, currentBean.getOptionA() != null ? currentBean.getOptionA() :"");
            pre = "B";
            String htmlB = String.format("B".equals(currentBean.getPaperUserAnswer().getUserAnswer()) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION,pre + postion , pre , ""+ postion, currentBean.getOptionB() != null ? currentBean.getOptionB() :"");
            pre = "C";
            String htmlC = String.format("C".equals(currentBean.getPaperUserAnswer().getUserAnswer()) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION,pre + postion , pre ,""+ postion, currentBean.getOptionC() != null ? currentBean.getOptionC() :"");
            pre = "D";
            String htmlD = String.format("D".equals(currentBean.getPaperUserAnswer().getUserAnswer()) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION,pre + postion , pre ,""+ postion, currentBean.getOptionD() != null ? currentBean.getOptionD() :"");

            stringBuffer.append( htmlA + htmlB + htmlC + htmlD);

            // tempAnswer is non-null here because isSingleStyle is set only after the null check.
            if (isSingleStyle){
                String  tempAnswer= currentBean.getPaperUserAnswer().getUserAnswer();
                isRightAnswer = tempAnswer.equals(currentBean.getAnswer());
            }
        }
        else
        {
            // Same rendering as the branch above, but reading the bean's own getUserAnswer().
            boolean isSingleStyle = false;
            if (currentBean.getUserAnswer() != null) {
                if (currentBean.getUserAnswer().toString().length() < 2) {
                    isSingleStyle = true;
                }
            }
            String pre = "A";
            String htmlA = String.format("A".equals(currentBean.getUserAnswer()) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, pre + postion, pre, "" + postion, currentBean.getOptionA() != null ? currentBean.getOptionA() : "");
            pre = "B";
            String htmlB = String.format("B".equals(currentBean.getUserAnswer()) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, pre + postion, pre, "" + postion, currentBean.getOptionB() != null ? currentBean.getOptionB() : "");
            pre = "C";
            String htmlC = String.format("C".equals(currentBean.getUserAnswer()) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, pre + postion, pre, "" + postion, currentBean.getOptionC() != null ? currentBean.getOptionC() : "");
            pre = "D";
            String htmlD = String.format("D".equals(currentBean.getUserAnswer()) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, pre + postion, pre, "" + postion, currentBean.getOptionD() != null ? currentBean.getOptionD() : "");

            stringBuffer.append(htmlA + htmlB + htmlC + htmlD);


            if (isSingleStyle) {
                String  tempAnswer= currentBean.getUserAnswer();
                isRightAnswer = tempAnswer.equals(currentBean.getAnswer());
            }
        }


        // Appends the answer, info and diff contents in that order, inside one div. Missing types
        // add empty strings.
        if (isShowRightAnswer){

            if (isRightAnswer == true )
            {
                stringBuffer.append("<br/><div style=\"color:#333333\">" + htmlQuestionAnswerInfo + htmlQuestionAnswerInfoThe + htmlQuestionAnswerDiff + "</div>");
            }
            else
            {
                stringBuffer.append("<br/><div style=\"color:#333333\">" + htmlQuestionAnswerInfo + htmlQuestionAnswerInfoThe + htmlQuestionAnswerDiff + "</div>");
            }

        }
        return  stringBuffer.toString();
    }

    /**
     * Renders one question: the title with its markers rewritten, four options when the question
     * is selectable, and, when isShowRightAnswer is true, the joined answer content. It sets
     * hasSubjectQuestion or hasMultiSelectQuestion but never clears them.
     */
    public static String getQuestionHtmlByBean(CustomQuestionBean currentBean, int pos, boolean isShowRightAnswer,boolean isNeedReplaceOrder,boolean needReplaceTitle){
        StringBuffer stringBuffer = new StringBuffer("" );
        String title = CSS_STYLE_TITLE + currentBean.getQuestionTitle();
        // Title rule. With a groupCode, isNeedReplaceOrder numbers the title; without one,
        // needReplaceTitle removes the numbering. Example: "【题干】Text" with getLnOrder() 4 becomes
        // "4.Text" when numbered and "Text" when stripped.
        if(currentBean.getGroupCode()!=null){
            if(isNeedReplaceOrder){
                title = title.replace("【","").replace("】",".").replace("题干",""+currentBean.getLnOrder());
            }else{
                title = title.replace("【","").replace("】","").replace("题干","");
            }
        }else{
            if(needReplaceTitle){
                title = title.replace("【","").replace("】","").replace("题干","");
            }else{
                title = title.replace("【","").replace("】",".").replace("题干",""+currentBean.getLnOrder());
            }

        }
        stringBuffer.append(title+"<br/>");

        // Only selectable "1" questions get options; any other value marks the render as having a
        // subjective question.
        if ("1".equals(currentBean.getSelectable())) {
            String userAnswer = currentBean.getUserAnswer();
            // The bean's own answer takes priority, and the paper answer is used only when the
            // bean's answer is null or empty. Null is then turned into "", so the contains() calls
            // below do not throw.
            if ((userAnswer == null || userAnswer.isEmpty()) && currentBean.getPaperUserAnswer() != null) {
                userAnswer = currentBean.getPaperUserAnswer().getUserAnswer();
            }
            if (userAnswer == null) {
                userAnswer = "";
            }
            String optionA = currentBean.getOptionA();
            String optionB = currentBean.getOptionB();
            String optionC = currentBean.getOptionC();
            String optionD = currentBean.getOptionD();
            String htmlA;
            String htmlB;
            String htmlC;
            String htmlD;

            // Read-only mode: every letter contained in the answer is highlighted, so "AC" colors
            // A and C, and no click anchors are produced. A null option text is appended as the
            // text "null".
            if (isShowRightAnswer) {

                htmlA = (userAnswer.contains("A") ? CSS_STYLE_SELECT : CSS_STYLE_NONAL) + optionA;
                htmlB = (userAnswer.contains("B") ? CSS_STYLE_SELECT : CSS_STYLE_NONAL) + optionB;
                htmlC = (userAnswer.contains("C") ? CSS_STYLE_SELECT : CSS_STYLE_NONAL) + optionC;
                htmlD = (userAnswer.contains("D") ? CSS_STYLE_SELECT : CSS_STYLE_NONAL) + optionD;
            } else {
                String topreA = "A";
                String topreB = "B";
                String topreC = "C";
                String topreD = "D";

                String type = currentBean.getSelectableType();
                // The empty branch leaves each click argument as the option's own letter, so
                // clicking sends just that letter.
                if (TYPE_SINGLE_CHOICE.equals(type) || TYPE_JUDGE.equals(type)) {
                } else if (TYPE_MULTI_CHOICE.equals(type)) {
                    // Set once any multi-choice question is rendered in interactive mode, and left
                    // set until getQuestionGroupHtmlByBean clears it.
                    hasMultiSelectQuestion = true;
                    // Each topre value is the answer as it would be after clicking that option:
                    // the letter is removed if present, otherwise appended. Example with "AC": A
                    // gives "C", B gives "ACB", C gives "A", D gives "ACD". The letters are not
                    // sorted.
                    topreA = userAnswer.contains("A") ? userAnswer.replace("A", "") : userAnswer + "A";
                    topreB = userAnswer.contains("B") ? userAnswer.replace("B", "") : userAnswer + "B";
                    topreC = userAnswer.contains("C") ? userAnswer.replace("C", "") : userAnswer + "C";
                    topreD = userAnswer.contains("D") ? userAnswer.replace("D", "") : userAnswer + "D";
                }

                String prea = "A";
                String preb = "B";
                String prec = "C";
                String pred = "D";

                // The click argument sits in a single-quoted script string inside a double-quoted
                // attribute, so it passes through escapeScriptArg. Highlighting uses contains(),
                // so a multi-letter answer highlights several options. A null option text is
                // formatted as "null".
                htmlA = String.format(userAnswer.contains(prea) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, prea + pos, escapeScriptArg(topreA), "" + pos, optionA);
                htmlB = String.format(userAnswer.contains(preb) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, preb + pos, escapeScriptArg(topreB), "" + pos, optionB);
                htmlC = String.format(userAnswer.contains(prec) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, prec + pos, escapeScriptArg(topreC), "" + pos, optionC);
                htmlD = String.format(userAnswer.contains(pred) ? CSS_STYLE_OPTION_SELECT : CSS_STYLE_OPTION, pred + pos, escapeScriptArg(topreD), "" + pos, optionD);
            }
            stringBuffer.append(htmlA + "<br/>" + htmlB + "<br/>" + htmlC + "<br/>" + htmlD + "<br/>");
        }
        else
        {
            //主观题标记
            hasSubjectQuestion = true;
        }
        // Answer block: the content of every list entry except the "01" title, joined in list
        // order.
        if(isShowRightAnswer) {

            List<CustomQuestionBean.ListBean> content = currentBean.getList();
            if (content != null) {

                String htmlQuestionAnswer = "";

                for (CustomQuestionBean.ListBean item : content) {
                    // The trailing semicolon is an empty statement, so the title entry adds
                    // nothing and all other entries go to the else branch.
                    if (QUESTION_TYPE_TITLE.equals(item.getQuestionType()));
                    else {
                        htmlQuestionAnswer += item.getContent();
                    }
                }
                // The result of isUserAnswerRight chooses between the right and wrong wrappers.
                boolean isRightAnswer = isUserAnswerRight(currentBean);
                if (isRightAnswer == true )
                {
                    stringBuffer.append(String.format(CSS_STYLE_ANSWER_RIGHT, htmlQuestionAnswer));
                }
                else
                {
                    stringBuffer.append(String.format(CSS_STYLE_ANSWER_WRONG, htmlQuestionAnswer));
                }
            }
        }

        // Logs the full generated HTML at error level on every call.
        LogUtils.e("HtmlFormat","getQuestionHtmlByBean:"+stringBuffer.toString());
        return stringBuffer.toString();
    }
    /**
     * Escapes in two layers. Script-string escaping comes first: backslash is handled before the
     * other characters so the backslashes it adds are not doubled, then quotes, line breaks and
     * the two separators U+2028 and U+2029. HTML attribute encoding follows, starting with "&" so
     * the entities it produces are not escaped again. Example: A'B becomes A\'B. Null gives "".
     */
    private static String escapeScriptArg(String value) {
        if (value == null) {
            return "";
        }
        String js = value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        return js.replace("&", "&amp;").replace("\"", "&quot;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Uses exact string equality, with a null correct answer treated as "". The bean's own answer
     * is checked first; if it does not match and a paper answer exists, that comparison decides.
     * Example: correct "AC" against user "CA" gives false, because letter order matters.
     */
    public static boolean isUserAnswerRight(CustomQuestionBean currentBean){
        boolean isRightAnswer = false;
        String  answer = "";
        if (currentBean.getAnswer() != null) {
            answer = currentBean.getAnswer();
        }

        if(answer.equals(currentBean.getUserAnswer())){
            isRightAnswer = true;
        }
        else if(currentBean.getPaperUserAnswer()!=null){
            isRightAnswer = answer.equals(currentBean.getPaperUserAnswer().getUserAnswer());
        }

        return isRightAnswer;
    }

    /**
     * Static flags shared across calls: getQuestionGroupHtmlByBean sets both to false at its
     * start, and getQuestionHtmlByBean only ever sets them to true.
     */
    public static boolean hasMultiSelectQuestion = false;
    public static boolean hasSubjectQuestion = false;
    /**
     * Changes the bean before rendering. The last "01" entry becomes its question title and
     * lnOrder becomes pos + 1. If the list has no "01" entry, both are left as they were. Returns
     * "" for a null list. isSplite "1" is passed as isNeedReplaceOrder and needReplaceTitle is
     * false, so a bean without a groupCode always gets a numbered title.
     */
    public static String getQuestionHtmlByBeanDeng(CustomQuestionBean currentBean, int pos, boolean isShowRightAnswer){
        List<CustomQuestionBean.ListBean> content = currentBean.getList();
        if (content == null)
            return "";
        for (CustomQuestionBean.ListBean item: content) {
            if (QUESTION_TYPE_TITLE.equals(item.getQuestionType())) {
                currentBean.setQuestionTitle(item.getContent());
                currentBean.setLnOrder(pos+1);
            }
        }
        return getQuestionHtmlByBean(currentBean,pos,isShowRightAnswer,"1".equals(currentBean.getIsSplite()),false);
    }

    /**
     * Renders a group. Without a groupCode, only the first question is rendered, at index 0, with
     * isNeedSplit as isNeedReplaceOrder and isScanCode as needReplaceTitle. With a groupCode, the
     * group content is the title, followed by each child rendered with its own index, unless the
     * group is a cloze.
     */
    public static String getQuestionGroupHtmlByBean(CustomQuestionGroupBean currentBean, int pos, boolean isShowRightAnswer,boolean isScanCode){
        hasMultiSelectQuestion = false;
        hasSubjectQuestion = false;
        StringBuffer stringBuffer = new StringBuffer("" );
        boolean needRplace = currentBean.getGroupCode() != null;
        boolean isNeedSplit =  ("1".equals(currentBean.getIsSplite()));
        // True when the first child question is selectable; used together with isScanCode to leave
        // the group title untouched.
        boolean isNeedHide = currentBean.getQuestions() != null && !currentBean.getQuestions().isEmpty()
                && "1".equals(currentBean.getQuestions().get(0).getSelectable());

        if(!needRplace){
            List<CustomQuestionBean> questions = currentBean.getQuestions();
            if(questions != null && !questions.isEmpty()){
                stringBuffer.append(getQuestionHtmlByBean(questions.get(0),0,isShowRightAnswer,isNeedSplit,isScanCode));
            }
        }else {

            String  title = currentBean.getContent();
            boolean isCloze = "12".equals(currentBean.getQuestionTypeId());
            // Type "12" is a cloze: "【材料】Text" with lnOrder 2 becomes "2.Text", and its blanks are
            // then turned into clickable anchors.
            if(isCloze){
                LogUtils.e("doHWPaperFragment","orgin title:"+title);

                title = title.replace("【","").replace("】",".").replace("材料",""+currentBean.getLnOrder());
                title = makeClozeHtmlText(title);
            }else{
                if(!isNeedSplit){
                    // With a scan code and a selectable first child, the title is kept raw, with
                    // its bracket markers.
                    if(isScanCode&&isNeedHide){

                    }else{
                        title = title.replace("【","").replace("】",".").replace("材料",""+currentBean.getLnOrder());
                    }
                }else{
                    // In split mode the markers are removed without adding a number.
                    title = title.replace("【","").replace("】","").replace("材料","");
                }

            }
            stringBuffer.append(title+"<br/>");
            List<CustomQuestionBean> questions = currentBean.getQuestions();
            // Child questions are skipped for a cloze group and when the list is null.
            if(questions != null&&!isCloze){
                for (int i = 0; i < questions.size(); i++) {
                    stringBuffer.append(getQuestionHtmlByBean(questions.get(i),i,isShowRightAnswer,isNeedSplit,isScanCode));
                }
            }

        }
        LogUtils.e("HtmlFormat","getQuestionGroupHtmlByBean:"+stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * Finds blanks of the form: one or more underscores, "(", up to 16 characters without line
     * breaks, one or two digits, up to 16 more such characters, ")", then underscores. Each blank
     * is wrapped in a CSS_STYLE_CLOZE anchor.
     */
    public static String makeClozeHtmlText(String text){
        //构造匹配表达式
        String expression = "_+[(][^\\n\\r\\x85\\u2028\\u2029]{0,16}[0-9]{1,2}[^\\n\\r\\x85\\u2028\\u2029]{0,16}[)]_+";
        Pattern pattern =Pattern.compile(expression);
        //匹配字符
        Matcher matcher = pattern.matcher(text);
        // The matcher keeps scanning the original text while the replacements build up in text, so
        // the anchors it inserts are not matched again by this loop.
        while (matcher.find()) {
            String group = matcher.group();

            String id_ex = "[0-9]{1,2}";

            Pattern id_pattern =Pattern.compile(id_ex);

            Matcher id_matcher = id_pattern.matcher(group);
            String cur_id = "";
            // The id joins every digit run in the blank. "__(3)__" gives "3", so the anchor is
            // named "name_3" and calls bc.clickClozeOption('3'); "__(1-2)__" gives "12".
            while (id_matcher.find()) {
                cur_id += id_matcher.group();
            }
            text = text.replace(group,String.format(CSS_STYLE_CLOZE ,"name_"+cur_id,cur_id,group));
        }
        return text;
    }

    /**
     * Builds a standalone article page that loads the h5web scripts and styles by relative path
     * and inserts author and content into the body as given. The root font size of 80px sets the
     * rem scale: .Art_Con at 0.17rem is 13.6px, and .Art_Title at 0.234375rem is 18.75px.
     */
    public  static String formatArticle(String author, String content) {

        return "<!DOCTYPE html>\n" +
                "<html style=\"font-size: 80px;\" lang=\"en\">\n" +
                "<head>\n" +
                "    <meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title id=\"Title\">文章详情</title>\n" +
                "    <meta name=\"viewport\"\n" +
                "          content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <script src=\"h5web/common.js\"></script>\n" +
                "    <link rel=\"stylesheet\" href=\"h5web/common.css\">\n" +
                "    <link rel=\"stylesheet\" href=\"h5web/comart.css\">\n" +
                "\n" +
                "\n" +
                "    <style>\n" +
                "\t\t\t.Com_Art,.Art_UpDown,.Art_Title,.Art_Author,.Art_Con{float: left;width: 100%;box-sizing: border-box;}\n" +
                "            .Com_Art{padding: 0.29297rem 0.391rem 0.9rem 0.391rem;position: relative;}\n" +
                "\t\t    .Art_Title{font-size: 0.234375rem;color: #222;text-align: center;line-height: 0.34146rem;}\n" +
                "\t\t    .Art_Author{font-size: 0.15625rem;color: #9D9D9D;text-align: center;line-height: 0.21484rem;margin-top: 0.098rem;margin-bottom: 0.1495rem;}\n" +
                "            .Art_Con{font-size: 0.17rem;color: #656565;line-height: 0.36133rem;text-indent: 0.390625rem;}\n" +
                "    </style>\n" +
                "</head>\n" +
                "\n" +
                "<body>\n" +
                "<div id=\"ArtMain\">\n" +
                "\n" +
                "    <div class=\"Com_Art\">\n" +
                "\n" +
                "        <p class=\"Art_Author\" id=\"articleAuthor\">" + author + "</p>\n" +
                "\n" +
                "        <div class=\"Art_Con\" id=\"articleContent\">" + content + "</div>\n" +
                "\n" +
                "    </div>\n" +
                "\n" +
                "</div>\n" +
                "\n" +
                "<script src=\"h5web/article.js\"></script>\n" +
                "\n" +
                "</body>\n" +
                "</html>";
    }



}
