/*
 * Draws the ambient page's sound tiles from AudioEffectBean items, with an icon and a name.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.AudioEffectBean;

import gzqf.ypyy.ushkk.R;

public class AudioEffectAdapter extends BaseQuickAdapter<AudioEffectBean, BaseViewHolder> {

    public AudioEffectAdapter() {
        super(R.layout.item_audio_effect);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AudioEffectBean item) {
        helper.setImageResource(R.id.ivEffectIcon, item.iconRes);
        helper.setText(R.id.tvEffectName, item.name);
        // Only the name reflects whether the sound is picked; the icon stays the same.
        helper.getView(R.id.tvEffectName).setSelected(item.selected);
    }
}
