package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_music_extract, written by hand in place of the generator's. */
public final class ActivityMusicExtractBinding implements ViewBinding {
    private final View rootView;
    public final TextView a;
    public final TextView b;
    public final TextView c;
    public final ViewGroup d;

    private ActivityMusicExtractBinding(View root) {
        rootView = root;
        a = root.findViewById(R.id.ivAlbumInput);
        b = root.findViewById(R.id.ivBack);
        c = root.findViewById(R.id.ivLocalInput);
        d = root.findViewById(R.id.rlContainer);
    }

    public static ActivityMusicExtractBinding bind(View root) {
        return new ActivityMusicExtractBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
