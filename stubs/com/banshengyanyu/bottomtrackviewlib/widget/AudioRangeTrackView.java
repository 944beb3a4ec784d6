package com.banshengyanyu.bottomtrackviewlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import f.b.a.a.a_2;

/**
 * Stand-in for the track-view library's range view (not served): a bar over the whole length
 * with a start and an end handle to drag and the play position; times in ms.
 */
public class AudioRangeTrackView extends View {
    private final Paint paint = new Paint();
    private long duration, startTime, endTime, playTime;
    private boolean draggingStart;
    private a_2 listener;

    public AudioRangeTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(a_2 listener) {
        this.listener = listener;
    }

    public void setDuration(int ms) {
        duration = ms;
        if (endTime == 0 || endTime > ms) endTime = ms;
        invalidate();
    }

    public void setPlayTime(int ms) {
        playTime = ms;
        invalidate();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    private float x(long time) {
        return duration == 0 ? 0 : getWidth() * (float) time / duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), h, paint);
        paint.setColor(0xFF90CAF9);
        canvas.drawRect(x(startTime), 0, x(endTime), h, paint);
        paint.setColor(0xFF1565C0);
        canvas.drawRect(x(startTime), 0, x(startTime) + 8, h, paint);
        canvas.drawRect(x(endTime) - 8, 0, x(endTime), h, paint);
        paint.setColor(0xFFFF6D00);
        canvas.drawRect(x(playTime) - 2, 0, x(playTime) + 2, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration == 0 || getWidth() == 0) return false;
        long time = (long) (Math.max(0, Math.min(1, event.getX() / getWidth())) * duration);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingStart = Math.abs(time - startTime) <= Math.abs(time - endTime);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingStart) {
                    startTime = Math.min(time, endTime);
                    if (listener != null) listener.b(startTime);
                } else {
                    endTime = Math.max(time, startTime);
                    if (listener != null) listener.c(endTime);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) listener.a(startTime, endTime);
                return true;
        }
        return false;
    }
}
