package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.RecentBean;

import gzqf.ypyy.ushkk.R;

/** Rows of the mixing and merge lists: name, length and a play button (play_pause: its colour tells playing from paused). */
public class AudioMergeAdapter extends BaseQuickAdapter<RecentBean, BaseViewHolder> {

    public AudioMergeAdapter() {
        super(R.layout.item_audio_merge);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecentBean item) {
        helper.setText(R.id.tvAudioName, item.name);
        helper.setText(R.id.tvAudioTime, item.length);
        // play_pause shows its selected colour while paused
        helper.getView(R.id.ivPlay).setSelected(!item.playing);
    }
}
