/*
 * Gives typed access to a music page: a background ImageView, a container flMusic, a name label,
 * and music, play and theme controls. The controls are TextView fields, so the caller sets
 * listeners and texts on them; this class stores only the references.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout fragment_music, written by hand in place of the generator's. */
public final class FragmentMusicBinding implements ViewBinding {
    private final View rootView;
    public final ViewGroup flMusic;
    public final ImageView ivBackground;
    public final TextView ivMusic;
    public final TextView ivMusicPlay;
    public final TextView ivTheme;
    public final TextView tvMusicName;

    /**
     * Six lookups run once; an absent id leaves its field null.
     */
    private FragmentMusicBinding(View root) {
        rootView = root;
        flMusic = root.findViewById(R.id.flMusic);
        ivBackground = root.findViewById(R.id.ivBackground);
        ivMusic = root.findViewById(R.id.ivMusic);
        ivMusicPlay = root.findViewById(R.id.ivMusicPlay);
        ivTheme = root.findViewById(R.id.ivTheme);
        tvMusicName = root.findViewById(R.id.tvMusicName);
    }

    public static FragmentMusicBinding bind(View root) {
        return new FragmentMusicBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
