/*
 * Keeps the sign-in in the private preferences file named user. login writes the server and the
 * user as Gson JSON in one apply(), and each getter reads the file again, so it sees what login
 * wrote at once.
 */
package unnamed;

import android.content.*;

import com.caltevio.base.http.model.*;
import com.google.gson.*;

import lombok.*;

// The signed-in user and server ("host:port"); the sign-in screen, not in this project, calls login().
public class UserManager {

    @Getter
    private static final UserManager instance = new UserManager();

    private SharedPreferences preferences() {
        return App.instance.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public void login(String server, LoginModel loginModel) {
        preferences().edit().putString("server", server).putString("user", new Gson().toJson(loginModel)).apply();
    }

    public String getServer() {
        return preferences().getString("server", null);
    }

    public LoginModel getLoginModel() {
        // Returns null before any login, and also after a login with a null user, which Gson
        // stores as JSON null.
        return new Gson().fromJson(preferences().getString("user", null), LoginModel.class);
    }
}
