/*
 * Runs each request on the shared pool. The route, server and user are read on the calling thread;
 * the body is written and the reply parsed on a pool thread; the result or the exception comes
 * back through runOnUiThread.
 */
package unnamed;

import android.app.*;

import com.caltevio.base.http.*;
import com.caltevio.base.http.model.*;
import com.google.gson.*;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.*;

// Posts the api as JSON to /<its class name> on the signed-in server; answers on the main thread.
public class HttpHelper {

    public static <T> void request(Activity activity, Object api, RequestCallback<T> callback) {
        // The reply type is the type argument of the callback's direct superclass, so a callback
        // must be written like new RequestCallback<HttpData<String>>(…) { }. Gson then parses data
        // as a String.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String url = "http://" + UserManager.getInstance().getServer() + "/" + api.getClass().getSimpleName();
        // With no signed-in user, the uid header is sent empty.
        LoginModel user = UserManager.getInstance().getLoginModel();
        TaskExecutor.getInstance().execute(() -> {
            Object result;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("uid", user == null ? "" : user.getUserUID());
                connection.getOutputStream().write(new Gson().toJson(api).getBytes(StandardCharsets.UTF_8));
                HttpData<?> data = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), type);
                // A reply such as {"code":400,"message":"unknown team"} ends in onFail with that
                // message. A code of 200 passes the whole HttpData to onSucceed.
                result = data.getCode() == 200 ? data : new Exception(data.getMessage());
            } catch (Exception e) {
                result = e;
            }
            Object answer = result;
            activity.runOnUiThread(() -> {
                // A reply for a destroyed screen is dropped, and neither callback runs.
                if (activity.isDestroyed()) {
                    return;
                }
                if (answer instanceof Exception) {
                    callback.onFail((Exception) answer);
                } else {
                    callback.onSucceed((T) answer);
                }
            });
        });
    }
}
