/*
 * Binds StkResBean items to item_music rows with the name, a thumbnail loaded by Glide, the part
 * of createAt before its first 'T', and a bottom image that cycles through three drawables by row
 * position.
 */
package flc.ast.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.bean.StkResBean;

public class MusicAdapter extends StkProviderMultiAdapter<StkResBean> {

    public MusicAdapter() {
        addItemProvider(new MusicProvider());
    }

    public class MusicProvider extends BaseItemProvider<StkResBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_music;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, StkResBean item) {
            TextView textView = helper.getView(R.id.tvText);
            textView.setText(item.getName());

            ImageView imageView = helper.getView(R.id.ivImage);
            Glide.with(context).load(item.getThumbUrl()).into(imageView);

            TextView textView1 = helper.getView(R.id.tvTime);
            // createAt must contain a 'T'; otherwise indexOf gives -1 and substring throws.
            textView1.setText(item.getCreateAt().substring(0, item.getCreateAt().indexOf("T")));

            int bindingAdapterPosition = helper.getBindingAdapterPosition();
            ImageView ivImageBottom = helper.getView(R.id.ivImageBottom);
            // Positions cycle a1, a2, a3: position 4 gives 4%3=1, so a2. In Java a position of -1
            // gives -1, which matches no case and leaves the previous image in place.
            switch (bindingAdapterPosition%3){
                case 0:
                    ivImageBottom.setImageResource(R.drawable.a1);
                    break;
                case 1:
                    ivImageBottom.setImageResource(R.drawable.a2);
                    break;
                case 2:
                    ivImageBottom.setImageResource(R.drawable.a3);
                    break;
            }
        }
    }

}
