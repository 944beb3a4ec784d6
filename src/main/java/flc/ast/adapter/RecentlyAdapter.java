/*
 * Binds RecentBean entries to rows of item_recently, showing each entry's name, length and date.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.RecentBean;
import gzqf.ypyy.ushkk.R;

/** Rows of a recent list: name, length, date and a more button. */
public class RecentlyAdapter extends BaseQuickAdapter<RecentBean, BaseViewHolder> {
    public RecentlyAdapter() {
        super(R.layout.item_recently);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecentBean item) {
        // Only the three texts are set here; the more button gets no listener in this adapter.
        holder.setText(R.id.tvAudioName, item.name)
                .setText(R.id.tvAudioTime, item.length)
                .setText(R.id.tvAudioDate, item.date);
    }
}
