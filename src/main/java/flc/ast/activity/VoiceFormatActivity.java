/*
 * Plays the audio file named by the static filePath, lets the user pick one of four target
 * formats, converts the file with EpEditor and publishes the result. initData starts a spinning
 * cover animation, preselects a format from the static type, then builds and starts the player in
 * setPlayer. Player callbacks drive the play icon, the animation, the seek bar and the time
 * labels, and the lifecycle hooks pause, resume or stop playback. Saving runs in this order: stop
 * playback, show a dialog, startConvert, then saveMusic copies the output and closes this screen
 * and SelectAudioActivity. filePath and type are static and are read in initData, so callers must
 * set them before launching.
 */
package flc.ast.activity;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityVoiceFormatBinding;

import gzqf.ypyy.ushkk.R;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.media.audio.AudioFormat;
import stark.common.basic.media.audio.AudioPlayerImpl;
import stark.common.basic.media.audio.IAudioPlayer;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.WorkPathUtil;

public class VoiceFormatActivity extends BaseAc<ActivityVoiceFormatBinding> {
    private IAudioPlayer mAudioPlayer;
    private ObjectAnimator mRotaAnimator;
    /**
     * Source audio path; it is overwritten with the converted file's path when a conversion
     * succeeds.
     */
    public static String filePath = "";
    /**
     * Preselection code: 1 is MP3, 2 is WAV, 3 is FLAC and 4 is AAC. Any other value leaves no
     * format chosen.
     */
    public static int type = -1;
    /**
     * Output path of the last successful conversion, which saveMusic reads.
     */
    public String rePath = "";
    private int endMusicTime = 0, startMusicTime = 0;
    /**
     * Stays null until a format tile is clicked, and saving is refused while it is null.
     */
    private AudioFormat selAudioFormat;

    @Override
    public int onCreate() {
        return R.layout.activity_voice_format;
    }

    @Override
    public void initView() {
        mDataBinding.ivStartPaly.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.sllMp3.setOnClickListener(this);
        mDataBinding.sllWav.setOnClickListener(this);
        mDataBinding.sllFlac.setOnClickListener(this);
        mDataBinding.sllAac.setOnClickListener(this);
        mDataBinding.tvSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The cover turns from 0 to 360 degrees every 10 seconds and repeats forever. The linear
        // interpolator keeps the speed even across each lap.
        mRotaAnimator = ObjectAnimator.ofFloat(mDataBinding.ivAudioCover, "rotation", 0f, 360f);
        mRotaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mRotaAnimator.setInterpolator(new LinearInterpolator());
        mRotaAnimator.setDuration(10 * 1000);
        //为了让物体能旋转起来
        mRotaAnimator.start();

        // performClick goes through onClick, so a preselected format gets the same highlight and
        // selAudioFormat value as a real tap.
        if (type == 1) {
            mDataBinding.sllMp3.performClick();
        } else if (type == 2) {
            mDataBinding.sllWav.performClick();
        } else if (type == 3) {
            mDataBinding.sllFlac.performClick();
        } else if (type == 4) {
            mDataBinding.sllAac.performClick();
        }
        // The player is built after preselection and begins playing at once.
        setPlayer();
    }

    /**
     * Resets all four tiles to the unselected background, white text and unchecked icon. Each
     * format branch calls it before highlighting its own tile, so only one tile ever looks
     * selected.
     */
    private void clearFormatSelection() {
        //清空格式选择
        mDataBinding.sllMp3.setBackgroundResource(R.drawable.start_change_box);
        mDataBinding.sllWav.setBackgroundResource(R.drawable.start_change_box);
        mDataBinding.sllFlac.setBackgroundResource(R.drawable.start_change_box);
        mDataBinding.sllAac.setBackgroundResource(R.drawable.start_change_box);
        //清空文字颜色选择
        mDataBinding.tvMP3.setTextColor(Color.parseColor("#FFFFFF"));
        mDataBinding.tvWAV.setTextColor(Color.parseColor("#FFFFFF"));
        mDataBinding.tvFLAC.setTextColor(Color.parseColor("#FFFFFF"));
        mDataBinding.tvAAC.setTextColor(Color.parseColor("#FFFFFF"));
        //清空勾选
        mDataBinding.ivCheck1.setImageResource(R.drawable.icon2);
        mDataBinding.ivCheck2.setImageResource(R.drawable.icon2);
        mDataBinding.ivCheck3.setImageResource(R.drawable.icon2);
        mDataBinding.ivCheck4.setImageResource(R.drawable.icon2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivStartPaly) {
            // Only the player state is toggled here. The icon and the animation change later, in
            // the onPlayChange callback.
            if (mAudioPlayer.isPlaying()) {
                // 暂停播放
                mAudioPlayer.pause();
            } else {
                // 继续播放
                mAudioPlayer.resume();
            }
        } else if (id == R.id.sllMp3) {
            clearFormatSelection();
            mDataBinding.sllMp3.setBackgroundResource(R.drawable.last_change_box);
            mDataBinding.ivCheck1.setImageResource(R.drawable.icon3);
            mDataBinding.tvMP3.setTextColor(Color.parseColor("#111111"));
            selAudioFormat = AudioFormat.MP3;

        } else if (id == R.id.sllWav) {
            clearFormatSelection();
            mDataBinding.sllWav.setBackgroundResource(R.drawable.last_change_box);
            mDataBinding.ivCheck2.setImageResource(R.drawable.icon3);
            mDataBinding.tvWAV.setTextColor(Color.parseColor("#111111"));
            selAudioFormat = AudioFormat.WAV;

        } else if (id == R.id.sllFlac) {
            clearFormatSelection();
            mDataBinding.sllFlac.setBackgroundResource(R.drawable.last_change_box);
            mDataBinding.ivCheck3.setImageResource(R.drawable.icon3);
            mDataBinding.tvFLAC.setTextColor(Color.parseColor("#111111"));
            selAudioFormat = AudioFormat.FLAC;

        } else if (id == R.id.sllAac) {
            clearFormatSelection();
            mDataBinding.sllAac.setBackgroundResource(R.drawable.last_change_box);
            mDataBinding.ivCheck4.setImageResource(R.drawable.icon3);
            mDataBinding.tvAAC.setTextColor(Color.parseColor("#111111"));
            selAudioFormat = AudioFormat.AAC;

        } else if (id == R.id.tvSave) {
            //在保存的过程中停止掉播放的音乐
            if (mAudioPlayer != null) {
                // Playback is stopped, not paused, before converting, and the onPause and onResume
                // hooks still act on this player afterward.
                mAudioPlayer.stop();
            }
            if (selAudioFormat != null) { //当selAudioFormat不为空是指格式有被选中
                // The dialog stays up until saveMusic's accept or startConvert's onFailure
                // dismisses it.
                showDialog(getString(R.string.saving));
                startConvert(selAudioFormat);
            } else {
                ToastUtils.showShort("请选择转换格式");
                //提示请选择转换格式
            }
        }
    }

