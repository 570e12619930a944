/*
 * Drives the pre-lesson audio screens (Chinese reading, English listening, sentence follow, word
 * audio, the sound chapter tree and dictation results) through Robolectric. Screens are reached
 * from the pre-lesson tab through preLessonTab and englishTab, which log in and wait for known
 * sound lists; tapSound captures the intent that a tap starts. Audio arrives through
 * DownloadService: download() runs the service the screen requested, waits for the cached file,
 * reads its WAV header and registers the duration with ShadowMediaPlayer so the screen's player
 * can prepare. Each player a screen creates is recorded in players by the create listener set in
 * setUp, and last() returns the newest one for checks of state and position.
 */
package cn.dorsavex.app.student.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.fragment;
import static cn.dorsavex.app.student.Host.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.bean.EnCategory;
import cn.dorsavex.app.student.bean.MenuTree;
import cn.dorsavex.app.student.bean.WordDetail;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.item_prelesson.ChapterIndexActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.EnWDectateResultActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.SoundChineseActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.SoundEnglishActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.SoundEnglishRicActivity2;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.AudioWordActivity;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.PreLessonFragment;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pre-lesson sound jobs, from the pre-lesson tab's sound list and the sound chapter tree,
 * against the backend stand-in (stubs/resources/backend/seed-audio.json). Robolectric's media
 * player is the host's: it is told each downloaded file's length from its WAV header; a stream
 * (an http source) it is told nothing of but that its length is unknown.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {

    /** The players the screens made, in order. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test starts from the backend set up here; the lists and titles asserted below come
        // from its seeded data.
        Host.backend();
        // the host's storage, where the audio is cached
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Appends each MediaPlayer created during the test in creation order; last() and the
        // players.size() checks depend on that order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void chineseReadingShowsThePageItsTranslationAndPlaysTheDownloadedVoice() throws Exception {
        PreLessonFragment tab = preLessonTab();
        assertEquals("第一单元 春", text(tab.getView(), R.id.sound_chapter_name));
        Intent intent = tapSound(tab, 0);
        // The tapped row's MenuTree travels in the intent, and its resId is what the page URL and
        // the download use.
        assertEquals("ca0101", ((MenuTree) intent.getSerializableExtra(SoundChineseActivity.KEY_BEAN)).resId);
        ActivityController<SoundChineseActivity> controller = Robolectric.buildActivity(SoundChineseActivity.class, intent).setup();
        SoundChineseActivity screen = controller.get();
        WebView page = (WebView) screen.findViewById(R.id.custom_webview);
        Host.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The page URL is built from api_host, the reading page path, the app's UUID and the
        // resource id.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.api_host)
                + "h5/prelesson/readingArticle.html?uuid=" + uuid() + "&resId=ca0101", shadowOf(page).getLastLoadedUrl());
        assertEquals("春", text(screen, R.id.article_title));

        // the host's web engine has loaded the page: the article goes into it
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // After onPageFinished the last loaded URL is a javascript: call that puts the article
        // into the page, so the same getter now returns the script.
        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:setArticle('', '朱自清', '<br/>盼望着，盼望着"));

        // The info button shows the popup whose web view holds the translation notes.
        Host.click(screen, R.id.article_info);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pop_layout).getVisibility());
        WebView translation = (WebView) screen.findViewById(R.id.pop_layout_content);
        assertTrue(shadowOf(translation).getLastLoadDataWithBaseURL().data.contains("欣欣然：高兴的样子"));

        // download() runs the pending service and registers the file's length, which lets the
        // player prepare and the duration label show 00:02.
        assertEquals("ca0101.wav", download().getName());
        Host.until(() -> "00:02".equals(text(screen, R.id.sound_progress_duration)));
        Host.click(screen, R.id.sound_op);
        // Pressing play starts the player and takes a wake lock, which leaving the screen must
        // release.
        assertEquals(ShadowMediaPlayer.State.STARTED, last().getState());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // leaving releases the lock and the player
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(ShadowMediaPlayer.State.END, last().getState());

        // the voice is now cached: the screen plays it without a download
        Robolectric.buildActivity(SoundChineseActivity.class, intent).setup();
        // A second player is created and prepares from the cached file, and the next assertion
        // confirms no download service was requested.
        Host.until(() -> players.size() == 2 && last().isPrepared());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void englishListeningShowsTheTapescriptOnTheSwitchAndPlaysTheAudio() throws Exception {
        PreLessonFragment tab = englishTab();
        ActivityController<SoundEnglishActivity> controller = Robolectric.buildActivity(SoundEnglishActivity.class, tapSound(tab, 0)).setup();
        SoundEnglishActivity screen = controller.get();
        WebView article = (WebView) screen.findViewById(R.id.custom_webview);
        // The tapescript is loaded as HTML data but stays hidden until the switch is tapped, which
        // flips its label from listening to tapescript.
        Host.until(() -> shadowOf(article).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("Hello! I'm Gina."));
        assertEquals("listening", text(screen, R.id.en_article_switch));
        assertEquals(View.GONE, article.getVisibility());
        Host.click(screen, R.id.en_article_switch);
        assertEquals("tapescript", text(screen, R.id.en_article_switch));
        assertEquals(View.VISIBLE, article.getVisibility());

        assertEquals("ea0301.wav", download().getName());
        Host.until(() -> "00:02".equals(text(screen, R.id.sound_progress_duration)));
        Host.click(screen, R.id.sound_op);
        assertEquals(ShadowMediaPlayer.State.STARTED, last().getState());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(ShadowMediaPlayer.State.END, last().getState());
    }

    @Test
    public void sentenceFollowHighlightsTheSentenceThePlayerIsAt() throws Exception {
        // Registered before the screen opens, so the player finds this media info when it is given
        // the stream URL.
        stream("media/ea0302.wav");
        PreLessonFragment tab = englishTab();
        ActivityController<SoundEnglishRicActivity2> controller = Robolectric.buildActivity(SoundEnglishRicActivity2.class, tapSound(tab, 1)).setup();
        Activity screen = controller.get();
        ListView sentences = (ListView) screen.findViewById(R.id.lrcListView);
        Host.until(() -> sentences.getAdapter() != null);
        // The sentence list holds the three sentences of this article.
        assertEquals(3, sentences.getAdapter().getCount());
        assertEquals("Good morning", text(screen.findViewById(R.id.article_header), R.id.toolbar_title));

        // the stream's length is unknown: the article's own file is downloaded and played
        assertEquals("ea0302.wav", download().getName());
        // 00:30 is the downloaded file's length as read from its WAV header.
        Host.until(() -> "00:30".equals(text(screen, R.id.sound_progress_duration)));
        // it waits for the user; once playing, a trip to the background pauses it and coming back resumes
        assertFalse(last().isReallyPlaying());
        controller.pause().resume(); // before the first press it stays waiting
        assertFalse(last().isReallyPlaying());
        Host.click(screen, R.id.sound_op);
        // The pause/resume cycle now stops and restarts playback, unlike the one before the first
        // press.
        assertTrue(last().isReallyPlaying());
        controller.pause();
        assertFalse(last().isReallyPlaying());
        controller.resume();
        assertTrue(last().isReallyPlaying());
        // Waiting until the third sentence (index 2) is highlighted and then checking at least
        // 4000 ms played ties the highlight to the player's position.
        Host.until(() -> highlighted(sentences) == 2);
        assertTrue(last().getCurrentPositionRaw() >= 4000);
    }

    @Test
    public void wordAudioPlaysAWordAndAutoReadMovesToTheNext() throws Exception {
        PreLessonFragment tab = englishTab();
        Activity screen = Host.open(tapSound(tab, 2));
        ExpandableListView words = (ExpandableListView) screen.findViewById(R.id.readExListView);
        // Waits until the three word groups are loaded.
        Host.until(() -> words.getExpandableListAdapter().getGroupCount() == 3);
        View first = words.getExpandableListAdapter().getGroupView(0, false, null, words);
        assertEquals("good", text(first, R.id.ex_parent_title));
        // The meaning is padded with non-breaking spaces, which are turned into spaces and trimmed
        // before comparing.
        assertEquals("adj.  好的", text(first, R.id.ex_parent_mean).replace('\u00a0', ' ').trim());

        // The switch is tapped before the first word, and the test relies on this for the next
        // word to open on its own.
        Host.click(screen, R.id.en_article_switch);
        // Tapping the first group requests its audio, w001.wav, which download() then fetches.
        words.performItemClick(first, 0, 0);
        assertEquals("w001.wav", download().getName());
        Host.until(() -> !players.isEmpty() && last().isReallyPlaying());
        // it plays to its end; 3 s later the next word opens and is fetched
        Host.until(() -> words.isGroupExpanded(1));
        // Moving on collapses the first word and downloads the second word's audio.
        assertFalse(words.isGroupExpanded(0));
        assertEquals("w002.wav", download().getName());
    }

    @Test
    public void aSoundChaptersEnglishCategoriesOpenTheirScreenAndBecomeTheTabsList() throws Exception {
        PreLessonFragment tab = englishTab();
        // Opens the chapter tree for subject 03, the subject id that the English tab passes.
        Activity chapters = soundChapters(tab, "03");
        // This row's categories appear in a popup grid rather than opening a screen.
        tapRow(chapters, 2);
        Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.pop_gridview);
        assertEquals("Is this your pencil?|Section B 单词", titles(grid));
        // The first category opens the sentence-follow screen with its EnCategory, whose id is
        // checked.
        grid.performItemClick(null, 0, 0);
        Intent follow = Host.next(chapters);
        assertEquals(SoundEnglishRicActivity2.class.getName(), follow.getComponent().getClassName());
        assertEquals("ea0311", ((EnCategory) follow.getParcelableExtra(SoundEnglishRicActivity2.KEY_BEAN)).getId());

        // the tab now lists that chapter's sounds
        Host.until(() -> "Unit 1 Section B".equals(text(tab.getView(), R.id.sound_chapter_name)));
        AdapterView<?> list = (AdapterView<?>) tab.getView().findViewById(R.id.sub_sound_listview);
        // The tab's list now shows the same two category titles as the popup grid.
        Host.until(() -> "Is this your pencil?|Section B 单词".equals(titles(list)));
    }

    @Test
    public void aChineseChapterOpensItsFirstArticle() throws Exception {
        PreLessonFragment tab = preLessonTab();
        Activity chapters = soundChapters(tab, "01");
        // In the Chinese tree this row opens the reading screen directly on the chapter's first
        // article, ca0102.
        tapRow(chapters, 2);
        Activity screen = Host.open(Host.next(chapters));
        assertEquals(SoundChineseActivity.class, screen.getClass());
        WebView page = (WebView) screen.findViewById(R.id.custom_webview);
        Host.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&resId=ca0102"));
        assertEquals("济南的冬天", text(screen, R.id.article_title));
        // no translation, no button for it
        assertEquals(View.GONE, screen.findViewById(R.id.article_info).getVisibility());
    }

    @Test
    public void dictationResultListsTheWrongWordsWithTheirMeaningsOrTheOkImage() throws Exception {
        Host.login();
        // The second word's answer differs from the word, so it is the only wrong one; the result
        // HTML lists it with part and meaning and leaves out the right word.
        Activity wrong = dictation(word("pencil", "pencil", "铅笔"), word("eraser", "eraserr", "橡皮"));
        String html = shadowOf((WebView) wrong.findViewById(R.id.en_result_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("eraser<br/>n.橡皮"));
        assertFalse(html, html.contains("pencil"));
        assertEquals(View.GONE, wrong.findViewById(R.id.s_result_ok).getVisibility());

        // With every answer right the OK image shows and the result web view is hidden.
        Activity right = dictation(word("pencil", "pencil", "铅笔"));
        assertEquals(View.VISIBLE, right.findViewById(R.id.s_result_ok).getVisibility());
        assertEquals(View.GONE, right.findViewById(R.id.en_result_webview).getVisibility());
    }

    /** Logs in and waits until the first tab shows its Chinese sounds. */
    private static PreLessonFragment preLessonTab() throws Exception {
        // Opens the activity that the login intent starts.
        FragmentActivity activity = (FragmentActivity) Host.open(Host.login());
        // Waits both for the fragment to be attached and for its list to show the two seeded
        // Chinese titles, so callers get a loaded tab.
        Host.until(() -> fragment(activity, PreLessonFragment.class) != null
                && "1.春|2.济南的冬天".equals(titles((AdapterView<?>) fragment(activity, PreLessonFragment.class).getView().findViewById(R.id.sub_sound_listview))));
        return fragment(activity, PreLessonFragment.class);
    }

    /** The first tab switched to its English sounds (the first section's categories). */
    private static PreLessonFragment englishTab() throws Exception {
        PreLessonFragment tab = preLessonTab();
        // The English subject button swaps the list to the first section's three categories, and
        // the wait checks for them.
        tab.getView().findViewById(R.id.subject_english).performClick();
        Host.until(() -> "Meet Gina|Good morning|Section A 单词".equals(titles((AdapterView<?>) tab.getView().findViewById(R.id.sub_sound_listview))));
        return tab;
    }

    /** Opens the sound chapter tree from the tab (the first unit opened: three rows). */
    private static Activity soundChapters(PreLessonFragment tab, String subjectId) throws Exception {
        tab.getView().findViewById(R.id.sound_select_chapter).performClick();
        // The tap starts ChapterIndexActivity with the subject id, and both are checked before it
        // is opened.
        Intent opened = Host.next(tab.getActivity());
        assertEquals(ChapterIndexActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(subjectId, opened.getStringExtra(ChapterIndexActivity.KEY_SUBJECT));
        Activity chapters = Host.open(opened);
        ListView rows = ((PullToRefreshListView) chapters.findViewById(R.id.catelog_listview)).getRefreshableView();
        // The list has header rows, so the adapter count is compared with the header count plus
        // three.
        Host.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 3);
        return chapters;
    }

    private static void tapRow(Activity chapters, int row) {
        ListView rows = ((PullToRefreshListView) chapters.findViewById(R.id.catelog_listview)).getRefreshableView();
        // Rows are addressed after the header rows, so row 2 with one header gives position 3,
        // used as both position and id.
        int position = rows.getHeaderViewsCount() + row;
        rows.performItemClick(rows.getChildAt(position), position, position);
    }

    /** Taps a sound of the tab's list; the screen it opens. */
    private static Intent tapSound(PreLessonFragment tab, int position) throws Exception {
        AdapterView<?> list = (AdapterView<?>) tab.getView().findViewById(R.id.sub_sound_listview);
        // A null view is passed, and the position also serves as the id.
        list.performItemClick(null, position, position);
        return Host.next(tab.getActivity());
    }

    /** The item names a list or grid shows, joined by "|". */
    private static String titles(AdapterView<?> list) {
        StringBuilder titles = new StringBuilder();
        // The non-null adapter check means a list without an adapter gives an empty string; each
        // row view is built fresh from the adapter and read from pre_c_sound_name.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            titles.append(i == 0 ? "" : "|").append(text(list.getAdapter().getView(i, null, list), R.id.pre_c_sound_name));
        }
        return titles.toString();
    }

    /** The sentence drawn in the highlight colour, or -1. */
    private static int highlighted(ListView sentences) {
        // Each row is built fresh with getView and its text colour compared with c49B9DF; rows
        // that are not TextViews are skipped.
        int colour = RuntimeEnvironment.getApplication().getResources().getColor(R.color.c49B9DF);
        for (int i = 0; i < sentences.getAdapter().getCount(); i++) {
            View row = sentences.getAdapter().getView(i, null, sentences);
            if (row instanceof TextView && ((TextView) row).getCurrentTextColor() == colour) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs the download the screen asked DownloadService for, as Android would start the service,
     * and tells the media player the downloaded file's length (from its WAV header).
     */
    private static File download() throws Exception {
        // Waits until the screen has queued a service start, then takes it from the queue.
        Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        CustomDownLoadBean bean = (CustomDownLoadBean) intent.getSerializableExtra(DownloadService.KEY_DOWNLOAD_BEAN);
        // The cache file path comes from the file name in the download bean.
        File file = FileUtil.getCacheFile(bean.getFileName());
        // Creates the service and delivers the intent with start id 1.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        // Polls every 20 ms for up to 10 s for the file; if it never appears, opening it below
        // fails the test.
        long deadline = System.currentTimeMillis() + 10000;
        while (!file.exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        byte[] header = new byte[44];
        try (InputStream in = new FileInputStream(file)) {
            // A WAV header is 44 bytes; a shorter read fails the test.
            assertEquals(44, in.read(header));
        }
        ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        // Duration in ms is the data size at offset 40 times 1000 over the byte rate at offset 28;
        // for example, 88200 data bytes at 44100 bytes/s gives 2000 ms, shown as 00:02. The long
        // multiply keeps large data sizes from overflowing int.
        int millis = (int) (wav.getInt(40) * 1000L / wav.getInt(28));
        // The media info is keyed by the file's absolute path, which must match the source the
        // screen's player uses.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return file;
    }

    /** The host's player is told of a stream from the stand-in only that its length is unknown. */
    private static void stream(String path) {
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_host) + path;
        // A duration of -1 marks the stream's length as unknown to the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(-1, 0));
    }

    /** The last player a screen made. */
    private ShadowMediaPlayer last() {
        // Throws IndexOutOfBoundsException if no player has been created yet.
        return players.get(players.size() - 1);
    }

    private static Activity dictation(WordDetail... words) throws Exception {
        // The words are passed as a parcelable array list under KEY_HTML.
        return Host.open(new Intent(RuntimeEnvironment.getApplication(), EnWDectateResultActivity.class)
                .putParcelableArrayListExtra(EnWDectateResultActivity.KEY_HTML, new ArrayList<>(Arrays.asList(words))));
    }

    private static WordDetail word(String word, String answer, String meaning) {
        // Each word gets exactly one meaning with part n., which is why the result HTML shows n.
        // before the meaning.
        WordDetail.MeaningListBean mean = new WordDetail.MeaningListBean();
        mean.setPart("n.");
        mean.setMeaning(meaning);
        WordDetail detail = new WordDetail();
        detail.setWord(word);
        detail.setUserAnswer(answer);
        detail.setMeaningList(Arrays.asList(mean));
        return detail;
    }

    private static String uuid() {
        // The same UUID the reading screen puts in its page URL.
        return cn.dorsavex.app.student.app.MyApplication.getUUID();
    }
}
