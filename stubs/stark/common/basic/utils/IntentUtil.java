package stark.common.basic.utils;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the maker's intent helper (not served): the system share sheet. */
public class IntentUtil {

    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
