/*
 * Gives typed access to a piano page: a course RecyclerView, a more control, a practice control
 * and a container. Callers inflate the layout, pass its root to bind and give rvCourse an adapter
 * and a layout manager, which a RecyclerView needs before it shows rows.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout fragment_piano, written by hand in place of the generator's. */
public final class FragmentPianoBinding implements ViewBinding {
    private final View rootView;
    public final ViewGroup container;
    public final RecyclerView rvCourse;
    public final TextView tvMore;
    public final TextView tvPractice;

    /**
     * The four lookups run once against root.
     */
    private FragmentPianoBinding(View root) {
        rootView = root;
        container = root.findViewById(R.id.container);
        rvCourse = root.findViewById(R.id.rvCourse);
        tvMore = root.findViewById(R.id.tvMore);
        tvPractice = root.findViewById(R.id.tvPractice);
    }

    public static FragmentPianoBinding bind(View root) {
        return new FragmentPianoBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
