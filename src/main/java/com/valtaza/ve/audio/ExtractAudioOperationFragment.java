/*
 * Shows a three-column grid of audio output formats, keeps the chosen one in mSelAudioFormat, and
 * hands it to an OnAudioExtractListener when view c is clicked. initView builds the grid and its
 * adapter, seeds the list with MP3 only and preselects position 0, so mSelAudioFormat is set once
 * initView has run. An item click moves the adapter's a field to the clicked position and
 * refreshes label b through updateSelFormatView. The listener is read at click time, so
 * setListener works whether it is called before or after initView.
 */
package com.valtaza.ve.audio;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.ve.base.BaseOperationFragment;

import e.t.b;

import f.f.a.c.a.j_2;
import f.f.a.c.a.m.d_2;
import f.n.e.f_2;
import f.n.e.g_2;
import f.n.e.h.i_2;
import f.n.e.n.o_2;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.audio.AudioFormat;

public class ExtractAudioOperationFragment extends BaseOperationFragment<o_2> {

    public interface OnAudioExtractListener {
        void onClickExtract(AudioFormat format);
    }

    public OnAudioExtractListener mListener;

    public i_2 mFormatAdapter;
    public AudioFormat mSelAudioFormat;

    @Override
    public int onCreate() {
        return f_2.fragment_ve_extract_audio_operation;
    }

    @Override
    public void initView() {
        GridLayoutManager glm = new GridLayoutManager(getContext(), 3);
        mDataBinding.a.setLayoutManager(glm);
        mDataBinding.a.addItemDecoration(new RecyclerView.n_2() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.a0 state) {
                // Items whose position divided by 3 equals the item count divided by 3 get no
                // bottom gap; all others get b.j(10). With 7 items, position 6 gives 2 == 2 and
                // gets 0, while positions 0 to 5 give 0 or 1 against 2 and get the gap.
                int rt = b.j(10);
                int cPosi = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                int bottom = cPosi / 3 == itemCount / 3 ? 0 : rt;
                outRect.set(0, 0, 0, bottom);
            }
        });
        mFormatAdapter = new i_2();
        mFormatAdapter.setOnItemClickListener(new d_2() {
            @Override
            public void onItemClick(@NonNull j_2<?, ?> adapter, @NonNull View view,
                                    int position) {
                // Mark the clicked format as the selected one
                if (mFormatAdapter.a != position) {
                    mFormatAdapter.a = position;
                    mFormatAdapter.notifyDataSetChanged();
                }
                mSelAudioFormat = mFormatAdapter.getItem(position);
                updateSelFormatView(mSelAudioFormat);
            }
        });
        List<AudioFormat> audioFormatList = new ArrayList<>();
        audioFormatList.add(AudioFormat.MP3);
        mFormatAdapter.setNewInstance(audioFormatList);
        // Same pattern as the click handler: a moves to 0 and the grid redraws only if it changed,
        // so the single MP3 entry starts selected.
        if (mFormatAdapter.a != 0) {
            mFormatAdapter.a = 0;
            mFormatAdapter.notifyDataSetChanged();
        }
        mSelAudioFormat = audioFormatList.get(0);
        updateSelFormatView(mSelAudioFormat);
        mDataBinding.a.setAdapter(mFormatAdapter);

        // With no listener set the click is ignored; otherwise the format selected at the moment
        // of the click is passed on.
        mDataBinding.c.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickExtract(mSelAudioFormat);
            }
        });
    }

    private void updateSelFormatView(AudioFormat format) {
        // substring(1) drops the first character of the suffix before it fills the
        // ve_extract_format string.
        mDataBinding.b.setText(getString(g_2.ve_extract_format,
            format.getSuffix().substring(1)));
    }

    @Override
    public void initData() {
    }

    public void setListener(OnAudioExtractListener listener) {
        mListener = listener;
    }
}
