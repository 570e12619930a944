/*
 * Drives one student's compensation-training screens end to end, checking both what each screen
 * shows and the records the backend keeps. setUp starts the backend and logs the student in before
 * every test. paid() writes the purchase record straight into the store, so each test after the
 * refusal test can reach the paid screens. submit() goes through the answer card's submit and its
 * confirm dialog, and returns the report intent, which submittedReport() reuses for the report and
 * grading tests. Assertions read the stored record back through compensation() and answer(), so
 * they check what the screens actually sent.
 */
package cn.dorsavex.app.student.compensation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.fetch;
import static cn.dorsavex.app.student.Host.findTextContaining;
import static cn.dorsavex.app.student.Host.text;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.KoalaDialogActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.AnswerCardActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.AnswerReportActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.CompenReportActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.CompensationActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.h5report.H5ReportFirstLevelActivity;
import cn.dorsavex.app.student.ui.fragment.item_worktest.DoCompensationFragment;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The compensation training jobs of a test report: buy, do, answer card, submit,
 * report and grade, against the backend stand-in (seed-compensation.json: the student
 * 13800001401 and the test paper pu-m14, whose wrong questions in the paper's order are a single
 * choice, two text questions and a multiple choice). Buying is a purchase the stand-in answers
 * unpaid; the tests after it mark the student paid by code of their own (paid()).
 */
@RunWith(RobolectricTestRunner.class)
public class CompensationJobsTest {

    /**
     * The paper-user id used by every intent and store lookup here; the report's compId is
     * expected to be this id prefixed with cp-.
     */
    private static final String PAPER_USER = "pu-m14";

    @Before
    public void setUp() throws Exception {
        // Starts the backend, then logs in the seeded student; every screen opened here depends on
        // that login for its requests.
        Host.backend();
        Host.login("13800001401");
    }

    @Test
    public void buyingFromTheReportPageIsRefusedUnpaid() throws Exception {
        // Opens the report page with the extras its list sends. The bc.CreatCover call that the
        // page's HTML would make is then replayed on the bridge by hand, because Robolectric's
        // WebView does not run the page's script.
        Intent reportIntent = new Intent(MyApplication.getInstance(), H5ReportFirstLevelActivity.class)
                .putExtra("title", "有理数 单元测试")
                .putExtra("url", String.format(API.H5_HOMEWORK_INDEX, MyApplication.getUUID(), PAPER_USER))
                .putExtra("id", PAPER_USER).putExtra("subjectId", "02").putExtra("subjectName", "数学").putExtra("type1", "0");
        Activity report = Host.open(reportIntent);
        WebView web = (WebView) report.findViewById(R.id.custom_webview);
        // Finds the page's bc.CreatCover call with its six quoted arguments in the text that fetch
        // returns for the last loaded URL. The &quot; entities are turned back into quotes first,
        // or no quoted argument would match.
        Matcher cover = Pattern.compile("bc\\.CreatCover\\(\"(\\d)\",\"([^\"]*)\",\"([^\"]*)\",\"([^\"]*)\",\"([^\"]*)\",\"([^\"]*)\"\\)")
                .matcher(fetch(shadowOf(web).getLastLoadedUrl()).replace("&quot;", "\""));
        assertTrue(cover.find());
        // For this student, who has not bought the training, the first argument is expected to be
        // 0; the offer dialog checked below follows the call.
        assertEquals("0", cover.group(1));
        ((H5ReportFirstLevelActivity.JsInterface) shadowOf(web).getJavascriptInterface("bc"))
                .CreatCover(cover.group(1), cover.group(2), cover.group(3), cover.group(4), cover.group(5), cover.group(6));
        // Gives the main looper 50 ms so the offer dialog is showing before getLatestDialog reads
        // it.
        Host.run(50);
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The offer must show the price 12.8; tapping 购买 then starts the compensation screen from
        // the report page.
        assertNotNull(findTextContaining(offer, "12.8"));
        findTextContaining(offer, "购买").performClick();

        Activity compensation = Host.open(Host.next(report));
        // The screen shows 未支付 once the purchase is answered. Host.run(1100) lets its delayed
        // close run, and no compensation record may be written.
        Host.until(() -> findTextContaining(compensation.getWindow().getDecorView(), "未支付") != null);
        Host.run(1100);
        assertTrue(compensation.isFinishing());
        assertTrue(Host.store().list("compensations").isEmpty());
    }

