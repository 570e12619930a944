/*
 * Exercises the expand tab and the reading, share, dialog and web screens it leads to, each test
 * starting from the backend set up in setUp. Where a screen is a WebView, its bc bridge methods
 * are called by reflection through call(), since the page's script is not run. Paged screens are
 * opened with pager(), which waits for the adapter's page count; page() then reaches each page by
 * the tag FragmentPagerAdapter gives its fragment. Intents a screen starts are read with Host.next
 * and checked by component and extras; they are opened only where a later step needs the started
 * screen.
 */
package cn.dorsavex.app.student.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.toast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.custom.KoalaDialogActivity;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.app.student.ui.activity.custom.ShareActivity;
import cn.dorsavex.app.student.ui.activity.custom.WebViewActivity;
import cn.dorsavex.app.student.ui.activity.custom.WebViewLandScapeFullScreenActivity;
import cn.dorsavex.app.student.ui.activity.custom.WebViewRSActivity;
import cn.dorsavex.app.student.ui.activity.custom.WebViewRSNoTitleActivity;
import cn.dorsavex.app.student.ui.activity.custom.WebViewWTNoticeListActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.MediaPlayActivity;
import cn.dorsavex.app.student.ui.activity.item_subject.ExpandChineseActivity;
import cn.dorsavex.app.student.ui.activity.item_subject.SubChnMagazineFragmentActivity;
import cn.dorsavex.app.student.ui.activity.item_subject.SubChnTextFragmentActivity;
import cn.dorsavex.app.student.ui.activity.item_subject.SubjectEnglishFragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The expand tab's jobs against the backend stand-in (seed-expand.json, with the reading paper of
 * seed-homework.json and the teacher video of seed-prelesson.json): the selected content grid, the
 * reading sections, the essays, magazines and books, the article reader with its audio, share, and
 * the other web containers with their JS bridges, called on the "bc" object as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandJobsTest {

    @Before
    public void setUp() throws Exception {
        // Only the backend starts here. Tests log in themselves when their screen needs a session,
        // while the share, titled-web and dialog tests run without a login.
        Host.backend();
    }

    @Test
    public void selectedContentFillsTheGridAndATapRoutesByItsEvent() throws Exception {
        Activity tab = expandTab();
        RecyclerView grid = (RecyclerView) tab.findViewById(R.id.rv_supreme_content);
        // Tiles are matched by their supreme_name text, not by position, so the check on four
        // children only makes sure all of them are laid out.
        Host.until(() -> grid.getChildCount() == 4);
        assertEquals(View.GONE, tab.findViewById(R.id.rl_no_data).getVisibility());

        tile(grid, "国学美文").performClick();
        assertEquals(ExpandChineseActivity.class.getName(), Host.next(tab).getComponent().getClassName());
        Thread.sleep(600); // past TimeUtil's double-tap window (wall clock)
        tile(grid, "走遍英美").performClick();
        Intent english = Host.next(tab);
        assertEquals(SubjectEnglishFragmentActivity.class.getName(), english.getComponent().getClassName());
        // The 走遍英美 tile sends 41 as param1 to SubjectEnglishFragmentActivity.
        assertEquals("41", english.getStringExtra("param1"));
    }

    @Test
    public void noSelectedContentShowsTheNoDataView() throws Exception {
        // Every goodModules record is removed before the tab opens, so the tab's request returns
        // no modules.
        for (JsonObject module : Host.store().list("goodModules")) {
            Host.store().remove("goodModules", module);
        }
        Activity tab = expandTab();
        Host.until(() -> tab.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.rv_supreme_content).getVisibility());
    }

    @Test
    public void readingSectionsShowAndOpenTheirLists() throws Exception {
        Host.login();
        Activity sections = Host.open(new Intent(RuntimeEnvironment.getApplication(), ExpandChineseActivity.class));
        // The sections are ready once the magazine entry turns visible. Each tap goes through
        // click(), so the looper runs before the next tap.
        Host.until(() -> sections.findViewById(R.id.sc_magazine).getVisibility() == View.VISIBLE);
        click(sections.findViewById(R.id.sc_text));
        assertEquals(SubChnTextFragmentActivity.class.getName(), Host.next(sections).getComponent().getClassName());
        click(sections.findViewById(R.id.sc_chinese));
        Intent classics = Host.next(sections);
        assertEquals(SubjectEnglishFragmentActivity.class.getName(), classics.getComponent().getClassName());
        // sc_chinese opens the same list screen as the English tile, but with param1 37.
        assertEquals("37", classics.getStringExtra("param1"));
        click(sections.findViewById(R.id.sc_magazine));
        assertEquals(SubChnMagazineFragmentActivity.class.getName(), Host.next(sections).getComponent().getClassName());
    }

    @Test
    public void essaysOpenAtTheLastReadAndOpenTheReaderAndTheTeacherVideo() throws Exception {
        Host.login();
        FragmentActivity essays = pager(new Intent(RuntimeEnvironment.getApplication(), SubChnTextFragmentActivity.class),
                R.id.sub_chn_text_list, 2);
        // studentUserRecords: the student last read gx-02
        assertEquals(1, ((ViewPager) essays.findViewById(R.id.sub_chn_text_list)).getCurrentItem());

        ExpandableListView resources = (ExpandableListView) page(essays, R.id.sub_chn_text_list, 1).findViewById(R.id.sct_ExpdListText);
        // In a flat ExpandableListView position, 0 is group 0's header, 1 its first article and 2
        // its second.
        resources.performItemClick(null, 2, 0); // group 0, its second article
        Intent reader = Host.next(essays);
        assertEquals(WebViewRSNoTitleActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("紫藤萝瀑布", reader.getStringExtra("title"));
        // The reader URL is the article id plus s=1 and the student's uuid, and position 1 is the
        // article's index within its group.
        assertEquals(API.SUB_CHN_CHINESE_WEB + "?id=gx-02-a2&s=1&uuid=" + MyApplication.getUUID(), reader.getStringExtra("url"));
        assertEquals(1, reader.getIntExtra("position", -1));

        tapRow(page(essays, R.id.sub_chn_text_list, 0), 0); // the teacher's video
        Intent video = Host.next(essays);
        assertEquals(MediaPlayActivity.class.getName(), video.getComponent().getClassName());
        // The video screen receives the video id from seed-prelesson.json as preLessId.
        assertEquals("v0101a", video.getStringExtra("preLessId"));
    }

    @Test
    public void magazinesAndBooksOpenAtTheLastReadAndTheirChaptersInTheReader() throws Exception {
        Host.login();
        FragmentActivity magazines = pager(new Intent(RuntimeEnvironment.getApplication(), SubChnMagazineFragmentActivity.class),
                R.id.sub_chn_magazine_list, 2);
        assertEquals(1, ((ViewPager) magazines.findViewById(R.id.sub_chn_magazine_list)).getCurrentItem());
        // Row 1 of page 1 is the second chapter, qk-02-a2, and its reader URL follows the same id,
        // s=1, uuid pattern as the essays.
        tapRow(page(magazines, R.id.sub_chn_magazine_list, 1), 1);
        Intent chapter = Host.next(magazines);
        assertEquals("人物：一位乡村教师", chapter.getStringExtra("title"));
        assertEquals(API.SUB_CHN_MAGAZINE_WEB + "?id=qk-02-a2&s=1&uuid=" + MyApplication.getUUID(), chapter.getStringExtra("url"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectEnglishFragmentActivity.class);
        intent.putExtra("param1", "40");
        // param1 40 gives a single-page screen titled 数学思维. Its chapter URL is built on
        // SUBJECT_MATH_WEB, and the chapter id is also sent as id.
        FragmentActivity maths = pager(intent, R.id.vp_show_industry_list, 1);
        assertEquals("数学思维", ((TextView) maths.findViewById(R.id.toolbar_title)).getText().toString());
        tapRow(page(maths, R.id.vp_show_industry_list, 0), 1);
        chapter = Host.next(maths);
        assertEquals(WebViewRSNoTitleActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals(API.SUBJECT_MATH_WEB + "?id=sx-01-a2&s=1&uuid=" + MyApplication.getUUID(), chapter.getStringExtra("url"));
        assertEquals("sx-01-a2", chapter.getStringExtra("id"));
    }

    @Test
    public void readerPlaysTheAudioOfAReportsArticleSharesAndSwipes() throws Exception {
        Host.login();
        // Mounting external storage gives FileUtil a cache path, and deleting the mp3 forces the
        // first open to download it. ShadowMediaPlayer gets a 3000 ms length for that path, which
        // the player shows as 00:03.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File audio = FileUtil.getCacheFile("art-c01.mp3");
        audio.delete();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = readerIntent("春", new String[]{"a1", "a2"}, 0);
        intent.putExtra("reportId", "pu-c01");
        Activity reader = Host.open(intent);
        // getUserPaperReport → the article art-c01 → its resource, an mp3 not yet cached
        Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Robolectric records started services without running them, so DownloadService is built
        // with the captured intent and started by hand, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // the player takes the downloaded file and shows its length once prepared
        Host.until(() -> "00:03".equals(((TextView) reader.findViewById(R.id.sound_progress_duration)).getText().toString()));
        assertTrue(reader.findViewById(R.id.sound_op).isEnabled());
        assertTrue(audio.exists());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.article_bottom).getVisibility());

        // the shared link is the article's, without the reader's "&s=1" and the student's uuid
        WebView page = (WebView) reader.findViewById(R.id.custom_webview);
        // share takes no arguments. The chooser wraps the send intent, whose text is the title and
        // the link, each surrounded by spaces: " 春 " + link + " ".
        call(shadowOf(page).getJavascriptInterface("bc"), "share");
        Intent chooser = Host.next(reader);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(" 春 " + API.SUB_CHN_TEXT_WEB + "?id=a1 ", send.getStringExtra(Intent.EXTRA_TEXT));
        // The swipe turns the reader to the next urlList entry, a2, and the loaded URL gains the
        // uuid that urlList entries lack.
        swipeLeft(page);
        assertEquals(API.SUB_CHN_TEXT_WEB + "?id=a2&s=1&uuid=" + MyApplication.getUUID(), shadowOf(page).getLastLoadedUrl());

        // opened again, the cached file plays without a download
        Activity again = Host.open(intent);
        Host.until(() -> "00:03".equals(((TextView) again.findViewById(R.id.sound_progress_duration)).getText().toString()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void shareSendsThePageToWeChatOrTheChooser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewRSActivity.class);
        intent.putExtra("title", "春");
        intent.putExtra("url", API.HOST + "h5/subject/text.html?id=a1");
        Activity web = Host.open(intent);
        // The right toolbar image opens ShareActivity with the page's own url and title.
        web.findViewById(R.id.toolbar_right_img).performClick();
        Intent shareIntent = Host.next(web);
        assertEquals(ShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        assertEquals(API.HOST + "h5/subject/text.html?id=a1", shareIntent.getStringExtra("url"));
        assertEquals("春", shareIntent.getStringExtra("title"));

        Activity share = Host.open(shareIntent);
        click(share.findViewById(R.id.share2weixin));
        // With no package named com.tencent.mm installed, share2weixin only shows a toast and the
        // sheet stays open; share2more goes through the chooser instead.
        assertEquals("您还未安装微信客户端", toast());
        assertFalse(share.isFinishing());
        click(share.findViewById(R.id.share2more));
        Intent send = Host.next(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(" 春 " + API.HOST + "h5/subject/text.html?id=a1 ", send.getStringExtra(Intent.EXTRA_TEXT));

        // on a phone that has WeChat, 微信好友 hands the page to it and the sheet closes
        PackageInfo weChat = new PackageInfo();
        // Installing a PackageInfo under that name through the shadow package manager is enough
        // for the sheet to send. The sent intent targets that package with webpageUrl and title
        // extras.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(share.findViewById(R.id.share2weixin));
        Intent sent = Host.next(share);
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(API.HOST + "h5/subject/text.html?id=a1", sent.getStringExtra("webpageUrl"));
        assertEquals("春", sent.getStringExtra("title"));
        assertTrue(share.isFinishing());

        Activity again = Host.open(shareIntent);
        // share_blank closes the sheet with RESULT_OK and result 1, the same pair the dialog's
        // left button returns below.
        click(again.findViewById(R.id.share_blank));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(1, shadowOf(again).getResultIntent().getIntExtra("result", -1));
    }

    @Test
    public void titledWebPagesLoadWhatTheyAreSentAndAnswerTheirBridges() throws Exception {
        Activity web = Host.open(titled(WebViewActivity.class, "说明", API.HOST + "h5/set/help.html"));
        WebView page = (WebView) web.findViewById(R.id.custom_webview);
        assertEquals(API.HOST + "h5/set/help.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("说明", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // showNotice shows its argument as a toast.
        call(shadowOf(page).getJavascriptInterface("bc"), "showNotice", "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        Activity notices = Host.open(titled(WebViewWTNoticeListActivity.class, "通知", API.HOST + "h5/report/list.html"));
        Object bc = shadowOf((WebView) notices.findViewById(R.id.custom_webview)).getJavascriptInterface("bc");
        call(bc, "setAverage", "86");
        call(bc, "setChapterTitle", "第一章 有理数");
        call(bc, "emptyPage");
        // The three bridge calls change the screen through the main thread, so the looper runs for
        // 100 ms before the checks. The average 86 then shows as 平均分86.
        Host.run(100);
        assertEquals("平均分86", ((TextView) notices.findViewById(R.id.toolbar_right_txt)).getText().toString());
        assertEquals("第一章 有理数", ((TextView) notices.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, notices.findViewById(R.id.empty_list_webview).getVisibility());
    }

    @Test
    public void mustBrushTileOpensTheFullScreenPageAndItsBridge() throws Exception {
        Activity tab = expandTab();
        RecyclerView grid = (RecyclerView) tab.findViewById(R.id.rv_supreme_content);
        Host.until(() -> grid.getChildCount() == 4);
        tile(grid, "智能刷题").performClick();
        Intent brushIntent = Host.next(tab);
        assertEquals(WebViewLandScapeFullScreenActivity.class.getName(), brushIntent.getComponent().getClassName());
        Activity brush = Host.open(brushIntent);
        WebView brushPage = (WebView) brush.findViewById(R.id.custom_webview);
        // The full-screen page loads H5_MUST_BRUSH with only the uuid appended.
        assertEquals(API.H5_MUST_BRUSH + "?uuid=" + MyApplication.getUUID(), shadowOf(brushPage).getLastLoadedUrl());
        Object bc = shadowOf(brushPage).getJavascriptInterface("bc");
        // complete_question_open is called with three strings before back, which finishes the
        // screen.
        call(bc, "complete_question_open", "数学", "1", "80");
        call(bc, "back");
        assertTrue(brush.isFinishing());
    }

    @Test
    public void aPageReportingALoginElsewhereSendsTheStudentToLogIn() throws Exception {
        Host.login();
        Activity web = Host.open(titled(WebViewRSActivity.class, "春", API.HOST + "h5/subject/text.html?id=a1"));
        // ret with code 9302 and a message sends the student to LoginActivity and closes the page;
        // the test logs in first.
        call(shadowOf((WebView) web.findViewById(R.id.custom_webview)).getJavascriptInterface("bc"), "ret", "9302", "您的账号在别处登录");
        assertEquals(LoginActivity.class.getName(), Host.next(web).getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void confirmDialogReturnsTheChosenButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KoalaDialogActivity.class);
        // The message and both button labels come from the extras. The left button returns
        // RESULT_OK with result 1, and the right one returns result 0.
        intent.putExtra("content", "确定交卷吗？");
        intent.putExtra("leftButtonText", "交卷");
        intent.putExtra("rightButtonText", "再想想");
        Activity dialog = Host.open(intent);
        assertEquals("确定交卷吗？", ((TextView) dialog.findViewById(R.id.custom_style_box_text)).getText().toString());
        click(dialog.findViewById(R.id.custom_style_left_button));
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(1, shadowOf(dialog).getResultIntent().getIntExtra("result", -1));

        // A second instance opened from the same intent checks the right button on its own.
        dialog = Host.open(intent);
        click(dialog.findViewById(R.id.custom_style_right_button));
        assertEquals(0, shadowOf(dialog).getResultIntent().getIntExtra("result", -1));
    }

    /** Logs in, opens the shell and turns to the expand tab (the third). */
    private static Activity expandTab() throws Exception {
        return Host.tab(Host.login(), 2);
    }

    /** The grid's tile with this name. */
    private static View tile(RecyclerView grid, String name) {
        // Scans only the children that are laid out, so a tile scrolled out of view counts as
        // missing.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.supreme_name)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Opens a pager screen and waits for its pages. */
    private static FragmentActivity pager(Intent intent, int pagerId, int pages) throws Exception {
        FragmentActivity activity = (FragmentActivity) Host.open(intent);
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        // Waits for the adapter's page count, then runs the looper 100 ms more so the page
        // fragments have created their views before page() reads them.
        Host.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == pages);
        Host.run(100);
        return activity;
    }

    /** The view of the pager's page at a position (FragmentPagerAdapter's tag). */
    private static View page(FragmentActivity activity, int pagerId, int position) {
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so page()
        // works only for positions the pager has already created.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return fragment.getView();
    }

    /** Taps a row of the page's list (fragment_famous_list). */
    private static void tapRow(View page, int row) {
        AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.fragment_famous_list);
        // The row view is built fresh from the adapter rather than taken from the list, so rows
        // not laid out can still be tapped. Both the position and the id passed are the row index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The reader's extras as the detail pages send them, for articles a1, a2… of SUB_CHN_TEXT_WEB. */
    private static Intent readerIntent(String title, String[] ids, int position) {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (String id : ids) {
            // urlList entries carry s=1 but no uuid, and titles are 标题 followed by the id.
            urls.add(API.SUB_CHN_TEXT_WEB + "?id=" + id + "&s=1");
            titles.add("标题" + id);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewRSNoTitleActivity.class);
        intent.putExtra("title", title);
        // position picks the opening article: with ids a1, a2 and position 0, the url is
        // SUB_CHN_TEXT_WEB?id=a1&s=1&uuid=<uuid>.
        intent.putExtra("url", API.SUB_CHN_TEXT_WEB + "?id=" + ids[position] + "&s=1&uuid=" + MyApplication.getUUID());
        intent.putStringArrayListExtra("urlList", urls);
        intent.putStringArrayListExtra("titleList", titles);
        intent.putExtra("position", position);
        return intent;
    }

    private static Intent titled(Class<?> type, String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    /** A finger moved right to left across the page. */
    private static void swipeLeft(View view) {
        // Calls the touch listener the screen set on the view directly. The finger goes down at x
        // 400 and up at x 100 after 100 ms, a 300 px move left with 10 px of vertical drift.
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        listener.onTouch(view, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 400, 300, 0));
        listener.onTouch(view, android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 100, 310, 0));
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce re-enables itself there). */
    private static void click(View view) throws InterruptedException {
        view.performClick();
        Host.run(50);
    }

    /** Calls a JS bridge method as the page would. */
    private static void call(Object bridge, String method, String... args) throws Exception {
        // Every bridge argument here is a String, so the method is matched by name and argument
        // count. The args array is spread as invoke's varargs rather than passed as one argument.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
    }
}
