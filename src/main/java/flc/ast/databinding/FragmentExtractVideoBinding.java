/*
 * Gives typed access to an extract page: the RecyclerView rvExtract and an empty-state view
 * llEmpty. Because llEmpty is typed as View, whatever view class sits under that id is accepted.
 */
package flc.ast.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout fragment_extract_video, written by hand in place of the generator's. */
public final class FragmentExtractVideoBinding implements ViewBinding {
    private final View rootView;
    public final View llEmpty;
    public final RecyclerView rvExtract;

    /**
     * Both lookups run once, against root only.
     */
    private FragmentExtractVideoBinding(View root) {
        rootView = root;
        llEmpty = root.findViewById(R.id.llEmpty);
        rvExtract = root.findViewById(R.id.rvExtract);
    }

    public static FragmentExtractVideoBinding bind(View root) {
        return new FragmentExtractVideoBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
