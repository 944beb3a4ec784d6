/*
 * Shows five themes in a horizontal strip, previews the selected theme's background behind the
 * strip, and returns the choice to the caller. The static sThemePos keeps the selection between
 * openings, and the static sBackground gives the initial preview image. A tap moves the highlight
 * and swaps the preview right away. The back button returns the background resource, index and
 * name.
 */
package flc.ast.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.ChooseThemeAdapter;
import flc.ast.bean.ThemeBean;
import flc.ast.databinding.ActivityChooseThemeBinding;

import gzqf.ypyy.ushkk.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseThemeActivity extends BaseAc<ActivityChooseThemeBinding> {

    public List<ThemeBean> mAudioThemeBeanList;
    public ChooseThemeAdapter mAudioThemeAdapter;
    /**
     * Static, so the chosen index survives reopening within the process; it must stay below the
     * five themes built in getThemeData.
     */
    public static int sThemePos;
    /**
     * Must be set before the activity starts, because initView unboxes it for the first preview.
     */
    public static Integer sBackground;

    @Override
    public int onCreate() {
        return R.layout.activity_choose_theme;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rlContainer);
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Result keys are "wallpaper" for the background resource, "wallPaperPos" for the
                // index and "wallPaperName" for the display name.
                intent.putExtra("wallpaper", mAudioThemeAdapter.getItem(sThemePos).background);
                intent.putExtra("wallPaperPos", sThemePos);
                intent.putExtra("wallPaperName", mAudioThemeAdapter.getItem(sThemePos).name);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });
        mAudioThemeBeanList = new ArrayList<>();
        // Horizontal, not reversed, so themes run left to right in the order they are added.
        mDataBinding.rvTheme.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAudioThemeAdapter = new ChooseThemeAdapter();
        mDataBinding.rvTheme.setAdapter(mAudioThemeAdapter);
        mAudioThemeAdapter.setOnItemClickListener(this);
        mDataBinding.ivThemeBg.setBackgroundResource(sBackground);
    }

    @Override
    public void initData() {
        getThemeData();
    }

    private void getThemeData() {
        mAudioThemeBeanList.clear();
        mAudioThemeBeanList.add(new ThemeBean(R.drawable.aa1, R.drawable.aa11, getString(R.string.lake_font1), false));
        mAudioThemeBeanList.add(new ThemeBean(R.drawable.aa2, R.drawable.aa55, getString(R.string.relax_font), false));
        mAudioThemeBeanList.add(new ThemeBean(R.drawable.aa3, R.drawable.aa33, getString(R.string.city_font), false));
        mAudioThemeBeanList.add(new ThemeBean(R.drawable.aa4, R.drawable.aa22, getString(R.string.room_font), false));
        mAudioThemeBeanList.add(new ThemeBean(R.drawable.aa5, R.drawable.aa44, getString(R.string.landscap_font), false));
        mAudioThemeAdapter.setList(mAudioThemeBeanList);
        // The flag is set after setList has already bound the items, so the full refresh on the
        // next line is needed to draw the highlight.
        mAudioThemeAdapter.getItem(sThemePos).selected = true;
        mAudioThemeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Example: moving from theme 1 to 3 clears item 1, flags item 3 and refreshes both rows;
        // row 1 is notified before sThemePos is overwritten.
        mAudioThemeAdapter.getItem(sThemePos).selected = false;
        mAudioThemeAdapter.getItem(position).selected = true;
        mAudioThemeAdapter.notifyItemChanged(sThemePos);
        sThemePos = position;
        // Only the preview changes here; the caller receives the choice when back is pressed.
        mDataBinding.ivThemeBg.setBackgroundResource(mAudioThemeAdapter.getItem(position).background);
        mAudioThemeAdapter.notifyItemChanged(position);
    }
}
