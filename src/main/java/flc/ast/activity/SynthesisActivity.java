/*
 * Joins two or more chosen audio tracks, each trimmed in its row's track view, into one mp3 and
 * saves it. The first track comes from the static firstAudio field, which the selector sets before
 * starting this screen. More tracks come from SelectAudioActivity, started with type 11 for a
 * result. Saving pauses playback and calls remixMusic, which builds one clip per row and
 * concatenates them with EpEditor into a work-path file. saveMusic then copies that file out and
 * closes both screens. A single player is shared with the adapter and is paused or stopped as the
 * screen pauses or is destroyed.
 */
package flc.ast.activity;

import VideoHandle.EpAudio;
import VideoHandle.EpEditor;
import VideoHandle.EpMedia;
import VideoHandle.OnEditorListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.banshengyanyu.bottomtrackviewlib.widget.StkAudioTrackView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.SelectedAudioHolder;
import flc.ast.adapter.AudioSynthesisAdapter;
import flc.ast.databinding.ActivitySythesisBinding;

import gzqf.ypyy.ushkk.R;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.audio.AudioPlayerImpl;
import stark.common.basic.media.audio.IAudioPlayer;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.WorkPathUtil;

public class SynthesisActivity extends BaseAc<ActivitySythesisBinding> {

    private AudioSynthesisAdapter audioSynthesisAdapter;
    /**
     * The selector sets this to 1, but nothing in this class reads it.
     */
    public static int type;
    public static AudioBean firstAudio;
    /**
     * Handed to the adapter, so pausing it here also stops a row that is playing.
     */
    private IAudioPlayer mAudioPlayer;
    /**
     * Set only after a successful concat. saveMusic reads this field, not its own parameter.
     */
    private String savePath = "";

    private void remixMusic() {
        showDialog(getString(R.string.saving));
        // The build starts one second after the saving dialog is shown. It runs on a Handler bound
        // to the looper of the thread that created it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<EpMedia> epMedia = new ArrayList<>();
                for (int i = 0; i < audioSynthesisAdapter.getItemCount(); i++) {
                    StkAudioTrackView trackView = (StkAudioTrackView) audioSynthesisAdapter.getViewByPosition(i, R.id.stvTrackView);
                    // A position with no bound track view (scrolled off screen) is joined whole.
                    if (trackView == null) {
                        epMedia.add(new EpAudio(audioSynthesisAdapter.getItem(i).getPath()));
                        continue;
                    }
                    // Track view times are in milliseconds and are converted to seconds. For
                    // example, start 2500 and end 10000 give clip(2.5, 7.5).
                    float startTimeSec = trackView.getStartTime() / 1000f;
                    float endTimeSec = trackView.getEndTime() / 1000f;
                    float duration = endTimeSec - startTimeSec;
                    // If the end is before the start, the duration is clamped to 0 instead of
                    // passing a negative length to clip.
                    if (duration < 0) duration = 0;
                    EpMedia audio = new EpAudio(audioSynthesisAdapter.getItem(i).getPath());
                    audio.clip(startTimeSec, duration);
                    epMedia.add(audio);
                }
                // This list is empty only when the adapter has no rows, and onClickCallback
                // already requires at least two.
                if (epMedia.size() == 0) {
                    dismissDialog();
                } else {
                    // The name is the current time in milliseconds, so each save within the same
                    // millisecond gets the same name.
                    String outputName = System.currentTimeMillis() + ".mp3";
                    String outputPath = WorkPathUtil.generateAudioFilePathByName(outputName);
                    LogUtils.d("这里打印一下数据",outputName, outputPath);
                    EpEditor.audioConcat(epMedia, outputPath, new OnEditorListener() {
                        @Override
                        public void onSuccess() {
                            // The field has to be set before saveMusic runs, because saveMusic
                            // copies from it.
                            savePath = outputPath;
                            LogUtils.d("合成的时候的", savePath);
                            saveMusic(savePath);
                        }

                        @Override
                        public void onFailure() {
                            // On failure the dialog is closed and no message is shown.
                            dismissDialog();
                        }

                        @Override
                        public void onProgress(float v) {
                        }
                    });
                }
            }
        }, 1000);
    }

    private void saveMusic(String filePath) {
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // The file is copied twice: once to public media storage, and once, under the same
                // file name, to a myMusic folder in the app's external files path.
                Uri uri = FileP2pUtil.copyPrivateAudioToPublic(mContext, savePath);
                LogUtils.d(UriUtils.uri2File(uri).getPath());
                String musicPath = PathUtils.getFilesPathExternalFirst() + "/myMusic/" + FileUtils.getFileName(savePath);
                FileUtils.copy(savePath, musicPath);
                // The emitted empty string is only a signal; accept ignores its value.
                emitter.onNext("");
            }

            @Override
            public void accept(String path) {
                dismissDialog();
                ToastUtils.showShort(R.string.save_success);
                // The selector is closed as well if it is still on the back stack, and then this
                // screen closes.
                ActivityUtils.finishActivity(SelectAudioActivity.class);
                finish();
            }
        });
    }

    @Override
    public int onCreate() {
        return R.layout.activity_sythesis;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.adContainer);
        // A new list is made on each create, and firstAudio becomes its first item. firstAudio must be
        // set by the caller before this screen starts.
        SelectedAudioHolder.audioList = new ArrayList<>();
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvAdd.setOnClickListener(this);
        mDataBinding.tvSave.setOnClickListener(this);
        mAudioPlayer = new AudioPlayerImpl();
        mDataBinding.rvAudio.setLayoutManager(new LinearLayoutManager(mContext));
        audioSynthesisAdapter = new AudioSynthesisAdapter(mAudioPlayer);
        mDataBinding.rvAudio.setAdapter(audioSynthesisAdapter);
        // Taps on a row's delete view go to onItemChildClick.
        audioSynthesisAdapter.addChildClickViewIds(R.id.sllSpDel);
        audioSynthesisAdapter.setOnItemClickListener(this);
        audioSynthesisAdapter.setOnItemChildClickListener(this);
        SelectedAudioHolder.audioList.add(firstAudio);
        audioSynthesisAdapter.setList(SelectedAudioHolder.audioList);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else {
            // Every click other than back, including tvAdd and tvSave, is passed to BaseAc's
            // onClick.
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one tvAdd uses. The selector returns RESULT_OK with the chosen
        // bean under "selectBean".
        if (requestCode == 100 && resultCode == RESULT_OK) {
            AudioBean audioBean = (AudioBean) data.getSerializableExtra("selectBean");
            audioSynthesisAdapter.addData(audioBean);
        }
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.tvSave) {
            // Saving needs at least two rows. With only one row, a toast asks for more material.
            if (audioSynthesisAdapter.getItemCount() > 1) {
                if (mAudioPlayer.isPlaying()) {
                    mAudioPlayer.pause();
                }
                remixMusic();
            } else {
                ToastUtils.showShort("请添加至少两个素材");
            }
        } else if (id == R.id.tvAdd) {
            if (mAudioPlayer.isPlaying()) {
                mAudioPlayer.pause();
            }
            // Type 11 makes the selector return its choice as a result instead of opening another
            // screen.
            SelectAudioActivity.type = 11;
            startActivityForResult(new Intent(mContext, SelectAudioActivity.class), 100);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.sllSpDel) {
            // Deleting can leave fewer than two rows, after which save is refused until another
            // track is added.
            audioSynthesisAdapter.removeAt(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAudioPlayer != null) {
            // Stops playback for good when the screen is destroyed. onPause below only pauses it.
            mAudioPlayer.stop();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
        }
    }
}
