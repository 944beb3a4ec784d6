/*
 * Lists resources for one ranking tag, chosen by the static hashid. Pull-to-refresh reloads page 1
 * and pull-up loads further pages of 10. The hashid picks the heading and a listType that is
 * handed to the adapter as scoreMode, and it is appended to the endpoint path for every request.
 * Row taps open the item's URL in a web view screen, and the row's share icon shares that URL as
 * text.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import flc.ast.BaseAc;
import flc.ast.adapter.ListMoreAdapter;
import flc.ast.databinding.ActivityListMoreBinding;

import gzqf.ypyy.ushkk.R;

import java.util.List;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.bean.StkResBean;

public class ListMoreActivity extends BaseAc<ActivityListMoreBinding> {

    private ListMoreAdapter listMoreAdapter;

    private int page;
    /**
     * 1, 2 or 3 for the three recognised hashid values and 4 for any other, set once in initView.
     */
    private int listType;
    public static int tag;
    /**
     * Must be set by the launching screen before this activity starts; initView calls equals on
     * it, so null throws NullPointerException.
     */
    public static String hashid;

    @Override
    public int onCreate() {
        return R.layout.activity_list_more;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.statContainer);
        page = 1;
        listType = 0;
        // Matching is exact and case-sensitive; an unknown or empty hashid still loads, under the
        // generic heading with listType 4.
        if (hashid.equals("Pex9N44Yh69")) {
            mDataBinding.tvTitle.setText("飙升榜");
            listType = 1;
        } else if (hashid.equals("ZQ4dIoAYxpN")) {
            mDataBinding.tvTitle.setText("热门榜");
            listType = 2;
        } else if (hashid.equals("KmOVOX6zkHy")) {
            mDataBinding.tvTitle.setText("原创榜");
            listType = 3;
        } else {
            mDataBinding.tvTitle.setText("更多榜单");
            listType = 4;
        }
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        listMoreAdapter = new ListMoreAdapter();
        listMoreAdapter.scoreMode = listType;
        mDataBinding.rvList.setAdapter(listMoreAdapter);
        // Registering ivShare as a child click id lets share taps reach the child listener;
        // onItemClickCallback below checks the view id for ivShare to tell them apart.
        listMoreAdapter.addChildClickViewIds(R.id.ivShare);
        listMoreAdapter.setOnItemClickListener(this);
        listMoreAdapter.setOnItemChildClickListener(this);
        mDataBinding.refreshLayout.autoRefresh();
        mDataBinding.refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(mContext));
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // page rises before the request because getMoreStrategy reads it both when
                // building the parameters and again in the callback.
                page++;
                getMoreStrategy();
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                page = 1;
                getMoreStrategy();
            }
        });
        mDataBinding.ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    private void getMoreStrategy() {

        // The hashid is appended to the fixed endpoint path, so each ranking pulls from its own
        // tag list.
        StkResApi.getTagResourceList(this, new StringBuilder("http://api.example/api/tag/getTagResourceList/").append(hashid).toString(), StkResApi.createParamMap(page, 10), new stark.common.base.ResultCallback<List<StkResBean>>() {
            @Override
            public void onResult(boolean isSuccess, String msg, @Nullable List<StkResBean> strategyBeans) {
                if (isSuccess) {
                    // Page 1 replaces the list, and later pages append. A failure shows the
                    // message and leaves the list unchanged; a later page is counted back so the
                    // next load-more asks for it again.
                    if (page == 1) {
                        listMoreAdapter.setList(strategyBeans);
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        listMoreAdapter.addData(strategyBeans);
                        mDataBinding.refreshLayout.finishLoadMore();
                    }
                } else {
                    ToastUtils.showShort(msg);
                    if (page == 1) {
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        page--;
                        mDataBinding.refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClickCallback(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull View view, int pos) {
        StkResBean item = listMoreAdapter.getItem(pos);
        // A tap on the share icon shares the URL as text; a tap anywhere else on the row opens the
        // same URL in BaseWebviewActivity with the item's name.
        if (view.getId() == R.id.ivShare) {
            IntentUtil.shareText(mContext, item.getUrl());
        } else {
            BaseWebviewActivity.open(mContext, item.getUrl(), item.getName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
