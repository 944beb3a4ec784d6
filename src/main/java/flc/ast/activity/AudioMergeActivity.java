/*
 * Lets the user gather audio clips, preview them one at a time, reorder them by dragging, and join
 * them into one new mp3 file. The clips come from the static mMergeList, which initData hands to
 * the adapter, and more can be appended through ChooseVideoActivity. The merge reads the adapter's
 * current order, runs EpEditor.audioConcat on it, and on success appends the output to a JSON
 * history kept in shared preferences. A single player is shared by all rows, and mPlayPos records
 * which row it refers to. Player callbacks keep that row's playing flag in step with the real
 * state.
 */
package flc.ast.activity;

import VideoHandle.EpAudio;
import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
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
import flc.ast.databinding.ActivityAudioMergeBinding;
import flc.ast.util.ItemTouchCallback;

import gzqf.ypyy.ushkk.R;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.audio.AudioPlayerImpl;
import stark.common.basic.media.audio.IAudioPlayer;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.WorkPathUtil;

public class AudioMergeActivity extends BaseAc<ActivityAudioMergeBinding> implements IAudioPlayer.IListener {

    /**
     * Reused as a buffer for each save: it is refilled from the stored history, then extended by
     * one entry and written back.
     */
    public static List<RecentBean> mBeforeList;
    public AudioMergeAdapter mAudioMergeAdapter;
    /**
     * Static list that must hold the clips before initData runs; onDestroy clears it.
     */
    public static List<RecentBean> mMergeList;
    /**
     * Request code that onActivityResult matches to recognise a clip returned by the chooser.
     */
    public static int ENTER_CHOOSE_VIDEO_AGAIN = 320;
    public IAudioPlayer mAudioPlayer;
    /**
     * Index of the row last handed to the player; the pause branch and onPlayChange update that
     * row's flag, not the tapped one.
     */
    public int mPlayPos;
    public Dialog mDialogSaveSuccess;
    public Dialog mDialogBottom;


