/*
 * Lists MidFileBean entries by file name, each with an icon taken from iconIds at the same
 * position.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.midi.lib.model.MidFileBean;

import gzqf.ypyy.ushkk.R;

import java.util.List;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class MusicContentAdapter extends StkProviderMultiAdapter<MidFileBean> {

    /**
     * Icons are matched to items by index, so the list needs at least as many entries as there are
     * items. Setting it after binding only takes effect when rows rebind.
     */
    public List<Integer> iconIds;

    public MusicContentAdapter() {
        super(6);
        addItemProvider(new MusicContentProvider());
    }

    public class MusicContentProvider extends BaseItemProvider<MidFileBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_content_music;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, MidFileBean item) {
            helper.setText(R.id.tvHotMusicName, item.getFileName());
            if (iconIds == null) {
                // With no icon list, resource id 0 leaves the image view without a drawable.
                helper.setImageResource(R.id.ivHotMusicIcon, 0);
            } else {
                int position = helper.getBindingAdapterPosition();
                helper.setImageResource(R.id.ivHotMusicIcon, iconIds.get(position));
            }
        }
    }
}
