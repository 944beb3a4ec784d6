/*
 * Runs the app's main screen, where each tab swaps the page shown in flContainer. Every child of
 * llTabs is a tab and reports its clicks to this activity. showPage marks only the tapped tab as
 * selected. A page is created on the first visit, kept in mPages under its tab's view id, and
 * after that only hidden and shown. So each page keeps its state while other tabs are in use.
 */
package flc.ast.activity;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.AudioFragment;
import flc.ast.fragment.MusicFragment;
import flc.ast.fragment.PianoFragment;
import flc.ast.fragment.recently.RecentlyFragment;

import gzqf.ypyy.ushkk.R;

/**
 * The start: a container and a tab bar for the app's pages. A page is added the first time its
 * tab is chosen, then shown and hidden.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    /**
     * Pages already added, keyed by the view id of their tab.
     */
    private final SparseArray<Fragment> mPages = new SparseArray<>();
    private Fragment mShownPage;

    @Override
    protected int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // Only the tabs get this activity as their click listener, so every onClickCallback here
        // comes from a tab.
        ViewGroup tabs = mDataBinding.llTabs;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // Runs after initView, so the first child of llTabs opens as soon as the screen appears.
        showPage(mDataBinding.llTabs.getChildAt(0));
    }

    @Override
    protected void onClickCallback(View v) {
        showPage(v);
    }

    /**
     * Maps the four tab ids to new pages; any other id returns null.
     */
    private Fragment createPage(int tabId) {
        switch (tabId) {
            case R.id.tvTabTools:
                return new AudioFragment();
            case R.id.tvTabRecent:
                return new RecentlyFragment();
            case R.id.tvTabAmbient:
                return new MusicFragment();
            case R.id.tvTabPiano:
                return new PianoFragment();
        }
        return null;
    }

    private void showPage(View tab) {
        ViewGroup tabs = mDataBinding.llTabs;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Exactly one tab ends up selected: the one passed in.
            tabs.getChildAt(i).setSelected(tabs.getChildAt(i) == tab);
        }
        Fragment page = mPages.get(tab.getId());
        // Tapping the tab that is already shown only refreshes the selection and starts no
        // transaction.
        if (page != null && page == mShownPage) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mShownPage != null) transaction.hide(mShownPage);
        if (page == null) {
            page = createPage(tab.getId());
            mPages.put(tab.getId(), page);
            // On the first visit the page is added rather than shown. For example, going from
            // Recent to Tools a second time hides Recent and shows the Tools page it already made.
            transaction.add(R.id.flContainer, page);
        } else {
            transaction.show(page);
        }
        // commitNow applies the change at once, so mShownPage matches what the fragment manager
        // shows before the next tap.
        transaction.commitNow();
        mShownPage = page;
    }
}