    @Test
    public void doingStoresEachAnswerMovesTheCounterAndTheLastPageOpensTheAnswerCard() throws Exception {
        paid();
        CompensationActivity doing = (CompensationActivity) Host.open(screen(CompensationActivity.class));
        // count stays 0 until the question list arrives, so the test waits on count instead of
        // using a fixed delay.
        Host.until(() -> doing.count > 0);
        assertEquals(4, doing.count);
        // The counter reads current page over count, starting at 1/4.
        assertEquals("1/4", text(doing.getWindow().getDecorView(), R.id.toolbar_right_txt));

        // Selecting C on the first page (q-m14-2) stores result "0". After a second of looper
        // time, the pager moves to index 1 and the counter to 2/4.
        DoCompensationFragment first = doing.views.get(0);
        ((DoCompensationFragment.JsInterface) shadowOf((WebView) first.getView().findViewById(R.id.pl_test_title))
                .getJavascriptInterface("bc")).selectOption("q-m14-2", "C");
        Host.run(1000);
        assertEquals("0", answer("q-m14-2").get("result").getAsString());
        assertEquals(1, doing.viewPager.getCurrentItem());
        assertEquals("2/4", text(doing.getWindow().getDecorView(), R.id.toolbar_right_txt));

        // The text answer takes two taps: the first opens the editor and the second saves. The
        // stored answer is trimmed, so " -8 " becomes -8, and the button reads 编辑 again once the
        // save completes.
        View second = doing.views.get(1).getView();
        Host.click(second, R.id.comp_edit_button);
        ((EditText) second.findViewById(R.id.comp_edit)).setText(" -8 ");
        Host.click(second, R.id.comp_edit_button);
        Host.until(() -> "编辑".equals(text(second, R.id.comp_edit_button)));
        assertEquals("-8", answer("q-m14-3").get("userAnswer").getAsString());

        // Jumps straight to the last page (index 3 of 4), where the submit button is. Tapping it
        // starts the answer card for the same paper and finishes the doing screen.
        doing.viewPager.setCurrentItem(3);
        Host.run(50);
        Host.click(doing.views.get(3).getView(), R.id.pl_test_submit);
        Intent card = Host.next(doing);
        assertEquals(AnswerCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(PAPER_USER, card.getStringExtra("id"));
        assertTrue(doing.isFinishing());
    }

    @Test
    public void answerCardOpensTheTappedQuestionsPageAndSubmitsAfterAskingToTheReport() throws Exception {
        paid();
        Activity card = Host.open(screen(AnswerCardActivity.class));
        // Expanded groups alternate header rows and grid rows, so child 0 is the single-choice
        // header, child 1 the choices' grid and child 2 the next header.
        ExpandableListView sections = sections(card);
        assertEquals("单选题", text(sections.getChildAt(0), R.id.vl_parent_title));
        assertEquals("解答题", text(sections.getChildAt(2), R.id.vl_parent_title));
        // the multiple choice, second in the choices' section, is the fourth page
        GridView choices = (GridView) sections.getChildAt(1).findViewById(R.id.vl_child_gridview_group);
        assertEquals("4", text(choices.getChildAt(1), R.id.item_text));
        // The intent's postion extra is 3, the question's place in the paper counted from 0, not
        // its place in the grid (1).
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent page = Host.next(card);
        assertEquals(CompensationActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("postion", -1));

        // Submitting with nothing answered still reaches the report once confirmed, and it moves
        // the record's status to 2.
        Intent report = submit();
        assertEquals(AnswerReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("cp-" + PAPER_USER, report.getStringExtra("compId"));
        assertEquals("2", compensation().get("status").getAsString());
    }

    @Test
    public void reportShowsTheSectionsAndAQuestionOpensItsPage() throws Exception {
        Activity report = Host.open(submittedReport());
        ExpandableListView sections = sections(report);
        assertEquals("一、选择题", text(sections.getChildAt(0), R.id.vl_parent_title));
        // Only the text-question header carries the note 下列题目请自己批改, separated from its title by a
        // blank line.
        assertEquals("下列题目请自己批改\n\n二、解答题", text(sections.getChildAt(2), R.id.vl_parent_title));
        // Child 3 is the text questions' grid, after the choices' header and grid and this
        // section's header.
        GridView textQuestions = (GridView) sections.getChildAt(3).findViewById(R.id.vl_child_gridview_group);
        textQuestions.performItemClick(textQuestions.getChildAt(0), 0, 0);
        Intent question = Host.next(report);
        assertEquals(CompenReportActivity.class.getName(), question.getComponent().getClassName());
        // The first text question opens the grading screen at index 2, passed in the positon
        // extra.
        assertEquals(2, question.getIntExtra("positon", -1));
    }

    @Test
    public void gradingStoresEachResultAndFinishingComputesTheScore() throws Exception {
        Activity report = Host.open(submittedReport());
        GridView textQuestions = (GridView) sections(report).getChildAt(3).findViewById(R.id.vl_child_gridview_group);
        textQuestions.performItemClick(textQuestions.getChildAt(0), 0, 0);
        CompenReportActivity grading = (CompenReportActivity) Host.open(Host.next(report));
        Host.run(50);
        // Page 2 is the first text question, and its grading controls are visible.
        // compen_report_right stores result "0" for q-m14-3 and advances the pager to index 3.
        View third = page(grading, 2);
        assertEquals(View.VISIBLE, third.findViewById(R.id.compen_report_correct).getVisibility());
        Host.click(third, R.id.compen_report_right);
        Host.until(() -> grading.viewPager.getCurrentItem() == 3);
        assertEquals("0", answer("q-m14-3").get("result").getAsString());

        View last = page(grading, 3);
        // compen_report_half on the last page stores result "2" for q-m14-4. Submitting then
        // finishes the screen with status 3 and a score of 6.
        Host.click(last, R.id.compen_report_half);
        Host.until(() -> "2".equals(answer("q-m14-4").get("result").getAsString()));
        Host.click(last, R.id.pl_test_submit);
        Host.until(grading::isFinishing);
        assertEquals("3", compensation().get("status").getAsString());
        assertEquals(6, compensation().get("score").getAsInt());
    }

    /** Marks the student as having bought pu-m14's training: the stand-in's billing answers unpaid. */
    private static void paid() throws Exception {
        // The record goes straight into the store under compensations, where compensation() finds
        // it by resPaperUserId. Its status starts at 1 here, becomes 2 after submit() and 3 after
        // grading, as the tests assert.
        JsonObject bought = new JsonObject();
        bought.addProperty("resPaperUserId", PAPER_USER);
        bought.addProperty("userId", "stu1401");
        bought.addProperty("buyUserId", "stu1401");
        bought.addProperty("status", "1");
        Host.store().add("compensations", bought);
    }

    /** The screen as the report page's bridge opens it. */
    private static Intent screen(Class<?> type) {
        // Every screen here is opened with the same paper id, subject 02 and type 201.
        return new Intent(MyApplication.getInstance(), type)
                .putExtra("id", PAPER_USER).putExtra("subjectId", "02").putExtra("type", "201");
    }

    /** Submits the bought training, nothing answered, from its answer card; the report's intent. */
    private static Intent submit() throws Exception {
        Activity card = Host.open(screen(AnswerCardActivity.class));
        // Called only to wait until the card has loaded its sections, so the submit tap hits a
        // ready screen.
        sections(card);
        Host.click(card, R.id.paper_submit);
        // The card asks first through KoalaDialogActivity, counting all 4 questions as unanswered.
        // The left button confirms, and its result is handed back to the card with receiveResult,
        // after which the card starts the report.
        Intent ask = Host.next(card);
        assertEquals(KoalaDialogActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("还有4道题没有作答，确定现在提交吗？", ask.getStringExtra("content"));
        Activity dialog = Host.open(ask);
        dialog.findViewById(R.id.custom_style_left_button).performClick();
        shadowOf(card).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return Host.next(card);
    }

    private static Intent submittedReport() throws Exception {
        paid();
        return submit();
    }

    /** The screen's sections once the stand-in answered (headers and grids laid out). */
    private static ExpandableListView sections(Activity activity) throws Exception {
        // The adapter is set only after the backend answers, so the test waits on it. A 1080-wide
        // measure and layout then creates the child rows; getChildAt finds none in a list that was
        // never laid out.
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.work_assign_expdlist_group);
        Host.until(() -> list.getExpandableListAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The view of the grading screen's page at a position. */
    private static View page(CompenReportActivity activity, int position) throws Exception {
        // Selecting the page and running the looper lets the pager create its fragment. The page
        // is found by the postion argument each fragment carries, and fragments without a view yet
        // are skipped.
        activity.viewPager.setCurrentItem(position);
        Host.run(50);
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("postion", -1) == position && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static JsonObject compensation() throws Exception {
        // Reads the record from the store on each call, so assertions see the latest state the
        // screens wrote.
        return Host.store().find("compensations", "resPaperUserId", PAPER_USER);
    }

    private static JsonObject answer(String questionId) throws Exception {
        // The answers object is keyed by question id, and each entry holds fields such as result
        // and userAnswer.
        return compensation().getAsJsonObject("answers").getAsJsonObject(questionId);
    }
}
