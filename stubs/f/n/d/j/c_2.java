package f.n.d.j;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.valtaza.picselect.entity.SelectMediaEntity;

import f.n.d.h.a.a_2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the media picker library's loader (not served): the device's media of a kind, newest first. */
public class c_2 {
    public static List<SelectMediaEntity> a(Context context, a_2 type) {
        List<SelectMediaEntity> list = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(type.uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(new SelectMediaEntity(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))));
            }
        }
        return list;
    }
}
