/*
 * Robolectric tests of the home screen's ambient tab. Setup starts HomeActivity from the package's
 * launch intent, clicks the ambient tab and takes the MusicFragment from the container. Each test
 * opens the sound or theme picker through the page's buttons and builds that picker from the
 * intent home recorded. It then clicks a row, goes back and hands the picker's result code and
 * data back to home. Finally it checks the page's play button, the shared static player and the
 * positions the page remembers. Static state in MusicPlayer and both pickers outlives an activity,
 * so it is reset before every test.
 */
package flc.ast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import flc.ast.activity.AudioEffectActivity;
import flc.ast.activity.ChooseThemeActivity;
import flc.ast.activity.HomeActivity;
import flc.ast.fragment.MusicFragment;
import flc.ast.util.MusicPlayer;

import gzqf.ypyy.ushkk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AmbientPageTest {
    private HomeActivity home;
    private MusicFragment page;
    /**
     * Controller of the picker most recently built by openPicker, kept so a test can drive that
     * picker through pause, stop and destroy itself.
     */
    private ActivityController<? extends Activity> shown;

    @Before
    public void startApp() {
        // Every data source the shadow player sees reports a 1000 ms length, so prepare and start
        // succeed with no real audio behind the URI.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // These statics persist across tests in the same process, so the player and both picker
        // positions are cleared before home is launched.
        MusicPlayer.mediaPlayer = null;
        AudioEffectActivity.mEffectPos = 0;
        ChooseThemeActivity.sThemePos = 0;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("gzqf.ypyy.ushkk");
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // The tab click only schedules the fragment change; idling the main looper commits it
        // before the container is looked up.
        home.findViewById(R.id.tvTabAmbient).performClick();
        idle();
        page = (MusicFragment) home.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker from the page's button; returns it started with the intent the page sent. */
    private <A extends Activity> A openPicker(int buttonId, Class<A> cls) {
        page.requireView().findViewById(buttonId).performClick();
        // Peeking leaves the recorded start queued, so returnResult can later consume the same
        // intent with getNextStartedActivityForResult.
        Intent sent = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), sent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(cls, sent).setup();
        shown = controller;
        return controller.get();
    }

    private void returnResult(Activity picker) {
        // Consumes the start that openPicker peeked and delivers the picker's own result code and
        // data to home as if the picker had finished; the idle lets the fragment react to it.
        Intent sent = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(sent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Unspecified measure specs followed by a fixed 2000 by 2000 layout give the list room to
        // bind its rows, so view holders exist for the positions the tests click.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 2000);
        return list;
    }

    private static void clickRow(RecyclerView list, int position) {
        // The lookup returns null for a position that was not laid out, in which case the click
        // fails the test with a NullPointerException.
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void startShowsHomeWithTheAmbientPage() {
        assertTrue(page.isVisible());
        // Until a sound is picked the play button stays hidden.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.ivMusicPlay).getVisibility());
        assertTrue(home.findViewById(R.id.tvTabAmbient).isSelected());
    }

    @Test
    public void pickedSoundComesBackAndPlaysThenPauses() {
        AudioEffectActivity picker = openPicker(R.id.ivMusic, AudioEffectActivity.class);
        // Row 3 is expected to be the thunder sound, which the data source check below confirms
        // through the raw resource URI built from the package name and resource id.
        clickRow(picker.findViewById(R.id.rvEffect), 3);
        picker.findViewById(R.id.ivBack).performClick();
        returnResult(picker);

        View play = page.requireView().findViewById(R.id.ivMusicPlay);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertTrue(MusicPlayer.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("android.resource://gzqf.ypyy.ushkk/" + R.raw.thunder),
                shadowOf(MusicPlayer.mediaPlayer).getDataSource());
        assertEquals(3, page.mMusicPos);

        // Each click toggles the shared player; a paused player shows as a selected button, and a
        // second click resumes playback.
        play.performClick();
        assertFalse(MusicPlayer.mediaPlayer.isPlaying());
        assertTrue(play.isSelected());
        play.performClick();
        assertTrue(MusicPlayer.mediaPlayer.isPlaying());

        // leaving the page lets the player go
        MediaPlayer sound = MusicPlayer.mediaPlayer;
        // Switching to the tools tab must release the player, which the shadow reports as state
        // END.
        home.findViewById(R.id.tvTabTools).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }

    @Test
    public void pickedThemeSetsBackgroundAndName() {
        ChooseThemeActivity picker = openPicker(R.id.ivTheme, ChooseThemeActivity.class);
        clickRow(picker.findViewById(R.id.rvTheme), 2);
        assertEquals(R.drawable.aa33, shadowOf(picker.findViewById(R.id.ivThemeBg).getBackground()).getCreatedFromResId());
        picker.findViewById(R.id.ivBack).performClick();
        returnResult(picker);

        // Theme row 2 is expected to carry this name and the same drawable the picker showed in
        // its preview.
        assertEquals("城市", ((android.widget.TextView) page.requireView().findViewById(R.id.tvMusicName)).getText().toString());
        assertEquals(R.drawable.aa33, shadowOf(page.requireView().findViewById(R.id.ivBackground).getBackground()).getCreatedFromResId());
        assertEquals(2, page.mBackgroundPos);
    }

    @Test
    public void cancelledPickChangesNothing() {
        AudioEffectActivity picker = openPicker(R.id.ivMusic, AudioEffectActivity.class);
        clickRow(picker.findViewById(R.id.rvEffect), 5);
        // The picker's own preview player is taken before backing out, so the test can check that
        // destroying the picker through the kept controller releases it.
        MediaPlayer sound = picker.mediaPlayer;
        picker.onBackPressed();
        shown.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        // The back press leaves a cancel result, which is still delivered so the page's handling
        // of it is exercised.
        returnResult(picker);

        assertEquals(View.GONE, page.requireView().findViewById(R.id.ivMusicPlay).getVisibility());
        assertNull(MusicPlayer.mediaPlayer);
        // After a cancel the page's position is expected to keep its starting value of 1.
        assertEquals(1, page.mMusicPos);
    }

    @Test
    public void rememberedPositionComesBackSelected() {
        // Positions set on the page before opening the pickers must reach them through the launch
        // intents and show as the selected rows.
        page.mMusicPos = 4;
        page.mBackgroundPos = 3;
        AudioEffectActivity effects = openPicker(R.id.ivMusic, AudioEffectActivity.class);
        RecyclerView list = laidOut(effects.findViewById(R.id.rvEffect));
        assertTrue(list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvEffectName).isSelected());
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEffectName).isSelected());

        // Consumes the effect picker's queued start so that the next peek in openPicker sees the
        // theme picker's intent instead of the older one.
        shadowOf(home).getNextStartedActivityForResult();
        ChooseThemeActivity themes = openPicker(R.id.ivTheme, ChooseThemeActivity.class);
        RecyclerView rows = laidOut(themes.findViewById(R.id.rvTheme));
        assertTrue(rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvThemeName).isSelected());
    }
}
