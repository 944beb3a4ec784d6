/*
 * End-to-end tests of extracting audio from video and of the mixing and merge screens that consume
 * the extracted clips. Setup makes a real two-second video with ffmpeg, registers its duration
 * with the shadow metadata retriever and puts it into a test media store provider as its first
 * row. Tests open the video chooser in a mode chosen by its static enterType, check a video and
 * extract. They wait for the loading dialog to close and then check the output file, the history
 * saved in SPUtils and the next screen or returned result. The mixing and merge screens take their
 * lists from statics and must process clips in the order left after a drag.
 */
package flc.ast;

import static flc.ast.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import flc.ast.activity.AudioMergeActivity;
import flc.ast.activity.ChooseVideoActivity;
import flc.ast.activity.MixingMadeActivity;
import flc.ast.activity.MusicExtractActivity;
import flc.ast.bean.RecentBean;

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
public class ExtractMixMergeTest {
    /**
     * dir holds every input the tests make; video is the clip listed by the media store.
     */
    private File dir, video;
    private Media media;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Each history key is cleared so that an earlier test's entries cannot satisfy the
        // contains checks or the empty check.
        for (String key : new String[]{"videoExtract", "audioMixing", "audioMerge"}) SPUtils.getInstance().remove(key);
        // Granting the media read permissions lets the screens' permission checks pass without a
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in");
        // A 64 by 64 test pattern with a 440 Hz tone, two seconds long; -shortest ends the file
        // when the shorter stream ends.
        video = ffmpeg(new File(dir, "clip.mp4"), "-f", "lavfi", "-i", "testsrc=size=64x64:rate=10:duration=2",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest", "-pix_fmt", "yuv420p");
        // The shadow retriever does not read real files, so the 2000 ms duration is registered for
        // the video's path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        media = Media.setUp(dir);
        // The video becomes row 1 of the video table, so audio added later takes id 2.
        media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
    }

    /** Opens the video grid in the mode its caller sets; returns it once the videos are listed. */
    private static ChooseVideoActivity choose(int enterType, Intent intent) throws Exception {
        // The chooser reads this static mode when it is created; callers pass the current value
        // when the screen that launched the chooser has already set it.
        ChooseVideoActivity.enterType = enterType;
        ChooseVideoActivity choose = Robolectric.buildActivity(ChooseVideoActivity.class, intent).setup().get();
        // Listing runs off the main thread, so the test polls until the adapter holds exactly the
        // one video.
        await(() -> choose.mChooseVideoAdapter.getItemCount() == 1);
        return choose;
    }

