/*
 * Lists the device's videos in a three-column grid, lets the user pick one, and extracts its audio
 * as MP3 through the engine held in f.n.e.a.a. The static enterType must be set by the launching
 * screen before start, because it decides what happens with the output. In mode 1 the output is
 * saved to the "videoExtract" recent list and a success dialog is shown. In modes 2 and 3 a
 * one-item list is handed to MixingMadeActivity or AudioMergeActivity. In modes 4 and 5 the path
 * is returned as a result to the screen that asked for another clip. The selection lives in
 * mVideoPos and mVideoPath, which onItemClickCallback keeps in step with the adapter's checked
 * flags.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.valtaza.picselect.entity.SelectMediaEntity;

import f.n.e.k.e.b;

import flc.ast.BaseAc;
import flc.ast.adapter.ChooseVideoAdapter;
import flc.ast.bean.RecentBean;
import flc.ast.databinding.ActivityChooseVideoBinding;

import gzqf.ypyy.ushkk.R;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.audio.AudioFormat;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;

public class ChooseVideoActivity extends BaseAc<ActivityChooseVideoBinding> {

    /**
     * Holds the media from the last load; accept clears and refills it and then passes it to the
     * adapter.
     */
    public List<SelectMediaEntity> mSelectMediaEntityList;
    public ChooseVideoAdapter mChooseVideoAdapter;
    /**
     * Stays null until the user taps an item, and the extract button refuses to continue while it
     * is null.
     */
    public String mVideoPath;
    /**
     * Index of the checked item. It starts at 0, so the first tap clears the flag on item 0 before
     * setting the tapped one.
     */
    public int mVideoPos;
    public AudioFormat mSelAudioFormat;
    /**
     * Reused buffer of RecentBean entries: saveVideoAudio fills it from preferences, and the
     * mixing and merge branches fill it with one new clip. Those branches assign this same list
     * object to the other screen's static field, so both screens share it.
     */
    public List<RecentBean> recentBeans;
    /**
     * Mode selector read only when extract is tapped: 1 extract, 2 mix, 3 merge, 4 add to mix, 5
     * add to merge. Any other value makes the button do nothing. onActivityResult can rewrite it
     * to 2 or 3.
     */
    public static int enterType;
    public Dialog mDialogSaveSuccess;
    /**
     * Request codes for the mixing and merge screens; onActivityResult matches on them.
     */
    public final int ENTER_MIXING_CODE = 230;
    public final int ENTER_MERGE_CODE = 240;


    @Override
    public int onCreate() {
        return R.layout.activity_choose_video;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rlContainer);
        recentBeans = new ArrayList<>();
        mVideoPos = 0;
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSelectMediaEntityList = new ArrayList<>();
        mDataBinding.rvVideo.setLayoutManager(new GridLayoutManager(this, 3));
        mChooseVideoAdapter = new ChooseVideoAdapter();
        mDataBinding.rvVideo.setAdapter(mChooseVideoAdapter);
        mChooseVideoAdapter.setOnItemClickListener(this);
        mDataBinding.tvExtract.setOnClickListener(this);
        // MP3 is the only supported output format
        List<AudioFormat> audioFormats = new ArrayList<>();
        audioFormats.add(AudioFormat.MP3);
        mSelAudioFormat = audioFormats.get(0);
    }

    @Override
    public void initData() {
        getVideoData();
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Unchecks the previous item before checking the new one, so at most one item shows as
        // checked. For example, tapping 2 and then 5 clears item 2, sets item 5 and leaves
        // mVideoPos at 5.
        mChooseVideoAdapter.getItem(mVideoPos).setChecked(false);
        mChooseVideoAdapter.getItem(position).setChecked(true);
        mVideoPath = mChooseVideoAdapter.getItem(position).getPath();
        mVideoPos = position;
        // Full refresh so that both the old item and the new item redraw.
        mChooseVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()){
            case R.id.tvExtract:
                if (mVideoPath == null) {
                    ToastUtils.showShort(R.string.choose_video_font);
                    return;
                }
                // The type string chosen here selects the branch in onSuccess, and for
                // "videoExtract" it is also the preferences key used in saveVideoAudio.
                if (enterType == 1) {
                    videoExtract(mVideoPath, mSelAudioFormat,"videoExtract");
                } else if (enterType == 2) {
                    videoExtract(mVideoPath,mSelAudioFormat,"audioMixing");
                } else if (enterType == 3) {
                    videoExtract(mVideoPath,mSelAudioFormat,"audioMerge");
                } else if (enterType == 4) {
                    videoExtract(mVideoPath, mSelAudioFormat,"audioMixingAgain");
                } else if (enterType == 5) {
                    videoExtract(mVideoPath, mSelAudioFormat,"audioMergeAgain");
                }
                break;
        }
    }

    private void getVideoData() {
        RxUtil.create(new RxUtil.Callback<List<SelectMediaEntity>>() {
            @Override
            public void doBackground(ObservableEmitter<List<SelectMediaEntity>> emitter) {
                // Fetches the video entries for mContext in doBackground; accept then applies the
                // result to the views.
                List<SelectMediaEntity> mediaEntities = f.n.d.j.c_2.a(mContext, f.n.d.h.a.a_2.VIDEO);
                emitter.onNext(mediaEntities);
            }

            @Override
            public void accept(List<SelectMediaEntity> selectMediaEntities) {
                // Clearing first means a reload does not duplicate entries. The loading label is
                // hidden whether or not anything was found.
                mSelectMediaEntityList.clear();
                mDataBinding.tvLoading.setVisibility(View.GONE);
                if (selectMediaEntities.size() != 0) {
                    mSelectMediaEntityList.addAll(selectMediaEntities);
                    mDataBinding.rvVideo.setVisibility(View.VISIBLE);
                    mChooseVideoAdapter.setList(mSelectMediaEntityList);
                    mChooseVideoAdapter.notifyDataSetChanged();
                } else {
                    // With no videos the grid is hidden and nothing else is shown in its place.
                    mDataBinding.rvVideo.setVisibility(View.GONE);
                }
            }
        });
    }

    private void videoExtract(String path, AudioFormat format, String type) {
        // The progress dialog opens at 0%, and b replaces its text with each new percent, e.g. 42
        // becomes "42%" in the same format string.
        showDialog(getString(R.string.ve_handle_percent_format, "0%"));
        f.n.e.k.c_2 listener = new f.n.e.k.c_2() {
            @Override
            public void onSuccess(String outPath) {
                dismissDialog();
                if (type.equals("videoExtract")) {
                    // The record is stored before the success dialog appears.
                    saveVideoAudio(outPath, type);
                    showDialogMade();
                } else if (type.equals("audioMixing")) {
                    // Replaces the buffer with the single new clip, marked false, and publishes it
                    // to MixingMadeActivity's static list before starting that screen for a
                    // result.
                    recentBeans.clear();
                    recentBeans.add(new RecentBean(FileUtils.getFileName(outPath), TimeUtils.millis2String(MediaUtil.getDuration(outPath), "mm:ss"),
                            TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"), outPath, false));
                    MixingMadeActivity.mMixingList = recentBeans;
                    startActivityForResult(new Intent(mContext, MixingMadeActivity.class), ENTER_MIXING_CODE);
                } else if (type.equals("audioMixingAgain")) {
                    // The add-again modes return the path under the extra key "audioMixing" or
                    // "audioMerge" and close this screen; MixingMadeActivity reads "audioMixing"
                    // in its onActivityResult.
                    Intent intent = new Intent();
                    intent.putExtra("audioMixing", outPath);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                } else if (type.equals("audioMerge")) {
                    recentBeans.clear();
                    recentBeans.add(new RecentBean(FileUtils.getFileName(outPath), TimeUtils.millis2String(MediaUtil.getDuration(outPath), "mm:ss"),
                            TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"), outPath, false));
                    AudioMergeActivity.mMergeList = recentBeans;
                    startActivityForResult(new Intent(mContext, AudioMergeActivity.class), ENTER_MERGE_CODE);
                } else if (type.equals("audioMergeAgain")) {
                    Intent intent = new Intent();
                    intent.putExtra("audioMerge", outPath);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }

            @Override
            public void a(String msg) {
                dismissDialog();
                // A null or empty engine message falls back to the default failure text.
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? getString(R.string.ve_extract_audio_fail_tip) : msg);
            }

            @Override
            public void b(int percent) {
                showDialog(getString(R.string.ve_handle_percent_format, percent + "%"));
            }
        };
        b engine = f.n.e.a.a;
        engine.a(path, format, listener);
    }

    private void saveVideoAudio(String path, String key) {
        // The key is the type string, and the stored value is a JSON array. An absent entry reads
        // as the empty string, and the null check below covers a parse that yields nothing.
        String recentStr = SPUtils.getInstance().getString(key, "");
        List<RecentBean> videoAudioBeanList = GsonUtils.fromJson(recentStr, new TypeToken<List<RecentBean>>() {
        }.getType());
        recentBeans.clear();
        if (videoAudioBeanList != null && videoAudioBeanList.size() != 0) {
            recentBeans.addAll(videoAudioBeanList);
        }
        // The new entry is appended last, so the stored list runs oldest first. Duration is
        // formatted as mm:ss, e.g. 95000 ms becomes "01:35".
        recentBeans.add(new RecentBean(FileUtils.getFileName(path), TimeUtils.millis2String(MediaUtil.getDuration(path), "mm:ss"),
                TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"), path));
        // Writes the whole list back under the same key.
        SPUtils.getInstance().put(key, GsonUtils.toJson(recentBeans));
    }

    private void showDialogMade() {
        mDialogSaveSuccess = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_music, null);
        mDialogSaveSuccess.setContentView(inflate);
        Window window = mDialogSaveSuccess.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is 40% of the screen width, e.g. 1080 px wide gives 432 px.
        attributes.width = (int) (dm.widthPixels * 0.4);
        window.setAttributes(attributes);
        mDialogSaveSuccess.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores the shared static after a child screen closes with RESULT_OK.
        // MixingMadeActivity sets enterType to 4 before reopening this screen, so coming back from
        // it resets the mode to 2, and coming back from the merge screen resets it to 3.
        if (resultCode == RESULT_OK) {
            if (requestCode == ENTER_MIXING_CODE) {
                enterType = 2;
            } else if (requestCode == ENTER_MERGE_CODE) {
                enterType = 3;
            }
        }
    }
}
