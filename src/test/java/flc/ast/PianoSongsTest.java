/*
 * Exercises the song list and the piano screen, with no server involved. The title row of the list
 * switches the song grid between categories, and a tapped song opens PianoModeActivity from the
 * captured intent. Training is simulated by reading which key is selected: the one selected child
 * of the key row is the next key to press. train taps wrong keys first, then lit keys, until no
 * key is lit and the practice dialog shows. Listening is driven by advancing the main looper's
 * clock. A fresh MusicListActivity is built before each test.
 */
package flc.ast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import flc.ast.activity.MusicListActivity;
import flc.ast.activity.PianoModeActivity;
import flc.ast.dialog.AppreciateDialog;
import flc.ast.dialog.PracticeDialog;

import gzqf.ypyy.ushkk.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PianoSongsTest {
    /**
     * Rebuilt before every test, so the chosen category and the title colours never carry over
     * between tests.
     */
    private MusicListActivity list;

    @Before
    public void openSongList() {
        list = Robolectric.buildActivity(MusicListActivity.class).setup().get();
    }

    private static View row(RecyclerView rv, int position) {
        // Lays the list out at 1000x2000 so view holders exist; it runs on every call, which
        // rebinds the rows after the data changes.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private PianoModeActivity openSong(int position) {
        row(list.findViewById(R.id.rvMusicContent), position).performClick();
        return Robolectric.buildActivity(PianoModeActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static ViewGroup keys(PianoModeActivity piano) {
        // Child 1 of the player is the row of keys; child 0 is the label that listen mode fills
        // with the current note.
        return (ViewGroup) ((ViewGroup) piano.findViewById(R.id.player)).getChildAt(1);
    }

    private static View key(PianoModeActivity piano, boolean lit) {
        ViewGroup keys = keys(piano);
        for (int i = 0; i < keys.getChildCount(); i++) {
            // Returns the first key whose selected state equals lit, or null when none matches;
            // train treats null as the end of the song.
            if (keys.getChildAt(i).isSelected() == lit) return keys.getChildAt(i);
        }
        return null;
    }

    /** Taps a wrong key `misses` times, then the lit key until the song ends; returns the dialog. */
    private static Dialog train(PianoModeActivity piano, int misses) {
        // Each miss taps the first key that is not lit.
        for (int i = 0; i < misses; i++) key(piano, false).performClick();
        // Looks up the lit key again after every tap, because the highlight moves to the next
        // note; the loop ends when no key is lit.
        for (View lit; (lit = key(piano, true)) != null; ) lit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is expected to be showing right after the last tap, with no looper idling.
        assertTrue(dialog instanceof PracticeDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void categoryTitleSwitchesTheSongs() {
        RecyclerView grid = list.findViewById(R.id.rvMusicContent);
        assertEquals("流星", text(row(grid, 1), R.id.tvHotMusicName));
        // Title position 2 switches the grid to a category that holds three songs.
        row(list.findViewById(R.id.rvMusicTitle), 2).performClick();

        assertEquals(3, grid.getAdapter().getItemCount());
        View second = row(grid, 1);
        assertEquals("夜曲", text(second, R.id.tvHotMusicName));
        ImageView icon = second.findViewById(R.id.ivHotMusicIcon);
        // getCreatedFromResId proves the icon came from drawable j2, not merely that some image
        // was set.
        assertEquals(R.drawable.j2, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void trainedSongShowsFullScoreThenNextSong() {
        PianoModeActivity piano = openSong(1);
        assertEquals("流星", text(piano.getWindow().getDecorView(), R.id.tvSongName));
        // A song opened from the list starts in train mode.
        assertTrue(piano.findViewById(R.id.tvTrain).isSelected());

        Dialog dialog = train(piano, 0);
        assertEquals("得分 100", text(dialog.getWindow().getDecorView(), R.id.tvPracticeScore));
        // Next closes the dialog and loads the following song in the list, with its first key lit.
        dialog.findViewById(R.id.ivPracticeNext).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("微风", text(piano.getWindow().getDecorView(), R.id.tvSongName));
        assertNotNull(key(piano, true));
    }

    @Test
    public void listenedSongEndsInAppreciateDialogThenTraining() {
        PianoModeActivity piano = openSong(0);
        piano.findViewById(R.id.tvListen).performClick();
        View note = key(piano, true);
        TextView label = (TextView) ((ViewGroup) piano.findViewById(R.id.player)).getChildAt(0);
        // In listen mode the label shows the text of the key that is currently lit.
        assertEquals(((TextView) note).getText(), label.getText());
        // After 300 ms of looper time the highlight has moved on to another key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotSame(note, key(piano, true));

        // Ten seconds of looper time plays out the rest of the song; afterwards no key is lit and
        // the appreciate dialog is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppreciateDialog && dialog.isShowing());
        assertNull(key(piano, true));
        // Its try button switches to training: train is selected, listen is not, and a key is lit
        // again.
        dialog.findViewById(R.id.ivAppreciateTry).performClick();

        assertTrue(piano.findViewById(R.id.tvTrain).isSelected());
        assertFalse(piano.findViewById(R.id.tvListen).isSelected());
        assertNotNull(key(piano, true));
    }

    @Test
    public void wrongKeyLowersTheScoreAndAgainStartsAfresh() {
        PianoModeActivity piano = openSong(0);
        Dialog dialog = train(piano, 1);
        // A single wrong tap lowers the score from 100 to 83.
        assertEquals("得分 83", text(dialog.getWindow().getDecorView(), R.id.tvPracticeScore));
        // Again restarts the same song, so a clean second run scores 100.
        dialog.findViewById(R.id.ivPracticeAgain).performClick();

        assertEquals("晨光", text(piano.getWindow().getDecorView(), R.id.tvSongName));
        Dialog again = train(piano, 0);
        assertEquals("得分 100", text(again.getWindow().getDecorView(), R.id.tvPracticeScore));
    }

    @Test
    public void selectedTitleFollowsTheTap() {
        RecyclerView titles = list.findViewById(R.id.rvMusicTitle);
        int selected = ContextCompat.getColor(list, R.color.music_last);
        int normal = ContextCompat.getColor(list, R.color.music_start);
        // Title 0 starts in the selected colour; after title 3 is tapped, only title 3 has it.
        assertEquals(selected, ((TextView) row(titles, 0)).getCurrentTextColor());
        row(titles, 3).performClick();

        assertEquals(selected, ((TextView) row(titles, 3)).getCurrentTextColor());
        assertEquals(normal, ((TextView) row(titles, 0)).getCurrentTextColor());
    }
}
