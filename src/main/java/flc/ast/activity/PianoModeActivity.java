/*
 * Plays one song from a list of MIDI files on a piano player view, in either listen or practice
 * mode. start packs the list, the index and the mode into the intent. initData reads them back and
 * calls playAgain, which is the one place that starts playback and updates the title and mode
 * buttons. When the player reports the end, onSongEnd opens a practice dialog with the score or an
 * appreciate dialog. Each dialog gets a small handler that holds this activity.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valtaza.midi.lib.model.MidFileBean;
import com.valtaza.piano.lib.widget.PianoSongPlayer;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPianoModeBinding;
import flc.ast.dialog.AppreciateDialog;
import flc.ast.dialog.PracticeDialog;

import gzqf.ypyy.ushkk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one song of a list on the piano: listening steps through its notes, training waits for
 * the right keys. At the end a dialog offers what to do next.
 */
public class PianoModeActivity extends BaseAc<ActivityPianoModeBinding> {

    /**
     * Filled from the intent in initData and must not be empty: next and playAgain index into it.
     */
    private List<MidFileBean> mSongs;
    private int mIndex;
    /**
     * Changed only by the mode buttons; playAgain reads it for both the button state and the
     * player.
     */
    private PianoSongPlayer.PlayMode mMode;

    public static void start(Context context, List<MidFileBean> songs, int index, PianoSongPlayer.PlayMode mode) {
        Intent intent = new Intent(context, PianoModeActivity.class);
        // Copied into an ArrayList so the list can travel as a Serializable extra; the mode enum
        // goes the same way.
        intent.putExtra("songs", new ArrayList<>(songs));
        intent.putExtra("index", index);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_piano_mode;
    }

    @Override
    protected void initView() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvListen.setOnClickListener(this);
        mDataBinding.tvTrain.setOnClickListener(this);
        // The player calls back with the mode it played in and a score.
        mDataBinding.player.setOnFinishListener(this::onSongEnd);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        // The keys match those written in start.
        mSongs = (List<MidFileBean>) getIntent().getSerializableExtra("songs");
        // Defaults to the first song if no index was passed.
        mIndex = getIntent().getIntExtra("index", 0);
        mMode = (PianoSongPlayer.PlayMode) getIntent().getSerializableExtra("mode");
        playAgain();
    }

    @Override
    protected void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvListen:
                mMode = PianoSongPlayer.PlayMode.LISTEN;
                playAgain();
                break;
            case R.id.tvTrain:
                handleClickTrainMode();
                break;
        }
    }

    public void handleClickTrainMode() {
        mMode = PianoSongPlayer.PlayMode.PRACTICE;
        playAgain();
    }

    /** The following song of the list; after the last one the first. */
    public void next() {
        // Wraps around. With 3 songs, index 2 becomes (2 + 1) % 3 = 0.
        mIndex = (mIndex + 1) % mSongs.size();
        playAgain();
    }

    /**
     * Restarts the current song from the beginning in mMode, and marks only the matching mode
     * button as selected.
     */
    public void playAgain() {
        MidFileBean song = mSongs.get(mIndex);
        mDataBinding.tvSongName.setText(song.getFileName());
        mDataBinding.tvListen.setSelected(mMode == PianoSongPlayer.PlayMode.LISTEN);
        mDataBinding.tvTrain.setSelected(mMode == PianoSongPlayer.PlayMode.PRACTICE);
        mDataBinding.player.start(song.getPath(), mMode);
    }

    /**
     * Branches on the mode the player reports, not on mMode. Practice shows the score; every other
     * mode shows the appreciate dialog.
     */
    private void onSongEnd(PianoSongPlayer.PlayMode mode, int score) {
        if (mode == PianoSongPlayer.PlayMode.PRACTICE) {
            PianoModePracticeHandler handler = new PianoModePracticeHandler();
            // The dialog reaches this activity only through this reference, set right after the
            // handler is made.
            handler.activity = this;
            PracticeDialog dialog = new PracticeDialog(this);
            dialog.setListener(handler);
            dialog.setScore(score);
            dialog.show();
        } else {
            PianoModeAppreciateHandler handler = new PianoModeAppreciateHandler();
            handler.activity = this;
            AppreciateDialog dialog = new AppreciateDialog(this);
            dialog.setListener(handler);
            dialog.show();
        }
    }

    /** What AppreciateDialog calls back through. */
    public static class PianoModeAppreciateHandler implements AppreciateDialog.AppreciateListener {
        /**
         * Back-reference set in onSongEnd before the dialog is shown.
         */
        public PianoModeActivity activity;
    }

    /** What PracticeDialog calls back through. */
    public static class PianoModePracticeHandler implements PracticeDialog.PracticeListener {
        /**
         * Back-reference set in onSongEnd before the dialog is shown.
         */
        public PianoModeActivity activity;
    }
}
