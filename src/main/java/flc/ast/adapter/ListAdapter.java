/*
 * Shows StkTagResBean groups. Each row holds a name and a nested vertical list of the group's
 * StkResBean items. The row's position picks its background and the child adapter's scoreMode.
 * This adapter's item click listener is handed down, so clicks on child items reach it.
 */
package flc.ast.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.bean.StkTagResBean;

public class ListAdapter extends StkProviderMultiAdapter<StkTagResBean> {

    public ListAdapter() {
        addItemProvider(new ListProvider());
    }

    public class ListProvider extends BaseItemProvider<StkTagResBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_list;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, StkTagResBean item) {
            TextView textView = helper.getView(R.id.tvName);
            textView.setText(item.getName());

            int position = helper.getBindingAdapterPosition();
            LinearLayout linearLayout = helper.getView(R.id.llLinear1);
            // Only the second row (position 1) gets second_box; every other row gets first_box.
            if (position==1){
                linearLayout.setBackgroundResource(R.drawable.second_box);
            }else {
                linearLayout.setBackgroundResource(R.drawable.first_box);
            }

            RecyclerView rvChildList = helper.getView(R.id.rvChildList);
            rvChildList.setLayoutManager(new LinearLayoutManager(context));
            ListChildAdapter listChildAdapter = new ListChildAdapter();
            // Position 0 gives scoreMode 1, position 1 gives 2 and position 2 gives 3. Rows from
            // position 3 on get 4 or more, which no case in ListChildAdapter handles, so their
            // score views keep the layout's state.
            listChildAdapter.scoreMode=position+1;
            rvChildList.setAdapter(listChildAdapter);
            listChildAdapter.setList(item.getDataList());

            // The listener is read when the row binds, so it must be set on this adapter before
            // rows bind. Child clicks report the child adapter and the child position.
            listChildAdapter.setOnItemClickListener(ListAdapter.this.getOnItemClickListener());

        }
    }

}
