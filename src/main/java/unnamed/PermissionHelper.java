package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import gov.app.im.R;

import java.util.Collections;
import java.util.List;

// Saving to the gallery needs WRITE_EXTERNAL_STORAGE before Android 10, nothing from then on.
public class PermissionHelper {

    public static void request(Callback callback) {
        List<String> permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE) : Collections.emptyList();
        if (permissions.isEmpty() || ContextCompat.checkSelfPermission(App.instance, permissions.get(0)) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted(permissions);
        } else {
            callback.onDenied(permissions, permissions);
        }
    }

    public abstract static class Callback {

        public void onGranted(List<String> permissions) {
        }

        public void onDenied(List<String> permissions, List<String> allPermissions) {
            ToastHelper.show(R.string.permission_denied);
        }
    }
}
