package com.valtaza.piano.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the piano library's song player view (not served). It reads the note-on events of
 * a standard MIDI file from the assets and shows a key for each semitone of the song's range.
 * LISTEN steps through the notes in the song's time on a Handler, lighting each key and naming its
 * note; PRACTICE lights the next note and waits for its key to be tapped, counting hits and
 * misses. Both end with the listener: the score is hits in percent of all taps (0 when listening).
 */
public class PianoSongPlayer extends LinearLayout {

    public enum PlayMode { PRACTICE, LISTEN }

    public interface OnFinishListener {
        void onFinish(PlayMode mode, int score);
    }

    private static final String[] NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    private final TextView mLabel;
    private final LinearLayout mKeys;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnFinishListener mListener;
    private PlayMode mMode;
    private int[] mNotes = new int[0];
    private long[] mTimes = new long[0];
    private int mLowest, mPos, mHits, mMisses, mAt;

    public PianoSongPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setTextSize(22);
        mLabel.setTextColor(Color.DKGRAY);
        addView(mLabel);
        mKeys = new LinearLayout(context);
        addView(mKeys, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    /** Loads the MIDI file at the asset path and plays it in the mode, dropping what played before. */
    public void start(String assetPath, PlayMode mode) {
        mHandler.removeCallbacksAndMessages(null);
        try (InputStream in = getContext().getAssets().open(assetPath)) {
            parse(in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + assetPath, e);
        }
        mMode = mode;
        mPos = mHits = mMisses = 0;
        buildKeys();
        if (mode == PlayMode.LISTEN) mStep.run();
        else showTarget();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
    }

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (mPos == mNotes.length) {
                light(-1, "");
                finish(0);
                return;
            }
            light(mNotes[mPos], name(mNotes[mPos]));
            mPos++;
            mHandler.postDelayed(this, mPos < mNotes.length ? mTimes[mPos] - mTimes[mPos - 1] : 500);
        }
    };

    private void showTarget() {
        if (mPos == mNotes.length) {
            light(-1, "");
            finish(mHits + mMisses == 0 ? 0 : mHits * 100 / (mHits + mMisses));
        } else {
            light(mNotes[mPos], name(mNotes[mPos]) + "   命中 " + mHits + "  失误 " + mMisses);
        }
    }

    private void tap(int key) {
        if (mMode != PlayMode.PRACTICE || mPos == mNotes.length) return;
        if (key == mNotes[mPos]) {
            mHits++;
            mPos++;
        } else {
            mMisses++;
        }
        showTarget();
    }

    private void finish(int score) {
        if (mListener != null) mListener.onFinish(mMode, score);
    }

    private void light(int key, String text) {
        for (int i = 0; i < mKeys.getChildCount(); i++) {
            mKeys.getChildAt(i).setSelected(i == key - mLowest);
        }
        mLabel.setText(text);
    }

    private static String name(int key) {
        return NAMES[key % 12] + (key / 12 - 1);
    }

    private void buildKeys() {
        mKeys.removeAllViews();
        if (mNotes.length == 0) return;
        int lowest = 127, highest = 0;
        for (int n : mNotes) {
            lowest = Math.min(lowest, n);
            highest = Math.max(highest, n);
        }
        mLowest = lowest;
        for (int key = lowest; key <= highest; key++) {
            boolean black = NAMES[key % 12].length() > 1;
            TextView view = new TextView(getContext());
            view.setText(name(key));
            view.setTextSize(11);
            view.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            view.setTextColor(black ? Color.WHITE : Color.BLACK);
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFFFF6D00));
            bg.addState(new int[0], new ColorDrawable(black ? 0xFF424242 : 0xFFF5F5F5));
            view.setBackground(bg);
            final int k = key;
            view.setOnClickListener(v -> tap(k));
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 0, 1, 0);
            mKeys.addView(view, lp);
        }
    }

    /** Standard MIDI file: header MThd, then MTrk chunks of delta-timed events. */
    private void parse(byte[] b) {
        List<long[]> notes = new ArrayList<>();
        int division = ((b[12] & 0xff) << 8) | (b[13] & 0xff);
        long tempo = 500000;
        mAt = 8 + readInt(b, 4);
        while (mAt + 8 <= b.length) {
            boolean track = b[mAt] == 'M' && b[mAt + 1] == 'T' && b[mAt + 2] == 'r' && b[mAt + 3] == 'k';
            int end = mAt + 8 + readInt(b, mAt + 4);
            mAt += 8;
            long tick = 0;
            int running = 0;
            while (track && mAt < end) {
                tick += readVar(b);
                int status = b[mAt] & 0xff;
                if (status >= 0x80) {
                    mAt++;
                    if (status < 0xf0) running = status;
                } else {
                    status = running;
                }
                if (status == 0xff) {
                    int type = b[mAt++] & 0xff;
                    int len = (int) readVar(b);
                    if (type == 0x51 && len == 3) tempo = readInt(b, mAt - 1) & 0xffffff;
                    mAt += len;
                } else if (status == 0xf0 || status == 0xf7) {
                    mAt += (int) readVar(b);
                } else {
                    int cmd = status & 0xf0, data1 = b[mAt++] & 0xff;
                    int data2 = cmd == 0xc0 || cmd == 0xd0 ? 0 : b[mAt++] & 0xff;
                    if (cmd == 0x90 && data2 > 0) notes.add(new long[]{tick, data1});
                }
            }
            mAt = end;
        }
        notes.sort((x, y) -> Long.compare(x[0], y[0]));
        mNotes = new int[notes.size()];
        mTimes = new long[notes.size()];
        for (int i = 0; i < mNotes.length; i++) {
            mNotes[i] = (int) notes.get(i)[1];
            mTimes[i] = notes.get(i)[0] * tempo / division / 1000;
        }
    }

    private long readVar(byte[] b) {
        long value = 0;
        int c;
        do {
            c = b[mAt++] & 0xff;
            value = (value << 7) | (c & 0x7f);
        } while ((c & 0x80) != 0);
        return value;
    }

    private static int readInt(byte[] b, int at) {
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }
}
