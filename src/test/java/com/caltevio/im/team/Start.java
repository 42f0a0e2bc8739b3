package com.caltevio.im.team;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.base.http.model.LoginModel;

import gov.app.im.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.TeamServer;
import unnamed.UserManager;

/**
 * Starts the app as a tap on its icon does, against the stand-in team server, and prints the home
 * screen: mvn -q test -Dtest=Start. Not a test; the tests start screens through its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static TeamServer server;

    @Test
    public void start() throws Exception {
        signIn("demo").join(server.create("demo", "First team"), "Bob", System.currentTimeMillis());
        Activity home = launch();
        RecyclerView rv = home.findViewById(R.id.rv);
        await(() -> rv.getChildCount() > 0 && text(home, R.id.tv_today).length() > 0);
        System.out.println(text(home, R.id.tv_title) + "; today, yesterday, this month: "
                + text(home, R.id.tv_today, R.id.tv_yesterday, R.id.tv_month));
        for (int i = 0; i < rv.getChildCount(); i++) {
            System.out.println(text(rv.getChildAt(i), R.id.tv_name, R.id.tv_invite_code));
        }
    }

    // Starts the stand-in server once and signs the user in to it, as the sign-in screen would.
    static TeamServer signIn(String uid) throws Exception {
        if (server == null) {
            server = new TeamServer();
        }
        UserManager.getInstance().login(server.address, new LoginModel(uid, "Ann"));
        return server;
    }

    // Starts the activity that the manifest names as the launcher.
    static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("gov.app.im");
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                intent.setClassName(info.packageName, info.name)).setup().get();
    }

    // Runs the main looper until done holds, while requests are answered on other threads.
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // Starts the screen that from asked for.
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Finishes the screen and hands its result to the one that opened it.
    static void back(Activity from, Activity screen) {
        screen.finish();
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static String text(Activity activity, int... ids) {
        return text(activity.getWindow().getDecorView(), ids);
    }

    // The texts of the views with these ids, joined by spaces.
    static String text(android.view.View view, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) view.findViewById(id)).getText());
        }
        return texts.toString();
    }
}
