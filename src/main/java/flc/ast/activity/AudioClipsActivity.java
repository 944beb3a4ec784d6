/*
 * Plays one audio file named by the static sAudioPath, lets the user pick a start and end on
 * trackView, and cuts that span into a new file that is then logged in a recent-clips list.
 * initView requires the file to exist, creates the player through the overridable
 * createAudioPlayer and autoPlay hooks, and wires the play animations and track callbacks. Player
 * callbacks keep the time labels and trackView in step. The finish button runs executeCrop, which
 * hands the clip to EpEditor; on success createEditorListener stores a RecentBean in
 * SharedPreferences under audioClips and shows a dialog. Lifecycle hooks pause, resume and stop
 * the player.
 */
package flc.ast.activity;

import VideoHandle.EpAudio;
import VideoHandle.EpEditor;
import VideoHandle.EpMedia;
import VideoHandle.OnEditorListener;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;

import f.b.a.a.a_2;

import flc.ast.BaseAc;
import flc.ast.bean.RecentBean;
import flc.ast.databinding.ActivityAudioClipsBinding;

import gzqf.ypyy.ushkk.R;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.audio.AudioPlayerImpl;
import stark.common.basic.media.audio.IAudioPlayer;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.WorkPathUtil;

public class AudioClipsActivity extends BaseAc<ActivityAudioClipsBinding> implements IAudioPlayer.IListener {

    /**
     * Static inputs: the caller sets these before starting the activity and initView reads them
     * once; sRecentlyMade makes sAudioName the title instead of the file name.
     */
    public static String sAudioPath;
    public static String sAudioName;
    public static boolean sRecentlyMade;
    /**
     * Turns true on the first onUpdatePlayTime, so the player's reported duration is pushed to
     * trackView only once.
     */
    public boolean isInitTrackViewDuration = false;

    public IAudioPlayer mAudioPlayer;
    public ImageView mIvPlayAnim;
    public ImageView mIvBottomPlayAnim;
    public AnimationDrawable mPlayAnim;
    public AnimationDrawable mPlayBottomAnim;

    public Dialog mDialogSaveSuccess;

    /**
     * Rebuilt from SharedPreferences on each save in saveClipsAudio, so it carries nothing from
     * one save to the next.
     */
    public List<RecentBean> recentBeans;

    @Override
    public int onCreate() {
        return R.layout.activity_audio_clips;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rlContainer);
        recentBeans = new ArrayList<>();

