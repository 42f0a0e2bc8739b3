package com.caltevio.im.team;

import static com.caltevio.im.team.TeamScreensTest.*;

import android.app.*;

import gov.app.im.R;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

// Starts the app as its icon does, against the stand-in server, and prints the home screen:
// mvn -q test -Dtest=Start.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        signIn("demo").join(server.create("demo", "First team"), "Bob", System.currentTimeMillis());
        Activity home = launch(1);
        System.out.println(text(home, R.id.tv_title, R.id.tv_today, R.id.tv_yesterday, R.id.tv_month));
        System.out.println(text(home, R.id.tv_name, R.id.tv_invite_code));
    }
}
