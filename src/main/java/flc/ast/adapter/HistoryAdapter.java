/*
 * Shows a list of plain strings, each one as the text of an item_history row, through a single
 * provider of view type 1.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class HistoryAdapter extends StkProviderMultiAdapter<String> {

    public HistoryAdapter() {
        super(4);
        addItemProvider(new HistoryProvider());
    }

    public class HistoryProvider extends BaseItemProvider<String> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_history;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, String item) {
            // The string is shown as it is, with no formatting or trimming.
            helper.setText(R.id.tvName,item);

        }
    }
}
