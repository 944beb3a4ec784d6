/*
 * Shows the piano home page: a two-column grid of courses loaded from a remote resource API, a
 * button to the music list for practice and a button to the full course list. Tapping a course
 * hands it to DetailsMoreActivity through that activity's static courseItem field and then starts
 * that activity. The course list is requested once, in initData.
 */
package flc.ast.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.activity.CourseMoreActivity;
import flc.ast.activity.DetailsMoreActivity;
import flc.ast.activity.MusicListActivity;
import flc.ast.adapter.CourseAdapter;
import flc.ast.databinding.FragmentPianoBinding;

import gzqf.ypyy.ushkk.R;

import java.util.List;

import stark.common.api.StkResApi;
import stark.common.base.ResultCallback;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;

public class PianoFragment extends BaseNoModelFragment<FragmentPianoBinding> {

    private CourseAdapter courseAdapter;

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.container);

        mDataBinding.rvCourse.setLayoutManager(new GridLayoutManager(mContext, 2));
        courseAdapter = new CourseAdapter();
        mDataBinding.rvCourse.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(this);

        mDataBinding.tvMore.setOnClickListener(this);
        mDataBinding.tvPractice.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getCourseData();
    }

    private void getCourseData() {
        String url = "http://resapi.example/api/tag/getTagResourceList/oWHfDrkuIEg";
        // When the result arrives, a successful list replaces the adapter's data; otherwise the
        // error text is shown in a short toast.
        StkResApi.getTagResourceList(this, url, StkResApi.createParamMap(1, 10), new ResultCallback() {
            @Override
            public void onResult(boolean success, String errDesc, @Nullable Object data) {
                // The data is treated as a raw List whatever its element type, and the adapter
                // receives it only when success is true.
                List list = (List) data;
                if (success) {
                    courseAdapter.setList(list);
                } else {
                    ToastUtils.showShort(errDesc);
                }
            }
        });
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_piano;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvPractice:
                startActivity(MusicListActivity.class);
                break;
            case R.id.tvMore:
                startActivity(CourseMoreActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The chosen course travels through this static field rather than the intent, so it is set
        // before the activity starts.
        DetailsMoreActivity.courseItem = courseAdapter.getItem(position);
        startActivity(DetailsMoreActivity.class);
    }
}
