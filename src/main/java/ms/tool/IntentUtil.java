package ms.tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class IntentUtil {

    private IntentUtil() { }

    /**
     * Puts text on the system clipboard as plain text.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
