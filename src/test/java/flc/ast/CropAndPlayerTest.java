/*
 * Tests of the crop screen and the audio player screen, run on real audio files that the ffmpeg
 * command line makes. Both screens read their input from static fields, which the test sets before
 * building the activity. The shadow create listener records every MediaPlayer in the order it is
 * created, so tests can check which one is playing. Crop tests drag the range handles, press
 * finish and wait for the save dialog or the failure toast. They then measure the output with
 * ffprobe and read the history string stored in SPUtils under "audioClips".
 */
package flc.ast;

import static flc.ast.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import flc.ast.activity.AudioClipsActivity;
import flc.ast.activity.AudioDetailActivity;

import gzqf.ypyy.ushkk.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CropAndPlayerTest {
    /**
     * Filled by the create listener in creation order, so index 0 is the first player a screen
     * created.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private File dir;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Clears the history so that entries left by an earlier test cannot satisfy the contains
        // checks or break the empty-string check.
        SPUtils.getInstance().remove("audioClips");
        // Each data source reports 3000 ms, matching the three-second tones the crop tests feed
        // in.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in");
    }

    /** Opens the crop screen on the file as its callers do, and lets it start playing. */
    private AudioClipsActivity crop(File file) {
        // Both statics persist between tests, so they are set anew before every build; idling
        // afterwards lets the screen start its playback.
        AudioClipsActivity.sRecentlyMade = false;
        AudioClipsActivity.sAudioPath = file.getPath();
        AudioClipsActivity crop = Robolectric.buildActivity(AudioClipsActivity.class).setup().get();
        idle();
        return crop;
    }

    private static File output(String name) {
        // The file the crop screen is expected to write: under work/audio in the app's files
        // directory, named after the input with the "@裁剪" suffix and the mp3 extension.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "work/audio/" + name + "@裁剪.mp3");
    }

    @Test
    public void cropCutsTheRangeIntoANewFileAndAddsItToTheHistory() throws Exception {
        AudioClipsActivity crop = crop(tone(new File(dir, "song.mp3"), 3));
        assertEquals("song.mp3", ((TextView) crop.findViewById(R.id.tvAudioName)).getText().toString());
        assertTrue(players.get(0).isPlaying());
        View track = crop.findViewById(R.id.trackView);
        // The start handle moves from the left edge to one third and the end handle from the right
        // edge to two thirds, so on a 3-second tone the range is 1 s to 2 s and the output should
        // measure 1.0 s within 0.1.
        drag(track, 0, 1 / 3f);
        drag(track, 1, 2 / 3f);
        crop.findViewById(R.id.tvFinish).performClick();

        // The dialog shown last must be this screen's save dialog itself, not merely some dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() == crop.mDialogSaveSuccess);
        editorEnded();
        assertEquals(1.0, seconds(output("song")), 0.1);
        String history = SPUtils.getInstance().getString("audioClips");
        assertTrue(history.contains("\"name\":\"song@裁剪.mp3\""));
        assertTrue(history.contains(output("song").getPath()));
    }

    @Test
    public void untouchedRangeIsRefused() throws Exception {
        AudioClipsActivity crop = crop(tone(new File(dir, "whole.mp3"), 3));
        crop.findViewById(R.id.tvFinish).performClick();
        idle();
        assertEquals("请先设置裁剪范围", toast());
        assertFalse(output("whole").exists());
        // SPUtils returns an empty string for a missing key, so this proves nothing was written to
        // the history.
        assertEquals("", SPUtils.getInstance().getString("audioClips"));
    }

    @Test
    public void editorFailureDeletesThePartialOutputAndToasts() throws Exception {
        File bad = new File(dir, "bad.mp3");
        dir.mkdirs();
        // Text bytes with an mp3 name make the editor fail; the pre-made 10-byte output file lets
        // the test check that the screen removes a partial result on failure.
        Files.write(bad.toPath(), "not audio".getBytes());
        File partial = output("bad");
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), new byte[10]);
        AudioClipsActivity crop = crop(bad);
        drag(crop.findViewById(R.id.trackView), 0, 0.5f);
        crop.findViewById(R.id.tvFinish).performClick();

        // Waits first for the partial file to disappear and then for the failure toast, since both
        // happen after work on other threads.
        await(() -> !partial.exists());
        await(() -> "处理失败".equals(toast()));
        assertEquals("", SPUtils.getInstance().getString("audioClips"));
    }

    @Test
    public void playerPlaysTheGivenFile() throws Exception {
        File file = tone(new File(dir, "tune.mp3"), 1);
        AudioDetailActivity.videoPreviewUrl = file.getPath();
        AudioDetailActivity detail = Robolectric.buildActivity(AudioDetailActivity.class).setup().get();
        idle();
        assertEquals("tune.mp3", detail.videoPlayer.getTitleTextView().getText().toString());
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void playErrorShowsItsToast() {
        String path = new File(dir, "missing.mp3").getPath();
        // The registered exception makes setting this data source throw, which drives the player
        // screen into its error path and its toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("no such file"));
        AudioDetailActivity.videoPreviewUrl = path;
        Robolectric.buildActivity(AudioDetailActivity.class).setup();
        idle();
        assertEquals("播放失败，请重试", toast());
    }
}
