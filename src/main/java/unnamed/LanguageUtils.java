/*
 * True when the context's configuration lays views out right to left.
 */
package unnamed;

import android.content.*;
import android.view.*;

public class LanguageUtils {

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
