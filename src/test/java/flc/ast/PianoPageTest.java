/*
 * Drives the home screen's piano tab, the course list screen and the ranking screen through
 * Robolectric, while an HTTP server started once for the class answers their requests. The
 * server's address goes into the system property StkResApi.BASE_PROPERTY before any test runs and
 * is cleared after the last one. One test briefly swaps that address for an unreachable port to
 * make a load fail. Loads finish off the main thread, so each test polls with await, which sleeps
 * and then advances the main looper, before it checks adapters, refresh states or started intents.
 * The ranking screen is chosen through the static ListMoreActivity.hashid, which ranking assigns
 * before it builds the activity.
 */
package flc.ast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import flc.ast.activity.CourseMoreActivity;
import flc.ast.activity.DetailsMoreActivity;
import flc.ast.activity.HomeActivity;
import flc.ast.activity.ListMoreActivity;
import flc.ast.activity.MusicListActivity;
import flc.ast.adapter.ListMoreAdapter;

import gzqf.ypyy.ushkk.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import resserver.ResServer;
import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;

/** The piano page and its course and ranking screens, against the resource server stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public class PianoPageTest {
    /**
     * Shared by every test in the class; startServer creates it and stopServer closes it.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks the system for any free port; the next line reads back the bound port, so
        // the base URL always matches it.
        server = ResServer.start(0, new File("stubs/resserver/resources.json"));
        // Set once, before any test builds an activity, so every request in these tests reaches
        // the local server.
        System.setProperty(StkResApi.BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        // stop(0) closes the server without waiting for open exchanges; clearing the property
        // keeps the address from reaching later test classes run in the same JVM.
        server.stop(0);
        System.clearProperty(StkResApi.BASE_PROPERTY);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds; each sleeps 10 ms of real time for the server thread, then runs
        // 50 ms of main-looper time so posted callbacks fire. The worst case is about 5 s of real
        // time and 25 s of looper time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks the condition once more, so one that is still false after the last round fails
        // the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // The list is measured and then laid out at a fixed 1000x4000 so it binds view holders;
        // before a layout, findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** ToastUtils shows its own view: the text is the TextView inside it. */
    static String toastText(View view) {
        // Searches depth first and returns the text of the first TextView reached, or null when
        // the tree has none.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        // The loop condition also does the type check, so a leaf that is not a TextView skips the
        // loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = toastText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    private static Intent shared(Activity a) {
        // Sharing starts a chooser, and the real send intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void pianoTabLoadsTheCourseGridAndOpensACourse() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tvTabPiano).performClick();
        RecyclerView grid = home.findViewById(R.id.rvCourse);
        // Waits until the course request has filled the grid with ten items.
        await(() -> grid.getAdapter().getItemCount() == 10);

        // Position 1 is the second course; the asserts below expect its detail to read "第2节" and
        // its share link to end in /2, so positions are passed on 1-based.
        laidOut(grid).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailsMoreActivity.class.getName(), detail.getComponent().getClassName());
        home.findViewById(R.id.tvMore).performClick();
        assertEquals(CourseMoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tvPractice).performClick();
        assertEquals(MusicListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Builds the detail screen from the captured intent, the way the system would start it.
        DetailsMoreActivity details = Robolectric.buildActivity(DetailsMoreActivity.class, detail).setup().get();
        assertEquals("认识琴键", text(details, R.id.tvName));
        assertEquals("钢琴课程/第2节", text(details, R.id.tvDesc));
        // Only the suffix is fixed; the number before it comes from the response data.
        assertTrue(text(details, R.id.tvLikeCount).endsWith("w人喜欢"));
        details.findViewById(R.id.ivShare).performClick();
        assertTrue(shared(details).getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/oWHfDrkuIEg/2"));
    }

    @Test
    public void courseMoreRefreshesThenAppendsUntilTheLastPage() throws Exception {
        CourseMoreActivity more = Robolectric.buildActivity(CourseMoreActivity.class).setup().get();
        RecyclerView grid = more.findViewById(R.id.rvCourse);
        SmartRefreshLayout refresh = more.findViewById(R.id.refreshLayout);
        // The first load is complete once the grid holds ten items and the refresh layout is idle
        // again.
        await(() -> grid.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);

        // a failed load-more leaves its page to the next one
        String base = System.getProperty(StkResApi.BASE_PROPERTY);
        System.setProperty(StkResApi.BASE_PROPERTY, "http://127.0.0.1:1");
        refresh.autoLoadMore();
        await(() -> refresh.getState() == RefreshState.None);
        // Restores the base only after the failed load has settled, so the next load-more reaches
        // the server again.
        System.setProperty(StkResApi.BASE_PROPERTY, base);
        // The failed request added nothing, so the grid still holds ten.
        assertEquals(10, grid.getAdapter().getItemCount());
        refresh.autoLoadMore();
        // The retry appends four more, 10 + 4 = 14, and the test treats that as the last page.
        await(() -> grid.getAdapter().getItemCount() == 14 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        await(() -> refresh.getState() == RefreshState.None);
        // A load-more past the last page adds nothing.
        assertEquals(14, grid.getAdapter().getItemCount());

        refresh.autoRefresh();
        // A refresh replaces the list with the first page, so the count drops back to 10 instead
        // of growing to 24.
        await(() -> grid.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
    }

    private static ListMoreActivity ranking(String hashid) {
        // Assigned before buildActivity so the new screen sees this id; because the field is
        // static, it stays set until the next call.
        ListMoreActivity.hashid = hashid;
        return Robolectric.buildActivity(ListMoreActivity.class).setup().get();
    }

    @Test
    public void rankingIsTitledSharedAndOpened() throws Exception {
        ListMoreActivity list = ranking("ZQ4dIoAYxpN");
        RecyclerView rows = list.findViewById(R.id.rvList);
        // The server's data holds four rows for this id.
        await(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("热门榜", text(list, R.id.tvTitle));

        laidOut(rows).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivShare).performClick();
        // Sharing row 1 gives a link ending in /2, the same 1-based numbering the courses use.
        assertTrue(shared(list).getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/ZQ4dIoAYxpN/2"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        // Tapping row 0 opens the web view on page /1, with the row's name as the title.
        assertTrue(web.getStringExtra("url").endsWith("/page/ZQ4dIoAYxpN/1"));
        assertEquals("夜曲", web.getStringExtra("title"));
    }

    @Test
    public void theThreeKnownIdsSetTitleAndScoreMode() throws Exception {
        String[][] known = {{"Pex9N44Yh69", "飙升榜"}, {"ZQ4dIoAYxpN", "热门榜"}, {"KmOVOX6zkHy", "原创榜"}};
        // mode runs from 1 to 3 and indexes known at mode - 1, so each id's expected scoreMode is
        // its index plus one.
        for (int mode = 1; mode <= 3; mode++) {
            ListMoreActivity list = ranking(known[mode - 1][0]);
            assertEquals(known[mode - 1][1], text(list, R.id.tvTitle));
            RecyclerView rows = list.findViewById(R.id.rvList);
            // scoreMode is read right after setup, before any data arrives, so it depends only on
            // the id.
            assertEquals(mode, ((ListMoreAdapter) rows.getAdapter()).scoreMode);
            await(() -> rows.getAdapter().getItemCount() > 0);
            View row = laidOut(rows).findViewHolderForAdapterPosition(0).itemView;
            // Mode 3 hides the score on each row and, as the next line checks, shows a date in its
            // place.
            assertEquals(mode == 3 ? View.GONE : View.VISIBLE, row.findViewById(R.id.tvScore).getVisibility());
            if (mode == 3) assertEquals("2024-03-01", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        }
    }

    @Test
    public void anUnknownTagToastsItsMessage() throws Exception {
        ListMoreActivity list = ranking("noSuchTag");
        // An id outside the three known ones gets this generic title.
        assertEquals("更多榜单", text(list, R.id.tvTitle));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // Waits for both the toast and the end of the refresh, so the empty-list check below is
        // not made while a load is still running.
        await(() -> ShadowToast.getLatestToast() != null && refresh.getState() == RefreshState.None);
        // The message sits in a TextView nested inside the toast's own view, so toastText digs it
        // out.
        assertEquals("未知的标签：noSuchTag", toastText(ShadowToast.getLatestToast().getView()));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }
}
