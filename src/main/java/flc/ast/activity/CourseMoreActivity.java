/*
 * Shows a two-column grid of course resources fetched page by page from one fixed tag list.
 * Pull-to-refresh reloads page 1 and pull-up loads the next page. Both gestures set page and call
 * getMoreStrategy, whose callback reads page again to decide whether to replace the list or append
 * to it. Tapping a course hands it to DetailsMoreActivity through a static field and opens that
 * screen.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import flc.ast.BaseAc;
import flc.ast.adapter.CourseAdapter;
import flc.ast.databinding.ActivityCourseMoreBinding;

import gzqf.ypyy.ushkk.R;

import java.util.List;

import stark.common.api.StkResApi;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

public class CourseMoreActivity extends BaseAc<ActivityCourseMoreBinding> {

    private CourseAdapter courseAdapter;

    /**
     * 1-based number of the page most recently requested; shared by the gesture listeners and the
     * result callback, which must see the same value that was sent.
     */
    private int page;
    public static int tag;

    @Override
    public int onCreate() {
        return R.layout.activity_course_more;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.statContainer);
        page = 1;
        mDataBinding.rvCourse.setLayoutManager(new GridLayoutManager(mContext, 2));
        courseAdapter = new CourseAdapter();
        mDataBinding.rvCourse.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(this);
        mDataBinding.refreshLayout.autoRefresh();
        mDataBinding.refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(mContext));
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 loaded, page is 2; pulling up makes it 3 and
                // requests page 3, with 10 as the second argument to createParamMap.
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

        // The tag endpoint and the 10 stay fixed; only page changes between calls.
        StkResApi.getTagResourceList(this, "http://api.example/api/tag/getTagResourceList/oWHfDrkuIEg", StkResApi.createParamMap(page, 10), new stark.common.base.ResultCallback<List<StkResBean>>() {
            @Override
            public void onResult(boolean isSuccess, String msg, @Nullable List<StkResBean> strategyBeans) {
                if (isSuccess) {
                    // Page 1 replaces the whole list, and later pages append. A failure shows the
                    // message and takes the same page-1 or other split without touching the list;
                    // a later page is counted back so the next load-more asks for it again.
                    if (page == 1) {
                        courseAdapter.setList(strategyBeans);
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        courseAdapter.addData(strategyBeans);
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
        // The static field must be set before startActivity, since DetailsMoreActivity reads it in
        // initView with no null check.
        DetailsMoreActivity.courseItem = courseAdapter.getItem(pos);
        startActivity(DetailsMoreActivity.class);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this activity as its click listener here, so any other id
        // is ignored.
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
