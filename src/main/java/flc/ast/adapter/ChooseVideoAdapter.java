/*
 * Fills a grid of the device's videos. Each tile gets its thumbnail loaded with Glide, and a tick
 * appears on the checked entries.
 */
package flc.ast.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.picselect.entity.SelectMediaEntity;

import gzqf.ypyy.ushkk.R;

/** Tiles of the device's videos: a thumbnail, and a tick on the checked one. */
public class ChooseVideoAdapter extends BaseQuickAdapter<SelectMediaEntity, BaseViewHolder> {

    public ChooseVideoAdapter() {
        super(R.layout.item_choose_video);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SelectMediaEntity item) {
        // Glide loads a picture from the video's path into the cover view for each bound row.
        Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.ivVideoCover));
        // GONE rather than INVISIBLE, so the tick takes no space on unchecked tiles.
        helper.getView(R.id.ivVideoCheck).setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
    }
}
