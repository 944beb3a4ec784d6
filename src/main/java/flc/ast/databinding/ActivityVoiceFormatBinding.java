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
    public final ImageView a;
    public final TextView b;
    public final ImageView c;
    public final ImageView d;
    public final ImageView e;
    public final ImageView f;
    public final ImageView g;
    public final SeekBar h;
    public final LinearLayout i;
    public final LinearLayout j;
    public final LinearLayout k;
    public final LinearLayout l;
    public final TextView m;
    public final TextView n;
    public final TextView o;
    public final TextView p;
    public final TextView q;
    public final TextView r;
    public final TextView s;
    public final TextView t;

    private ActivityVoiceFormatBinding(View root) {
        rootView = root;
        a = root.findViewById(R.id.ivAudioCover);
        b = root.findViewById(R.id.ivBack);
        c = root.findViewById(R.id.ivCheck1);
        d = root.findViewById(R.id.ivCheck2);
        e = root.findViewById(R.id.ivCheck3);
        f = root.findViewById(R.id.ivCheck4);
        g = root.findViewById(R.id.ivStartPaly);
        h = root.findViewById(R.id.sbProgress);
        i = root.findViewById(R.id.sllAac);
        j = root.findViewById(R.id.sllFlac);
        k = root.findViewById(R.id.sllMp3);
        l = root.findViewById(R.id.sllWav);
        m = root.findViewById(R.id.tvAAC);
        n = root.findViewById(R.id.tvAudioName);
        o = root.findViewById(R.id.tvFLAC);
        p = root.findViewById(R.id.tvLength1);
        q = root.findViewById(R.id.tvLength2);
        r = root.findViewById(R.id.tvMP3);
        s = root.findViewById(R.id.tvSave);
        t = root.findViewById(R.id.tvWAV);
    }

    public static ActivityVoiceFormatBinding bind(View root) {
        return new ActivityVoiceFormatBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
