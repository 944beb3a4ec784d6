/*
 * Gives typed access to an extract screen's two input controls, one for the album and one local,
 * plus a back control and a container. Callers inflate the layout, pass its root to bind and
 * attach listeners to the fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_music_extract, written by hand in place of the generator's. */
public final class ActivityMusicExtractBinding implements ViewBinding {
    private final View rootView;
    public final TextView ivAlbumInput;
    public final TextView ivBack;
    public final TextView ivLocalInput;
    public final ViewGroup rlContainer;

    /**
     * Each field is looked up once; an id absent from root leaves it null.
     */
    private ActivityMusicExtractBinding(View root) {
        rootView = root;
        ivAlbumInput = root.findViewById(R.id.ivAlbumInput);
        ivBack = root.findViewById(R.id.ivBack);
        ivLocalInput = root.findViewById(R.id.ivLocalInput);
        rlContainer = root.findViewById(R.id.rlContainer);
    }

    public static ActivityMusicExtractBinding bind(View root) {
        return new ActivityMusicExtractBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
