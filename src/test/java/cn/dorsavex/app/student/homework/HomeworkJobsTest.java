/*
 * Drives the student app's homework flows end to end under Robolectric. Each test logs in through
 * Host, opens the homework tab and follows taps into paper, article, video and answer-sheet
 * screens. The private helpers chain together: homeworkTab waits for the list to load, tap returns
 * the Intent a row started, Host.open turns that Intent into a running activity, and answer passes
 * a finished screen's result back to its caller. Assertions check both the views and the JSON
 * records read through Host.store(), so each step is verified on screen and in what the backend
 * received.
 */
package cn.dorsavex.app.student.homework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.fragment;
import static cn.dorsavex.app.student.Host.numberColor;
import static cn.dorsavex.app.student.Host.fetchBytes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.bean.StudentWork;
import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;
import cn.dorsavex.app.student.ui.activity.custom.EditPickActivity;
import cn.dorsavex.app.student.ui.activity.custom.GetPicActivity;
import cn.dorsavex.app.student.ui.activity.custom.KoalaDialogActivity;
import cn.dorsavex.app.student.ui.activity.custom.ShowBigImgActivity;
import cn.dorsavex.app.student.ui.activity.custom.TabActivity;
import cn.dorsavex.app.student.ui.activity.custom.WebViewLandScapeFullScreenActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.MediaPlayActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.AnswerSheetActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.ArticleWorkActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.DoPaperActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.NewAnswerSheetActivity;
import cn.dorsavex.app.student.ui.fragment.item_worktest.AnswerSheetFragment;
import cn.dorsavex.app.student.ui.fragment.item_worktest.DoHWPaperFragment;
import cn.dorsavex.app.student.ui.fragment.item_worktest.HWWriteFragment;
import cn.dorsavex.hlbase.utils.SPUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The homework jobs from the homework tab (TabActivity, tab 1: HWWriteFragment), reached by
 * logging the seeded student in, against the backend stand-in (seed-homework.json). The host's
 * parts are played here: the page script's bc calls, the gallery's answer, starting
 * DownloadService, and handing each result back to the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {

    @Before
    public void setUp() throws Exception {
        // JUnit's @Before runs this before every test method, so each test begins with whatever
        // backend Host.backend() sets up.
        Host.backend();
    }

    @Test
    public void todoListGroupsPapersByDayAndOpensTheScreenOfEachType() throws Exception {
        TabActivity tab = homeworkTab();
        ExpandableListView list = list(tab);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The seeded papers fall into four homework days. Group 0's header must count two papers,
        // and child 1 of group 1 must be the English paper.
        assertEquals(4, adapter.getGroupCount());
        assertEquals("2025-03-14", ((StudentWork.ResultMapBean) adapter.getGroup(0)).getHomeworkDate());
        assertEquals("共2份", ((TextView) adapter.getGroupView(0, true, null, list).findViewById(R.id.itemCount)).getText().toString());
        assertEquals("【英语】Unit 3 课时练", ((TextView) adapter.getChildView(1, 1, false, null, list).findViewById(R.id.paperName)).getText().toString());

        // Each paper type opens a different screen and passes its id under a different extra key:
        // resId for DoPaperActivity, id for ArticleWorkActivity and resPaperAssignId for
        // NewAnswerSheetActivity.
        Intent paper = tap(tab, "一元一次方程 课时练");
        assertEquals(DoPaperActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("pu-m01", paper.getStringExtra("resId"));
        Intent article = tap(tab, "美文阅读：春");
        assertEquals(ArticleWorkActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("pu-c01", article.getStringExtra("id"));
        assertEquals(MediaPlayActivity.class.getName(), tap(tab, "视频：有理数的加法").getComponent().getClassName());
        Intent sheet = tap(tab, "分式 课时练");
        assertEquals(NewAnswerSheetActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("as-m02", sheet.getStringExtra("resPaperAssignId"));

        // The practice button opens a full-screen web view, and its url must end with this
        // install's uuid as a query parameter.
        fragment(tab, HWWriteFragment.class).getView().findViewById(R.id.goDoQuestion).performClick();
        Intent practice = Host.next(tab);
        assertEquals(WebViewLandScapeFullScreenActivity.class.getName(), practice.getComponent().getClassName());
        assertTrue(practice.getStringExtra("url").endsWith("?uuid=" + MyApplication.getUUID()));
    }

    @Test
    public void doingAPaperStoresEachChoiceAndTheTimeSpent() throws Exception {
        DoPaperActivity paper = openPaper("一元一次方程 课时练");
        choose(paper, "q-m01-1", "B");
        // Answering the single-choice question moves the pager to page 1 without a swipe, so the
        // test waits for that before paging on.
        Host.until(() -> paper.viewPager.getCurrentItem() == 1);
        page(paper, 2);
        // Tapping A and then C on the multiple-choice question builds up "AC" rather than
        // replacing the first choice.
        choose(paper, "q-m01-3", "A");
        choose(paper, "q-m01-3", "C");
        Host.until(() -> "AC".equals(answer("pu-m01", "q-m01-3", "userAnswer")));
        assertEquals("B", answer("pu-m01", "q-m01-1", "userAnswer"));
        assertEquals("0", answer("pu-m01", "q-m01-1", "result"));

        // Sleeps a little over a second of real time so that the useTime saved when leaving can
        // reach the asserted minimum of 1.
        Thread.sleep(1100);
        paper.onBackPressed();
        Host.until(paper::isFinishing);
        assertTrue(paperUser("pu-m01").get("useTime").getAsInt() >= 1);
    }

    @Test
    public void multipleChoiceInAGroupOfQuestionsIsKeptPerQuestion() throws Exception {
        DoPaperActivity paper = openPaper("Unit 3 课时练");
        // This paper has only two pages. Page 1 holds a group with q-e01-2 and q-e01-3.
        assertEquals(2, paper.count);
        page(paper, 1);
        // The choices are interleaved (C on one question, A on the other, then D on the first) to
        // show that each question keeps its own answer: "CD" and "A".
        choose(paper, "q-e01-3", "C");
        choose(paper, "q-e01-2", "A");
        choose(paper, "q-e01-3", "D");
        Host.until(() -> "CD".equals(answer("pu-e01", "q-e01-3", "userAnswer")));
        assertEquals("A", answer("pu-e01", "q-e01-2", "userAnswer"));
    }

    @Test
    public void photoAnswersAreUploadedShownAndDeleted() throws Exception {
        DoPaperActivity paper = openPaper("光的反射 及格线");
        page(paper, 1);
        final GridView grid = (GridView) current(paper).getView().findViewById(R.id.pic_gid);
        // Before any upload the grid holds a single cell, the empty slot that starts adding a
        // photo.
        assertEquals(1, grid.getAdapter().getCount());
        // cancelling the crop adds nothing
        addPhoto(paper, grid, R.id.cancel);
        // Lets pending work run before checking that the cancelled crop added neither a cell nor a
        // stored file id.
        Host.run(1500);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(0, paperUser("pu-p01").getAsJsonArray("answersFileIds").size());
        File photo = addPhoto(paper, grid, R.id.ok);
        Host.until(() -> grid.getAdapter().getCount() == 2);

        // Item 0 is the uploaded photo. Its url must end with the objectKey the backend stored,
        // and fetching it must return the exact bytes of the file written.
        String url = ((AnswersFileIdsBean) grid.getAdapter().getItem(0)).getUrl();
        assertTrue(url.endsWith("/fileupload/file/" + paperUser("pu-p01").getAsJsonArray("answersFileIds")
                .get(0).getAsJsonObject().get("objectKey").getAsString()));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetchBytes(url));
        tapInGrid(grid, 0, R.id.upload_img);
        Intent big = Host.next(paper);
        assertEquals(ShowBigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(url, big.getStringExtra("url"));

        // Deleting asks first through a dialog screen. Its right button confirms, and the dialog's
        // result is handed back to the paper.
        tapInGrid(grid, 0, R.id.del_img);
        Intent ask = Host.next(paper);
        Activity dialog = Host.open(ask);
        dialog.findViewById(R.id.custom_style_right_button).performClick();
        answer(paper, ask, dialog);
        Host.until(() -> grid.getAdapter().getCount() == 1);
        assertEquals(0, paperUser("pu-p01").getAsJsonArray("answersFileIds").size());
    }

    @Test
    public void photoAnswersStopAtFive() throws Exception {
        DoPaperActivity paper = openPaper("光的反射 及格线");
        page(paper, 1);
        final GridView grid = (GridView) current(paper).getView().findViewById(R.id.pic_gid);
        for (int i = 1; i <= 5; i++) {
            addPhoto(paper, grid, R.id.ok);
            final int photos = i;
            // Waits until the backend holds i file ids before adding the next photo, so five
            // uploads give exactly five records.
            Host.until(() -> paperUser("pu-p01").getAsJsonArray("answersFileIds").size() == photos);
            Host.run(300);
        }
        // a sixth is refused: the grid keeps no empty slot, and its last cell only shows its photo
        assertEquals(5, grid.getAdapter().getCount());
        // Cell 4 is the last one. Tapping it opens the big image instead of GetPicActivity, which
        // shows the fifth photo took the empty slot's place.
        tapInGrid(grid, 4, R.id.upload_img);
        assertEquals(ShowBigImgActivity.class.getName(), Host.next(paper).getComponent().getClassName());
    }

    @Test
    public void submittingAFinishedPaperGradesItAndReturnsToTheTabs() throws Exception {
        DoPaperActivity paper = openPaper("一元一次方程 课时练");
        choose(paper, "q-m01-1", "B");
        Host.until(() -> paper.viewPager.getCurrentItem() == 1);
        choose(paper, "q-m01-2", "A");
        Host.until(() -> paper.viewPager.getCurrentItem() == 2);
        choose(paper, "q-m01-3", "A");
        choose(paper, "q-m01-3", "C");
        Host.until(() -> "AC".equals(answer("pu-m01", "q-m01-3", "userAnswer")));

        AnswerSheetActivity sheet = sheet(paper);
        GridView numbers = Host.answerSheetNumbers(sheet, AnswerSheetFragment.class, 0);
        // Number 1 on the sheet's first section must be drawn in the c2DA3FF colour resource after
        // all three questions were answered.
        assertEquals(ContextCompat.getColor(sheet, R.color.c2DA3FF), numberColor(numbers, 1));
        sheet.findViewById(R.id.paper_submit).performClick();
        // Submitting a finished paper returns to TabActivity directly, and the stored paper record
        // then shows status "6", a score of 10, and result "1" for the second question.
        assertEquals(TabActivity.class.getName(), Host.next(sheet).getComponent().getClassName());
        JsonObject submitted = paperUser("pu-m01");
        assertEquals("6", submitted.get("status").getAsString());
        assertEquals(10, submitted.get("userScore").getAsInt());
        assertEquals("1", answer("pu-m01", "q-m01-2", "result"));
    }

    @Test
    public void submittingAnUnfinishedPaperAsksFirst() throws Exception {
        DoPaperActivity paper = openPaper("光的反射 及格线");
        page(paper, 1);
        AnswerSheetActivity sheet = sheet(paper);
        sheet.findViewById(R.id.paper_submit).performClick();
        Intent ask = Host.next(sheet);
        assertEquals(KoalaDialogActivity.class.getName(), ask.getComponent().getClassName());
        // Before the dialog is answered the stored status must still be "3", so nothing was sent
        // yet.
        assertEquals("submitted nothing yet", "3", paperUser("pu-p01").get("status").getAsString());
        Activity dialog = Host.open(ask);
        assertEquals("还有题目没有作答，确定要提交吗？", Host.text(dialog, R.id.custom_style_box_text));
        assertEquals("现在提交", Host.text(dialog, R.id.custom_style_left_button));
        assertEquals("继续作答", Host.text(dialog, R.id.custom_style_right_button));
        // The left button is the submit-anyway choice. Only after its result is handed back does
        // the sheet start NewAnswerSheetActivity with the paper's assignment id.
        dialog.findViewById(R.id.custom_style_left_button).performClick();
        answer(sheet, ask, dialog);

        Intent corrected = Host.next(sheet);
        assertEquals(NewAnswerSheetActivity.class.getName(), corrected.getComponent().getClassName());
        assertEquals("as-p01", corrected.getStringExtra("resPaperAssignId"));
        JsonObject submitted = paperUser("pu-p01");
        assertEquals("4", submitted.get("status").getAsString());
        assertEquals("1", submitted.get("submitType").getAsString());
        assertEquals("1", answer("pu-p01", "q-p01-1", "result"));
    }

    @Test
    public void answerSheetColoursEachNumberByItsResultAndShowsThePictures() throws Exception {
        final NewAnswerSheetActivity sheet = (NewAnswerSheetActivity) Host.open(tap(homeworkTab(), "分式 课时练"));
        // Waits for section 1's numbers as well, since the colour checks read both sections.
        Host.until(() -> Host.answerSheetNumbers(sheet, AnswerSheetFragment.class, 1) != null);
        GridView choices = Host.answerSheetNumbers(sheet, AnswerSheetFragment.class, 0);
        // Numbers with different results get different colour resources: c30C3A6 and cFB3954 in
        // section 0, and c999999 for section 1's first number.
        assertEquals(ContextCompat.getColor(sheet, R.color.c30C3A6), numberColor(choices, 0));
        assertEquals(ContextCompat.getColor(sheet, R.color.cFB3954), numberColor(choices, 1));
        assertEquals(ContextCompat.getColor(sheet, R.color.c999999), numberColor(Host.answerSheetNumbers(sheet, AnswerSheetFragment.class, 1), 0));

        final ListView pictures = (ListView) sheet.findViewById(R.id.answerPics);
        Host.until(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
        // Clicks a freshly built row view of the pictures list, which must open the big image for
        // the answer's single picture.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Intent big = Host.next(sheet);
        assertEquals(ShowBigImgActivity.class.getName(), big.getComponent().getClassName());
        // Every PNG file starts with a signature whose bytes 1 to 3 are the ASCII letters "PNG",
        // so this checks that the url serves an image.
        assertEquals("PNG", new String(fetchBytes(big.getStringExtra("url")), 1, 3, "US-ASCII"));
    }

    @Test
    public void readingWorkShowsTheArticlePlaysItsAudioAndSignsRead() throws Exception {
        // a device whose storage is mounted (the audio is cached there)
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        final ArticleWorkActivity reading = (ArticleWorkActivity) Host.open(tap(homeworkTab(), "美文阅读：春"));
        final TextView title = (TextView) reading.findViewById(R.id.toolbar_title);
        Host.until(() -> "春".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, reading.findViewById(R.id.article_bottom).getVisibility());

        // Android runs the download service the screen started
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Runs the started service by hand with start id 1, since it is only recorded as started
        // and not run.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        final File audio = new File(android.os.Environment.getExternalStorageDirectory(), "spring.wav");
        Host.until(audio::exists);
        assertEquals(44 + 2 * 8000, audio.length());

        // Signing the article as read closes the screen, and the stored status of the article's
        // record becomes "6".
        reading.findViewById(R.id.read_sign).performClick();
        Host.until(reading::isFinishing);
        assertEquals("6", paperUser("pu-c01").get("status").getAsString());
    }

    // ---- the screens

    /** Logs in, opens TabActivity and switches to the homework tab once its list has loaded. */
    private static TabActivity homeworkTab() throws Exception {
        final TabActivity tab = Host.tab(Host.login(), 1);
        // Waits for three things together: the homework fragment is attached, its list has at
        // least one group, and the special_question_type preference has been saved with a
        // non-empty value.
        Host.until(() -> fragment(tab, HWWriteFragment.class) != null && list(tab).getExpandableListAdapter().getGroupCount() > 0
                && !"".equals(SPUtil.get(RuntimeEnvironment.getApplication(), "special_question_type", "")));
        return tab;
    }

    private static ExpandableListView list(TabActivity tab) {
        return (ExpandableListView) fragment(tab, HWWriteFragment.class).getView().findViewById(R.id.work_assign_expdlist_group);
    }

    /** Taps the to-do list's paper of this name; returns the screen it started. */
    private static Intent tap(TabActivity tab, String paperName) throws Exception {
        return Host.tapPaper(tab, list(tab), paperName);
    }

    /** Opens the paper from the to-do list and waits for its first page. */
    private static DoPaperActivity openPaper(String paperName) throws Exception {
        final DoPaperActivity paper = (DoPaperActivity) Host.open(tap(homeworkTab(), paperName));
        // A paper counts as open once it knows its page count and the current page's WebView
        // exists.
        Host.until(() -> paper.count > 0 && current(paper).getView().findViewById(R.id.pl_test_title) != null);
        return paper;
    }

    private static DoHWPaperFragment current(DoPaperActivity paper) {
        // The activity keeps one fragment per page in views, indexed the same way as the pager.
        return (DoHWPaperFragment) paper.views.get(paper.viewPager.getCurrentItem());
    }

    /** Swipes to a page. */
    private static void page(final DoPaperActivity paper, int index) throws Exception {
        paper.viewPager.setCurrentItem(index);
        // Setting the item only selects the page. Its fragment's view may be built later, so the
        // helper waits for the page's WebView.
        Host.until(() -> current(paper).getView().findViewById(R.id.pl_test_title) != null);
    }

    /** Taps an option on the current page: the page offers it, and its script calls bc.selectOption. */
    private static void choose(DoPaperActivity paper, String questionId, String option) throws Exception {
        WebView page = (WebView) current(paper).getView().findViewById(R.id.pl_test_title);
        // Fails unless the loaded HTML holds the selectOption call for this question and option,
        // so only options the page offers are tapped. The bc interface is then called directly, as
        // the page script would call it.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("selectOption('" + questionId + "','" + option + "'"));
        ((DoHWPaperFragment.JsInterface) shadowOf(page).getJavascriptInterface("bc")).selectOption(questionId, option);
        // Leaves time for the choice to be saved and for any automatic page change before the next
        // step.
        Host.run(1500);
    }

    /** Submits from the last page; returns the answer sheet it opened. */
    private static AnswerSheetActivity sheet(DoPaperActivity paper) throws Exception {
        // Submitting is only tried from the last page, index count - 1.
        page(paper, paper.count - 1);
        current(paper).getView().findViewById(R.id.pl_test_submit).performClick();
        final AnswerSheetActivity sheet = (AnswerSheetActivity) Host.open(Host.next(paper));
        Host.until(() -> Host.answerSheetNumbers(sheet, AnswerSheetFragment.class, 0) != null);
        return sheet;
    }

    private static void tapInGrid(GridView grid, int position, int viewId) {
        // getView with a null convertView builds a new cell, so the click runs the adapter's
        // listeners on a view that is not the one shown on screen.
        grid.getAdapter().getView(position, null, grid).findViewById(viewId).performClick();
    }

    /**
     * Adds a photo from the empty slot: GetPicActivity, the gallery's answer (a PNG), then
     * EditPickActivity's crop, left by tapping button (ok or cancel); each result is handed back as
     * Android would. Returns the photo file.
     */
    private static File addPhoto(DoPaperActivity paper, GridView grid, int button) throws Exception {
        // The last cell is the one that adds a photo. After five photos it shows a photo instead,
        // as the five-photo test relies on.
        tapInGrid(grid, grid.getAdapter().getCount() - 1, R.id.upload_img);
        Intent pick = Host.next(paper);
        assertEquals(GetPicActivity.class.getName(), pick.getComponent().getClassName());
        Activity getPic = Host.open(pick);
        getPic.findViewById(R.id.get_pic_album).performClick();
        Intent gallery = Host.next(getPic);
        // Writes a 24 by 24 solid blue PNG to a temp file and returns its file Uri as the
        // gallery's RESULT_OK answer.
        File png = File.createTempFile("answer", ".png");
        FileOutputStream out = new FileOutputStream(png);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(24, 24, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(getPic).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = Host.next(getPic);
        assertEquals(EditPickActivity.class.getName(), crop.getComponent().getClassName());
        final Activity edit = Host.open(crop);
        edit.findViewById(button).performClick();
        Host.until(edit::isFinishing);
        // Order matters. The crop's result must reach GetPicActivity before GetPicActivity can
        // finish, and answer() asserts that each screen is finishing before passing its result on.
        answer(getPic, crop, edit);
        answer(paper, pick, getPic);
        // The crop screen was given the output path in its filePath extra. That path is the photo
        // file the test compares with the uploaded bytes.
        return new File(crop.getStringExtra("filePath"));
    }

    /** Hands a finished screen's result back to the one that started it for a result. */
    private static void answer(Activity caller, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        // Passes the finished screen's own result code and data to the caller for the same request
        // Intent, as Android would on return.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    // ---- what the stand-in holds

    private static JsonObject paperUser(String id) throws Exception {
        // Reads the stored record of the student's copy of a paper from the paperUsers collection
        // by its id.
        return Host.store().find("paperUsers", "id", id);
    }

    /** A field of the student's stored answer to a question; null when unanswered. */
    private static String answer(String paperUserId, String questionId, String field) throws Exception {
        JsonObject answer = paperUser(paperUserId).getAsJsonObject("answers").getAsJsonObject(questionId);
        // Returns null when the answers object has no entry for the question. When the entry
        // exists, the named field is expected to be present.
        return answer == null ? null : answer.get(field).getAsString();
    }
}
