/*
 * Gives typed access to a piano screen: a PianoSongPlayer view, a song name label, listen and
 * train controls and a back control. The player comes from the com.valtaza.piano library and is
 * looked up like any other view.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.valtaza.piano.lib.widget.PianoSongPlayer;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_piano_mode, written by hand in place of the generator's. */
public final class ActivityPianoModeBinding implements ViewBinding {
    private final View rootView;
    public final TextView ivBack;
    public final PianoSongPlayer player;
    public final TextView tvListen;
    public final TextView tvSongName;
    public final TextView tvTrain;

    /**
     * A PianoSongPlayer must sit under the player id, or this assignment throws
     * ClassCastException.
     */
    private ActivityPianoModeBinding(View root) {
        rootView = root;
        ivBack = root.findViewById(R.id.ivBack);
        player = root.findViewById(R.id.player);
        tvListen = root.findViewById(R.id.tvListen);
        tvSongName = root.findViewById(R.id.tvSongName);
        tvTrain = root.findViewById(R.id.tvTrain);
    }

    public static ActivityPianoModeBinding bind(View root) {
        return new ActivityPianoModeBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
