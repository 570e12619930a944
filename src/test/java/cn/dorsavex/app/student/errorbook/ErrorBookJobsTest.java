/*
 * Checks the error-book screens against the backend that Host.backend() starts: the per-subject
 * wrong counts, the subject list page and its catalogue switch, deleting a question from its
 * detail screen, and saving an analysis. The list page is a WebView whose URL carries subject,
 * material and unit ids. Tests compare that URL, built by listUrl, and call the page's bc bridge
 * by reflection, as its script would. list() logs in and waits for the first load, so list-based
 * tests call it first. checkDetail() opens a detail screen from the list, and delete() works on
 * that screen.
 */
package cn.dorsavex.app.student.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.fetch;
import static cn.dorsavex.app.student.Host.findText;
import static cn.dorsavex.app.student.Host.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.item_my.WPCDSaveActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.ErrorBookActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.ErrorBookWebActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.ErrorBookWebDetailActivity;
import cn.dorsavex.app.student.ui.view.wheel.MyWheelView;
import cn.dorsavex.stub.backend.Store;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * The error book against the backend stand-in: the counts come from the homework the seeded
 * student submitted (seed-homework.json: pu-m02, q-m02-2 answered wrong); materials, the
 * error-book knowledge trees and where each question lies are in seed-errorbook.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorBookJobsTest {

    /** q-m02-2's stem (seed-homework.json), as the list page shows it. */
    private static final String WRONG_STEM = "分式 x/(x-3) 无意义时";

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @Test
    public void myTabShowsEachSubjectsWrongCountAndOpensOne() throws Exception {
        Activity book = Host.open(Host.fromMyTab(Host.login(), R.id.wrong_problem_collection));
        assertTrue(book instanceof ErrorBookActivity);

        final RecyclerView grid = (RecyclerView) book.findViewById(R.id.recycler);
        // Three tiles, one per subject of the student, must be laid out before any count is read.
        Host.until(() -> grid.getChildCount() == 3);
        // 语文、数学、英语 (studentSubjects); only 数学 has a submitted wrong answer
        assertEquals("0道错题", count(grid, 0));
        assertEquals("1道错题", count(grid, 1));
        assertEquals("0道错题", count(grid, 2));

        // Tapping the 数学 tile sends subject 02 and its label, under TIT, to the list page.
        grid.getChildAt(1).performClick();
        Intent list = Host.next(book);
        assertEquals(ErrorBookWebActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("02", list.getStringExtra("subjectId"));
        assertEquals("数学", list.getStringExtra("TIT"));
    }

    @Test
    public void subjectListLoadsTheMaterialSwitchesUnitAndOpensADetail() throws Exception {
        Activity list = list("02", "数学");
        WebView web = (WebView) list.findViewById(R.id.custom_webview);
        // Opened without a chosen unit, the first load uses material m-02-8a and an empty unitId.
        assertEquals(listUrl("02", "m-02-8a", ""), shadowOf(web).getLastLoadedUrl());

        View wheels = switchCatalogue(list);
        // 七年级上册, 七年级下册, 八年级上册 (the student's); 全部, 第十一章, 第十五章
        assertEquals(2, ((MyWheelView) wheels.findViewById(R.id.header_wheel)).getCurrentItem());
        ((MyWheelView) wheels.findViewById(R.id.province_wheel)).setCurrentItem(1);
        // Confirming with the unit wheel on row 1 reloads with unitId k0211, while the material
        // stays m-02-8a.
        wheels.findViewById(R.id.confirm_button).performClick();
        assertEquals(listUrl("02", "m-02-8a", "k0211"), shadowOf(web).getLastLoadedUrl());

        // checkDetail always passes m-02-8a as the material, whatever the subject.
        Intent detail = checkDetail(list, "q-m02-2");
        assertEquals(ErrorBookWebDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("q-m02-2", detail.getStringExtra("questionId"));
    }

    @Test
    public void aSubjectWithoutMaterialSwitchesToItsFirstMaterial() throws Exception {
        Activity list = list("03", "英语");
        WebView web = (WebView) list.findViewById(R.id.custom_webview);
        // 英语 starts with both ids empty. Confirming with the wheel on its first row then picks
        // m-03-7a.
        assertEquals(listUrl("03", "", ""), shadowOf(web).getLastLoadedUrl());

        View wheels = switchCatalogue(list);
        assertEquals(0, ((MyWheelView) wheels.findViewById(R.id.header_wheel)).getCurrentItem());
        wheels.findViewById(R.id.confirm_button).performClick();
        assertEquals(listUrl("03", "m-03-7a", ""), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void deletingAWrongQuestionReloadsTheListWithoutIt() throws Exception {
        // The detail is opened from this list, so this list's WebView is the one reloaded. A
        // successful delete reloads it exactly once, and the reloaded text no longer holds the
        // wrong question's stem.
        Activity list = list("02", "数学");
        WebView web = (WebView) list.findViewById(R.id.custom_webview);
        Activity detail = Host.open(checkDetail(list, "q-m02-2"));
        delete(detail);
        assertEquals("删除成功", toast());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertFalse(fetch(shadowOf(web).getLastLoadedUrl()).contains(WRONG_STEM));
    }

    @Test
    public void deletingAQuestionNotInTheBookFails() throws Exception {
        // Deleting a question that is not in the book fails: nothing is reloaded, and q-m02-2's
        // stem is still on the page.
        Activity list = list("02", "数学");
        WebView web = (WebView) list.findViewById(R.id.custom_webview);
        // q-m02-1 was answered right
        Activity detail = Host.open(checkDetail(list, "q-m02-1"));
        delete(detail);
        assertEquals("删除失败", toast());
        assertEquals(0, shadowOf(web).getReloadInvocations());
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains(WRONG_STEM));
    }

    @Test
    public void savingAnAnalysisKeepsItAndReturnsOk() throws Exception {
        Host.login();
        // the extras WebViewSimpleActivity's bc.setQuestionId sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WPCDSaveActivity.class)
                .putExtra("questionId", "q-m02-2").putExtra("analusisContent", "").putExtra("groupCode", "");
        final Activity save = Host.open(intent);
        ((EditText) save.findViewById(R.id.wpcd_analysis)).setText("分母为 0 时分式无意义");
        Host.click(save, R.id.wpcd_save);
        Host.until(save::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        // The analysis is read as the first entry of wrongbookAnalyses, so this expects the store
        // to hold no earlier analysis.
        JsonObject saved = Host.store().list("wrongbookAnalyses").get(0);
        assertEquals("q-m02-2", Store.str(saved, "questionId"));
        assertEquals("分母为 0 时分式无意义", Store.str(saved, "analysis"));
    }

    /** Logs in, then opens the subject's list page with the extras ErrorBookAdapter sends; waits for its page. */
    private static Activity list(String subjectId, String label) throws Exception {
        Host.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorBookWebActivity.class)
                .putExtra("subjectId", subjectId).putExtra("TIT", label);
        Activity list = Host.open(intent);
        final WebView web = (WebView) list.findViewById(R.id.custom_webview);
        // The first load follows the list's own requests, so the test waits for a loaded URL
        // rather than for the screen to open.
        Host.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        return list;
    }

    /** Taps "切换目录" and returns the wheel popup's content once it shows. */
    private static View switchCatalogue(Activity list) throws Exception {
        list.findViewById(R.id.toolbar_right_txt).performClick();
        // The popup is looked up again on each poll because it exists only after the tap.
        Host.until(() -> popup() != null && popup().isShowing());
        return popup().getContentView();
    }

    private static PopupWindow popup() {
        // Robolectric keeps the latest popup shown anywhere in the application, so this returns
        // the catalogue popup only while no later popup has opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The list page's JS taps a question (bc.checkDetailProblem); returns the screen it opens. */
    private static Intent checkDetail(Activity list, String questionId) throws Exception {
        // The bridge's class is not imported here, so checkDetailProblem is found by name with
        // three String parameters; the third argument is left empty.
        Object bridge = shadowOf((WebView) list.findViewById(R.id.custom_webview)).getJavascriptInterface("bc");
        bridge.getClass().getMethod("checkDetailProblem", String.class, String.class, String.class)
                .invoke(bridge, "m-02-8a", questionId, "");
        return Host.next(list);
    }

    /** "删除" in the header, then "删除" in the confirm dialog; waits for the screen to close. */
    private static void delete(final Activity detail) throws Exception {
        Host.click(detail, R.id.toolbar_right_txt);
        // The dialog is read right after the tap, so the click must show it without waiting on the
        // looper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "删除").performClick();
        Host.until(detail::isFinishing);
    }

    private static String listUrl(String subjectId, String materialId, String unitId) {
        // The parameters are appended in this fixed order with no encoding, and empty ids stay as
        // empty values, such as materialId= for a subject without material.
        return API.H5_WRONG_PROBLEM_LIST + "?uuid=" + MyApplication.getUUID() + "&subjectId=" + subjectId
                + "&materialId=" + materialId + "&unitId=" + unitId;
    }

    private static String count(RecyclerView grid, int position) {
        // Reads the count label of the child at that index, which assumes the children are in
        // adapter order with none scrolled away.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.text)).getText().toString();
    }
}
