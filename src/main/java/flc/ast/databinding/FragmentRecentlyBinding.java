/*
 * Gives typed access to a recent items page: a TabLayout, a ViewPager and a container named
 * statView. Linking the tabs to the pager, for example with TabLayout.setupWithViewPager, is left
 * to the caller.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import gzqf.ypyy.ushkk.R;

/** View binding of layout fragment_recently, written by hand in place of the generator's. */
public final class FragmentRecentlyBinding implements ViewBinding {
    private final View rootView;
    public final ViewGroup statView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Each lookup runs once; a missing id leaves its field null.
     */
    private FragmentRecentlyBinding(View root) {
        rootView = root;
        statView = root.findViewById(R.id.statView);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }

    public static FragmentRecentlyBinding bind(View root) {
        return new FragmentRecentlyBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
