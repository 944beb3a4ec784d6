package flc.ast.util;

import com.blankj.utilcode.util.SPUtils;

/** The stored audio permission flag of the select and local screens: 1 once it was granted. */
public class PurviewUtil {
    public static SPUtils spUtils = SPUtils.getInstance();

    public static int getVoicePurview() {
        return spUtils.getInt("key_voice_purview_int", 0);
    }
}
