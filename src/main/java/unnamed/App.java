/*
 * Keeps the running Application in a static field, set in onCreate, for helpers that need a
 * context.
 */
package unnamed;

import android.app.*;

public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