        // If FileUtils.isFileExists rejects the path, nothing else is wired up. mAudioPlayer stays
        // null, and the lifecycle and playback callbacks skip it.
        if (!FileUtils.isFileExists(sAudioPath)) {
            return;
        }
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mAudioPlayer = createAudioPlayer();
        mAudioPlayer.setListener(this);
        if (autoPlay()) {
            mAudioPlayer.play(sAudioPath);
        }
        if (sRecentlyMade) {
            mDataBinding.tvAudioName.setText(sAudioName);
        } else {
            mDataBinding.tvAudioName.setText(FileUtils.getFileName(sAudioPath));
        }
        mIvPlayAnim = getPlayAnimView();
        mIvBottomPlayAnim = mDataBinding.ivPlayAnimBottom;
        // Both animations are stored only when both views carry an AnimationDrawable background;
        // if either does not, both fields stay null and onPlayChange animates nothing.
        if (mIvPlayAnim != null && mIvBottomPlayAnim != null) {
            Drawable background = mIvPlayAnim.getBackground();
            Drawable backgroundBottom = mIvBottomPlayAnim.getBackground();
            if (background != null && background instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) background;
                if (backgroundBottom != null && backgroundBottom instanceof AnimationDrawable) {
                    AnimationDrawable animation = (AnimationDrawable) backgroundBottom;
                    mPlayAnim = animationDrawable;
                    mPlayBottomAnim = animation;
                }
            }
        }

        mDataBinding.tvPlayTime.setText("00:00");
        // Both duration labels start from the file's own duration; tvDuration is overwritten with
        // the player's value on the first time update.
        mDataBinding.tvDuration.setText(TimeUtils.millis2String(MediaUtil.getDuration(sAudioPath), "mm:ss"));
        mDataBinding.tvTotalTime.setText(TimeUtils.millis2String(MediaUtil.getDuration(sAudioPath), "mm:ss"));

        mDataBinding.tvFinish.setOnClickListener(this);
        // Every trackView callback seeks to the given millisecond and resumes; a range change
        // seeks to its start, so playback restarts from the new clip start.
        mDataBinding.trackView.setListener(new a_2() {
            @Override
            public void a(long startTime, long endTime) {
                if (mAudioPlayer != null) {
                    mAudioPlayer.seekTo((int) startTime);
                    mAudioPlayer.resume();
                }
            }

            @Override
            public void b(long time) {
                if (mAudioPlayer != null) {
                    mAudioPlayer.seekTo((int) time);
                    mAudioPlayer.resume();
                }
            }

            @Override
            public void c(long time) {
                if (mAudioPlayer != null) {
                    mAudioPlayer.seekTo((int) time);
                    mAudioPlayer.resume();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Overridable hooks: a subclass can turn off autoplay, supply another IAudioPlayer or another
     * animation view; initView calls each once.
     */
    public boolean autoPlay() {
        return true;
    }

    @NonNull
    public IAudioPlayer createAudioPlayer() {
        return new AudioPlayerImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAudioPlayer != null) {
            mAudioPlayer.resume();
        }
    }


    @NonNull
    public ImageView getPlayAnimView() {
        return mDataBinding.ivPlayAnim;
    }


    @Override
    public void onUpdatePlayTime(int playTimeMs, int durationMs) {
        // trackView's duration comes from the first playback update, the same source as the play
        // times set below, so both are on one scale.
        if (!isInitTrackViewDuration) {
            isInitTrackViewDuration = true;
            mDataBinding.trackView.setDuration(durationMs);
            mDataBinding.tvDuration.setText(TimeUtils.millis2String(
                    durationMs, "mm:ss"));
        }
        mDataBinding.trackView.setPlayTime(playTimeMs);
        mDataBinding.tvPlayTime.setText(TimeUtils.millis2String(
                playTimeMs, "mm:ss"));
    }

    @Override
    public void onPlayChange(boolean isPlaying) {
        if (isPlaying) {
            if (mPlayAnim != null) {
                mPlayAnim.start();
            }
            if (mPlayBottomAnim != null) {
                mPlayBottomAnim.start();
            }
        } else {
            if (mPlayAnim != null) {
                mPlayAnim.stop();
            }
            if (mPlayBottomAnim != null) {
                mPlayBottomAnim.stop();
            }
        }
    }

    @Override
    public void onClickCallback(View v) {
        // tvFinish registers this activity as its click listener in initView; only that id starts
        // a crop.
        if (v.getId() == R.id.tvFinish) {
            executeCrop();
        }
    }

    private void executeCrop() {
        // A range still covering the whole track, from 0 to the full duration, counts as unset:
        // the user is asked to pick a range and nothing is written.
        if (mDataBinding.trackView.getStartTime() == 0
                && mDataBinding.trackView.getEndTime() == mDataBinding.trackView.getDuration()) {
            ToastUtils.showShort(R.string.ae_set_crop_range);
            return;
        }
        EpMedia media = new EpAudio(sAudioPath);
        // Track times are in milliseconds while clip takes seconds: start 1500 and end 4000 give
        // start 1.5 and duration 2.5. An end before the start gives a negative length, which is
        // clamped to 0.
        float start = mDataBinding.trackView.getStartTime() / 1000F;
        float duration = mDataBinding.trackView.getEndTime() / 1000F - start;
        if (duration < 0) {
            duration = 0;
        }
        media.clip(start, duration);

        // The output keeps the source name and extension with the crop label joined by @, so
        // song.mp3 becomes song@, then that label, then .mp3, under the audio work path.
        String noSuffix = FileUtils.getFileNameNoExtension(sAudioPath);
        String suffix = FileUtils.getFileExtension(sAudioPath);
        String path = WorkPathUtil.generateAudioFilePathByName(
                noSuffix + "@" + getString(R.string.ae_audio_crop) + "." + suffix);

        showDialog(getString(R.string.saving));
        List<EpMedia> mediaList = new ArrayList<>();
        mediaList.add(media);
        // A one-item concat writes the clipped media to path; its outcome arrives through the
        // listener built below.
        EpEditor.audioConcat(mediaList, path, createEditorListener(path));
    }


    /**
     * Public so a subclass can replace it; the returned listener closes the saving dialog on both
     * outcomes.
     */
    public OnEditorListener createEditorListener(final String path) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                // The record is saved before the success dialog is posted, so the stored list
                // already holds the new clip when the dialog appears.
                dismissDialog();
                saveClipsAudio(path);
                // The editor calls back off the main thread, so the dialog is shown on the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialogSuccess();
                    }
                });
            }

            @Override
            public void onFailure() {
                dismissDialog();
                ToastUtils.showShort(getString(R.string.handle_failure));
                // On failure whatever was written to path is deleted, so a failed run leaves no
                // file there.
                FileUtils.delete(path);
            }

            @Override
            public void onProgress(float v) {
            }
        };
    }

    private void saveClipsAudio(String path) {
        // Clearing first keeps the list equal to the stored list plus one entry; without it,
        // entries loaded by an earlier save would be written twice.
        recentBeans.clear();

        String audioClips = SPUtils.getInstance().getString("audioClips", "");
        List<RecentBean> beans = GsonUtils.fromJson(audioClips,
                new TypeToken<List<RecentBean>>() {
                }.getType());
        // An empty stored string yields no beans, and the list then holds only the new clip.
        if (beans != null && beans.size() != 0) {
            recentBeans.addAll(beans);
        }

        // Entries are appended, so the stored list runs oldest first; each holds the file name,
        // its duration as mm:ss, the save time and the full path.
        recentBeans.add(new RecentBean(FileUtils.getFileName(path),
                TimeUtils.millis2String(MediaUtil.getDuration(path), "mm:ss"),
                TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"),
                path));
        SPUtils.getInstance().put("audioClips", GsonUtils.toJson(recentBeans));
    }


    private void showDialogSuccess() {
        mDialogSaveSuccess = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_music, null);
        mDialogSaveSuccess.setContentView(inflate);
        Window window = mDialogSaveSuccess.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is 40% of the screen width: a screen 1080 pixels wide gives 432.
        attributes.width = (int) (dm.widthPixels * 0.4);
        window.setAttributes(attributes);
        mDialogSaveSuccess.show();
    }
}