    /**
     * 保存进转换之后的文件夹
     */
    private void saveMusic() {
        // The file copying runs in doBackground, which emits a single value so that accept runs
        // the wrap-up once.
        RxUtil.create(new RxUtil.Callback() {
            @Override
            public void doBackground(ObservableEmitter emitter) {
                // Copies the converted file into shared audio storage through FileP2pUtil, then
                // logs the file path behind the returned uri.
                LogUtils.d("bq1", UriUtils.uri2File(FileP2pUtil.copyPrivateAudioToPublic(mContext, rePath)).getPath());
                //将原来私有存储路径拷贝到转换音频里
                String tarPath = PathUtils.getFilesPathExternalFirst() + "/myMusic/" + FileUtils.getFileName(rePath);
                LogUtils.d("保存后", tarPath);
                FileUtils.copy(rePath, tarPath);
                emitter.onNext("");
            }

            @Override
            public void accept(Object o) {
                dismissDialog();
                ToastUtils.showShort(R.string.save_success);
                // The picker screen is closed along with this one, so the user returns to whatever
                // screen came before it.
                ActivityUtils.finishActivity(SelectAudioActivity.class);
                finish();
            }
        });
    }

    private void setPlayer() {
        //加载进度条
        mDataBinding.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from onUpdatePlayTime also fires this listener. Without this check
                // every play tick would call seekTo.
                if (!fromUser) {
                    return;
                }
                if (mAudioPlayer != null) {
                    // The seek bar's max is set to the player's totalTime, so progress uses the
                    // same unit as the player's times.
                    mAudioPlayer.seekTo(progress);
                    mDataBinding.tvLength1.setText(TimeUtil.getMmss(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //加载音频播放器
        mAudioPlayer = new AudioPlayerImpl();
        mAudioPlayer.setListener(new IAudioPlayer.IListener() {
            @Override
            public void onPlayChange(boolean isPlaying) {
                if (isPlaying) {
                    mDataBinding.ivStartPaly.setImageResource(R.drawable.zanting1);
                    //为了让物体能旋转起来
                    mRotaAnimator.start();
                } else {
                    mDataBinding.ivStartPaly.setImageResource(R.drawable.bofang1);
                    mRotaAnimator.cancel();
                }
            }

            @Override
            public void onUpdatePlayTime(int currentTime, int totalTime) {
                // The seek bar's max, the name and the total-length label are refreshed only when
                // the duration differs from the current max. In practice that is the first tick,
                // which avoids redoing this work on every update.
                if (mDataBinding.sbProgress.getMax() != totalTime) {
                    mDataBinding.sbProgress.setMax(totalTime);
                    //设置名字
                    mDataBinding.tvAudioName.setText(FileP2pUtil.getFileName(filePath));
                    //设置音频总时长时间
                    mDataBinding.tvLength2.setText("/" + TimeUtil.getMmss(totalTime));
                    endMusicTime = totalTime;

                }
                // This setProgress call counts as not from the user, so the listener above ignores
                // it.
                mDataBinding.sbProgress.setProgress(currentTime);
                mDataBinding.tvLength1.setText(TimeUtil.getMmss(currentTime));

            }
        });
        // 开始播放
        mAudioPlayer.play(filePath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止播放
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

    private void startConvert(AudioFormat format) {
        // The current time in milliseconds plus the format's suffix gives each save its own file
        // name.
        String outFileName = System.currentTimeMillis() + format.getSuffix();
        LogUtils.d("开始1", outFileName);
        // The converted file first goes to the app's work directory. saveMusic then copies it to
        // its public places.
        String outputPath = WorkPathUtil.generateAudioFilePathByName(outFileName);
        LogUtils.d("开始2", outputPath);
        EpEditor.audioFormatConvert(filePath, outputPath, new OnEditorListener() {
            @Override
            public void onSuccess() {
                // rePath feeds saveMusic. filePath is also moved to the output, but the player
                // keeps the source it was given in setPlayer.
                rePath = outputPath;
                LogUtils.d("转换的格式1", rePath);
                filePath = outputPath;
                LogUtils.d("转换的格式2", filePath);
                saveMusic();
            }

            @Override
            public void onFailure() {
                // On failure only the dialog closes. selAudioFormat stays set, so tapping save
                // again retries with the same format.
                dismissDialog();
            }

            @Override
            public void onProgress(float progress) {
            }
        });

    }

}
