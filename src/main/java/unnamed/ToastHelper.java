/*
 * Short toasts on the App context. A string resource id is looked up first, and showMessage(int)
 * only forwards to show(int).
 */
package unnamed;

import android.widget.*;

public class ToastHelper {

    public static void show(int resId) {
        showMessage(App.instance.getString(resId));
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showMessage(String message) {
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
    }
}
