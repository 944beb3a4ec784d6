/*
 * Robolectric tests of the voice-change and speed-change screens. Each test gives the screen a 2 s
 * tone as input, starts it, plays the tone, taps one of three choices (or none) and presses save.
 * It then checks the toast, whether the screen closed, and the one file written to myMusic against
 * the copy recorded in the public store. setUp makes every MediaPlayer report a 2000 ms source and
 * records each new player in players, which save reads at index 0.
 */
package flc.ast;

import static flc.ast.Kit.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;

import flc.ast.activity.VoiceChangesActivity;
import flc.ast.activity.VoiceSpeedActivity;

import gzqf.ypyy.ushkk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    /**
     * Filled in creation order by the shadow's create listener; save takes index 0 as the screen's
     * own player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Application app;
    private Media media;
    private File myMusic;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // MediaInfo(2000, 0) gives every data source a length of 2000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        media = Media.setUp(new File(app.getCacheDir(), "public"));
        myMusic = new File(PathUtils.getFilesPathExternalFirst(), "myMusic");
    }

    /** Starts the screen as SelectAudioActivity does, on a 2 s tone; taps a choice (if one is given), then save. */
    private VoiceChangesActivity save(Class<? extends VoiceChangesActivity> screen, int choice) throws Exception {
        // filePath is static and is set before buildActivity, so the screen finds it while it is
        // set up.
        VoiceChangesActivity.filePath = tone(new File(app.getFilesDir(), "in/voice.mp3"), 2).getPath();
        VoiceChangesActivity activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        assertEquals("voice.mp3", ((TextView) activity.findViewById(R.id.tvAudioName)).getText().toString());
        // the rotating cover runs Robolectric's clock on while the file plays: it has played to its end
        assertEquals("/00:02", ((TextView) activity.findViewById(R.id.tvLength2)).getText().toString());
        activity.findViewById(R.id.ivStartPaly).performClick();
        assertTrue(players.get(0).isPlaying());
        ViewGroup choices = activity.findViewById(R.id.llChoices);
        // A choice of -1 taps nothing, which the refusal test uses.
        if (choice >= 0) choices.getChildAt(choice).performClick();
        // Exactly the tapped child must be selected: for choice 2, children 0 and 1 are not
        // selected and child 2 is; for -1, none is.
        for (int i = 0; i < 3; i++) assertEquals(i == choice, choices.getChildAt(i).isSelected());
        activity.findViewById(R.id.tvSave).performClick();
        idle();
        return activity;
    }

    /** The one file the screen saved to myMusic once it closed with its toast; the public store holds a copy. */
    private File saved(VoiceChangesActivity activity) throws Exception {
        // The check waits for isFinishing before it reads the toast and lists the folder.
        await(activity::isFinishing);
        assertEquals("保存成功", toast());
        File[] files = myMusic.listFiles();
        assertEquals(1, files.length);
        // The file named by the _data column of the store's first row must have the same byte
        // length as the saved file.
        assertEquals(files[0].length(), new File(media.rows.get(0).getAsString("_data")).length());
        return files[0];
    }

    @Test
    public void voiceChangeSavesTheChosenVoiceAtTheSameLength() throws Exception {
        VoiceChangesActivity voice = save(VoiceChangesActivity.class, 2);
        assertEquals("童声", ((TextView) ((ViewGroup) voice.findViewById(R.id.llChoices)).getChildAt(2)).getText().toString());
        // The changed voice keeps the input's length: 2 s in, about 2 s out, within 0.1 s.
        assertEquals(2.0, seconds(saved(voice)), 0.1);
    }

    @Test
    public void speedChangeSavesAtTheChosenSpeed() throws Exception {
        // Choice 2 on the speed screen turns the 2 s tone into about 1 s, that is, twice as fast.
        assertEquals(1.0, seconds(saved(save(VoiceSpeedActivity.class, 2))), 0.1);
    }

    @Test
    public void saveWithoutAChoiceIsRefused() throws Exception {
        VoiceChangesActivity voice = save(VoiceChangesActivity.class, -1);
        assertEquals("请先选择效果", toast());
        assertFalse(voice.isFinishing());
        // listFiles gives null when myMusic is not a directory, so the refused save never created
        // the folder.
        assertNull(myMusic.listFiles());
    }
}
