/*
 * Gives typed access to a synthesis screen: an audio RecyclerView, add and save controls, a back
 * control and a container named adContainer. Callers inflate the layout, pass its root to bind and
 * read the fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_sythesis, written by hand in place of the generator's. */
public final class ActivitySythesisBinding implements ViewBinding {
    private final View rootView;
    public final ViewGroup adContainer;
    public final TextView ivBack;
    public final TextView tvAdd;
    public final TextView tvSave;
    public final RecyclerView rvAudio;

    /**
     * Each of the five lookups runs once; an absent id leaves its field null, and a view of the
     * wrong class throws ClassCastException.
     */
    private ActivitySythesisBinding(View root) {
        rootView = root;
        adContainer = root.findViewById(R.id.adContainer);
        ivBack = root.findViewById(R.id.ivBack);
        tvAdd = root.findViewById(R.id.tvAdd);
        tvSave = root.findViewById(R.id.tvSave);
        rvAudio = root.findViewById(R.id.rvAudio);
    }

    public static ActivitySythesisBinding bind(View root) {
        return new ActivitySythesisBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
