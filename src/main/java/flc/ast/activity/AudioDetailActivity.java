/*
 * Plays the media at the static videoPreviewUrl in a StandardGSYVideoPlayer titled with the file
 * name, with fullscreen taps handed to OrientationUtils. The caller sets videoPreviewUrl before
 * launch; initView sets up the player, shows its title and back button, starts playback and only
 * then registers this activity for player events. Of those events only onPlayError acts, with a
 * toast; the rest are empty. The player is released on its own back button and again in onDestroy.
 */
package flc.ast.activity;

import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityAudioDetailBinding;

import gzqf.ypyy.ushkk.R;

/**
 * 播放界面
 */
public class AudioDetailActivity extends BaseAc<ActivityAudioDetailBinding> implements VideoAllCallBack {

    public OrientationUtils orientationUtils;
    public StandardGSYVideoPlayer videoPlayer;

    /**
     * Static input read once in initView; it is both the play source and, through its file name,
     * the player title.
     */
    public static String videoPreviewUrl;


    @Override
    public int onCreate() {
        return R.layout.activity_audio_detail;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rlContainer);

        // Kept in a field so the click handlers and onDestroy reach the same player instance.
        videoPlayer = mDataBinding.detailPlayer;

        videoPlayer.setUp(videoPreviewUrl,true,null,FileUtils.getFileName(videoPreviewUrl));
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        orientationUtils = new OrientationUtils(this, videoPlayer, null);
        // The fullscreen button has no logic of its own; taps go to orientationUtils, built just
        // above around this activity and videoPlayer.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        videoPlayer.setIsTouchWiget(true);
        // The back button calls videoPlayer.release() before leaving the screen.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.release();
                onBackPressed();
            }
        });
        // The callback is registered after playback starts, so the error toast covers only events
        // raised after setVideoAllCallBack.
        videoPlayer.startPlayLogic();
        videoPlayer.setVideoAllCallBack(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // System back skips the back button's release(), so the player is let go here as well.
        videoPlayer.release();
    }


    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    /**
     * Reaching the end does nothing here; the screen stays open and the player keeps its state.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {
        // The one handled event: a playback error shows a toast and leaves the screen open.
        ToastUtils.showShort(R.string.fail_agin);
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onComplete(String url, Object... objects) {

    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }
}
