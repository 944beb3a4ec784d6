/*
 * Gives typed access to the activity_choose_theme layout: a back control, a background image, a
 * container and the theme list. Each is looked up by id when bind wraps the root.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_choose_theme, written by hand in place of the generator's. */
public final class ActivityChooseThemeBinding implements ViewBinding {
    private final View rootView;
    /**
     * Looked up as a TextView despite its name.
     */
    public final TextView ivBack;
    /**
     * The image view for the theme background.
     */
    public final ImageView ivThemeBg;
    public final ViewGroup rlContainer;
    public final RecyclerView rvTheme;

    /**
     * Private; a field stays null if its id is not found under root.
     */
    private ActivityChooseThemeBinding(View root) {
        rootView = root;
        ivBack = root.findViewById(R.id.ivBack);
        ivThemeBg = root.findViewById(R.id.ivThemeBg);
        rlContainer = root.findViewById(R.id.rlContainer);
        rvTheme = root.findViewById(R.id.rvTheme);
    }

    /**
     * Wraps an already inflated activity_choose_theme view and does no inflating.
     */
    public static ActivityChooseThemeBinding bind(View root) {
        return new ActivityChooseThemeBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
