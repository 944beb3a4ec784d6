package stark.common.basic.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/** Stand-in for the maker's work-path helper (not served): files in the app's private audio dir. */
public class WorkPathUtil {
    public static String generateAudioFilePathByName(String fileName) {
        File dir = new File(Utils.getApp().getFilesDir(), "work/audio");
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
