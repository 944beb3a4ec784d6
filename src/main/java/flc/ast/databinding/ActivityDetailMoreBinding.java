/*
 * Gives typed access to the views of an inflated detail screen: a cover image, name, description,
 * like count, back and share controls, and a container. The caller inflates the layout, passes its
 * root to bind and fills the fields from its own data.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_detail_more, written by hand in place of the generator's. */
public final class ActivityDetailMoreBinding implements ViewBinding {
    private final View rootView;
    public final TextView ivBack;
    public final ImageView ivCover;
    public final TextView ivShare;
    public final ViewGroup statContainer;
    public final TextView tvDesc;
    public final TextView tvLikeCount;
    public final TextView tvName;

    /**
     * findViewById searches the root and all its descendants. Each field's type is fixed, so a
     * view of another class under one of these ids throws ClassCastException here.
     */
    private ActivityDetailMoreBinding(View root) {
        rootView = root;
        ivBack = root.findViewById(R.id.ivBack);
        ivCover = root.findViewById(R.id.ivCover);
        ivShare = root.findViewById(R.id.ivShare);
        statContainer = root.findViewById(R.id.statContainer);
        tvDesc = root.findViewById(R.id.tvDesc);
        tvLikeCount = root.findViewById(R.id.tvLikeCount);
        tvName = root.findViewById(R.id.tvName);
    }

    public static ActivityDetailMoreBinding bind(View root) {
        return new ActivityDetailMoreBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
