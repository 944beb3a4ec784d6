/*
 * Runs the tools tab of the home screen end to end. This covers pickers that ask for audio
 * permission once, routing a picked file to each tool's screen, joining and converting audio into
 * the myMusic folder, and the local audio list. It also covers the tools page's own file list,
 * with its play, share, rename and delete menu. setUp removes the permission flag, grants
 * READ_MEDIA_AUDIO, makes every ShadowMediaPlayer report 2000 ms, and records each new player in
 * players. It also writes three device tones, each with 2000 ms metadata, of which the pickers
 * list two. Screens are started by next from the intent the app last asked for, then idled, so
 * each test follows the same path a user would. The static fields on the tool activities carry the
 * picked path, and the tests check them directly.
 */
package flc.ast;

import static flc.ast.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;

import flc.ast.activity.AudioClipsActivity;
import flc.ast.activity.AudioDetailActivity;
import flc.ast.activity.HomeActivity;
import flc.ast.activity.LocalActivity;
import flc.ast.activity.SelectAudioActivity;
import flc.ast.activity.SynthesisActivity;
import flc.ast.activity.VoiceChangesActivity;
import flc.ast.activity.VoiceFormatActivity;
import flc.ast.activity.VoiceSpeedActivity;
import flc.ast.util.PurviewUtil;

