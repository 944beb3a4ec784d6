/*
 * Lets the user pick one audio file from device storage and passes it on to the screen chosen by
 * the static type field, which the caller sets before starting this one. initData reads a stored
 * permission flag: if it is 1, the list shows and storage permission is requested at once;
 * otherwise a permission panel shows, and its tvPurview button makes the request. Once permission
 * is granted, the flag is saved as 1 and getData loads the audio, keeps mp3, wav, aac and flac
 * files, and fills both startAudioBeanList and the adapter. Typing in the search box rebuilds
 * lastAudioBeanList from startAudioBeanList. A tap on an item routes it by type.
 */
package flc.ast.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.AudioAdapter;
import flc.ast.databinding.ActivitySelectAudioBinding;
import flc.ast.util.PurviewUtil;

import gzqf.ypyy.ushkk.R;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.MediaLoader;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class SelectAudioActivity extends BaseAc<ActivitySelectAudioBinding> {

    /**
     * Every item loaded by getData. The search filter always reads from here, not from the
     * adapter, so clearing the search brings the full list back.
     */
    public List<AudioBean> startAudioBeanList;
    /**
     * Items matching the current search text. It is cleared and refilled on each text change, then
     * shown in the adapter.
     */
    public List<AudioBean> lastAudioBeanList;
    private AudioAdapter audioAdapter;
    //1是合成 11是合成添加3是变声4是变速6是格式转换  2 裁剪
    public static int type;
    /**
     * Read only when type is 6, where it is copied into VoiceFormatActivity.type.
     */
    public static int formatType;

    @Override
    public int onCreate() {
        return R.layout.activity_select_audio;
    }

    private void getPermission() {
        // Only a grant is handled here. If permission is denied, the views stay as they are and no
        // list is loaded.
        StkPermissionHelper.permission("stark.permission.ACCESS_AUDIO")
            .reqPermissionDesc("获取存储权限，用于选择音频")
            .callback(new StkPermissionHelper.ACallback() {
                @Override
                public void onGranted() {
                    // Saving 1 makes later launches of initData show the list and request
                    // permission straight away.
                    PurviewUtil.spUtils.put("key_voice_purview_int", 1);
                    mDataBinding.searchContainer.setVisibility(View.VISIBLE);
                    getData();
                }
            }).request();
    }

    private void getData() {
        // doBackground builds the filtered list and passes it to accept through the emitter.
        // accept then updates the views.
        RxUtil.create(new RxUtil.Callback<List<AudioBean>>() {
            @Override
            public void doBackground(ObservableEmitter<List<AudioBean>> emitter) {
                List<AudioBean> audioBeans = new ArrayList<>();
                //获取音频
                List<AudioBean> audioList = MediaLoader.loadAudio();
                //过滤音频
                if (audioList != null && audioList.size() > 0) {
                    for (AudioBean audioBean : audioList) {
                        // The extension is compared exactly and in lower case, so "song.MP3" gives
                        // "MP3" and is skipped.
                        String suffix = FileUtils.getFileExtension(audioBean.getPath());
                        if (suffix.equals("mp3") || suffix.equals("wav") || suffix.equals("aac") || suffix.equals("flac")) {
                            audioBeans.add(audioBean);
                        }
                    }
                }
                // An empty list is still emitted, so accept runs even when no audio is found.
                emitter.onNext(audioBeans);
            }

            @Override
            public void accept(List<AudioBean> audioBeans) {
                // Applies the panel visibility again from the stored flag, which onGranted has
                // just set.
                if (PurviewUtil.getVoicePurview() == 1) {
                    mDataBinding.audioLayout.setVisibility(View.VISIBLE);
                    mDataBinding.purviewLayout.setVisibility(View.GONE);
                } else {
                    mDataBinding.audioLayout.setVisibility(View.GONE);
                    mDataBinding.purviewLayout.setVisibility(View.VISIBLE);
                }
                // An empty result leaves startAudioBeanList and the adapter untouched.
                if (audioBeans.size() > 0) {
                    startAudioBeanList.addAll(audioBeans);
                    audioAdapter.setList(audioBeans);
                }
            }
        });
    }

    @Override
    public void initView() {
        startAudioBeanList = new ArrayList<>();
        lastAudioBeanList = new ArrayList<>();
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.rvAudio.setLayoutManager(new LinearLayoutManager(mContext));
        audioAdapter = new AudioAdapter();
        mDataBinding.rvAudio.setAdapter(audioAdapter);
        audioAdapter.type = 1;
        audioAdapter.setOnItemClickListener(this);
        mDataBinding.tvPurview.setOnClickListener(this);
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // filter the loaded audio list by name
                lastAudioBeanList.clear();
                // contains is case-sensitive, so "Song" does not match "my song". An empty keyword
                // matches every item, which restores the full list.
                String keyword = mDataBinding.etSearch.getText().toString();
                for (int i = 0; i < startAudioBeanList.size(); i++) {
                    if (startAudioBeanList.get(i).getName().contains(keyword)) {
                        lastAudioBeanList.add(startAudioBeanList.get(i));
                    }
                }
                audioAdapter.setList(lastAudioBeanList);
                audioAdapter.notifyDataSetChanged();
            }
        });
        mDataBinding.ivDel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With the flag already 1, permission is requested on every start. Otherwise nothing loads
        // until tvPurview is tapped.
        if (PurviewUtil.getVoicePurview() == 1) {
            mDataBinding.audioLayout.setVisibility(View.VISIBLE);
            mDataBinding.purviewLayout.setVisibility(View.GONE);
            getPermission();
        } else {
            mDataBinding.audioLayout.setVisibility(View.GONE);
            mDataBinding.purviewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivDel) {
            // Setting empty text fires afterTextChanged, which refills the list with every loaded
            // item.
            mDataBinding.etSearch.setText("");
        } else if (id == R.id.tvPurview) {
            getPermission();
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The item is read from the adapter's current list, so while a search is active, position
        // refers to the filtered results.
        AudioBean audioBean = audioAdapter.getItem(position);
        // Types 1, 3, 4, 6 and 2 put the choice into static fields of the target screen, start it,
        // and close this one. Type 11 sends the choice back as "selectBean" to the screen that
        // started this one for a result.
        if (type == 1) {
            SynthesisActivity.type = 1;
            SynthesisActivity.firstAudio = audioBean;
            startActivity(SynthesisActivity.class);
            finish();
        } else if (type == 11) {
            Intent intent = new Intent();
            intent.putExtra("selectBean", audioBean);
            setResult(RESULT_OK, intent);
            finish();
        } else if (type == 3) {
            VoiceChangesActivity.filePath = audioBean.getPath();
            startActivity(VoiceChangesActivity.class);
            finish();
        } else if (type == 4) {
            VoiceSpeedActivity.filePath = audioBean.getPath();
            startActivity(VoiceSpeedActivity.class);
            finish();
        } else if (type == 6) {
            VoiceFormatActivity.type = formatType;
            VoiceFormatActivity.filePath = audioBean.getPath();
            startActivity(VoiceFormatActivity.class);
            finish();
        } else if (type == 2) {
            AudioClipsActivity.sAudioPath = audioBean.getPath();
            AudioClipsActivity.sRecentlyMade = false;
            startActivity(AudioClipsActivity.class);
            finish();
        }
    }
}
