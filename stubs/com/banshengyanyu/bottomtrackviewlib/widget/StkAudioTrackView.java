package com.banshengyanyu.bottomtrackviewlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.banshengyanyu.bottomtrackviewlib.entity.MediaBean;

import f.b.a.a.a_2;

/**
 * Stand-in for the track-view library's audio track (not served): the range track (a start and an
 * end handle over the whole length, and the play position; ms); a moved handle asks to seek there.
 */
public class StkAudioTrackView extends AudioRangeTrackView {

    public StkAudioTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(EventListener listener) {
        setListener(new a_2() {
            @Override
            public void a(long startTime, long endTime) {
            }

            @Override
            public void b(long time) {
                listener.onSeekTime(0, time);
            }

            @Override
            public void c(long time) {
                listener.onSeekTime(0, time);
            }
        });
    }

    public void setTotalTime(long ms) {
        setDuration((int) ms);
    }

    public interface EventListener {
        void onSeekTime(int position, long time);

        void onPreviewSelectedMedia(MediaBean mediaBean, int position);
    }
}
