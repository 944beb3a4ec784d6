/*
 * Gives typed access to the views of an inflated course list screen: a back control, a
 * SmartRefreshLayout around a RecyclerView, and a container. Callers inflate the layout, hand its
 * root to bind, then read the public fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_course_more, written by hand in place of the generator's. */
public final class ActivityCourseMoreBinding implements ViewBinding {
    private final View rootView;
    public final TextView ivBack;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvCourse;
    public final ViewGroup statContainer;

    /**
     * Each lookup runs once; an id missing under root leaves its field null.
     */
    private ActivityCourseMoreBinding(View root) {
        rootView = root;
        ivBack = root.findViewById(R.id.ivBack);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rvCourse = root.findViewById(R.id.rvCourse);
        statContainer = root.findViewById(R.id.statContainer);
    }

    public static ActivityCourseMoreBinding bind(View root) {
        return new ActivityCourseMoreBinding(root);
    }

    /**
     * Returns the root given to bind, unchanged.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
