/*
 * Bitmap helpers. viewToBitmap draws a laid-out view into a new bitmap of the same size;
 * saveToGallery inserts a MediaStore image entry, compresses the bitmap into it and returns its
 * Uri.
 */
package unnamed;

import android.content.*;
import android.graphics.*;
import android.net.*;
import android.provider.*;
import android.view.*;

import java.io.*;

public class ImageUtils {

    public static Bitmap viewToBitmap(View view) {
        // A view that has not been laid out has a size of zero, which createBitmap rejects, so
        // null is returned instead.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Uri saveToGallery(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        ContentValues values = new ContentValues();
        // For example, PNG gives image/png.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + format.name().toLowerCase());
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(format, quality, out);
        } catch (Exception e) {
            uri = null;
        }
        // The bitmap is recycled even when saving failed, so the caller must not draw it
        // afterwards.
        if (recycle) {
            bitmap.recycle();
        }
        return uri;
    }
}
