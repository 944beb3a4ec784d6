/*
 * Shows the clips in the static mMixingList as a list with a drag helper attached, plays one at a
 * time, and mixes all of them into one MP3 with EpEditor.audioMix. The caller fills mMixingList
 * before starting this screen. The add button reopens ChooseVideoActivity in mode 4, and
 * onActivityResult appends the returned path. A successful mix is appended to the "audioMixing"
 * JSON list in preferences and a success dialog is shown. On failure the output file is deleted.
 * mPlayPos ties the player's state to the adapter's playing flags.
 */
package flc.ast.activity;

import VideoHandle.EpAudio;
import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.reflect.TypeToken;

import flc.ast.BaseAc;
import flc.ast.adapter.AudioMergeAdapter;
import flc.ast.bean.RecentBean;
import flc.ast.databinding.ActivityMixingMadeBinding;
import flc.ast.util.ItemTouchCallback;

import gzqf.ypyy.ushkk.R;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.audio.AudioPlayerImpl;
import stark.common.basic.media.audio.IAudioPlayer;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.WorkPathUtil;

public class MixingMadeActivity extends BaseAc<ActivityMixingMadeBinding> implements IAudioPlayer.IListener {

    public AudioMergeAdapter mAudioMixingAdapter;
    /**
     * Scratch list for the stored mixing history; saveMixingData rebuilds it from preferences on
     * each save.
     */
    public static List<RecentBean> mBeforeList;
    /**
     * Input clips set by ChooseVideoActivity before this screen starts. The adapter shows them
     * through setList, and onDestroy clears the list.
     */
    public static List<RecentBean> mMixingList;
    public static int ENTER_CHOOSE_VIDEO_AGAIN = 300;
    public Dialog mDialogSaveSuccess;
    public IAudioPlayer mAudioPlayer;
    /**
     * Index of the item last given to the player. It decides between resuming and starting fresh,
     * and onPlayChange flags this item.
     */
    public int mPlayPos;
    public boolean hasSuccess;

    @Override
    public void onUpdatePlayTime(int curTime, int totalTime) {

    }

