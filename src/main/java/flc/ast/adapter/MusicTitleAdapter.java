/*
 * Shows title strings in item_music_title rows, colouring the selected row with music_last and the
 * rest with music_start.
 */
package flc.ast.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class MusicTitleAdapter extends StkProviderMultiAdapter<String> {
    /**
     * -1 matches no row, so nothing is highlighted until a position is set. The caller must rebind
     * the old and new rows for the colours to change.
     */
    public int selectedPosition=-1;

    public MusicTitleAdapter() {
        addItemProvider(new MusicTitleProvider());
    }

    public class MusicTitleProvider extends BaseItemProvider<String> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_music_title;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.tvMusicTitleName);
            textView.setText(item);

            int position = helper.getBindingAdapterPosition();
            // The check uses the binding position, so the highlight follows the row's slot, not
            // its string.
            if (position==selectedPosition){
                textView.setTextColor(ContextCompat.getColor(context,R.color.music_last));
            }else {
                textView.setTextColor(ContextCompat.getColor(context,R.color.music_start));
            }
        }
    }
}
