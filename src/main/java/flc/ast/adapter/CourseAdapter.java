/*
 * Binds StkResBean items to item_good_course rows through one provider: the name as text, the
 * thumbnail URL loaded into the image with Glide, and a generated like count.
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
import stark.common.basic.utils.MathUtil;
import stark.common.bean.StkResBean;

public class CourseAdapter extends StkProviderMultiAdapter<StkResBean> {

    public CourseAdapter() {
        super(2);
        addItemProvider(new CourseProvider());
    }

    public class CourseProvider extends BaseItemProvider<StkResBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_good_course;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, StkResBean item) {
            TextView textView = helper.getView(R.id.tvText);
            textView.setText(item.getName());

            ImageView imageView = helper.getView(R.id.ivImage);
            Glide.with(context).load(item.getThumbUrl()).into(imageView);

            // The count is a random value rounded to one decimal, then given a fixed suffix. For
            // example, 4.567 gives round(45.67)=46, which becomes 4.6. A new value is drawn every
            // time the row binds.
            helper.setText(R.id.tvCount,Math.round(MathUtil.randomDouble(1,9)*10)/10.0+"w人喜欢");
        }
    }

}
