/*
 * Binds StkResBean items to item_list_more rows with a thumbnail, a title and the description up
 * to its first '/'. The public scoreMode, set by the caller, picks the score area: 1 shows a
 * rating, 2 the rating with a "w" suffix, and 3 a date from createAt with the score hidden.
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

public class ListMoreAdapter extends StkProviderMultiAdapter<StkResBean> {

    /**
     * Starts at 0, which matches no case, so the score views stay as laid out until a mode from 1
     * to 3 is set and the rows rebind.
     */
    public int scoreMode;
    public ListMoreAdapter() {
        addItemProvider(new ListMoreProvider());
    }

    public class ListMoreProvider extends BaseItemProvider<StkResBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_list_more;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, StkResBean item) {
            ImageView ivImage = helper.getView(R.id.ivImage);
            Glide.with(context).load(item.getThumbUrl()).into(ivImage);
            TextView textView = helper.getView(R.id.tvTitle);
            textView.setText(item.getName());

            //截取第一个/前面的数据
            String desc = ToR(item.getDesc());
            TextView tvName = helper.getView(R.id.tvName);
            tvName.setText(desc);

            int bindingAdapterPosition = helper.getBindingAdapterPosition();

            ImageView ivScore = helper.getView(R.id.ivScore);
            TextView textView2 = helper.getView(R.id.tvScore);
            // The score is random on every bind and formatted to one decimal, so 8.04 becomes
            // "8.0". Mode 2 shows it as "8.0w".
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
                    ivScore.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    TextView textView3 = helper.getView(R.id.tvTime);
                    // The date is createAt cut before its first 'T'. If createAt has no 'T',
                    // indexOf returns -1 and substring throws.
                    textView3.setText(item.getCreateAt().substring(0,item.getCreateAt().indexOf("T")));
                    break;
            }
        }
    }

    /**
     * Keeps the part of the input before the first '/', so "x/y" gives "x". Without a '/' it
     * returns an empty string. Each path prints to standard output.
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
