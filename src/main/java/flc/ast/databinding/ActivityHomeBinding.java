/*
 * Gives typed access to the home screen's views: a content container, a tab row and four tab
 * labels. This class only holds the references, which are looked up once in the constructor; tab
 * selection and page swapping are left to its caller.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_home, written by hand in place of the generator's. */
public final class ActivityHomeBinding implements ViewBinding {
    private final View rootView;
    public final ViewGroup flContainer;
    public final ViewGroup llTabs;
    public final TextView tvTabAmbient;
    public final TextView tvTabPiano;
    public final TextView tvTabRecent;
    public final TextView tvTabTools;

    /**
     * The lookups happen only once, so a view later put under the same id is not seen by these
     * fields.
     */
    private ActivityHomeBinding(View root) {
        rootView = root;
        flContainer = root.findViewById(R.id.flContainer);
        llTabs = root.findViewById(R.id.llTabs);
        tvTabAmbient = root.findViewById(R.id.tvTabAmbient);
        tvTabPiano = root.findViewById(R.id.tvTabPiano);
        tvTabRecent = root.findViewById(R.id.tvTabRecent);
        tvTabTools = root.findViewById(R.id.tvTabTools);
    }

    public static ActivityHomeBinding bind(View root) {
        return new ActivityHomeBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
