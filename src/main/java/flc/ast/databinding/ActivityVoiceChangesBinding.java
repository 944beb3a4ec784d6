/*
 * Gives typed access to a voice change screen: a cover image, the audio name, a play control, a
 * SeekBar for progress, two length labels, a group of choices, and save and back controls. Texts,
 * progress and listeners are all set by whoever binds it; this class holds only the references.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_voice_changes, written by hand in place of the generator's. */
public final class ActivityVoiceChangesBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivAudioCover;
    public final TextView ivBack;
    public final ImageView ivStartPaly;
    public final ViewGroup llChoices;
    public final SeekBar sbProgress;
    public final TextView tvAudioName;
    public final TextView tvLength1;
    public final TextView tvLength2;
    public final TextView tvSave;

    /**
     * Nine lookups run once against root, in field order; a missing id leaves that field null
     * rather than failing here.
     */
    private ActivityVoiceChangesBinding(View root) {
        rootView = root;
        ivAudioCover = root.findViewById(R.id.ivAudioCover);
        ivBack = root.findViewById(R.id.ivBack);
        ivStartPaly = root.findViewById(R.id.ivStartPaly);
        llChoices = root.findViewById(R.id.llChoices);
        sbProgress = root.findViewById(R.id.sbProgress);
        tvAudioName = root.findViewById(R.id.tvAudioName);
        tvLength1 = root.findViewById(R.id.tvLength1);
        tvLength2 = root.findViewById(R.id.tvLength2);
        tvSave = root.findViewById(R.id.tvSave);
    }

    public static ActivityVoiceChangesBinding bind(View root) {
        return new ActivityVoiceChangesBinding(root);
    }

    /**
     * Returns the root passed to bind, so the caller can attach it to a window or parent.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
