/*
 * Gives typed access to a merge page: the RecyclerView rvMerge and an empty-state view llEmpty.
 * llEmpty is a plain View field, so any view class under that id fits.
 */
package flc.ast.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout fragment_merge_video, written by hand in place of the generator's. */
public final class FragmentMergeVideoBinding implements ViewBinding {
    private final View rootView;
    public final View llEmpty;
    public final RecyclerView rvMerge;

    /**
     * Both fields are looked up once against root.
     */
    private FragmentMergeVideoBinding(View root) {
        rootView = root;
        llEmpty = root.findViewById(R.id.llEmpty);
        rvMerge = root.findViewById(R.id.rvMerge);
    }

    public static FragmentMergeVideoBinding bind(View root) {
        return new FragmentMergeVideoBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
