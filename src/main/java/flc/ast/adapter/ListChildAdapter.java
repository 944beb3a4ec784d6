/*
 * Binds StkResBean items inside a ListAdapter row: thumbnail, title, the description up to its
 * first '/', a 1-based rank and a score area. scoreMode is set by the parent before binding and
 * picks how the score area looks: a rating, a rating with a "w" suffix, or a date in place of the
 * score.
 */
package flc.ast.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gzqf.ypyy.ushkk.R;

import java.text.DecimalFormat;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.utils.MathUtil;
import stark.common.bean.StkResBean;

public class ListChildAdapter extends StkProviderMultiAdapter<StkResBean> {

    /**
     * -1 matches no case, so if the mode is never set, the score views stay as the layout defines
     * them.
     */
    public int scoreMode=-1;
    public ListChildAdapter() {
        addItemProvider(new ListChildProvider());
    }

    public class ListChildProvider extends BaseItemProvider<StkResBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_list_child;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, StkResBean item) {
            ImageView ivImage = helper.getView(R.id.ivImage);
            Glide.with(context).load(item.getThumbUrl()).into(ivImage);

            //截取第一个/前面的数据
            String desc = ToR(item.getDesc());
            TextView tvName = helper.getView(R.id.tvName);
            tvName.setText(desc);
            TextView textView = helper.getView(R.id.tvTitle);
            textView.setText(item.getName());

            int bindingAdapterPosition = helper.getBindingAdapterPosition();
            TextView textView1 = helper.getView(R.id.tvPosition);
            // The rank is the binding position plus one, so the first row shows "1".
            textView1.setText(""+(bindingAdapterPosition+1));
            ImageView ivScore = helper.getView(R.id.ivScore);
            TextView textView2 = helper.getView(R.id.tvScore);
            // A new random score is drawn on every bind and formatted to one decimal, so 7.46
            // becomes "7.5".
            double pingfen = MathUtil.randomDouble(6, 10);
            DecimalFormat df = new DecimalFormat("#.0");
            String pingfenDF = df.format(pingfen);
            switch (scoreMode){
                case 1:
                    ivScore.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    ivScore.setImageResource(R.drawable.pingfen1);
                    textView2.setTextColor(Color.parseColor("#C3FF07"));
                    helper.setText(R.id.tvScore,pingfenDF);
                    break;
                case 2:
                    ivScore.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    ivScore.setImageResource(R.drawable.redu1);
                    textView2.setTextColor(Color.parseColor("#FF4D4D"));
                    helper.setText(R.id.tvScore,pingfenDF+"w");
                    break;
                case 3:
                    // Mode 3 hides the score views and shows createAt up to its first 'T', so
                    // "abcTxyz" gives "abc". createAt must contain a 'T'; otherwise substring gets
                    // -1 and throws.
                    ivScore.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    TextView textView3 = helper.getView(R.id.tvTime);
                    textView3.setText(item.getCreateAt().substring(0,item.getCreateAt().indexOf("T")));
                    break;
            }
        }
    }
    /**
     * Returns the text before the first '/', so "ab/cd/ef" gives "ab"; with no '/' it returns an
     * empty string. Both paths also print to standard output, and a null input throws.
     */
    private String ToR(String input){
        int index = input.indexOf('/');
        if (index != -1) {
            String substring = input.substring(0, index);
            System.out.println(substring);
            return substring;
        } else {
            System.out.println("指定字符 '/' 未找到");
            return "";
        }

    }
}
