/*
 * Encodes text as a black-on-white QR bitmap of size by size pixels. Empty text or a failed
 * encoding gives null.
 */
package unnamed;

import android.graphics.*;
import android.text.*;

import com.google.zxing.*;
import com.google.zxing.common.*;
import com.google.zxing.qrcode.*;

public class QrCodeUtils {

    public static Bitmap createQrCode(String content, int size) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            // Copies the matrix row by row, with x = i % size and y = i / size. For example, with
            // size 200, index 201 reads cell (1, 1).
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = matrix.get(i % size, i / size) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
