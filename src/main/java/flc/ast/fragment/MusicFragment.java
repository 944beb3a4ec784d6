/*
 * Lets the user pick a looping background sound and a background image, and pause or resume that
 * sound. Playback lives in the static MusicPlayer.mediaPlayer: onActivityResult creates it, and it
 * is stopped, released and nulled before the sound picker opens and whenever the fragment is
 * hidden. The current choices reach the picker screens through their static fields before
 * startActivityForResult, and return as intent extras that are sorted by request code, 200 for
 * sound and 300 for background. isPlay and the selected state of ivMusicPlay move together: true
 * with an unselected button means playing.
 */
package flc.ast.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.annotation.Nullable;

import flc.ast.util.MusicPlayer;

import flc.ast.activity.AudioEffectActivity;
import flc.ast.activity.ChooseThemeActivity;

import flc.ast.databinding.FragmentMusicBinding;
import flc.ast.util.MusicCompletionListener;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;

public class MusicFragment extends BaseNoModelFragment<FragmentMusicBinding> {

    /**
     * Index of the chosen sound. It starts at 1, is replaced by the "wallPaperMusicPos" extra and
     * is copied to AudioEffectActivity.mEffectPos before the picker opens.
     */
    public int mMusicPos;
    /**
     * True while the sound counts as playing. The play button flips it, and a new sound or the
     * fragment being shown again sets it back to true.
     */
    public boolean isPlay;
    /**
     * Resource id of the chosen sound, read from "wallPaperMusic" and used to build the player. It
     * is set back to null each time the fragment is shown again.
     */
    public Integer audioEffect;
    /**
     * Drawable id of the chosen background, starting at R.drawable.aa11. It and mBackgroundPos are
     * handed to ChooseThemeActivity so the picker receives the current choice.
     */
    public Integer backgroundSrc;
    public int mBackgroundPos;

    /**
     * Request codes that let onActivityResult tell a sound result from a background result.
     */
    public final int ENTER_IS_MUSIC_CODE = 200;
    public final int ENTER_IS_THEME_CODE = 300;
    @Override
    public int onCreate() {
        return R.layout.fragment_music;
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public void initView() {
        isPlay = true;
        // The play button stays hidden until a sound has been chosen, and unselected matches
        // isPlay being true.
        mDataBinding.ivMusicPlay.setSelected(false);
        mDataBinding.ivMusicPlay.setVisibility(View.GONE);
        EventStatProxy.getInstance().statEvent1(mActivity, mDataBinding.flMusic);
        mBackgroundPos = 0;
        mMusicPos = 1;
        backgroundSrc = R.drawable.aa11;
        mDataBinding.ivMusic.setOnClickListener(this);
        mDataBinding.ivTheme.setOnClickListener(this);
        mDataBinding.ivMusicPlay.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }


    @Override
    public void onClickCallback(View v) {
        // The play button leaves intent null, so only the two picker buttons start an activity.
        Intent intent = null;
        int requestCode = -1;
        switch (v.getId()) {
            case R.id.ivMusic:
                // Stop, release and drop the shared player before opening the picker, so the next
                // result builds a fresh player for the chosen resource. A stopped MediaPlayer
                // cannot start again without prepare().
                if (MusicPlayer.mediaPlayer != null) {
                    MusicPlayer.mediaPlayer.seekTo(0);
                    MusicPlayer.mediaPlayer.stop();
                    MusicPlayer.mediaPlayer.release();
                    MusicPlayer.mediaPlayer = null;
                }
                AudioEffectActivity.mEffectPos = mMusicPos;
                intent = new Intent(mContext, AudioEffectActivity.class);
                requestCode = ENTER_IS_MUSIC_CODE;
                break;
            case R.id.ivTheme:
                ChooseThemeActivity.sBackground = backgroundSrc;
                ChooseThemeActivity.sThemePos = mBackgroundPos;
                intent = new Intent(mContext, ChooseThemeActivity.class);
                requestCode = ENTER_IS_THEME_CODE;
                break;
            case R.id.ivMusicPlay:
                // The button toggles between pause and start. The null checks cover the case where
                // no sound has been chosen yet or the player was released.
                if (isPlay) {
                    isPlay = false;
                    mDataBinding.ivMusicPlay.setSelected(true);
                    if (MusicPlayer.mediaPlayer != null) {
                        MusicPlayer.mediaPlayer.pause();
                    }
                } else {
                    isPlay = true;
                    mDataBinding.ivMusicPlay.setSelected(false);
                    if (MusicPlayer.mediaPlayer != null) {
                        MusicPlayer.mediaPlayer.start();
                    }
                }
                break;
        }
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding releases the player so the sound does not go on under another page. Showing again
        // resets the play state and hides the button, so a sound must be picked again before the
        // button appears.
        if (hidden) {
            if (MusicPlayer.mediaPlayer != null) {
                MusicPlayer.mediaPlayer.seekTo(0);
                MusicPlayer.mediaPlayer.stop();
                MusicPlayer.mediaPlayer.release();
                MusicPlayer.mediaPlayer = null;
            }
        } else {
            audioEffect = null;
            isPlay = true;
            mDataBinding.ivMusicPlay.setSelected(false);
            mDataBinding.ivMusicPlay.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. For OK results, data is read without a null check, so
        // the result must carry an intent.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == ENTER_IS_MUSIC_CODE) {
            audioEffect = data.getIntExtra("wallPaperMusic", 0);
            mDataBinding.ivMusicPlay.setVisibility(View.VISIBLE);
            // The player was released before the picker opened, so it is normally null here and is
            // built from the new resource. An existing player would be restarted on its old
            // source.
            if (MusicPlayer.mediaPlayer == null) {
                MusicPlayer.mediaPlayer = MediaPlayer.create(mContext, audioEffect.intValue());
            }
            MusicPlayer.mediaPlayer.start();
            MusicPlayer.mediaPlayer.setLooping(true);
            MusicPlayer.mediaPlayer.setOnCompletionListener(new MusicCompletionListener());
            // Extras that are missing fall back to 0 for both the resource and the position.
            mMusicPos = data.getIntExtra("wallPaperMusicPos", 0);
            mDataBinding.ivMusicPlay.setSelected(false);
            isPlay = true;
        } else if (requestCode == ENTER_IS_THEME_CODE) {
            // The background result gives a drawable id, its position and a name, which is shown
            // in tvMusicName.
            backgroundSrc = data.getIntExtra("wallpaper", 0);
            mBackgroundPos = data.getIntExtra("wallPaperPos", 0);
            String wallPaperName = data.getStringExtra("wallPaperName");
            mDataBinding.tvMusicName.setText(wallPaperName);
            mDataBinding.ivBackground.setBackgroundResource(backgroundSrc);
        }
    }
}