    @Override
    public void onPlayChange(boolean isPlaying) {
        // Mirrors the player's playing state onto the item at mPlayPos.
        mAudioMixingAdapter.getItem(mPlayPos).playing = isPlaying;
        mAudioMixingAdapter.notifyDataSetChanged();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_mixing_made;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rlContainer);
        mPlayPos = 0;
        mBeforeList = new ArrayList<>();
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back always reports RESULT_OK, which ChooseVideoActivity uses to reset enterType
                // to 2.
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
        mAudioPlayer = createAudioPlayer();
        mAudioPlayer.setListener(this);
        mDataBinding.rvMixing.setLayoutManager(new LinearLayoutManager(this));
        mAudioMixingAdapter = new AudioMergeAdapter();
        mDataBinding.rvMixing.setAdapter(mAudioMixingAdapter);
        ItemTouchCallback dragCallback = new ItemTouchCallback(mAudioMixingAdapter);
        new ItemTouchHelper(dragCallback).attachToRecyclerView(mDataBinding.rvMixing);
        mAudioMixingAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                mDataBinding.tvDragTip.setVisibility(View.VISIBLE);
                // Returning false leaves the long press unconsumed for the drag helper. The tip
                // shown here is hidden again when tvMade is tapped.
                return false;
            }
        });
        // Only the play icon is registered, so child taps arrive in onItemClickCallback, which
        // checks that id.
        mAudioMixingAdapter.addChildClickViewIds(R.id.ivPlay);
        mAudioMixingAdapter.setOnItemChildClickListener(this);
        mDataBinding.ivAddMixing.setOnClickListener(this);
        mDataBinding.tvMade.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getMixingData();
    }

    public IAudioPlayer createAudioPlayer() {
        return new AudioPlayerImpl();
    }

    private void getMixingData() {
        mAudioMixingAdapter.setList(mMixingList);
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.ivPlay) {
            // If a clip is playing, tapping the same item only pauses it. Tapping another item
            // pauses and then falls through to play the new one. For example, with item 1 playing,
            // a tap on item 3 clears item 1's flag, plays item 3 and sets mPlayPos to 3.
            if (mAudioPlayer.isPlaying()) {
                mAudioPlayer.pause();
                mAudioMixingAdapter.getItem(mPlayPos).playing = false;
                if (mPlayPos == position) {
                    mAudioMixingAdapter.notifyDataSetChanged();
                    return;
                }
            } else {
                mAudioMixingAdapter.getItem(position).playing = true;
                // The paused clip resumes where it stopped; any other clip starts below.
                if (mPlayPos == position) {
                    mAudioPlayer.resume();
                    // If resume did not start playback, e.g. on the first tap of item 0 before
                    // anything was loaded, control falls through to play from the path.
                    if (mAudioPlayer.isPlaying()) {
                        mAudioMixingAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            mAudioPlayer.play(mAudioMixingAdapter.getItem(position).path);
            mPlayPos = position;
            mAudioMixingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the static input so the next entry does not see these clips.
        mMixingList.clear();
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.resume();
        }
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivAddMixing:
                // Mode 4 makes ChooseVideoActivity return the extracted path instead of opening a
                // new mixing screen.
                ChooseVideoActivity.enterType = 4;
                startActivityForResult(new Intent(mContext, ChooseVideoActivity.class), ENTER_CHOOSE_VIDEO_AGAIN);
                break;
            case R.id.tvMade:
                mDataBinding.tvDragTip.setVisibility(View.GONE);
                ArrayList<EpAudio> epAudios = new ArrayList<>();
                // Built from the adapter's data, so it follows the current list order. An empty
                // list stops with a toast.
                for (RecentBean musicBean : mAudioMixingAdapter.getData()) {
                    epAudios.add(new EpAudio(musicBean.path));
                }
                if (epAudios.size() == 0) {
                    ToastUtils.showShort(R.string.choose_audio_font);
                    return;
                }
                String mixStr = getString(R.string.ae_mix);
                // The file name is the current millis, "_", the ae_mix text and ".mp3". The work
                // path utility turns it into a full path.
                String outputName = System.currentTimeMillis() + "_" + mixStr + ".mp3";
                String mixingOutputPath = WorkPathUtil.generateAudioFilePathByName(outputName);
                showDialog(getString(R.string.handling));
                // The listener captures the output path so that it can save the path or delete the
                // file.
                EpEditor.audioMix(epAudios, mixingOutputPath, createEditorListener(mixingOutputPath));
                break;
        }
    }

    public OnEditorListener createEditorListener(final String path) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                dismissDialog();
                // Appends the result to the stored history before the success dialog is posted to
                // the UI thread.
                saveMixingData(path);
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
                // Removes the partly written output so that no broken file is left.
                FileUtils.delete(path);
            }

            @Override
            public void onProgress(float progress) {

            }
        };
    }

    private void saveMixingData(String path) {
        // Same read-append-write pattern as ChooseVideoActivity, under the "audioMixing" key. The
        // null check covers an absent or unparsable entry.
        String jsStr = SPUtils.getInstance().getString("audioMixing", "");
        List<RecentBean> list = GsonUtils.fromJson(jsStr, new TypeToken<List<RecentBean>>() {
        }.getType());
        mBeforeList.clear();
        if (list != null && list.size() != 0) {
            mBeforeList.addAll(list);
        }
        // Duration comes from the file's metadata, formatted as mm:ss.
        mBeforeList.add(new RecentBean(FileUtils.getFileName(path), TimeUtils.millis2String(MediaUtil.getMediaMetadataInfo(path).getDuration(), "mm:ss"),
                TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"), path, false));
        SPUtils.getInstance().put("audioMixing", GsonUtils.toJson(mBeforeList));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ENTER_CHOOSE_VIDEO_AGAIN) {
                // Reads the path that ChooseVideoActivity put under "audioMixing" in mode 4. This
                // code expects data to be present whenever the result is OK for this request.
                String pathAudioAgain = data.getStringExtra("audioMixing");
                mMixingList.add(new RecentBean(FileUtils.getFileName(pathAudioAgain), TimeUtils.millis2String(MediaUtil.getMediaMetadataInfo(pathAudioAgain).getDuration(), "mm:ss"),
                        TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"), pathAudioAgain, false));
                // The clip is appended to the static list, which is then set again as the
                // adapter's data.
                mAudioMixingAdapter.setList(mMixingList);
                mAudioMixingAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showDialogSuccess() {
        mDialogSaveSuccess = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_music, null);
        mDialogSaveSuccess.setContentView(inflate);
        Window window = mDialogSaveSuccess.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 40% of the screen, the same as the dialog in ChooseVideoActivity.
        attributes.width = (int) (dm.widthPixels * 0.4);
        window.setAttributes(attributes);
        mDialogSaveSuccess.show();
    }
}
