/*
 * Gives typed access to an audio picker screen: a search container with an EditText and a delete
 * control, an audio area with its RecyclerView, and a permission area with its prompt. The three
 * areas are plain View fields, so the caller can toggle their visibility without knowing their
 * layout classes.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_select_audio, written by hand in place of the generator's. */
public final class ActivitySelectAudioBinding implements ViewBinding {
    private final View rootView;
    public final View searchContainer;
    public final View audioLayout;
    public final View purviewLayout;
    public final TextView ivBack;
    public final TextView ivDel;
    public final RecyclerView rvAudio;
    public final TextView tvPurview;
    public final EditText etSearch;

    /**
     * findViewById searches all descendants, so each field resolves however deep its view sits in
     * the layout.
     */
    private ActivitySelectAudioBinding(View root) {
        rootView = root;
        searchContainer = root.findViewById(R.id.searchContainer);
        audioLayout = root.findViewById(R.id.audioLayout);
        purviewLayout = root.findViewById(R.id.purviewLayout);
        ivBack = root.findViewById(R.id.ivBack);
        ivDel = root.findViewById(R.id.ivDel);
        rvAudio = root.findViewById(R.id.rvAudio);
        tvPurview = root.findViewById(R.id.tvPurview);
        etSearch = root.findViewById(R.id.etSearch);
    }

    public static ActivitySelectAudioBinding bind(View root) {
        return new ActivitySelectAudioBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
