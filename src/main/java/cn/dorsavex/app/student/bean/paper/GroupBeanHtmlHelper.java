/*
 * Builds the HTML for exam question groups by filling two bundled jsoup templates: one for a group
 * and one for a single question. It also flattens a paper's question lines into the list of groups
 * to render. Rendering runs from getHtml to one pass per group bean, then one pass per question.
 * Each question then gets either clickable options (paper-taking mode) or colored options plus
 * answer labels (report mode). Every render appends into the group template document this instance
 * holds, and that document's string form is the returned HTML. The two static methods turn a paper
 * or a compensation bean into a group list and set each group's special flag.
 */
package cn.dorsavex.app.student.bean.paper;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.WorkTypeEnum;
import cn.dorsavex.app.student.bean.CompensationBean;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class GroupBeanHtmlHelper {
    final String encoding = "utf-8";
    /**
     * Base URI handed to Jsoup.parse, so relative links in the templates resolve against the app's
     * asset folder.
     */
    String baseUrl = "file:///android_asset/";

    /**
     * Both templates are parsed during field initialization, before any constructor body runs, so
     * each instance owns its own documents. docGroup is the one rendering writes into, while
     * docQustion is only ever cloned.
     */
    Document docGroup = getDocumentByName("qgroup_main.htm");
    Document docQustion = getDocumentByName("qgroup_qmain.htm");

    /**
     * Label type codes compared with LabelBean.getQuestionType(). setAnswerElement renders labels
     * that match the answer, analysis and sample-essay codes and ignores all others.
     */
    final String QUESTION_TYPE_TITLE = "01";
    final String QUESTION_TYPE_ANSWER = "03";
    final String QUESTION_TYPE_ANSWER_INFO = "05";
    final String QUESTION_TYPE_DIFF_INFO = "07";
    final String QUESTION_TYPE_DEMO_INFO = "18";

    /**
     * Option text colors: an option whose letter occurs in the user's answer gets CSS_SELECT, and
     * every other option gets CSS_NOMAL.
     */
    final String CSS_NOMAL = "#333333";
    final String CSS_SELECT = "#799DFB";
    /**
     * When true, options render as clickable rows and no answer labels are added. When false, the
     * report layout with answers is used.
     */
    boolean isDoPaperMode = false;
    /**
     * When true, group material gets no order prefix even if the group has an order.
     */
    boolean isListenType = false;
    public final static String MUL_SELECT = "2";

    /**
     * Groups to render. The single-group constructors wrap their argument in this list, while the
     * list constructors keep the caller's list itself.
     */
    List<QuestionGroupBean> questionGroupBeens = new ArrayList<>();

    public GroupBeanHtmlHelper(QuestionGroupBean questionGroupBean, boolean isDoPaper) {
        this.questionGroupBeens.add(questionGroupBean);
        this.isDoPaperMode = isDoPaper;
    }

    public GroupBeanHtmlHelper(QuestionGroupBean questionGroupBean, boolean isDoPaper, boolean isListenPaper) {
        this.questionGroupBeens.add(questionGroupBean);
        this.isDoPaperMode = isDoPaper;
        this.isListenType = isListenPaper;
    }

    public GroupBeanHtmlHelper(List<QuestionGroupBean> questionGroupBeens, boolean isDoPaper) {
        this.questionGroupBeens = questionGroupBeens;
        this.isDoPaperMode = isDoPaper;
    }

    public GroupBeanHtmlHelper(List<QuestionGroupBean> questionGroupBeens, boolean isDoPaper, boolean isListenPaper) {
        this.questionGroupBeens = questionGroupBeens;
        this.isDoPaperMode = isDoPaper;
        this.isListenType = isListenPaper;
    }

    /**
     * Leaves the list empty, so getHtml returns the group template with nothing added.
     * getHtmlByText does not use the list.
     */
    public GroupBeanHtmlHelper() {
        super();
    }

    public String getHtml() {
        return getHtmlByQuestionGroupBeans();
    }

    /**
     * Appends the given markup into the first div.groups of the group template and returns the
     * whole document. Null or empty text returns the template unchanged.
     */
    public String getHtmlByText(String text) {
        Element div = docGroup.select("div.groups").first();
        if (!StringUtils.isEmpty(text)) {
            div.append(text);
        }
        return docGroup.toString();
    }

    /**
     * With one group, the template div.group is filled in place. With several, each group fills
     * its own clone of the template, which is appended to div.groups, so the template itself stays
     * as parsed. With zero groups the loop does nothing.
     */
    private String getHtmlByQuestionGroupBeans() {
        Element groups = docGroup.select("div.groups").first();
        Element group = docGroup.select("div.group").first();
        if (questionGroupBeens.size() == 1) {
            initQuestionGroupBean(questionGroupBeens.get(0), group);
        } else {
            for (QuestionGroupBean questionGroupBean : questionGroupBeens) {
                Element clone = group.clone();
                groups.appendChild(initQuestionGroupBean(questionGroupBean, clone));
            }
        }
        return docGroup.toString();
    }

    /**
     * 特殊题型或带组号的题组先输出材料内容，再依次添加各小题
     */
    private Element initQuestionGroupBean(QuestionGroupBean questionGroupBean, Element group) {

        // A group is laid out with its material first when it has a group code or its type id
        // occurs in the app's special-type string. contains is a substring test, so an id found
        // anywhere in that string counts.
        boolean hasGroupCode = !StringUtils.isEmpty(questionGroupBean.getGroupCode());
        String specialQuestionType = MyApplication.getSpecialQuestionType();
        boolean isSpecial = (!StringUtils.isEmpty(questionGroupBean.getQuestionTypeId()) && specialQuestionType.contains(questionGroupBean.getQuestionTypeId()));
        // Line titles holding the default marker are skipped, so div.qline-name keeps its template
        // content.
        if (!StringUtils.isEmpty(questionGroupBean.getLineTitle()) && !questionGroupBean.getLineTitle().contains("默认")) {
            group.select("div.qline-name").first().html(questionGroupBean.getLineTitle());
        }

        if (isSpecial || hasGroupCode) {
            String contents = StringUtils.getText(questionGroupBean.getContent());

            // The material marker is always stripped. Outside listening papers, a group order of
            // -1 means no prefix; any other order is prefixed, e.g. order 2 with "【材料】Read..."
            // becomes "2.Read...".
            if (isListenType) {
                contents = "" + contents.replace("【材料】", "");
            } else {
                contents = questionGroupBean.getLnOrder() == -1 ? "" + contents.replace("【材料】", "") : questionGroupBean.getLnOrder() + "." + contents.replace("【材料】", "");
            }
            group.append(contents);
        }

        List<QuestionsBean> questions = questionGroupBean.getQuestions();
        if (questions != null && !questions.isEmpty()) {
            int questionSize = questions.size();
            for (int i = 0; i < questionSize; i++) {
                // Each question gets a fresh clone of the question template's body, so the
                // template is never modified. The result is cloned again because jsoup's
                // appendChild moves a node out of its previous parent. Only the last index passes
                // true, which is where special groups place their shared answers.
                group.appendChild(initQuestionBean(questionGroupBean, questions.get(i), docQustion.clone().body(), isSpecial, i == questionSize - 1).clone());
            }
        }

        return group;
    }

    private Element initQuestionBean(QuestionGroupBean questionGroupBean, QuestionsBean questionsBean, Element bodyElement, boolean isSpecial, boolean isTheLastQuestion) {

        // An order of -1 means the question is printed without a number.
        int lnOrder = questionsBean.getLnOrder();

        String title = StringUtils.getText(questionsBean.getQuestionTitle());
        // 如果不是特殊题型，在题干前面加上题号
        if (!isSpecial && lnOrder != -1) {
            String orderLabel = "<label class='question-num'>" + lnOrder + ".</label>";
            title = title.replace("【题干】", orderLabel);
        } else {
            title = title.replace("【题干】", "");
        }


        bodyElement.select("div.question-content").first().html(title);
        Element optionElement = bodyElement.select("div.choise").first();
        // Paper-taking mode renders clickable options and returns without any answer block.
        if (isDoPaperMode) {
            setOptionElementWithDoPaper(optionElement, questionsBean);
        } else {
            setOptionElementWithReprot(optionElement, questionsBean);

            Element questionElement = bodyElement.select("div.answer").first();
            // In special groups, questions other than the last return after their options. The
            // last one shows the group's labels, so the shared answer appears once, below the
            // whole group.
            if (isSpecial) {
                if (!isTheLastQuestion) {
                    return bodyElement;
                }
                //特殊题型，解析在大题那边
                setAnswerElement(questionElement, questionGroupBean.getLabels());
            } else {
                setAnswerElement(questionElement, questionsBean.getLabels());
            }
        }
        return bodyElement;
    }

    /**
     * Report-mode options: only A to D are rendered, each only when non-empty, and each is colored
     * by whether its letter occurs in the stored user answer. E.g. answer "AC" colors A and C with
     * CSS_SELECT and B and D with CSS_NOMAL. A missing answer object leaves answers empty, so
     * every option gets the normal color.
     */
    private Element setOptionElementWithReprot(Element div, QuestionsBean questionsBean) {
        String answers = "";
        if (questionsBean.getPaperUserAnswer() != null)
            answers = StringUtils.getText(questionsBean.getPaperUserAnswer().getUserAnswer());

        if (!StringUtils.isEmpty(questionsBean.getOptionA()))
            div.append(String.format("<div class=\"choise-option\"  style = \"color:%s\">%s</div>",
                    answers.contains("A") ? CSS_SELECT : CSS_NOMAL,
                    questionsBean.getOptionA()
            ));

        if (!StringUtils.isEmpty(questionsBean.getOptionB()))
            div.append(String.format("<div class=\"choise-option\"  style = \"color:%s\">%s</div>",
                    answers.contains("B") ? CSS_SELECT : CSS_NOMAL,
                    questionsBean.getOptionB()
            ));
        if (!StringUtils.isEmpty(questionsBean.getOptionC()))
            div.append(String.format("<div class=\"choise-option\"  style = \"color:%s\">%s</div>",
                    answers.contains("C") ? CSS_SELECT : CSS_NOMAL,
                    questionsBean.getOptionC()
            ));
        if (!StringUtils.isEmpty(questionsBean.getOptionD()))
            div.append(String.format("<div class=\"choise-option\"  style = \"color:%s\">%s</div>",
                    answers.contains("D") ? CSS_SELECT : CSS_NOMAL,
                    questionsBean.getOptionD()
            ));
        return div;
    }

    /**
     * Same four-option layout as the report, but each row gets the id questionId&letter and an
     * onclick calling the page's selectOption with the question id, the letter and the question's
     * selectable type. E.g. id "q1&B" calls selectOption('q1','B',type). The color still reflects
     * the stored answer, so earlier picks show as selected.
     */
    private Element setOptionElementWithDoPaper(Element div, QuestionsBean questionsBean) {

        String answers = "";
        if (questionsBean.getPaperUserAnswer() != null)
            answers = StringUtils.getText(questionsBean.getPaperUserAnswer().getUserAnswer());
        String selectType = questionsBean.getSelectableType();
        if (!StringUtils.isEmpty(questionsBean.getOptionA()))
            div.append(String.format("<div class=\"choise-option\"  id = \"%s\" onclick=\"javascript:selectOption('%s','%s','%s')\" style = \"color:%s\">%s</div>",
                    questionsBean.getQuestionId() + "&" + "A",
                    questionsBean.getQuestionId(),
                    "A",
                    selectType,
                    answers.contains("A") ? CSS_SELECT : CSS_NOMAL,
                    questionsBean.getOptionA()
            ));
        if (!StringUtils.isEmpty(questionsBean.getOptionB()))
            div.append(String.format("<div class=\"choise-option\"  id = \"%s\" onclick=\"javascript:selectOption('%s','%s','%s')\" style = \"color:%s\">%s</div>",
                    questionsBean.getQuestionId() + "&" + "B",
                    questionsBean.getQuestionId(),
                    "B",
                    selectType,
                    answers.contains("B") ? CSS_SELECT : CSS_NOMAL,
                    questionsBean.getOptionB()
            ));
        if (!StringUtils.isEmpty(questionsBean.getOptionC()))
            div.append(String.format("<div class=\"choise-option\"  id = \"%s\" onclick=\"javascript:selectOption('%s','%s','%s')\" style = \"color:%s\">%s</div>",
                    questionsBean.getQuestionId() + "&" + "C",
                    questionsBean.getQuestionId(),
                    "C",
                    selectType,
                    answers.contains("C") ? CSS_SELECT : CSS_NOMAL,
                    questionsBean.getOptionC()
            ));
        if (!StringUtils.isEmpty(questionsBean.getOptionD()))
            div.append(String.format("<div class=\"choise-option\"  id = \"%s\" onclick=\"javascript:selectOption('%s','%s','%s')\" style = \"color:%s\">%s</div>",
                    questionsBean.getQuestionId() + "&" + "D",
                    questionsBean.getQuestionId(),
                    "D",
                    selectType,
                    answers.contains("D") ? CSS_SELECT : CSS_NOMAL,
                    questionsBean.getOptionD()
            ));
        return div;
    }

    /**
     * Each label whose type equals one of three codes appends a heading plus its content with the
     * matching bracket marker removed. The div class is "label_0" followed by the code, so code 03
     * yields "label_003". Null or empty label lists and any other codes add nothing.
     */
    private Element setAnswerElement(Element div, List<LabelBean> label) {
        if (label != null && !label.isEmpty()) {
            for (LabelBean labelBean : label) {
                String qtypeId = labelBean.getQuestionType();
                String detailQuestiont = StringUtils.getText(labelBean.getContent());

                if (QUESTION_TYPE_ANSWER.equals(qtypeId)) {
                    div.append(String.format("<p class=\"label-name\">【%s】</p><div class=\"label_0%s\"><p>%s</p></div>", "答案", qtypeId, detailQuestiont.replace("【答案】", "")));
                }

                if (QUESTION_TYPE_ANSWER_INFO.equals(qtypeId))
                    div.append(String.format("<p class=\"label-name\">【%s】</p><div class=\"label_0%s\"><p>%s</p></div>", "解析", qtypeId, detailQuestiont.replace("【解析】", "")));

                if (QUESTION_TYPE_DEMO_INFO.equals(qtypeId))
                    div.append(String.format("<p class=\"label-name\">【%s】</p><div class=\"label_0%s\"><p>%s</p></div>", "参考范文", qtypeId,  detailQuestiont.replace("【参考范文】", "")));
            }
        }
        return div;
    }

    private Document getDocumentByName(String name) {
        try {
            // Templates are read as UTF-8 from the /assets/ folder on the classpath. An
            // IOException is printed and null is returned.
            InputStream maininput = getClass().getResourceAsStream("/assets/" + name);
            Document doc = Jsoup.parse(maininput, "utf-8", baseUrl);
            return doc;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Flattens the paper's question lines into the ordered group list that rendering consumes,
     * stores it on the paper with setPageGroups and returns it. A null paper or an empty line list
     * returns a new empty list without touching the paper. Null lines and lines without groups are
     * skipped.
     */
    public static List<QuestionGroupBean> getQuestionGroupBeans(PaperBean paperBean, String specialQuestionType, boolean isDoPaperMode) {

        List<QuestionGroupBean> qGroupBeans = new ArrayList<>();
        if (paperBean == null) return qGroupBeans;//为空就不处理

        List<QuestionLinesBean> questionLinesBeens = paperBean.getQuestionLines();

        if (questionLinesBeens == null || questionLinesBeens.isEmpty()) return qGroupBeans;

        // Listening papers are recognised by comparing the paper type with the listening-test enum
        // value.
        boolean isListenPaper = WorkTypeEnum.TEST_203_LISTENINGTEST.getValue().equals(paperBean.getType());

        int qlSize = questionLinesBeens.size();
        for (int qlIndex = 0; qlIndex < qlSize; qlIndex++) {
            QuestionLinesBean qLineBean = questionLinesBeens.get(qlIndex);
            if (qLineBean == null || qLineBean.getQuestionGroup() == null) continue;
            List<QuestionGroupBean> questionGroup = qLineBean.getQuestionGroup();
            int grSize = questionGroup.size();
            for (int grIndex = 0; grIndex < grSize; grIndex++) {
                QuestionGroupBean qGroupBean = questionGroup.get(grIndex);
                // Only the first group of each line carries the line title, and names holding the
                // default marker become empty. Paper types starting with "1" leave the score text
                // out; otherwise it is appended, e.g. "Part I" plus "(10 pts)" gives "Part I(10
                // pts)".
                if (grIndex == 0) {
                    String lineName = StringUtils.getText(qLineBean.getLineName());
                    String scoreDef = StringUtils.getText(qLineBean.getScoreDef());
                    lineName = lineName.contains("默认") ? "" : lineName;
                    if (paperBean.getType() != null && paperBean.getType().startsWith("1")) {
                        qGroupBean.setLineTitle(lineName);
                    } else {
                        qGroupBean.setLineTitle(lineName + scoreDef);
                    }
                }


                String qTypeId = qGroupBean.getQuestionTypeId();

                // 做题模式下，听力试卷或特殊题型整组保留
                if (isDoPaperMode && (isListenPaper || !StringUtils.isEmpty(qTypeId) && specialQuestionType.contains(qTypeId))) {
                    qGroupBean.setSpecialType(true);
                    // Listening questions get order -1, so initQuestionBean prints no number for
                    // them.
                    if (isListenPaper) {
                        List<QuestionsBean> questions1 = qGroupBean.getQuestions();
                        for (int i1 = 0; i1 < questions1.size(); i1++) {
                            questions1.get(i1).setLnOrder(-1);
                        }
                    }


                    qGroupBeans.add(qGroupBean);
                } else {
                    //只要单做的，或者报告的
                    qGroupBean.setSpecialType(false);
                    // Each question becomes its own group, obtained from myclone and holding just
                    // that question, so each renders as one unit.
                    List<QuestionsBean> questionsBeans = qGroupBean.getQuestions();

                    for (int i = 0; i < questionsBeans.size(); i++) {
                        QuestionGroupBean clGroup = questionGroup.get(grIndex).myclone();
                        QuestionsBean questionsBean = questionsBeans.get(i);
                        List<QuestionsBean> questionsBeansMy = new ArrayList<QuestionsBean>();
                        questionsBeansMy.add(questionsBean);
                        clGroup.setQuestions(questionsBeansMy);

                        // A group that had several questions gets order -1, so its material prints
                        // without a number. A single question keeps the group order, since i is 0
                        // there.
                        if (questionsBeans.size() > 1) {
                            clGroup.setLnOrder(-1);
                        } else {
                            clGroup.setLnOrder(clGroup.getLnOrder() + i);
                        }

                        // Clearing the title on later pieces keeps the line title on the first
                        // piece only.
                        if (i != 0) {
                            clGroup.setLineTitle("");
                        }

                        qGroupBeans.add(clGroup);
                    }
                }
            }
        }
        paperBean.setPageGroups(qGroupBeans);
        return qGroupBeans;
    }

    /**
     * Marks the compensation bean's groups in place and returns that same list rather than a new
     * one. The first group's title is emptied if it holds the default marker. Each group is
     * flagged special only in paper-taking mode with a type id found in specialQuestionType. A
     * null bean or an empty group list returns a new empty list.
     */
    public static List<QuestionGroupBean> getQuestionGroupBeansByCompen(CompensationBean compensationBean, String specialQuestionType, boolean isDoPaperMode) {

        List<QuestionGroupBean> qGroupBeans = new ArrayList<>();
        if (compensationBean == null) return qGroupBeans;//为空就不处理

        List<QuestionGroupBean> questionGroups = compensationBean.getGroupList();
        if (questionGroups == null || questionGroups.isEmpty()) return qGroupBeans;
        int grSize = questionGroups.size();
        LogUtils.e("okhttp--------", "grSize = " + grSize);
        for (int i = 0; i < grSize; i++) {
            QuestionGroupBean qGroupCompen = questionGroups.get(i);
            if (i == 0) {
                String lineName = StringUtils.getText(qGroupCompen.getLineTitle());
                lineName = lineName.contains("默认") ? "" : lineName;
                qGroupCompen.setLineTitle(lineName);
            }
            String qTypeId = qGroupCompen.getQuestionTypeId();
            if (isDoPaperMode && (!StringUtils.isEmpty(qTypeId) && specialQuestionType.contains(qTypeId))) {
                LogUtils.e("okhttp--------", "isDoPaperMode = " + isDoPaperMode + "，isListenPaper = " + false + "，qTypeId = " + qTypeId);
                qGroupCompen.setSpecialType(true);
                LogUtils.e("okhttp--------", "111 questionGroup.size = " + questionGroups.size());
            } else {
                qGroupCompen.setSpecialType(false);
                LogUtils.e("okhttp--------", "222 questionGroup.size = " + questionGroups.size());
            }
        }

        LogUtils.e("okhttp--------", "questionGroup.size = " + questionGroups.size());
        return questionGroups;
    }

    private String makeClozeHtmlText(String stem) {
        Pattern p = Pattern.compile("_+[(][^\\n\\r\\u0085\\u2028\\u2029]{0,16}[0-9]{1,2}[^\\n\\r\\u0085\\u2028\\u2029]{0,16}[)]_+");

        Matcher matcher = p.matcher(stem);
        while (matcher.find()) {
            String group = matcher.group();

            String pattern = "[0-9]{1,2}";
            Pattern ptn = Pattern.compile(pattern);
            Matcher m = ptn.matcher(group);
            String mm = "";
            while (m.find()) {
                mm += m.group();
            }
            String replaceHtmlText = String.format("<a name=\"%s\" onclick=\"javascript:bc.clickClozeOption('%s');\">%s</a></font>",
                    "name_" + mm,
                    mm,
                    group
            );
            stem = stem.replace(group, replaceHtmlText);
        }
        return stem;
    }

}
