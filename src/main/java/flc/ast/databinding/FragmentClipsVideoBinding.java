/*
 * Gives typed access to a clips page: the RecyclerView rvClips and an empty-state view llEmpty.
 * llEmpty is a plain View field, so any view class under that id fits.
 */
package flc.ast.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout fragment_clips_video, written by hand in place of the generator's. */
public final class FragmentClipsVideoBinding implements ViewBinding {
    private final View rootView;
    public final View llEmpty;
    public final RecyclerView rvClips;

    /**
     * Both lookups run once against root.
     */
    private FragmentClipsVideoBinding(View root) {
        rootView = root;
        llEmpty = root.findViewById(R.id.llEmpty);
        rvClips = root.findViewById(R.id.rvClips);
    }

    public static FragmentClipsVideoBinding bind(View root) {
        return new FragmentClipsVideoBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
