/*
 * Lists audio files on the device once the audio permission has been granted, and otherwise shows
 * a prompt whose button asks for it. A grant loads all audio through MediaLoader, keeps mp3, wav,
 * aac and flac files, and shows them; the grant is also recorded through PurviewUtil under
 * key_voice_purview_int. Tapping a row's play icon moves the single selected mark, and tapping
 * elsewhere on a row opens that file in AudioDetailActivity.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.AudioAdapter;
import flc.ast.databinding.ActivityLocalBinding;
import flc.ast.util.PurviewUtil;

import gzqf.ypyy.ushkk.R;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class LocalActivity extends BaseAc<ActivityLocalBinding> {
    private AudioAdapter audioAdapter;
    /**
     * Index of the row whose play icon was last marked, or -1 until the first tap; the mark on
     * that row may have been toggled off since.
     */
    private int pos = -1;

    @Override
    public int onCreate() {
        return R.layout.activity_local;
    }

    @Override
    public void initData() {
        // Purview 1 shows the list and requests the permission, whose grant callback loads the
        // files; any other value shows only the prompt, and nothing loads until tvPurview is
        // tapped.
        if (PurviewUtil.getVoicePurview() == 1) {
            mDataBinding.audioLayout.setVisibility(View.VISIBLE);
            mDataBinding.noPurviewLayout.setVisibility(View.GONE);
            getPermission();
        } else {
            mDataBinding.audioLayout.setVisibility(View.GONE);
            mDataBinding.noPurviewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.statContainer);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvPurview.setOnClickListener(this);
        mDataBinding.rvAudio.setLayoutManager(new LinearLayoutManager(mContext));
        audioAdapter = new AudioAdapter();
        mDataBinding.rvAudio.setAdapter(audioAdapter);
        audioAdapter.type = 2;
        audioAdapter.addChildClickViewIds(R.id.ivAudioStart);
        audioAdapter.setOnItemChildClickListener(this);
        audioAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int pos) {
        if (view.getId() == R.id.ivAudioStart) {
            // Example: from -1, tapping row 2 marks it and stores 2; tapping row 5 unmarks row 2,
            // marks row 5 and stores 5; tapping row 5 again only flips its mark off, leaving
            // this.pos at 5. The parameter pos shadows the field, hence this.pos.
            if (this.pos == pos) {
                audioAdapter.getItem(pos).setSelected(!audioAdapter.getItem(pos).isSelected());
            } else if (this.pos == -1) {
                this.pos = pos;
                audioAdapter.getItem(pos).setSelected(true);
            } else {
                audioAdapter.getItem(this.pos).setSelected(false);
                audioAdapter.getItem(pos).setSelected(true);
                this.pos = pos;
            }
            // notifyDataSetChanged redraws every row, since two rows can change at once.
            audioAdapter.notifyDataSetChanged();
        } else {
            // The path passes to AudioDetailActivity through a static field. finish() takes this screen
            // off the back stack.
            AudioDetailActivity.videoPreviewUrl = audioAdapter.getItem(pos).getPath();
            startActivity(AudioDetailActivity.class);
            finish();
        }
    }

    private void getData() {
        RxUtil.create(new RxUtil.Callback() {
            @Override
            public void doBackground(ObservableEmitter emitter) {
                ArrayList<AudioBean> audioBeans = new ArrayList<>();
                List<AudioBean> tempDatas = MediaLoader.loadAudio();
                if (tempDatas != null && tempDatas.size() > 0) {
                    for (AudioBean audioBean : tempDatas) {
                        // The extension is compared exactly, so only lowercase mp3, wav, aac and
                        // flac pass; upper-case extensions such as MP3 are dropped.
                        String extension = FileUtils.getFileExtension(audioBean.getPath());
                        switch (extension) {
                            case "mp3":
                            case "wav":
                            case "aac":
                            case "flac":
                                audioBeans.add(audioBean);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // An empty list is still emitted when the loader returns null or nothing matches.
                emitter.onNext(audioBeans);
            }

            @Override
            public void accept(Object o) {
                List<AudioBean> audioBeans = (List<AudioBean>) o;
                if (PurviewUtil.getVoicePurview() == 1) {
                    mDataBinding.audioLayout.setVisibility(View.VISIBLE);
                    mDataBinding.noPurviewLayout.setVisibility(View.GONE);
                    // The purview is checked again when results arrive; an empty result leaves the
                    // adapter's current rows in place.
                    if (audioBeans.size() > 0) {
                        audioAdapter.setList(audioBeans);
                        LogUtils.d(audioBeans, "本地数据");
                    }
                } else {
                    mDataBinding.audioLayout.setVisibility(View.GONE);
                    mDataBinding.noPurviewLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getPermission() {
        LogUtils.d("本地");
        StkPermissionHelper.permission("stark.permission.ACCESS_AUDIO")
            .reqPermissionDesc("获取存储权限，用于选择音频")
            .callback(new StkPermissionHelper.ACallback() {
                @Override
                public void onGranted() {
                    getData();
                    PurviewUtil.spUtils.put("key_voice_purview_int", 1);
                }
            })
            .request();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvPurview) {
            getPermission();
        }
    }
}
