/*
 * Draws the ambient page's theme tiles from ThemeBean items, with a thumbnail and a name.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.ThemeBean;

import gzqf.ypyy.ushkk.R;

public class ChooseThemeAdapter extends BaseQuickAdapter<ThemeBean, BaseViewHolder> {

    public ChooseThemeAdapter() {
        super(R.layout.item_choose_theme);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ThemeBean item) {
        helper.setImageResource(R.id.ivThemeCover, item.coverRes);
        helper.setText(R.id.tvThemeName, item.name);
        // Only the name carries the selected state, so the layout's styling of tvThemeName marks
        // the picked theme.
        helper.getView(R.id.tvThemeName).setSelected(item.selected);
    }
}
