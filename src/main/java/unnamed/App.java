package unnamed;

import android.app.*;

// Keeps the application's context for the helpers that are handed none.
public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
