/*
 * Offers nine looping ambient sounds in a three-column grid, plays whichever one is selected, and
 * hands the choice back to the caller. The static mEffectPos keeps the selection between openings
 * of the screen. initView builds the empty adapter, then initData fills it, marks the saved index
 * and starts looping playback. A tap moves the highlight and replaces the player. The back button
 * stops playback and returns the sound's raw resource id and index.
 */
package flc.ast.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityAudioEffectBinding;
import flc.ast.adapter.AudioEffectAdapter;
import flc.ast.bean.AudioEffectBean;

import gzqf.ypyy.ushkk.R;

import java.util.ArrayList;
import java.util.List;

public class AudioEffectActivity extends BaseAc<ActivityAudioEffectBinding> {

    public List<AudioEffectBean> mAudioEffectBeans;
    public AudioEffectAdapter mAudioEffectAdapter;
    public MediaPlayer mediaPlayer;
    /**
     * Static, so the last chosen index survives reopening this screen within the same process; it
     * starts at 0 and must stay below the nine entries built in getAudioEffectData.
     */
    public static int mEffectPos;

    @Override
    public int onCreate() {
        return R.layout.activity_audio_effect;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rlContainer);
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries the raw resource id under "wallPaperMusic" and the index
                // under "wallPaperMusicPos".
                mediaPlayer.stop();
                mediaPlayer.release();

                Intent intent = new Intent();
                intent.putExtra("wallPaperMusic", mAudioEffectAdapter.getItem(mEffectPos).musicRes);
                intent.putExtra("wallPaperMusicPos", mEffectPos);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });
        mAudioEffectBeans = new ArrayList<>();
        // Three columns, so the nine effects fill three rows of three.
        mDataBinding.rvEffect.setLayoutManager(new GridLayoutManager(this, 3));
        mAudioEffectAdapter = new AudioEffectAdapter();
        mDataBinding.rvEffect.setAdapter(mAudioEffectAdapter);
        // The activity itself is the listener, and taps are handled in onItemClickCallback.
        mAudioEffectAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getAudioEffectData();
    }

    private void getAudioEffectData() {
        // Clearing first keeps a repeated call from doubling the nine entries.
        mAudioEffectBeans.clear();
        mAudioEffectBeans.add(new AudioEffectBean(R.drawable.aaxiayu, R.raw.rain, getString(R.string.rain_font), false));
        mAudioEffectBeans.add(new AudioEffectBean(R.drawable.aaguafeng, R.raw.blowing, getString(R.string.blowing_font), false));
        mAudioEffectBeans.add(new AudioEffectBean(R.drawable.aashuiliu, R.raw.water, getString(R.string.water_font), false));
        mAudioEffectBeans.add(new AudioEffectBean(R.drawable.aadalei, R.raw.thunder, getString(R.string.thunder), false));
        mAudioEffectBeans.add(new AudioEffectBean(R.drawable.aagaogx, R.raw.hight, getString(R.string.hight_font), false));
        mAudioEffectBeans.add(new AudioEffectBean(R.drawable.aachongm, R.raw.chirp, getString(R.string.chrip_font), false));
        mAudioEffectBeans.add(new AudioEffectBean(R.drawable.aashiz, R.raw.ring, getString(R.string.ring_font), false));
        mAudioEffectBeans.add(new AudioEffectBean(R.drawable.aaranshao, R.raw.burn, getString(R.string.burn_font), false));
        mAudioEffectBeans.add(new AudioEffectBean(R.drawable.aaxintiao, R.raw.beat, getString(R.string.beat_font), false));
        // The saved index is flagged before setList, so the first bind already shows it
        // highlighted.
        mAudioEffectBeans.get(mEffectPos).selected = true;
        mAudioEffectAdapter.setList(mAudioEffectBeans);

        // The player reads its resource from the adapter item, so setList must run first; playback
        // starts at once and loops until replaced or released.
        mediaPlayer = MediaPlayer.create(mContext, mAudioEffectAdapter.getItem(mEffectPos).musicRes);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Example: going from index 2 to 5 clears item 2, flags item 5 and refreshes both rows;
        // row 2 is notified before mEffectPos is overwritten, or its old highlight would stay
        // drawn.
        mAudioEffectAdapter.getItem(mEffectPos).selected = false;
        mAudioEffectAdapter.getItem(position).selected = true;
        mAudioEffectAdapter.notifyItemChanged(mEffectPos);
        mEffectPos = position;
        mAudioEffectAdapter.notifyItemChanged(mEffectPos);
        // Each pick creates a fresh player for the new resource, so the old one is stopped and
        // released first.
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(mContext, mAudioEffectAdapter.getItem(mEffectPos).musicRes);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving by back instead of the confirm button must not leave the sound playing.
        mediaPlayer.release();
    }
}
