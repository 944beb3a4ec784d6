/*
 * Shows the name, description and cover of the course last stored in the static courseItem, along
 * with a random like count, and shares the course URL from the share icon.
 */
package flc.ast.activity;

import android.view.View;

import com.bumptech.glide.Glide;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityDetailMoreBinding;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.MathUtil;
import stark.common.bean.StkResBean;

public class DetailsMoreActivity extends BaseAc<ActivityDetailMoreBinding> {

    /**
     * Set by CourseMoreActivity before launch; initView dereferences it, so a null here throws.
     */
    public static StkResBean courseItem;

    @Override
    public int onCreate() {
        return R.layout.activity_detail_more;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.statContainer);
        mDataBinding.tvName.setText(courseItem.getName());
        mDataBinding.tvDesc.setText(courseItem.getDesc());
        Glide.with(this).load(courseItem.getThumbUrl()).into(mDataBinding.ivCover);
        // Example: a draw of 4.37 gives round(43.7) = 44, then 4.4, shown as "4.4w人喜欢".
        double nums = MathUtil.randomDouble(1, 9);
        double result = Math.round(nums * 10) / 10.0;
        mDataBinding.tvLikeCount.setText(result + "w人喜欢");
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivShare.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks on anything but the back icon are left to BaseAc.onClick.
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.ivShare) {
            IntentUtil.shareText(mContext, courseItem.getUrl());
        }
    }
}
