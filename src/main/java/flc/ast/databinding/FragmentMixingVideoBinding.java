/*
 * Gives typed access to a mixing page: the RecyclerView rvList and an empty-state view llEmpty.
 * llEmpty is a plain View field, so any view class under that id fits.
 */
package flc.ast.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout fragment_mixing_video, written by hand in place of the generator's. */
public final class FragmentMixingVideoBinding implements ViewBinding {
    private final View rootView;
    public final View llEmpty;
    public final RecyclerView rvList;

    /**
     * Both lookups run once; a missing id leaves its field null.
     */
    private FragmentMixingVideoBinding(View root) {
        rootView = root;
        llEmpty = root.findViewById(R.id.llEmpty);
        rvList = root.findViewById(R.id.rvList);
    }

    public static FragmentMixingVideoBinding bind(View root) {
        return new FragmentMixingVideoBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
