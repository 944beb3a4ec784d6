package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Stand-in for the video player library's standard player (not served): a FrameLayout over
 * MediaPlayer with a title, a back and a fullscreen button. When touch is on, a tap on it pauses
 * or resumes.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView title, back, fullscreen;
    private String url;
    private MediaPlayer player;
    private boolean touch;
    private VideoAllCallBack callBack;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        title = add("", Gravity.TOP | Gravity.CENTER_HORIZONTAL, GONE);
        back = add("返回", Gravity.TOP | Gravity.START, GONE);
        fullscreen = add("全屏", Gravity.BOTTOM | Gravity.END, VISIBLE);
        setOnClickListener(v -> {
            if (!touch || player == null) return;
            if (player.isPlaying()) player.pause();
            else player.start();
        });
    }

    private TextView add(String text, int gravity, int visibility) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        view.setVisibility(visibility);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** The source and its title. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        this.url = url;
        this.title.setText(title);
        return true;
    }

    public TextView getTitleTextView() {
        return title;
    }

    public TextView getBackButton() {
        return back;
    }

    public TextView getFullscreenButton() {
        return fullscreen;
    }

    public void setIsTouchWiget(boolean touch) {
        this.touch = touch;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /** Prepares the source off this call and starts it. */
    public void startPlayLogic() {
        release();
        // This MediaPlayer is never given a surface, so the stub plays only the sound, unlike
        // GSYVideoPlayer, which renders the picture in its view.
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            p.start();
            if (callBack != null) callBack.onPrepared(url);
        });
        mp.setOnCompletionListener(p -> {
            if (callBack != null) callBack.onAutoComplete(url);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            error();
            return true;
        });
        handler.post(() -> {
            try {
                mp.setDataSource(url);
                mp.prepareAsync();
            } catch (Exception e) {
                error();
            }
        });
    }

    private void error() {
        release();
        if (callBack != null) callBack.onPlayError(url);
    }

    /** Stops and lets go of the player. */
    public void release() {
        if (player == null) return;
        player.release();
        player = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
