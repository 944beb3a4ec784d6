/*
 * Shows a song browser with a vertical list of five category titles beside a six-column grid of
 * songs for the chosen category. initView creates both RecyclerViews and sends their item clicks
 * and the back button to this activity. initData then fills the title list and five icon lists and
 * shows the first category. A title click marks that title selected and swaps the grid's icon list
 * and song list together. A song click opens PianoModeActivity in practice mode with the current
 * list and the tapped index.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.midi.lib.model.MidFileProvider;
import com.valtaza.piano.lib.widget.PianoSongPlayer;

import flc.ast.BaseAc;
import flc.ast.adapter.MusicContentAdapter;
import flc.ast.adapter.MusicTitleAdapter;
import flc.ast.databinding.ActivityMusicListBinding;

import gzqf.ypyy.ushkk.R;

import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends BaseAc<ActivityMusicListBinding> {

    private MusicTitleAdapter musicTitleAdapter;

    private MusicContentAdapter musicContentAdapter;

    /**
     * Cleared in initView and again on every category switch.
     */
    private boolean hasCanLongClick;

    /**
     * Sixteen drawable ids for the hot category, handed to the content adapter as its iconIds
     * whenever that category is shown; the other four lists play the same role for their
     * categories.
     */
    private List<Integer> mHotIconList;

    private List<Integer> mChildrenSongIconList;

    private List<Integer> mMoreIconList;

    private List<Integer> mDanceIconList;

    private List<Integer> mClassicIconList;

    @Override
    public int onCreate() {
        return R.layout.activity_music_list;
    }

    @Override
    public void initView() {
        hasCanLongClick = false;
        mHotIconList = new ArrayList<>();
        mChildrenSongIconList = new ArrayList<>();
        mMoreIconList = new ArrayList<>();
        mDanceIconList = new ArrayList<>();
        mClassicIconList = new ArrayList<>();
        mDataBinding.rvMusicTitle.setLayoutManager(new LinearLayoutManager(mContext));
        musicTitleAdapter = new MusicTitleAdapter();
        mDataBinding.rvMusicTitle.setAdapter(musicTitleAdapter);
        // Both adapters report clicks to this activity, and onItemClickCallback tells them apart
        // by adapter type.
        musicTitleAdapter.setOnItemClickListener(this);
        // Six songs per grid row, so each category's sixteen icons fill two full rows and four
        // cells of a third.
        mDataBinding.rvMusicContent.setLayoutManager(new GridLayoutManager(mContext, 6));
        musicContentAdapter = new MusicContentAdapter();
        mDataBinding.rvMusicContent.setAdapter(musicContentAdapter);
        musicContentAdapter.setOnItemClickListener(this);
        // The back button click is handled in onClick.
        mDataBinding.ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // getMusicTitleData writes to musicTitleAdapter, so initView must have created the
        // adapters before this runs.
        getMusicTitleData();
        getHotIconData();
        getChildrenSongIconData();
        getClassicIconData();
        getDanceData();
        getMoreData();
        // The icon list is swapped in before the song list is replaced, so the refreshed grid
        // pairs songs with icons of the same category; this matches what a click on title 0 does.
        musicContentAdapter.iconIds = mHotIconList;
        musicContentAdapter.setNewInstance(MidFileProvider.getHot());
    }

    /**
     * 经典
     */
    private void getClassicIconData() {
        // Icons j1 to j16, shown when title position 2 is chosen.
        mClassicIconList.add(R.drawable.j1);
        mClassicIconList.add(R.drawable.j2);
        mClassicIconList.add(R.drawable.j3);
        mClassicIconList.add(R.drawable.j4);
        mClassicIconList.add(R.drawable.j5);
        mClassicIconList.add(R.drawable.j6);
        mClassicIconList.add(R.drawable.j7);
        mClassicIconList.add(R.drawable.j8);
        mClassicIconList.add(R.drawable.j9);
        mClassicIconList.add(R.drawable.j10);
        mClassicIconList.add(R.drawable.j11);
        mClassicIconList.add(R.drawable.j12);
        mClassicIconList.add(R.drawable.j13);
        mClassicIconList.add(R.drawable.j14);
        mClassicIconList.add(R.drawable.j15);
        mClassicIconList.add(R.drawable.j16);
    }

    /**
     * 舞曲
     */
    private void getDanceData() {
        // Icons d1 to d16, shown when title position 3 is chosen.
        mDanceIconList.add(R.drawable.d1);
        mDanceIconList.add(R.drawable.d2);
        mDanceIconList.add(R.drawable.d3);
        mDanceIconList.add(R.drawable.d4);
        mDanceIconList.add(R.drawable.d5);
        mDanceIconList.add(R.drawable.d6);
        mDanceIconList.add(R.drawable.d7);
        mDanceIconList.add(R.drawable.d8);
        mDanceIconList.add(R.drawable.d9);
        mDanceIconList.add(R.drawable.d10);
        mDanceIconList.add(R.drawable.d11);
        mDanceIconList.add(R.drawable.d12);
        mDanceIconList.add(R.drawable.d13);
        mDanceIconList.add(R.drawable.d14);
        mDanceIconList.add(R.drawable.d15);
        mDanceIconList.add(R.drawable.d16);
    }

    /**
     * Icons f1 to f16, shown when title position 4 is chosen.
     */
    private void getMoreData() {
        mMoreIconList.add(R.drawable.f1);
        mMoreIconList.add(R.drawable.f2);
        mMoreIconList.add(R.drawable.f3);
        mMoreIconList.add(R.drawable.f4);
        mMoreIconList.add(R.drawable.f5);
        mMoreIconList.add(R.drawable.f6);
        mMoreIconList.add(R.drawable.f7);
        mMoreIconList.add(R.drawable.f8);
        mMoreIconList.add(R.drawable.f9);
        mMoreIconList.add(R.drawable.f10);
        mMoreIconList.add(R.drawable.f11);
        mMoreIconList.add(R.drawable.f12);
        mMoreIconList.add(R.drawable.f13);
        mMoreIconList.add(R.drawable.f14);
        mMoreIconList.add(R.drawable.f15);
        mMoreIconList.add(R.drawable.f16);
    }

    /**
     * 儿歌
     */
    private void getChildrenSongIconData() {
        // Icons e1 to e16, shown when title position 1 is chosen.
        mChildrenSongIconList.add(R.drawable.e1);
        mChildrenSongIconList.add(R.drawable.e2);
        mChildrenSongIconList.add(R.drawable.e3);
        mChildrenSongIconList.add(R.drawable.e4);
        mChildrenSongIconList.add(R.drawable.e5);
        mChildrenSongIconList.add(R.drawable.e6);
        mChildrenSongIconList.add(R.drawable.e7);
        mChildrenSongIconList.add(R.drawable.e8);
        mChildrenSongIconList.add(R.drawable.e9);
        mChildrenSongIconList.add(R.drawable.e10);
        mChildrenSongIconList.add(R.drawable.e11);
        mChildrenSongIconList.add(R.drawable.e12);
        mChildrenSongIconList.add(R.drawable.e13);
        mChildrenSongIconList.add(R.drawable.e14);
        mChildrenSongIconList.add(R.drawable.e15);
        mChildrenSongIconList.add(R.drawable.e16);
    }

    /**
     * 热门
     */
    private void getHotIconData() {
        // Icons r1 to r16, shown for title position 0, which is also the category shown first.
        mHotIconList.add(R.drawable.r1);
        mHotIconList.add(R.drawable.r2);
        mHotIconList.add(R.drawable.r3);
        mHotIconList.add(R.drawable.r4);
        mHotIconList.add(R.drawable.r5);
        mHotIconList.add(R.drawable.r6);
        mHotIconList.add(R.drawable.r7);
        mHotIconList.add(R.drawable.r8);
        mHotIconList.add(R.drawable.r9);
        mHotIconList.add(R.drawable.r10);
        mHotIconList.add(R.drawable.r11);
        mHotIconList.add(R.drawable.r12);
        mHotIconList.add(R.drawable.r13);
        mHotIconList.add(R.drawable.r14);
        mHotIconList.add(R.drawable.r15);
        mHotIconList.add(R.drawable.r16);
    }

    private void getMusicTitleData() {
        List<String> titleList = new ArrayList<>();
        // The order of these five titles fixes the positions that onItemClickCallback maps to
        // categories: 0 hot, 1 children's songs, 2 classic, 3 dance, 4 more.
        titleList.add("热门");
        titleList.add("儿歌");
        titleList.add("经典");
        titleList.add("舞曲");
        titleList.add("更多");
        // Select the first title, refreshing only when the selection changes
        if (musicTitleAdapter.selectedPosition != 0) {
            musicTitleAdapter.selectedPosition = 0;
            musicTitleAdapter.notifyDataSetChanged();
        }
        // The titles are set after the selection is fixed, so the first drawn rows already show
        // position 0 as selected.
        musicTitleAdapter.setList(titleList);
    }

    @Override
    public void onClick(View view) {
        // The back arrow closes the activity; any other clicked view is passed to the base class.
        if (view.getId() == R.id.ivBack) {
            finish();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter instanceof MusicTitleAdapter) {
            // Tapping title 2 while 0 is selected sets 2 and redraws every title row; tapping the
            // title already selected skips the redraw but still reloads the grid below.
            if (musicTitleAdapter.selectedPosition != position) {
                musicTitleAdapter.selectedPosition = position;
                musicTitleAdapter.notifyDataSetChanged();
            }
            hasCanLongClick = false;
            // Only positions 0 to 4 load songs; any other position leaves the grid as it was.
            if (position == 0) {
                musicContentAdapter.iconIds = mHotIconList;
                musicContentAdapter.setNewInstance(MidFileProvider.getHot());
            } else if (position == 1) {
                musicContentAdapter.iconIds = mChildrenSongIconList;
                musicContentAdapter.setNewInstance(MidFileProvider.getChildrenSong());
            } else if (position == 2) {
                musicContentAdapter.iconIds = mClassicIconList;
                musicContentAdapter.setNewInstance(MidFileProvider.getClassic());
            } else if (position == 3) {
                musicContentAdapter.iconIds = mDanceIconList;
                musicContentAdapter.setNewInstance(MidFileProvider.getDance());
            } else if (position == 4) {
                musicContentAdapter.iconIds = mMoreIconList;
                musicContentAdapter.setNewInstance(MidFileProvider.getMore());
            }
        } else if (adapter instanceof MusicContentAdapter) {
            // Passes the whole current song list and the tapped index, so tapping the third song
            // under dance opens the getDance list at index 2 in practice mode.
            PianoModeActivity.start(mContext, musicContentAdapter.getData(), position, PianoSongPlayer.PlayMode.PRACTICE);
        }
    }

}
