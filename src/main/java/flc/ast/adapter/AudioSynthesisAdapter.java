/*
 * Lists audio files as rows with a seek bar, a track view and a play button, all sharing the one
 * IAudioPlayer given to the constructor. playingHolder marks the row whose file the player has
 * loaded. playAudio sets it, and the player listener writes play state and progress only into that
 * row's views. Play clicks and track seeks both go through playAudio, which either seeks and
 * resumes the loaded row or switches the player to a new file.
 */
package flc.ast.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.banshengyanyu.bottomtrackviewlib.entity.MediaBean;
import com.banshengyanyu.bottomtrackviewlib.widget.StkAudioTrackView;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gzqf.ypyy.ushkk.R;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.media.audio.IAudioPlayer;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;

public class AudioSynthesisAdapter extends StkProviderMultiAdapter<AudioBean> {

    /**
     * These four view fields are overwritten on every bind, so they hold the views of the row
     * bound last, not of the playing row.
     */
    public SeekBar progressBar;
    public StkAudioTrackView trackView;
    public ImageView playButton;
    public TextView lengthView;

    public IAudioPlayer player;
    /**
     * Null until the first playAudio call; after that it stays on the last row started, even while
     * paused.
     */
    public BaseViewHolder playingHolder;

    public AudioSynthesisAdapter(IAudioPlayer player) {
        addItemProvider(new AudioSynthesisProvider());
        this.player = player;
        // playerListener is a field initializer, so it is already assigned when the constructor
        // body reaches this call.
        this.player.setListener(playerListener);
    }

    //播放器监听
    public IAudioPlayer.IListener playerListener = new IAudioPlayer.IListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onPlayChange(boolean isPlaying) {
            // Callbacks that arrive before any row has started are ignored.
            if(playingHolder != null){
                if(isPlaying){
                    playingHolder.setImageResource(R.id.ivStartPaly,R.drawable.zanting1);
                }else {
                    playingHolder.setImageResource(R.id.ivStartPaly,R.drawable.bofang1);
                }
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onUpdatePlayTime(int time, int duration) {
            if(playingHolder != null){
                // The views are looked up from playingHolder rather than the fields, which may
                // point at another row. Progress takes the raw time value, matching the seek bar
                // max set from the duration in convert.
                StkAudioTrackView trackView = (playingHolder.getView(R.id.stvTrackView));
                trackView.setPlayTime(time);
                SeekBar progressBar = playingHolder.getView(R.id.sbProgress);
                progressBar.setProgress(time);
                playingHolder.setText(R.id.tvLength1, TimeUtil.getMmss(time));
            }
        }

    };

    //提供子项类型
    public class AudioSynthesisProvider extends BaseItemProvider<AudioBean> {

        //提供多布局类型
        @Override
        public int getItemViewType() {
            return 1;
        }

        //定义布局
        @Override
        public int getLayoutId() {
            return R.layout.item_audio_synthesis;
        }

        //根据内容集合的中单个项内容信息自定义适配器逻辑
        @Override
        public void convert(@NonNull BaseViewHolder helper, AudioBean item) {
            helper.setText(R.id.tvVideoName, item.getName());  //子项的名字
            // FileUtils.getLength gives a byte count, so the label is a bare number such as 20480
            // with no unit.
            helper.setText(R.id.tvVideoSize, "" + FileUtils.getLength(item.getPath()));      //子项的大小

            progressBar = helper.getView(R.id.sbProgress);
            playButton = helper.getView(R.id.ivStartPaly);
            TextView lengthFist = helper.getView(R.id.tvLength1);
            lengthView = helper.getView(R.id.tvLength2);

            trackView = helper.getView(R.id.stvTrackView);
            trackView.setListener(new StkAudioTrackView.EventListener() {
                @Override
                public void onSeekTime(int position, long time) {
                    // A seek restarts through playAudio at the chosen time; the position argument
                    // is not used.
                    playAudio(AudioSynthesisAdapter.this, helper, time, item.getPath());
                }
                @Override
                public void onPreviewSelectedMedia(MediaBean mediaBean, int position) {
                }
            });

            // The duration is read in the background and applied in onFinish through
            // helper.getView, not the fields, since later binds may have reassigned them. The Long
            // result is unboxed and narrowed to int for the seek bar max.
            RxUtil.create(new RxUtil.Callback<Long>() {
                @Override
                public void doBackground(ObservableEmitter<Long> emitter) throws Throwable {
                    emitter.onNext(MediaUtil.getDuration(item.getPath()));
                }
                @Override
                public void onFinish(int what, Object obj) {
                    ((StkAudioTrackView) helper.getView(R.id.stvTrackView)).setTotalTime((long) obj);
                    ((SeekBar) helper.getView(R.id.sbProgress)).setMax((int) (long) obj);
                }
            });

            // These two labels read the duration again on the calling thread, so they are filled
            // before the background result arrives.
            lengthView.setText("/" + TimeUtil.getMmss(MediaUtil.getDuration(item.getPath())));
            helper.setText(R.id.tvVideoTime, TimeUtil.getMmss(MediaUtil.getDuration(item.getPath())));

            playButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    // The play button pauses the row that is playing. Otherwise it passes 0: on the
                    // current row this restarts from the beginning; on another row it starts that
                    // file from the start.
                    if (playingHolder == helper && player.isPlaying()) {
                        player.pause();
                    } else {
                        playAudio(AudioSynthesisAdapter.this, helper, 0, item.getPath());
                    }
                }
            });
        }
    }

    //定义播放的方法类
    public static void playAudio(AudioSynthesisAdapter adapter, BaseViewHolder helper, long playTime, String playerPath) {
        // Same row: seek, then resume. For example, tapping play on the paused current row passes
        // 0, so playback seeks to 0 and resumes. playTime is narrowed to int for seekTo.
        if (adapter.playingHolder == helper) {
            adapter.player.seekTo((int) playTime);//滚动条进度值
            adapter.player.resume();
        } else {
            // When switching rows, the previous row's icon is reset to bofang1 here, because the
            // listener only updates the row in playingHolder.
            if (adapter.playingHolder != null) {
                adapter.playingHolder.setImageResource(R.id.ivStartPaly, R.drawable.bofang1);
            }
            // playingHolder is set before play, so play-state callbacks for the new file reach
            // this row.
            adapter.playingHolder = helper;
            adapter.player.play(playerPath);
            // play gets only the path; the start time goes to PlayDelayTask, posted on this row's
            // track view to run after 100 ms.
            helper.getView(R.id.stvTrackView).postDelayed(new PlayDelayTask(adapter, playTime), 100);  // 延迟进度值
        }
    }
}