    @Override
    public int onCreate() {
        return R.layout.activity_audio_merge;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rlContainer);
        mPlayPos = 0;
        mBeforeList = new ArrayList<>();
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_OK with no data.
                setResult(Activity.RESULT_OK);
                onBackPressed();
            }
        });
        mAudioPlayer = createAudioPlayer();
        mAudioPlayer.setListener(this);
        mDataBinding.tvMergeMade.setOnClickListener(this);
        mDataBinding.rvMerge.setLayoutManager(new LinearLayoutManager(this));
        mAudioMergeAdapter = new AudioMergeAdapter();
        mDataBinding.rvMerge.setAdapter(mAudioMergeAdapter);
        // Drags are handled by ItemTouchCallback wrapping the adapter; because the merge reads
        // getData() in its current order, whatever order the adapter holds is the order in which
        // the clips are joined.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(mAudioMergeAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mDataBinding.rvMerge);
        mAudioMergeAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                mDataBinding.tvDragTip.setVisibility(View.VISIBLE);
                // Returning false leaves the long press unconsumed; the listener only reveals the
                // drag tip.
                return false;
            }
        });
        // Only the play button reports child clicks, and they reach onItemClickCallback with the
        // ivPlay id.
        mAudioMergeAdapter.addChildClickViewIds(R.id.ivPlay);
        mAudioMergeAdapter.setOnItemChildClickListener(this);
        mDataBinding.ivAddMerge.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mAudioMergeAdapter.setList(mMergeList);
        mAudioMergeAdapter.notifyDataSetChanged();
    }

    private void saveMergeData(String path) {
        // History is a JSON list under the "audioMerge" key; an empty or missing value yields null
        // or an empty list, and both leave the buffer empty.
        List<RecentBean> storedBeans = GsonUtils.fromJson(SPUtils.getInstance().getString("audioMerge", ""), new TypeToken<List<RecentBean>>() {
        }.getType());
        mBeforeList.clear();
        if (storedBeans != null && storedBeans.size() != 0) {
            mBeforeList.addAll(storedBeans);
        }
        // The entry holds file name, duration as mm:ss from the file's metadata, save time, path
        // and a false flag, and goes at the end so history stays oldest first.
        mBeforeList.add(new RecentBean(FileUtils.getFileName(path),
                TimeUtils.millis2String(MediaUtil.getMediaMetadataInfo(path).getDuration(), "mm:ss"),
                TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"),
                path,
                false));
        // The whole list is rewritten on every save.
        SPUtils.getInstance().put("audioMerge", GsonUtils.toJson(mBeforeList));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ENTER_CHOOSE_VIDEO_AGAIN) {
                // The chooser returns the picked path under "audioMerge"; data is read without a
                // null check, so a RESULT_OK reply must carry it.
                String pathAudioAgain = data.getStringExtra("audioMerge");
                // The new clip is appended to the shared static list and the list is handed back
                // to the adapter, so it appears last and is joined last.
                mMergeList.add(new RecentBean(FileUtils.getFileName(pathAudioAgain),
                        TimeUtils.millis2String(MediaUtil.getMediaMetadataInfo(pathAudioAgain).getDuration(), "mm:ss"),
                        TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"),
                        pathAudioAgain,
                        false));
                mAudioMergeAdapter.setList(mMergeList);
                mAudioMergeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivAddMerge:
                // The chooser's mode travels in the static enterType field rather than in the
                // intent, so it must be set before the start call.
                ChooseVideoActivity.enterType = 5;
                startActivityForResult(new Intent(mContext, ChooseVideoActivity.class), ENTER_CHOOSE_VIDEO_AGAIN);
                break;
            case R.id.tvMergeMade:
                // Starting a merge hides the drag tip that a long press revealed.
                mDataBinding.tvDragTip.setVisibility(View.GONE);
                ArrayList<EpAudio> epAudios = new ArrayList<>();
                for (RecentBean data : mAudioMergeAdapter.getData()) {
                    epAudios.add(new EpAudio(data.path));
                }
                // With no clips the merge is skipped with a hint, and no dialog or output file is
                // created.
                if (epAudios.size() == 0) {
                    ToastUtils.showShort(R.string.audio_hint);
                    return;
                }
                // Output name is the current time in milliseconds, an underscore, the localized
                // concat label and ".mp3", placed in the app's audio work folder.
                String pathAudio = WorkPathUtil.generateAudioFilePathByName(System.currentTimeMillis() + "_" + getString(R.string.ae_concat) + ".mp3");
                showDialog(getString(R.string.handling));
                // The progress dialog stays up until one of the listener callbacks dismisses it.
                EpEditor.audioConcat(epAudios, pathAudio, createEditorListener(pathAudio));
                break;
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ivPlay:
                // Example: row 0 playing and row 2 tapped pauses the player and clears row 0's
                // flag, then falls through to play row 2 and set mPlayPos to 2; tapping row 2
                // again while it plays only pauses.
                if (mAudioPlayer.isPlaying()) {
                    mAudioPlayer.pause();
                    mAudioMergeAdapter.getItem(mPlayPos).playing = false;
                    // Tapping the item that is playing only pauses it
                    if (mPlayPos == position) {
                        mAudioMergeAdapter.notifyDataSetChanged();
                        return;
                    }
                } else {
                    // The flag is set before the player acts; onPlayChange later overwrites it
                    // with the real state.
                    mAudioMergeAdapter.getItem(position).playing = true;
                    // The paused clip resumes where it stopped; any other clip starts below.
                    if (mPlayPos == position) {
                        mAudioPlayer.resume();
                        if (mAudioPlayer.isPlaying()) {
                            mAudioMergeAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                // Reached for a different row, or when resuming the same row did not leave the
                // player playing, so the clip restarts from its path.
                mAudioPlayer.play(mAudioMergeAdapter.getItem(position).path);
                mPlayPos = position;
                mAudioMergeAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onUpdatePlayTime(int tm, int totalTm) {

    }

    @Override
    public void onPlayChange(boolean playing) {
        // Updates the row in mPlayPos, so mPlayPos must already point at the clip the player
        // holds.
        mAudioMergeAdapter.getItem(mPlayPos).playing = playing;
        mAudioMergeAdapter.notifyDataSetChanged();
    }

    private void showDialogSuccess() {
        mDialogSaveSuccess = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_music, null);
        mDialogSaveSuccess.setContentView(inflate);
        Window mWindow = mDialogSaveSuccess.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // The dialog is 40% of the screen width, e.g. 432 px on a 1080 px wide display.
        mParams.width = (int) (mDisplayMetrics.widthPixels * 0.4);
        mWindow.setAttributes(mParams);
        mDialogSaveSuccess.show();
    }

    /**
     * Player creation sits in its own method so the instance type is chosen in one place.
     */
    public IAudioPlayer createAudioPlayer() {
        return new AudioPlayerImpl();
    }

    public OnEditorListener createEditorListener(String pathAudio) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                dismissDialog();
                // The history entry is saved before the success dialog is posted, so it is stored
                // even if the dialog never shows.
                saveMergeData(pathAudio);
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
                // On failure the target file is deleted and no history entry is written.
                FileUtils.delete(pathAudio);
            }

            @Override
            public void onProgress(float progress) {

            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static clip list, so the next opening shows only what is placed in it
        // again.
        mMergeList.clear();
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.resume();
        }
    }
}
