/*
 * Checks storage write access and reports to a Callback at once. It reads only the current grant
 * and shows no permission prompt.
 */
package unnamed;

import android.*;
import android.content.pm.*;
import android.os.*;

import gov.app.im.R;

import java.util.*;

public class PermissionHelper {

    // Saving to the gallery needs WRITE_EXTERNAL_STORAGE before Android 10, nothing from then on.
    public static void request(Callback callback) {
        List<String> permissions = Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || App.instance.checkSelfPermission(permissions.get(0)) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted(permissions);
        } else {
            // Both arguments are the same one-item list; the default onDenied shows the
            // permission_denied toast.
            callback.onDenied(permissions, permissions);
        }
    }

    /**
     * The class is abstract but has no abstract methods, so subclasses override only what they
     * need; onGranted does nothing by default.
     */
    public abstract static class Callback {

        public void onGranted(List<String> permissions) {
        }

        public void onDenied(List<String> permissions, List<String> allPermissions) {
            ToastHelper.show(R.string.permission_denied);
        }
    }
}
