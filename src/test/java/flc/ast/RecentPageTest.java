/*
 * Seeds SPUtils with JSON lists of RecentBean under three of the four history keys, each bean
 * pointing to a tone file written under files/work/audio. It then opens the home screen on its
 * recent tab and reaches each history through the tabs of RecentlyFragment. The tests check that
 * each list is sorted newest first, that an unset key shows the empty view, and that coming back
 * to the tab reloads the lists. They also check that rename, delete, clip-again and row taps
 * change both the rows and the stored JSON, or the file on disk. setUp clears every key first so
 * no test sees another's edits. list selects a tab and idles before reading that tab's child
 * fragment view.
 */
package flc.ast;

import static flc.ast.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import flc.ast.activity.AudioClipsActivity;
import flc.ast.activity.AudioDetailActivity;
import flc.ast.activity.HomeActivity;
import flc.ast.bean.RecentBean;
import flc.ast.fragment.recently.RecentlyFragment;

import gzqf.ypyy.ushkk.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecentPageTest {
    /**
     * The four history keys; all are removed before each test, and videoExtract is left unset so
     * its tab starts empty.
     */
    private static final String[] KEYS = {"audioClips", "videoExtract", "audioMixing", "audioMerge"};
    private File dir;
    private HomeActivity home;
    private RecentlyFragment page;

    @Before
    public void setUp() throws Exception {
        // SPUtils works through the context that Utils.init stores, so init comes before the first
        // SPUtils call.
        Utils.init(RuntimeEnvironment.getApplication());
        for (String key : KEYS) SPUtils.getInstance().remove(key);
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "work/audio");
        // The beans are saved out of date order (old, new, mid), so the newest-first check proves
        // the page sorts instead of keeping the stored order.
        save("audioClips", bean("old.mp3", "2024.01.02 10:00:00"), bean("new.mp3", "2024.03.01 08:00:00"), bean("mid.mp3", "2024.02.01 08:00:00"));
        save("audioMixing", bean("mix.mp3", "2024.01.01 00:00:00"));
        // The dates differ by one second, so b.mp3 has to come first.
        save("audioMerge", bean("a.mp3", "2024.01.01 00:00:00"), bean("b.mp3", "2024.01.01 00:00:01"));
        // Starts the app through its launcher intent, as the system would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("gzqf.ypyy.ushkk");
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        home.findViewById(R.id.tvTabRecent).performClick();
        // Idling commits the fragment transaction, so findFragmentById finds the recent page.
        idle();
        page = (RecentlyFragment) home.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    private RecentBean bean(String name, String date) throws Exception {
        // Each bean's path is a file that tone writes into dir, so delete and clip act on a real
        // file.
        return new RecentBean(name, "00:01", date, tone(new File(dir, name), 1).getPath());
    }

    private static void save(String key, RecentBean... beans) {
        // Stores the beans as a Gson JSON array under the key; the asserts below search that
        // string with contains.
        SPUtils.getInstance().put(key, GsonUtils.toJson(Arrays.asList(beans)));
    }

    private RecyclerView list(int tab, int id) {
        ((TabLayout) page.requireView().findViewById(R.id.tabLayout)).getTabAt(tab).select();
        idle();
        return page.fragmentList.get(tab).requireView().findViewById(id);
    }

    private String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvAudioName)).getText().toString();
    }

    /** Taps a row's more button, then an item of the menu. */
    private void menu(RecyclerView list, int position, int item) {
        row(list, position).findViewById(R.id.ivMadeMore).performClick();
        // The latest dialog is the menu that the tap above just opened.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle();
    }

    @Test
    public void recentTabListsEachHistoryNewestFirstOrEmpty() {
        assertTrue(home.findViewById(R.id.tvTabRecent).isSelected());
        RecyclerView clips = list(0, R.id.rvClips);
        assertEquals(3, clips.getAdapter().getItemCount());
        assertEquals("new.mp3", name(clips, 0));
        assertEquals("mid.mp3", name(clips, 1));
        assertEquals("old.mp3", name(clips, 2));
        // With no videoExtract entries, the list is hidden and the empty layout is shown.
        assertEquals(View.GONE, list(1, R.id.rvExtract).getVisibility());
        assertEquals(View.VISIBLE, page.mExtractVideoFragment.requireView().findViewById(R.id.llEmpty).getVisibility());
        assertEquals("mix.mp3", name(list(2, R.id.rvList), 0));
        assertEquals("b.mp3", name(list(3, R.id.rvMerge), 0));

        // leaving the page and coming back reloads the lists
        home.findViewById(R.id.tvTabAmbient).performClick();
        // Saved while another tab is showing, so the entry appears only if the page reloads when
        // the user returns.
        save("videoExtract", new RecentBean("ex.mp3", "00:01", "2024.01.01 00:00:00", "/x/ex.mp3"));
        home.findViewById(R.id.tvTabRecent).performClick();
        idle();
        assertEquals("ex.mp3", name(list(1, R.id.rvExtract), 0));
    }

    @Test
    public void renameRefusesEmptyAndExistingNames() {
        RecyclerView clips = list(0, R.id.rvClips);
        // After sorting, row 1 is mid.mp3.
        menu(clips, 1, R.id.tvRecentlyRename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.etNewName);
        name.setText("");
        rename.findViewById(R.id.tvRenameConfirm).performClick();
        assertEquals("请先输入文件名称", toast());
        // "old" plus the extension the dialog keeps gives old.mp3, which already exists, so the
        // name is refused and the dialog stays open.
        name.setText("old");
        rename.findViewById(R.id.tvRenameConfirm).performClick();
        assertEquals("已经有该文件了，请换一个名称", toast());
        assertTrue(rename.isShowing());

        // A free name closes the dialog, renames the row and rewrites the stored JSON without the
        // old name.
        name.setText("song");
        rename.findViewById(R.id.tvRenameConfirm).performClick();
        assertFalse(rename.isShowing());
        assertEquals("song.mp3", name(clips, 1));
        assertTrue(SPUtils.getInstance().getString("audioClips").contains("\"name\":\"song.mp3\""));
        assertFalse(SPUtils.getInstance().getString("audioClips").contains("\"name\":\"mid.mp3\""));

        // the mixing tab compares the same way
        menu(list(2, R.id.rvList), 0, R.id.tvRecentlyRename);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.etNewName)).setText("mix");
        // "mix" gives the entry's own name back, so the dialog stays open and the row keeps its
        // name.
        again.findViewById(R.id.tvRenameConfirm).performClick();
        assertTrue(again.isShowing());
        assertEquals("mix.mp3", name(list(2, R.id.rvList), 0));
    }

    @Test
    public void deleteRemovesTheEntryAndItsFile() {
        RecyclerView merge = list(3, R.id.rvMerge);
        File b = new File(dir, "b.mp3");
        assertTrue(b.exists());
        // Row 0 of the merge list is b.mp3, the newer of the two entries.
        menu(merge, 0, R.id.tvRecentlyDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteConfirm).performClick();
        idle();
        assertFalse(b.exists());
        assertEquals("删除成功", toast());
        // The confirm deletes the file, shows the toast, drops the row and removes the entry from
        // the key's JSON.
        assertEquals(1, merge.getAdapter().getItemCount());
        assertEquals("a.mp3", name(merge, 0));
        assertFalse(SPUtils.getInstance().getString("audioMerge").contains("b.mp3"));
    }

    @Test
    public void clipAgainOpensTheCropScreenOnTheEntry() {
        // Clip-again from the mixing list opens the crop screen on mix.mp3.
        menu(list(2, R.id.rvList), 0, R.id.tvRecentlyClips);
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioClipsActivity.class.getName(), sent.getComponent().getClassName());
        AudioClipsActivity crop = Robolectric.buildActivity(AudioClipsActivity.class, sent).setup().get();
        assertEquals("mix.mp3", ((TextView) crop.findViewById(R.id.tvAudioName)).getText().toString());
        // The path arrives through the static sAudioPath and is checked there.
        assertEquals(new File(dir, "mix.mp3").getPath(), AudioClipsActivity.sAudioPath);
    }

    @Test
    public void tappingARowOpensItInThePlayer() {
        row(list(0, R.id.rvClips), 0).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), sent.getComponent().getClassName());
        // Row 0 is new.mp3, and its path goes to the static AudioDetailActivity.videoPreviewUrl.
        assertEquals(new File(dir, "new.mp3").getPath(), AudioDetailActivity.videoPreviewUrl);
    }
}