import gzqf.ypyy.ushkk.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ToolsPageTest {
    /**
     * The SPUtils key for the in-app audio permission flag; it is removed before each test and set
     * to 1 by the tests that skip the prompt.
     */
    private static final String FLAG = "key_voice_purview_int";
    /**
     * Every MediaPlayer created during a test, in creation order; tests read the first or the last
     * one to check whether it is playing.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Application app;
    private HomeActivity home;
    private File myMusic, bird;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        PurviewUtil.spUtils.remove(FLAG);
        // The system permission is granted up front, so only the app's own prompt and flag decide
        // whether a list appears.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // Every data source reports a duration of 2000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Output folder for the save tests; its first file is the result they check.
        myMusic = new File(PathUtils.getFilesPathExternalFirst(), "myMusic");
        // the device's audio: two tones the tools take, one of a kind they leave out
        Media media = Media.setUp(new File(app.getCacheDir(), "public"));
        File device = new File(app.getFilesDir(), "Music");
        // The three names differ only in extension; the pickers list the first two, and the
        // asserts expect note.m4a to be left out.
        for (String name : new String[]{"bird.mp3", "rain.wav", "note.m4a"}) {
            media.add(tone(new File(device, name), 2));
            // The retriever shadow is keyed by path, so each file's 2000 ms duration here matches
            // what the player reports.
            ShadowMediaMetadataRetriever.addMetadata(new File(device, name).getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        }
        bird = new File(device, "bird.mp3");
    }

    private void home() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        idle();
        // The home screen opens on the tools tab.
        assertTrue(home.findViewById(R.id.tvTabTools).isSelected());
    }

    /** Starts the screen that was last asked for, as the system would. */
    private <A extends Activity> A next(Class<A> cls) {
        // Read from the application, which records starts made by any activity, so the caller does
        // not need to be known.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), sent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(cls, sent).setup().get();
        idle();
        return activity;
    }

    /** Taps a tool of the tools page and waits for the picker it opens to list the device's audio. */
    private RecyclerView pick(int tool) throws Exception {
        home.findViewById(tool).performClick();
        RecyclerView list = next(SelectAudioActivity.class).findViewById(R.id.rvAudio);
        // Two rows, bird.mp3 and rain.wav.
        await(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvAudioName)).getText().toString();
    }

    private static int drawable(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickerAsksForThePermissionOnceThenListsAndSearchesTheDeviceAudio() throws Exception {
        home();
        home.findViewById(R.id.tvSynthesis).performClick();
        SelectAudioActivity picker = next(SelectAudioActivity.class);
        // With the flag unset, the picker shows the permission prompt and hides the list.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.purviewLayout).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.audioLayout).getVisibility());
        picker.findViewById(R.id.tvPurview).performClick();
        RecyclerView list = picker.findViewById(R.id.rvAudio);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.audioLayout).getVisibility());
        // Tapping the prompt stores the flag as 1.
        assertEquals(1, PurviewUtil.getVoicePurview());
        assertEquals("bird.mp3", name(list, 0));
        assertEquals("rain.wav", name(list, 1));

        ((EditText) picker.findViewById(R.id.etSearch)).setText("rai");
        // The search filters by part of the name as the text changes, with no wait: "rai" keeps
        // only rain.wav, and ivDel clears the search back to two rows.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("rain.wav", name(list, 0));
        picker.findViewById(R.id.ivDel).performClick();
        assertEquals(2, list.getAdapter().getItemCount());

        // with the flag stored, the next picker lists at once
        pick(R.id.tvVoice);
    }

    @Test
    public void eachToolRoutesThePickedFileToItsScreen() throws Exception {
        PurviewUtil.spUtils.put(FLAG, 1);
        home();
        // Tools and expected screens pair by index; the last four tools all open the format
        // screen.
        int[] tools = {R.id.tvSynthesis, R.id.tvCropping, R.id.tvVoice, R.id.tvSpeed, R.id.tvMP3, R.id.tvWAV, R.id.tvFLAC, R.id.tvAAC};
        Class<?>[] screens = {SynthesisActivity.class, AudioClipsActivity.class, VoiceChangesActivity.class, VoiceSpeedActivity.class,
                VoiceFormatActivity.class, VoiceFormatActivity.class, VoiceFormatActivity.class, VoiceFormatActivity.class};
        for (int i = 0; i < tools.length; i++) {
            // Reset before each tool, so the value checked is the one that tool set.
            VoiceFormatActivity.type = -1;
            row(pick(tools[i]), 0).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // For i from 4 to 7 the type is i - 3: MP3 1, WAV 2, FLAC 3, AAC 4.
            if (i >= 4) assertEquals(i - 3, VoiceFormatActivity.type);
        }
        // Row 0 is bird.mp3 in every picker, so each static path ends up as bird's.
        assertEquals(bird.getPath(), SynthesisActivity.firstAudio.getPath());
        assertEquals(bird.getPath(), AudioClipsActivity.sAudioPath);
        // When opened from a picker, the crop screen is not in recently-made mode.
        assertFalse(AudioClipsActivity.sRecentlyMade);
        assertEquals(bird.getPath(), VoiceChangesActivity.filePath);
        assertEquals(bird.getPath(), VoiceFormatActivity.filePath);
    }

    @Test
    public void synthesisJoinsTheRangeOfEachTrackIntoMyMusic() throws Exception {
        PurviewUtil.spUtils.put(FLAG, 1);
        home();
        row(pick(R.id.tvSynthesis), 0).performClick();
        SynthesisActivity synthesis = next(SynthesisActivity.class);
        RecyclerView tracks = synthesis.findViewById(R.id.rvAudio);
        synthesis.findViewById(R.id.tvSave).performClick();
        // With only one track, saving is refused.
        assertEquals("请添加至少两个素材", toast());

        // add brings the picked file back (type 11); four times, then one is deleted again
        for (int k = 0; k < 4; k++) {
            synthesis.findViewById(R.id.tvAdd).performClick();
            // Add starts the picker for a result. The test builds the picker from that intent,
            // taps row 1 (rain.wav), and passes the picker's result code and intent back through
            // receiveResult.
            Intent add = shadowOf(synthesis).getNextStartedActivityForResult().intent;
            SelectAudioActivity picker = Robolectric.buildActivity(SelectAudioActivity.class, add).setup().get();
            RecyclerView list = picker.findViewById(R.id.rvAudio);
            await(() -> list.getAdapter().getItemCount() == 2);
            row(list, 1).performClick();
            shadowOf(synthesis).receiveResult(add, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            idle();
        }
        // The first track plus four added ones make five; deleting row 2 leaves four.
        assertEquals(5, tracks.getAdapter().getItemCount());
        row(tracks, 2).findViewById(R.id.sllSpDel).performClick();
        assertEquals(4, tracks.getAdapter().getItemCount());

        // play, and play again pauses the row
        View play = row(tracks, 1).findViewById(R.id.ivStartPaly);
        play.performClick();
        idle();
        // Play swaps in the pause drawable; a second tap restores the play drawable and leaves the
        // newest player not playing.
        assertEquals(R.drawable.zanting1, drawable(play));
        play.performClick();
        assertEquals(R.drawable.bofang1, drawable(play));
        assertFalse(players.get(players.size() - 1).isPlaying());

        // the first track keeps its first second, the others all of their 2 s
        View track = row(tracks, 0).findViewById(R.id.stvTrackView);
        drag(track, 1, 0.5f);
        // laid out in its window, the list shows three tracks; the fourth is off screen
        tracks.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Position 3 has no view holder, yet the save below still includes the fourth track, as
        // the 7 s total shows.
        assertNull(tracks.findViewHolderForAdapterPosition(3));
        synthesis.findViewById(R.id.tvSave).performClick();
        // One second of looper time lets the save's posted work begin before polling for the
        // screen to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(synthesis::isFinishing);
        assertEquals("保存成功", toast());
        // One second from the first track plus 2 s from each of the other three gives 1 + 2 + 2 +
        // 2 = 7 s, within 0.15 s.
        assertEquals(7.0, seconds(myMusic.listFiles()[0]), 0.15);
    }

    @Test
    public void formatConvertsToTheChosenFormatIntoMyMusic() throws Exception {
        PurviewUtil.spUtils.put(FLAG, 1);
        home();
        row(pick(R.id.tvWAV), 0).performClick();
        VoiceFormatActivity format = next(VoiceFormatActivity.class);
        assertEquals("bird.mp3", ((TextView) format.findViewById(R.id.tvAudioName)).getText().toString());
        // The 2000 ms duration is shown as /00:02.
        assertEquals("/00:02", ((TextView) format.findViewById(R.id.tvLength2)).getText().toString());
        // The WAV tool preselects the second option, marked with icon3; tapping FLAC moves icon3
        // to the third option and puts icon2 back on the second.
        assertEquals(R.drawable.icon3, drawable(format.findViewById(R.id.ivCheck2)));
        format.findViewById(R.id.sllFlac).performClick();
        assertEquals(R.drawable.icon2, drawable(format.findViewById(R.id.ivCheck2)));
        assertEquals(R.drawable.icon3, drawable(format.findViewById(R.id.ivCheck3)));
        format.findViewById(R.id.tvSave).performClick();
        await(format::isFinishing);
        assertEquals("保存成功", toast());
        File saved = myMusic.listFiles()[0];
        // The saved file takes the chosen format's extension and keeps the 2 s length.
        assertTrue(saved.getName().endsWith(".flac"));
        assertEquals(2.0, seconds(saved), 0.1);
    }

    @Test
    public void formatWithoutAPreselectSavesTheTappedFormat() throws Exception {
        // With type -1 and a path set only through the static field, the screen opens with no
        // format chosen, so the first save asks for one.
        VoiceFormatActivity.type = -1;
        VoiceFormatActivity.filePath = bird.getPath();
        VoiceFormatActivity format = Robolectric.buildActivity(VoiceFormatActivity.class).setup().get();
        format.findViewById(R.id.tvSave).performClick();
        idle();
        assertEquals("请选择转换格式", toast());
        format.findViewById(R.id.sllMp3).performClick();
        format.findViewById(R.id.tvSave).performClick();
        await(format::isFinishing);
        assertTrue(myMusic.listFiles()[0].getName().endsWith(".mp3"));
    }

    @Test
    public void localListsTheDeviceAudioTogglesARowAndOpensOneInThePlayer() throws Exception {
        home();
        home.findViewById(R.id.tvLocal).performClick();
        LocalActivity local = next(LocalActivity.class);
        // The local screen also waits for its own permission tap before listing anything.
        assertEquals(View.VISIBLE, local.findViewById(R.id.noPurviewLayout).getVisibility());
        local.findViewById(R.id.tvPurview).performClick();
        RecyclerView list = local.findViewById(R.id.rvAudio);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, local.findViewById(R.id.audioLayout).getVisibility());

        // Play, then pause, on row 1 toggles its icon between zanting1 and bofang1.
        row(list, 1).findViewById(R.id.ivAudioStart).performClick();
        assertEquals(R.drawable.zanting1, drawable(row(list, 1).findViewById(R.id.ivAudioStart)));
        row(list, 1).findViewById(R.id.ivAudioStart).performClick();
        assertEquals(R.drawable.bofang1, drawable(row(list, 1).findViewById(R.id.ivAudioStart)));

        row(list, 0).performClick();
        next(AudioDetailActivity.class);
        assertEquals(bird.getPath(), AudioDetailActivity.videoPreviewUrl);
    }

    /** The tools page's list, with a.mp3 and b.mp3 in myMusic. */
    private RecyclerView myFiles() throws Exception {
        // Written before home() so the tools page's list finds both files at launch.
        tone(new File(myMusic, "a.mp3"), 1);
        tone(new File(myMusic, "b.mp3"), 1);
        home();
        return home.findViewById(R.id.rvAudioList);
    }

    /** Opens the row menu of the named file and taps one of its items. */
    private void menu(RecyclerView list, String name, int item) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Loops over every row and taps the edit button of each row whose name matches.
            if (name.equals(name(list, i))) row(list, i).findViewById(R.id.ivAudioEdit).performClick();
        }
        // The row menu is a PopupWindow, read back as the latest one the application shadow
        // recorded.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        idle();
    }

    @Test
    public void myFilesPlayShareDeleteAndDeleteAll() throws Exception {
        RecyclerView list = myFiles();
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.ivAudioStart).performClick();
        idle();
        assertEquals(R.drawable.zanting1, drawable(row(list, 0).findViewById(R.id.ivAudioStart)));
        row(list, 0).findViewById(R.id.ivAudioStart).performClick();
        assertFalse(players.get(0).isPlaying());

        menu(list, "a.mp3", R.id.tvDialog2);
        // Share goes through a chooser that wraps an ACTION_SEND carrying the file as
        // EXTRA_STREAM.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Item 3 deletes the file and removes its row.
        menu(list, "a.mp3", R.id.tvDialog3);
        assertFalse(new File(myMusic, "a.mp3").exists());
        assertEquals(1, list.getAdapter().getItemCount());

        // Delete-all, once confirmed, removes the whole myMusic folder and shows the no-data image
        // in place of the list.
        home.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogConfirm).performClick();
        assertFalse(myMusic.exists());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivNoData).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void playAfterADeleteStartsTheTappedRow() throws Exception {
        // c.mp3 is written before myFiles adds a.mp3 and b.mp3, so the list holds three files.
        tone(new File(myMusic, "c.mp3"), 1);
        RecyclerView list = myFiles();
        // Row 2 starts playing; row 0 is then deleted, and the remaining rows shift up by one.
        row(list, 2).findViewById(R.id.ivAudioStart).performClick();
        idle();
        menu(list, name(list, 0), R.id.tvDialog3);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the new position 1 after the shift shows the pause icon on that row and leaves
        // the newest player playing.
        row(list, 1).findViewById(R.id.ivAudioStart).performClick();
        idle();
        assertEquals(R.drawable.zanting1, drawable(row(list, 1).findViewById(R.id.ivAudioStart)));
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void renameRefusesEmptyAndExistingNames() throws Exception {
        RecyclerView list = myFiles();
        menu(list, "a.mp3", R.id.tvDialog1);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.etDialogFormatRename);
        // An empty name is refused; then "b" is refused because b.mp3 exists, and the dialog stays
        // open.
        rename.findViewById(R.id.tvDialogRenameConfirm).performClick();
        assertEquals("请输入名称", toast());
        name.setText("b");
        rename.findViewById(R.id.tvDialogRenameConfirm).performClick();
        assertEquals("名称已存在", toast());
        assertTrue(rename.isShowing());

        name.setText("c");
        rename.findViewById(R.id.tvDialogRenameConfirm).performClick();
        assertFalse(rename.isShowing());
        assertTrue(new File(myMusic, "c.mp3").exists());
        assertFalse(new File(myMusic, "a.mp3").exists());
        // The order of the rows after a rename is not fixed, so c.mp3 may be in either row.
        assertTrue("c.mp3".equals(name(list, 0)) || "c.mp3".equals(name(list, 1)));
    }
}
