/*
 * Gives typed access to an audio list page: the RecyclerView rvAudioList, a no-data view, a
 * container, and ten action labels for synthesis, cropping, voice, speed, local, the four formats
 * MP3, AAC, WAV and FLAC, and delete. Showing ivNoData or the list, and wiring each label, is up
 * to whoever binds the page.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout fragment_audio, written by hand in place of the generator's. */
public final class FragmentAudioBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView rvAudioList;
    public final TextView ivNoData;
    public final ViewGroup container;
    public final TextView tvSynthesis;
    public final TextView tvCropping;
    public final TextView tvVoice;
    public final TextView tvSpeed;
    public final TextView tvLocal;
    public final TextView tvMP3;
    public final TextView tvAAC;
    public final TextView tvWAV;
    public final TextView tvFLAC;
    public final TextView tvDelete;

    /**
     * Thirteen lookups run once against root: rvAudioList, ivNoData, container and the ten labels.
     * An id absent from root leaves its field null, and a view of another class throws
     * ClassCastException.
     */
    private FragmentAudioBinding(View root) {
        rootView = root;
        rvAudioList = root.findViewById(R.id.rvAudioList);
        ivNoData = root.findViewById(R.id.ivNoData);
        container = root.findViewById(R.id.container);
        tvSynthesis = root.findViewById(R.id.tvSynthesis);
        tvCropping = root.findViewById(R.id.tvCropping);
        tvVoice = root.findViewById(R.id.tvVoice);
        tvSpeed = root.findViewById(R.id.tvSpeed);
        tvLocal = root.findViewById(R.id.tvLocal);
        tvMP3 = root.findViewById(R.id.tvMP3);
        tvAAC = root.findViewById(R.id.tvAAC);
        tvWAV = root.findViewById(R.id.tvWAV);
        tvFLAC = root.findViewById(R.id.tvFLAC);
        tvDelete = root.findViewById(R.id.tvDelete);
    }

    public static FragmentAudioBinding bind(View root) {
        return new FragmentAudioBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
