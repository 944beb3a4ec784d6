/*
 * Binds AudioBean recordings to item_record_list rows: the name, a date string, and a play icon
 * driven by the bean's selected flag.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.l0;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.media.bean.AudioBean;

public class RecordListAdapter extends StkProviderMultiAdapter<AudioBean> {

    public RecordListAdapter() {
        addItemProvider(new RecordListProvider());
    }

    public class RecordListProvider extends BaseItemProvider<AudioBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_record_list;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, AudioBean item) {
            helper.setText(R.id.tvRecordListName, item.getName());
            long dateModified = item.getDateModified();
            // dateModified is a long, so multiplying it by 1000 stays in long arithmetic and
            // cannot overflow int. The product is passed to l0.b with the pattern yyyy-MM-dd.
            String s = l0.b(dateModified * 1000, "yyyy-MM-dd");
            helper.setText(R.id.tvRecordListTime, s);
            ImageView imageView = helper.getView(R.id.ivRecordListPlay);
            // Selected beans show zanting1 and all others show bofang1. The icon only changes when
            // the flag changes and the row rebinds.
            if (item.isSelected()){
                imageView.setImageResource(R.drawable.zanting1);
            }else {
                imageView.setImageResource(R.drawable.bofang1);
            }
        }
    }
}
