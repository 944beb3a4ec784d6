package stark.common.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the maker's intent helper (not served): the system share sheet and audio picker. */
public class IntentUtil {

    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Opens the system's audio picker; the picked Uri comes back to onActivityResult. */
    public static void pickAudio(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), requestCode);
    }
}
