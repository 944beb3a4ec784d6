package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.media.bean.AudioBean;

/** Device audio rows: the name; in the local list also the start icon that shows the selection. */
public class AudioAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    /** 1 = pick a file (SelectAudioActivity), 2 = local list (LocalActivity). */
    public int type;

    public AudioAdapter() {
        super(R.layout.item_audio);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AudioBean item) {
        helper.setText(R.id.tvAudioName, item.getName());
        helper.setGone(R.id.ivAudioStart, type != 2);
        helper.setImageResource(R.id.ivAudioStart, item.isSelected() ? R.drawable.zanting1 : R.drawable.bofang1);
    }
}
