package stark.common.basic.utils;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/** Stand-in for the maker's Uri helper (not served): a shareable content Uri of a file (blankj's file provider). */
public class UriUtil {
    public static Uri path2Uri(Context context, String path) {
        return UriUtils.file2Uri(new File(path));
    }
}
