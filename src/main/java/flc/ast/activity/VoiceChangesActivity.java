/*
 * Previews the audio file at filePath with a spinning cover and a seek bar, then writes a filtered
 * copy with ffmpeg through EpEditor. Subclasses change only the choice names and filters; the
 * index of the tapped choice in llChoices picks the filter. A successful run is copied on a
 * background step to the public audio store and to myMusic. After that the picker screen and this
 * one close. The player follows the lifecycle: it pauses in onPause, resumes in onResume and stops
 * in onDestroy.
 */
package flc.ast.activity;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityVoiceChangesBinding;

import gzqf.ypyy.ushkk.R;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.media.audio.AudioPlayerImpl;
import stark.common.basic.media.audio.IAudioPlayer;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.WorkPathUtil;

/**
 * 变声: plays filePath and saves it with the chosen voice to myMusic, as VoiceFormatActivity saves
 * a conversion. SelectAudioActivity sets filePath before it starts this screen (and
 * VoiceSpeedActivity, which shares it and differs only in its choices).
 */
public class VoiceChangesActivity extends BaseAc<ActivityVoiceChangesBinding> {
    /**
     * Static and shared with subclasses; it must hold a real audio path before this screen starts,
     * since initData plays it at once.
     */
    public static String filePath = "";
    private IAudioPlayer mAudioPlayer;
    private ObjectAnimator mRotaAnimator;
    /**
     * Index into both choice arrays; -1 means no choice yet, and save refuses to run.
     */
    private int selIndex = -1;

    /** The names of the choices, one per button of llChoices. */
    protected int[] choiceNames() {
        return new int[]{R.string.voice_deep, R.string.voice_high, R.string.voice_child};
    }

    /** The ffmpeg audio filter of each choice: a new rate moves the pitch, atempo gives the length back. */
    protected String[] choiceFilters() {
        // Each new rate over 44100 gives the pitch factor, and atempo is its inverse. For example,
        // 33075 / 44100 = 0.75 lowers the pitch and 1 / 0.75 = 1.333333 keeps the length. Likewise
        // 55125 gives 1.25 with atempo 0.8, and 66150 gives 1.5 with atempo 0.666667.
        return new String[]{"aresample=44100,asetrate=33075,aresample=44100,atempo=1.333333",
                "aresample=44100,asetrate=55125,aresample=44100,atempo=0.8",
                "aresample=44100,asetrate=66150,aresample=44100,atempo=0.666667"};
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_voice_changes;
    }

    @Override
    protected void initView() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivStartPaly.setOnClickListener(this);
        mDataBinding.tvSave.setOnClickListener(this);
        // llChoices needs at least as many children as there are names, and each must be a
        // TextView, or the cast or call fails.
        int[] names = choiceNames();
        for (int i = 0; i < names.length; i++) {
            TextView choice = (TextView) mDataBinding.llChoices.getChildAt(i);
            choice.setText(names[i]);
            choice.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // A full turn every 10 seconds, repeating without end; the linear interpolator keeps the
        // speed even at each turn.
        mRotaAnimator = ObjectAnimator.ofFloat(mDataBinding.ivAudioCover, "rotation", 0f, 360f);
        mRotaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mRotaAnimator.setInterpolator(new LinearInterpolator());
        mRotaAnimator.setDuration(10 * 1000);
        mDataBinding.tvAudioName.setText(FileP2pUtil.getFileName(filePath));
        mDataBinding.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The setProgress calls in onUpdatePlayTime therefore
                // do not feed back into the player.
                if (fromUser) mAudioPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mAudioPlayer = new AudioPlayerImpl();
        mAudioPlayer.setListener(new IAudioPlayer.IListener() {
            @Override
            public void onPlayChange(boolean isPlaying) {
                // start runs the rotation again from 0, and cancel leaves the cover at its current
                // angle.
                mDataBinding.ivStartPaly.setImageResource(isPlaying ? R.drawable.zanting1 : R.drawable.bofang1);
                if (isPlaying) {
                    mRotaAnimator.start();
                } else {
                    mRotaAnimator.cancel();
                }
            }

            @Override
            public void onUpdatePlayTime(int currentTime, int totalTime) {
                // The maximum is reset on every update, so the bar follows the length the player
                // reports.
                mDataBinding.sbProgress.setMax(totalTime);
                mDataBinding.sbProgress.setProgress(currentTime);
                mDataBinding.tvLength1.setText(TimeUtil.getMmss(currentTime));
                mDataBinding.tvLength2.setText("/" + TimeUtil.getMmss(totalTime));
            }
        });
        mAudioPlayer.play(filePath);
    }

    /**
     * Overrides onClick itself, so onClickCallback is not used here. Any view not matched below
     * counts as a choice.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivStartPaly) {
            if (mAudioPlayer.isPlaying()) {
                mAudioPlayer.pause();
            } else {
                mAudioPlayer.resume();
            }
        } else if (id == R.id.tvSave) {
            save();
        } else {
            // one of the choices: only it shows selected
            selIndex = mDataBinding.llChoices.indexOfChild(v);
            for (int i = 0; i < mDataBinding.llChoices.getChildCount(); i++) {
                mDataBinding.llChoices.getChildAt(i).setSelected(i == selIndex);
            }
        }
    }

    private void save() {
        if (selIndex == -1) {
            ToastUtils.showShort(R.string.voice_choose);
            return;
        }
        mAudioPlayer.pause();
        showDialog(getString(R.string.saving));
        // The output is named by the current milliseconds plus the input's extension, so an .mp3
        // input gives an .mp3 result.
        String outPath = WorkPathUtil.generateAudioFilePathByName(System.currentTimeMillis() + "." + FileUtils.getFileExtension(filePath));
        // Builds "-i <input> -af <filter> <output>" with both paths in double quotes, so paths
        // with spaces stay one argument. The input's duration is passed along with the listener.
        EpEditor.execCmd("-i \"" + filePath + "\" -af " + choiceFilters()[selIndex] + " \"" + outPath + "\"",
                MediaUtil.getDuration(filePath), new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        // The saving dialog stays open until saveMusic's copies finish.
                        saveMusic(outPath);
                    }

                    @Override
                    public void onFailure() {
                        dismissDialog();
                        ToastUtils.showShort(R.string.handle_failure);
                    }

                    @Override
                    public void onProgress(float progress) {
                    }
                });
    }

    /** Copies the result to the public audio store and to myMusic, then closes the picker and this screen. */
    private void saveMusic(String path) {
        // doBackground does both copies; accept then runs to close the dialog and the screens.
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                FileP2pUtil.copyPrivateAudioToPublic(mContext, path);
                FileUtils.copy(path, PathUtils.getFilesPathExternalFirst() + "/myMusic/" + FileUtils.getFileName(path));
                // The empty string carries no data and only triggers accept.
                emitter.onNext("");
            }

            @Override
            public void accept(String s) {
                dismissDialog();
                ToastUtils.showShort(R.string.save_success);
                // Also closes SelectAudioActivity, so going back does not land on the picker
                // again.
                ActivityUtils.finishActivity(SelectAudioActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAudioPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAudioPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAudioPlayer.stop();
    }
}
