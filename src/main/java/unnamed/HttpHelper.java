package unnamed;

import android.app.Activity;

import com.caltevio.base.http.HttpData;
import com.caltevio.base.http.model.LoginModel;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the api's fields as JSON to /<api class name> on the signed-in server, and answers the
 * callback on the main thread with the reply read as its type, unless the activity is gone.
 */
public class HttpHelper {

    public static <T> void request(Activity activity, Object api, RequestCallback<T> callback) {
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String url = "http://" + UserManager.getInstance().getServer() + "/" + api.getClass().getSimpleName();
        LoginModel user = UserManager.getInstance().getLoginModel();
        TaskExecutor.getInstance().execute(() -> {
            Object result;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("uid", user == null ? "" : user.getUserUID());
                connection.getOutputStream().write(new Gson().toJson(api).getBytes(StandardCharsets.UTF_8));
                HttpData<?> data = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), type);
                result = data.getCode() == 200 ? data : new Exception(data.getMessage());
            } catch (Exception e) {
                result = e;
            }
            Object answer = result;
            activity.runOnUiThread(() -> {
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
