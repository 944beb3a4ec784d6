/*
 * Gives typed access to the activity_audio_effect layout: a back control, a container and the
 * effect list. Each is looked up once from the root passed to bind.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_audio_effect, written by hand in place of the generator's. */
public final class ActivityAudioEffectBinding implements ViewBinding {
    private final View rootView;
    /**
     * Looked up as a TextView despite its name.
     */
    public final TextView ivBack;
    public final ViewGroup rlContainer;
    /**
     * The list that shows the audio effects.
     */
    public final RecyclerView rvEffect;

    /**
     * Private; a field stays null when its id is not in the layout.
     */
    private ActivityAudioEffectBinding(View root) {
        rootView = root;
        ivBack = root.findViewById(R.id.ivBack);
        rlContainer = root.findViewById(R.id.rlContainer);
        rvEffect = root.findViewById(R.id.rvEffect);
    }

    /**
     * Wraps an already inflated view and does no inflating.
     */
    public static ActivityAudioEffectBinding bind(View root) {
        return new ActivityAudioEffectBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
