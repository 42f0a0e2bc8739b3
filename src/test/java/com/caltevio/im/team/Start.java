package com.caltevio.im.team;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.caltevio.base.http.model.*;
import com.caltevio.im.team.adapter.*;

import gov.app.im.R;

import java.time.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

import stubs.*;
import unnamed.UserManager;

// Starts the app as its icon does, against the stand-in server, and prints the home screen:
// mvn -q test -Dtest=Start. Not a test; the tests start screens through its helpers.
@RunWith(RobolectricTestRunner.class)
public class Start {

    static TeamServer server;

    @Test
    public void start() throws Exception {
        signIn("demo").join(server.create("demo", "First team"), "Bob", System.currentTimeMillis());
        Activity home = launch(1);
        System.out.println(text(home, R.id.tv_title, R.id.tv_today, R.id.tv_yesterday, R.id.tv_month));
        for (TeamInfoModel team : rows(home).getData()) {
            System.out.println(team.getTeamName() + " " + team.getInviteCode());
        }
    }

    // Signs the user in to the stand-in server, as the sign-in screen would.
    static TeamServer signIn(String uid) throws Exception {
        if (server == null) {
            server = new TeamServer();
        }
        UserManager.getInstance().login(server.address, new LoginModel(uid, "Ann"));
        return server;
    }

    // Starts the manifest's launcher activity and waits for its counts and rows.
    static Activity launch(int rows) throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("gov.app.im");
        Activity home = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        RecyclerView rv = home.findViewById(R.id.rv);
        await(() -> text(home, R.id.tv_month).length() > 0 && rv.getAdapter().getItemCount() == rows
                && (rv.getChildCount() > 0) == (rows > 0));
        return home;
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

    static AcTeamHomeRvAdapter rows(Activity home) {
        return (AcTeamHomeRvAdapter) ((RecyclerView) home.findViewById(R.id.rv)).getAdapter();
    }

    static String text(Activity activity, int... ids) {
        return Arrays.stream(ids).mapToObj(id -> ((TextView) activity.findViewById(id)).getText()).collect(Collectors.joining(" "));
    }
}
