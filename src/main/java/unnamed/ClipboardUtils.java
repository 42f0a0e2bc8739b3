/*
 * Replaces the system clipboard with the text as a plain clip with no label.
 */
package unnamed;

import android.content.*;

public class ClipboardUtils {

    public static void copy(Context context, String text) {
        context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
