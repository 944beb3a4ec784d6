/*
 * Hosts four record-list fragments in a ViewPager, paired with a scrollable TabLayout that uses
 * custom tab views. initView creates the fragments in a fixed order, and initData builds the
 * titles in the same order, attaches the pager adapter and gives each tab its view. Selected and
 * unselected tabs are restyled by a listener. Whenever this fragment is shown again, it asks each
 * child to reload its data.
 */
package flc.ast.fragment.recently;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import flc.ast.databinding.FragmentRecentlyBinding;

import gzqf.ypyy.ushkk.R;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;

public class RecentlyFragment extends BaseNoModelFragment<FragmentRecentlyBinding> {

    public ClipsVideoFragment mClipsVideoFragment;
    public ExtractVideoFragment mExtractVideoFragment;
    public MixingVideoFragment mMixingVideoFragment;
    public MergeVideoFragment mMergeVideoFragment;

    /**
     * The order of this list is the tab order; index i of mTitleList must name fragmentList entry
     * i.
     */
    public List<Fragment> fragmentList;
    public List<String> mTitleList;

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(),mDataBinding.statView);
        fragmentList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        mClipsVideoFragment = new ClipsVideoFragment();
        mExtractVideoFragment = new ExtractVideoFragment();
        mMixingVideoFragment = new MixingVideoFragment();
        mMergeVideoFragment = new MergeVideoFragment();
        fragmentList.add(mClipsVideoFragment);
        fragmentList.add(mExtractVideoFragment);
        fragmentList.add(mMixingVideoFragment);
        fragmentList.add(mMergeVideoFragment);
    }


    @Override
    public void initData() {
        getTitleData();
        mDataBinding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        RecentlyPagerAdapter viewPagerAdapter = new RecentlyPagerAdapter(getChildFragmentManager());
        // The limit equals the page count, so all four children stay alive while the user swipes
        // and are not recreated.
        mDataBinding.viewPager.setOffscreenPageLimit(fragmentList.size());
        mDataBinding.viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates the tabs from the adapter with empty titles, so the custom
        // views set in the loop below supply the visible text.
        mDataBinding.tabLayout.setupWithViewPager(mDataBinding.viewPager);
        for (int i = 0; i < mDataBinding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mDataBinding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The first tab is styled as selected here because the listener added below is not called
        // for the tab that is already selected.
        TextView tvTabTitle = mDataBinding.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tvTabTitle);
        tvTabTitle.setTextSize(16);
        tvTabTitle.setSelected(true);
        tvTabTitle.setTextColor(Color.parseColor("#ffffffff"));
        mDataBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mDataBinding.viewPager.setCurrentItem(tab.getPosition());
                TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tvTabTitle);
                tvTabTitle.setTextSize(16);
                tvTabTitle.setSelected(true);
                tvTabTitle.setTextColor(Color.parseColor("#ffffffff"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tvTabTitle);
                tvTabTitle.setTextSize(14);
                tvTabTitle.setSelected(false);
                tvTabTitle.setTextColor(Color.parseColor("#ff333333"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_recently;
    }

    /**
     * Reads the outer fragmentList directly, so that list must be filled before setAdapter is
     * called.
     */
    public class RecentlyPagerAdapter extends FragmentPagerAdapter {
        public RecentlyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles stay empty here; the text comes from getTabView.
            return "";
        }
    }

    private View getTabView(int position) {
        // Inflates one tab view and sets its text from mTitleList at the same index.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab, null);
        TextView tvTab = view.findViewById(R.id.tvTabTitle);
        tvTab.setText(mTitleList.get(position));
        return view;
    }

    private void getTitleData() {
        // The order must match fragmentList in initView: clip, extract, mixing, merge.
        mTitleList.clear();
        mTitleList.add(getString(R.string.clip_font));
        mTitleList.add(getString(R.string.extract_font));
        mTitleList.add(getString(R.string.mixing_font));
        mTitleList.add(getString(R.string.merge_font));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Calls each child's initData directly, which requires the children to have already run
        // initView; for example, MixingVideoFragment's list is created there.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //reload every tab's list when shown again
            mClipsVideoFragment.initData();
            mExtractVideoFragment.initData();
            mMixingVideoFragment.initData();
            mMergeVideoFragment.initData();
        }
    }

}
