/*
 * Gives typed access to a music list screen holding two RecyclerViews, rvMusicTitle and
 * rvMusicContent, plus a back control. Each list needs its own adapter and layout manager from the
 * caller before it shows rows.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_music_list, written by hand in place of the generator's. */
public final class ActivityMusicListBinding implements ViewBinding {
    private final View rootView;
    public final TextView ivBack;
    public final RecyclerView rvMusicContent;
    public final RecyclerView rvMusicTitle;

    /**
     * Both lists are looked up once against root; a missing id leaves its field null.
     */
    private ActivityMusicListBinding(View root) {
        rootView = root;
        ivBack = root.findViewById(R.id.ivBack);
        rvMusicContent = root.findViewById(R.id.rvMusicContent);
        rvMusicTitle = root.findViewById(R.id.rvMusicTitle);
    }

    public static ActivityMusicListBinding bind(View root) {
        return new ActivityMusicListBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
