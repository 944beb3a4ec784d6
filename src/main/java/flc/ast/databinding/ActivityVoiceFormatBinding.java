/*
 * Gives typed access to a format choice screen: a cover, the audio name, a play control, a
 * progress SeekBar, two length labels, save and back controls, and options for AAC, FLAC, MP3 and
 * WAV. There are four option rows, four labels and four check images, ivCheck1 to ivCheck4. This
 * class only stores the references, so which check marks which format, and which one shows as
 * chosen, is decided by the caller.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_voice_format, written by hand in place of the generator's. */
public final class ActivityVoiceFormatBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivAudioCover;
    public final TextView ivBack;
    public final ImageView ivCheck1;
    public final ImageView ivCheck2;
    public final ImageView ivCheck3;
    public final ImageView ivCheck4;
    public final ImageView ivStartPaly;
    public final SeekBar sbProgress;
    /**
     * The four option rows are typed LinearLayout, so the views under these ids must be
     * LinearLayout or a subclass, or bind throws ClassCastException.
     */
    public final LinearLayout sllAac;
    public final LinearLayout sllFlac;
    public final LinearLayout sllMp3;
    public final LinearLayout sllWav;
    public final TextView tvAAC;
    public final TextView tvAudioName;
    public final TextView tvFLAC;
    public final TextView tvLength1;
    public final TextView tvLength2;
    public final TextView tvMP3;
    public final TextView tvSave;
    public final TextView tvWAV;

    /**
     * All twenty lookups run once against root; an absent id leaves its field null.
     */
    private ActivityVoiceFormatBinding(View root) {
        rootView = root;
        ivAudioCover = root.findViewById(R.id.ivAudioCover);
        ivBack = root.findViewById(R.id.ivBack);
        ivCheck1 = root.findViewById(R.id.ivCheck1);
        ivCheck2 = root.findViewById(R.id.ivCheck2);
        ivCheck3 = root.findViewById(R.id.ivCheck3);
        ivCheck4 = root.findViewById(R.id.ivCheck4);
        ivStartPaly = root.findViewById(R.id.ivStartPaly);
        sbProgress = root.findViewById(R.id.sbProgress);
        sllAac = root.findViewById(R.id.sllAac);
        sllFlac = root.findViewById(R.id.sllFlac);
        sllMp3 = root.findViewById(R.id.sllMp3);
        sllWav = root.findViewById(R.id.sllWav);
        tvAAC = root.findViewById(R.id.tvAAC);
        tvAudioName = root.findViewById(R.id.tvAudioName);
        tvFLAC = root.findViewById(R.id.tvFLAC);
        tvLength1 = root.findViewById(R.id.tvLength1);
        tvLength2 = root.findViewById(R.id.tvLength2);
        tvMP3 = root.findViewById(R.id.tvMP3);
        tvSave = root.findViewById(R.id.tvSave);
        tvWAV = root.findViewById(R.id.tvWAV);
    }

    /**
     * This is the only way to get an instance, since the constructor is private.
     */
    public static ActivityVoiceFormatBinding bind(View root) {
        return new ActivityVoiceFormatBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
