/*
 * Lets a RecyclerView's rows be reordered by vertical drag. An ItemTouchHelper built with this
 * callback calls onMove as a dragged row passes another, and the callback swaps the two entries in
 * the adapter's list before telling the adapter.
 */
package flc.ast.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import flc.ast.adapter.AudioMergeAdapter;

import java.util.Collections;

/** Drags rows up or down; the adapter's data takes the new order, so what reads it later sees it. */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final AudioMergeAdapter mAdapter;

    public ItemTouchCallback(AudioMergeAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag is allowed up and down only. The swipe flags are 0, so the helper never starts a
        // swipe, and onSwiped stays empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        // Dragging row 2 past row 3 swaps entries 2 and 3, then notifyItemMoved(2, 3) animates it.
        // The swap comes first so any rebind reads the new order; returning true confirms the
        // move.
        int fromPos = from.getBindingAdapterPosition();
        int toPos = to.getBindingAdapterPosition();
        Collections.swap(mAdapter.getData(), fromPos, toPos);
        mAdapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