    /** Checks the one video and extracts; waits until the extraction has ended. */
    private static void extract(ChooseVideoActivity choose) throws Exception {
        RecyclerView grid = choose.findViewById(R.id.rvVideo);
        row(grid, 0).performClick();
        // The click toggles the check mark, which must show before extracting.
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.ivVideoCheck).getVisibility());
        choose.findViewById(R.id.tvExtract).performClick();
        // Relies on the extraction having shown a ProgressDialog; the wait ends once the latest
        // one is dismissed.
        await(() -> !loading().isShowing());
    }

    /** The loading dialog shown last. */
    private static ProgressDialog loading() {
        ProgressDialog last = null;
        // Walks every dialog shown so far in order, keeping the last ProgressDialog.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) last = (ProgressDialog) d;
        return last;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvAudioName)).getText().toString();
    }

    @Test
    public void extractFromTheAlbumOrALocalFileAddsToTheHistory() throws Exception {
        MusicExtractActivity screen = Robolectric.buildActivity(MusicExtractActivity.class).setup().get();
        screen.findViewById(R.id.ivAlbumInput).performClick();
        ChooseVideoActivity choose = choose(ChooseVideoActivity.enterType, shadowOf(screen).getNextStartedActivity());
        assertEquals(1, ChooseVideoActivity.enterType);
        // Extracting with nothing checked only shows a toast.
        choose.findViewById(R.id.tvExtract).performClick();
        idle();
        assertEquals("请先选择视频", toast());

        extract(choose);
        // The loading message must have reached a positive percentage, so at least one progress
        // update arrived before the dialog closed.
        assertTrue(shadowOf(loading()).getMessage().toString().matches("处理中 [1-9]\\d*%"));
        assertTrue(choose.mDialogSaveSuccess.isShowing());
        String history = SPUtils.getInstance().getString("videoExtract");
        String out = choose.recentBeans.get(0).path;
        assertTrue(out.endsWith(".mp3") && history.contains(out));
        // The extracted audio should last as long as the two-second video, within 0.15 s.
        assertEquals(2.0, seconds(new File(out)), 0.15);

        // The song becomes row 2 of the audio table, hence the URI ending in /2 that the provider
        // resolves to this file when the screen opens it.
        File song = tone(new File(dir, "song.mp3"), 1);
        media.add(song);
        screen.findViewById(R.id.ivLocalInput).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", pick.getType());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/2")));
        assertTrue(screen.mDialogSaveSuccess.isShowing());
        history = SPUtils.getInstance().getString("videoExtract");
        assertTrue(history.contains(out) && history.contains("\"name\":\"song.mp3\""));
    }

    @Test
    public void extractOpensMixingOrMergeAndTheirAddButtonBringsAnotherClip() throws Exception {
        // Type 2 runs the mixing flow and type 3 the merge flow; both start from a chooser built
        // with no intent.
        for (int type = 2; type <= 3; type++) {
            boolean mixing = type == 2;
            ChooseVideoActivity choose = choose(type, null);
            extract(choose);
            Intent next = shadowOf(choose).getNextStartedActivityForResult().intent;
            Class<? extends Activity> cls = mixing ? MixingMadeActivity.class : AudioMergeActivity.class;
            assertEquals(cls.getName(), next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(cls, next).setup().get();
            RecyclerView list = screen.findViewById(mixing ? R.id.rvMixing : R.id.rvMerge);
            String first = new File(choose.recentBeans.get(0).path).getName();
            assertEquals(first, name(list, 0));

            screen.findViewById(mixing ? R.id.ivAddMixing : R.id.ivAddMerge).performClick();
            Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
            ChooseVideoActivity again = choose(ChooseVideoActivity.enterType, add);
            // Opened from the add button, the chooser is expected to run in mode 4 for mixing or 5
            // for merge.
            assertEquals(mixing ? 4 : 5, ChooseVideoActivity.enterType);
            extract(again);
            // In this mode extracting finishes the chooser with RESULT_OK and the new file's path
            // under the key named after the calling screen.
            assertTrue(again.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
            String path = shadowOf(again).getResultIntent().getStringExtra(mixing ? "audioMixing" : "audioMerge");
            assertTrue(new File(path).isFile() && path.endsWith(".mp3"));
            // Handing the chooser's result to the screen must append the clip as a second row.
            shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(again).getResultIntent());
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(new File(path).getName(), name(list, 1));
        }
    }

    /** Long-presses a row and drags it down past the next one. */
    private static void dragDown(RecyclerView list, int position) {
        View v = row(list, position);
        // Touches the centre of the row.
        float x = v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for a second of looper time lets the long-press timeout pass, so the drag starts
        // before any move arrives.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Three moves of 0.6 row heights each, then the release at 1.8 rows, carry the row past
        // the centre of the next one.
        for (int i = 1; i <= 3; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + v.getHeight() * 0.6f * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + v.getHeight() * 1.8f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<RecentBean> clips(File... files) {
        List<RecentBean> list = new ArrayList<>();
        // Display name and path come from the file; the duration and time strings are fixed.
        for (File f : files) list.add(new RecentBean(f.getName(), "00:01", "2024.01.01 00:00:00", f.getPath(), false));
        return list;
    }

    @Test
    public void mixingAndMergeTakeTheListInItsDraggedOrder() throws Exception {
        // One second of mono silence at 44100 Hz, to be told apart from the tone by volume.
        File silence = ffmpeg(new File(dir, "quiet.mp3"), "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono", "-t", "1");
        File tone = tone(new File(dir, "tone.mp3"), 1);
        for (boolean mixing : new boolean[]{true, false}) {
            // Both statics are set again on each pass, since the drag reorders the list the screen
            // holds.
            MixingMadeActivity.mMixingList = clips(silence, tone);
            AudioMergeActivity.mMergeList = clips(silence, tone);
            Class<? extends BaseAc<?>> cls = mixing ? MixingMadeActivity.class : AudioMergeActivity.class;
            BaseAc<?> screen = Robolectric.buildActivity(cls).setup().get();
            RecyclerView list = screen.findViewById(mixing ? R.id.rvMixing : R.id.rvMerge);
            View play = row(list, 1).findViewById(R.id.ivPlay);
            // The row is looked up again after each click and idle, so the checks read the play
            // icon the list shows at that moment.
            play.performClick();
            idle();
            assertFalse(row(list, 1).findViewById(R.id.ivPlay).isSelected());
            row(list, 1).findViewById(R.id.ivPlay).performClick();
            idle();
            assertTrue(row(list, 1).findViewById(R.id.ivPlay).isSelected());

            // Dragging row 0 down must swap the two clips and show the drag tip.
            dragDown(list, 0);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tvDragTip).getVisibility());
            assertEquals("tone.mp3", name(list, 0));
            assertEquals("quiet.mp3", name(list, 1));
            screen.findViewById(mixing ? R.id.tvMade : R.id.tvMergeMade).performClick();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog()
                    == (mixing ? ((MixingMadeActivity) screen).mDialogSaveSuccess : ((AudioMergeActivity) screen).mDialogSaveSuccess));
            editorEnded();
            // The output path is read from the first entry of the screen's static mBeforeList.
            List<RecentBean> saved = (mixing ? MixingMadeActivity.mBeforeList : AudioMergeActivity.mBeforeList);
            File out = new File(saved.get(0).path);
            assertTrue(SPUtils.getInstance().getString(mixing ? "audioMixing" : "audioMerge").contains(out.getPath()));
            // Mixing overlays the two one-second clips, so the output lasts 1 s; merging joins
            // them, so it lasts 2 s.
            assertEquals(mixing ? 1.0 : 2.0, seconds(out), 0.15);
            // After the drag the tone comes first, so in a merge the first 0.9 s must be more than
            // 30 dB louder than the 0.9 s starting at 1.1 s.
            if (!mixing) assertTrue(meanVolume(out, 0, 0.9) > meanVolume(out, 1.1, 0.9) + 30);
        }
    }

    @Test
    public void anEmptyListIsRefused() {
        MixingMadeActivity.mMixingList = new ArrayList<>();
        AudioMergeActivity.mMergeList = new ArrayList<>();
        Robolectric.buildActivity(MixingMadeActivity.class).setup().get().findViewById(R.id.tvMade).performClick();
        idle();
        assertEquals("请先添加音频", toast());
        Robolectric.buildActivity(AudioMergeActivity.class).setup().get().findViewById(R.id.tvMergeMade).performClick();
        idle();
        assertEquals("请先添加音频", toast());
        // Both keys must still be missing, and each read returns an empty string.
        assertEquals("", SPUtils.getInstance().getString("audioMixing") + SPUtils.getInstance().getString("audioMerge"));
    }
}
