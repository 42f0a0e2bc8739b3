package com.caltevio.im.team;

import static com.caltevio.im.team.TeamScreensTest.*;

import android.app.*;

import com.caltevio.base.http.model.*;

import gov.app.im.R;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

// Starts the app as its icon does, against the stand-in server, and prints the home screen:
// mvn -q test -Dtest=Start. Not a test; it starts the app through the tests' helpers.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        signIn("demo").join(server.create("demo", "First team"), "Bob", System.currentTimeMillis());
        Activity home = launch(1);
        System.out.println(text(home, R.id.tv_title, R.id.tv_today, R.id.tv_yesterday, R.id.tv_month));
        for (TeamInfoModel team : rows(home).getData()) {
            System.out.println(team.getTeamName() + " " + team.getInviteCode());
        }
    }
}
