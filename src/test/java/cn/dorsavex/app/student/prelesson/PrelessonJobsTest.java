package cn.dorsavex.app.student.prelesson;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.activity.item_prelesson.ChapterIndexActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.PLTestActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.VideoListActivity;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.PreLessonFragment;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.List;

import java.util.concurrent.Callable;

/**
 * The pre-lesson tab's jobs, from TabActivity's first tab against the backend stand-in
 * (stubs/resources/backend/seed-prelesson.json).
 */
@RunWith(RobolectricTestRunner.class)
public class PrelessonJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @Test
    public void subjectTabsAndTheirVideoCards() throws Exception {
        PreLessonFragment tab = preLessonTab();
        ViewGroup tabs = tabs(tab);
        assertEquals(3, tabs.getChildCount());
        assertEquals("语文", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("英语", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals("《春》朗读与赏析", cardTitles(tab));
        selectSubject(tab, 1, "正数和负数的意义|有理数的分类|单项式与多项式");
    }

    @Test
    public void chapterTreeOpensALeafsVideosAndRemembersItAsTheTabsChapter() throws Exception {
        final PreLessonFragment tab = preLessonTab();
        selectSubject(tab, 1, "正数和负数的意义|有理数的分类|单项式与多项式");
        tap(tab.getView().findViewById(R.id.video_select_chapter));
        Intent opened = Host.next(tab.getActivity());
        assertEquals(ChapterIndexActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("02", opened.getStringExtra("subjectId"));

        Activity chapters = openTree(opened);
        assertEquals("第一章 有理数|1.1 正数和负数|1.2 有理数|第二章 整式的加减", rows(chapters));
        clickRow(chapters, "第二章 整式的加减");
        assertEquals("第一章 有理数|第二章 整式的加减|2.1 整式", rows(chapters));
        clickRow(chapters, "2.1 整式");
        final Activity videos = Host.open(Host.next(chapters));
        assertEquals(VideoListActivity.class, videos.getClass());
        Host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = (GridView) videos.findViewById(R.id.vl_child_gridview_group);
                return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
            }
        });

        // the last opened root is opened again; the tab's cards are now that chapter's
        assertEquals("第一章 有理数|第二章 整式的加减|2.1 整式", rows(openTree(opened)));
        selectSubject(tab, 0, "《春》朗读与赏析");
        selectSubject(tab, 1, "单项式与多项式");
        assertEquals("第二章 整式的加减", pageText(tab, 0, R.id.fp_title));
    }

    @Test
    public void aVideoCardPlaysTheVideoAndItsTestButtonOpensTheTest() throws Exception {
        PreLessonFragment tab = preLessonTab();
        selectSubject(tab, 1, "正数和负数的意义|有理数的分类|单项式与多项式");
        tap(page(tab, 0).findViewById(R.id.fp_img));
        final Activity player = Host.open(Host.next(tab.getActivity()));
        final VideoView video = (VideoView) player.findViewById(R.id.video_view);
        Host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(video).getVideoURIString() != null;
            }
        });
        assertEquals("http://127.0.0.1:18080/media/v0201a.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_test).getVisibility());

        tap(player.findViewById(R.id.vd_yxcs));
        Intent test = Host.next(player);
        assertEquals(PLTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("v0201a", test.getStringExtra(PLTestActivity.KEY_RES_ID));
    }

    /**
     * Clicks a view and lets the main looper run: ButterKnife's click listener ignores every
     * click until the one before it has been let through on the looper.
     */
    private static void tap(View view) throws InterruptedException {
        view.performClick();
        Host.run(100);
    }

    /** Logs in and waits until the first tab shows its subjects and video cards. */
    private static PreLessonFragment preLessonTab() throws Exception {
        final FragmentActivity activity = (FragmentActivity) Host.open(Host.login());
        Host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PreLessonFragment tab = find(activity);
                return tab != null && tab.getView() != null && !cardTitles(tab).isEmpty();
            }
        });
        return find(activity);
    }

    private static PreLessonFragment find(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PreLessonFragment) {
                return (PreLessonFragment) fragment;
            }
        }
        return null;
    }

    /** Taps a subject tab and waits for its video cards. */
    private static void selectSubject(final PreLessonFragment tab, int index, final String cards) throws Exception {
        tabs(tab).getChildAt(index).performClick();
        Host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards.equals(cardTitles(tab));
            }
        });
    }

    /** The subject tabs' views. */
    private static ViewGroup tabs(PreLessonFragment tab) {
        return (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.top_questions_indicator)).getChildAt(0);
    }

    /** Opens the chapter tree and waits for its rows. */
    private static Activity openTree(Intent intent) throws Exception {
        final Activity chapters = Host.open(intent);
        Host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rows(chapters).isEmpty();
            }
        });
        return chapters;
    }

    /** The chapter tree's rows as shown, joined by "|". */
    private static String rows(Activity chapters) {
        ListView list = ((PullToRefreshListView) chapters.findViewById(R.id.catelog_listview)).getRefreshableView();
        StringBuilder rows = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(rows.length() == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.tree_text)).getText());
        }
        return rows.toString();
    }

    private static void clickRow(Activity chapters, String text) {
        ListView list = ((PullToRefreshListView) chapters.findViewById(R.id.catelog_listview)).getRefreshableView();
        List<String> rows = Arrays.asList(rows(chapters).split("\\|"));
        int position = list.getHeaderViewsCount() + rows.indexOf(text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The video card at a pager position. */
    private static View page(PreLessonFragment tab, int position) {
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.sub_video_card + ":" + position);
        return page == null ? null : page.getView();
    }

    private static String pageText(PreLessonFragment tab, int position, int id) {
        View page = page(tab, position);
        return page == null ? "?" : ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The names on the video cards, in pager order, joined by "|". */
    private static String cardTitles(PreLessonFragment tab) {
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.sub_video_card);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; pager != null && pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
            titles.append(i == 0 ? "" : "|").append(pageText(tab, i, R.id.fp_text));
        }
        return titles.toString();
    }
}
