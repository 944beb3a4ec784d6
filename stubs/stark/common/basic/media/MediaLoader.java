package stark.common.basic.media;

import android.database.Cursor;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.bean.AudioBean;

/** Stand-in for the maker's media loader (not served): the device's audio files, from the media store. */
public class MediaLoader {
    public static List<AudioBean> loadAudio() {
        List<AudioBean> list = new ArrayList<>();
        try (Cursor c = Utils.getApp().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA}, null, null,
                MediaStore.Audio.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                list.add(new AudioBean(c.getString(0), c.getString(1)));
            }
        }
        return list;
    }
}
