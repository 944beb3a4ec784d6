package f.n.d.h.a;

import android.net.Uri;
import android.provider.MediaStore;

/** Stand-in for the media picker library's media kinds (not served), each with its MediaStore table. */
public enum a_2 {
    VIDEO(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

    public final Uri uri;

    a_2(Uri uri) {
        this.uri = uri;
    }
}
