/*
 * Gives typed access to an inflated list screen: a title, a back control, a SmartRefreshLayout
 * wrapping the RecyclerView rvList, and a container. bind is the only way to build one, since the
 * constructor is private.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_list_more, written by hand in place of the generator's. */
public final class ActivityListMoreBinding implements ViewBinding {
    private final View rootView;
    public final TextView ivBack;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvList;
    public final ViewGroup statContainer;
    public final TextView tvTitle;

    /**
     * All five lookups run against the given root; an id absent from it leaves that field null.
     */
    private ActivityListMoreBinding(View root) {
        rootView = root;
        ivBack = root.findViewById(R.id.ivBack);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rvList = root.findViewById(R.id.rvList);
        statContainer = root.findViewById(R.id.statContainer);
        tvTitle = root.findViewById(R.id.tvTitle);
    }

    public static ActivityListMoreBinding bind(View root) {
        return new ActivityListMoreBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
