/*
 * Robolectric tests that drive the team screens against an in-process TeamServer. Each test signs
 * a uid in, creates teams and adds members with chosen join dates, starts the launcher activity,
 * then clicks, scrolls and follows the screens that open. Replies arrive on pool threads, so every
 * check goes through await. Each test uses its own uid, because one server instance holds every
 * user's teams.
 */
package com.caltevio.im.team;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.*;

import android.app.*;
import android.content.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.*;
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
import org.robolectric.annotation.*;

import stubs.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {

    /**
     * Created by the first signIn and reused while this static field lives.
     */
    static TeamServer server;
    static final long DAY = 86_400_000L;
    // Yesterday is in this month unless today is the first.
    static final int YESTERDAY_IN_MONTH = LocalDate.now().getDayOfMonth() > 1 ? 1 : 0;

    // Signs the user in to the stand-in server, as the sign-in screen would.
    static TeamServer signIn(String uid) throws Exception {
        if (server == null) {
            server = new TeamServer();
        }
        // HttpHelper sends this uid as a header. The nickname is the one the second test expects
        // as userName in the register URL.
        UserManager.getInstance().login(server.address, new LoginModel(uid, "Ann"));
        return server;
    }

    // Starts the manifest's launcher activity and waits for its counts and rows.
    static Activity launch(int rows) throws Exception {
        // The launch intent names the manifest's launcher activity; setup() takes it through
        // create, start and resume.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("gov.app.im");
        Activity home = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        RecyclerView rv = home.findViewById(R.id.rv);
        // Ready when tv_month has text, the adapter holds the given number of rows, and rows are
        // laid out if and only if there are any.
        await(() -> text(home, R.id.tv_month).length() > 0 && rv.getAdapter().getItemCount() == rows
                && (rv.getChildCount() > 0) == (rows > 0));
        return home;
    }

    // Runs the main looper until done holds, while requests are answered on other threads.
    static void await(BooleanSupplier done) throws Exception {
        // At most 300 rounds of 10 ms looper time and 10 ms real sleep, about 3 s of real time,
        // before the assertion fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the next intent the screen started, checks its target and builds that activity
        // from it, so extras such as teamId arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Finishes the screen and hands its result to the screen that opened it.
    static void back(Activity from, Activity screen) {
        screen.finish();
        // Delivered as the reply to the intent that from started, so from's registered result
        // launcher receives the code and data.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static AcTeamHomeRvAdapter rows(Activity home) {
        return (AcTeamHomeRvAdapter) ((RecyclerView) home.findViewById(R.id.rv)).getAdapter();
    }

    static String text(Activity activity, int... ids) {
        // Joins the ids' texts with spaces, for example "Team list 1 1 2" for the title and the
        // three counts.
        return Arrays.stream(ids).mapToObj(id -> ((TextView) activity.findViewById(id)).getText()).collect(Collectors.joining(" "));
    }

    static View row(Activity home, int position) {
        return ((RecyclerView) home.findViewById(R.id.rv)).getChildAt(position);
    }

    static CharSequence copy(Activity activity, View button) {
        button.performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : null;
    }

    @Test
    public void homeCountsInvitesPagesTeamsCopiesACodeAndListsACreatedTeam() throws Exception {
        // Each new team goes first on the server, so of the 28 teams, team 28 is row 0 and team 27
        // is row 1; the first page is expected to hold 25.
        for (int i = 1; i <= 26; i++) {
            signIn("home").create("home", "team " + i);
        }
        long now = System.currentTimeMillis();
        String code = server.create("home", "team 27");
        server.join(code, "a", now);
        server.join(server.create("home", "team 28"), "b", now - DAY);
        server.join(server.create("other", "C"), "c", now);
        Activity home = launch(25);
        // Today 1 and yesterday 1. The month count is 2, except on the first day of the month,
        // when yesterday falls in the previous month.
        assertEquals("Team list 1 1 " + (1 + YESTERDAY_IN_MONTH), text(home, R.id.tv_title, R.id.tv_today, R.id.tv_yesterday, R.id.tv_month));
        assertEquals(code, copy(home, row(home, 1).findViewById(R.id.bt_copy)));
        assertEquals("Copied", getTextOfLatestToast());
        // Refresh and load-more fail, toast and end; page 2 is asked again.
        RefreshView srl = home.findViewById(R.id.srl);
        RecyclerView rv = home.findViewById(R.id.rv);
        // Points requests at port 0 with no user, so the uid header is empty.
        UserManager.getInstance().login("localhost:0", null);
        srl.autoRefresh();
        rv.scrollBy(0, 100_000);
        // Three toasts: Copied, plus one for each failed request.
        await(() -> !srl.isRefreshing() && shownToastCount() == 3);
        signIn("home");
        // Already at the end, a further scroll down moves by 0 and gives no dy > 0, so the list
        // moves up one pixel first to let load-more fire again.
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 100_000);
        // 25 rows from page 1 plus the 3 left on page 2.
        await(() -> rows(home).getItemCount() == 28);

        home.findViewById(R.id.tv_right_sub_title).performClick();
        TeamCreateActivity create = open(home, TeamCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_name)).setText("New");
        create.findViewById(R.id.bt_create).performClick();
        await(create::isFinishing);
        back(home, create);
        // After RESULT_OK, the home list is expected to go back to one page of 25 with the new
        // team first.
        await(() -> rows(home).getItemCount() == 25 && rows(home).getItem(0).getTeamName().equals("New"));
    }

    @Test
    public void aTeamIsShownCopiedRenamedSetOnTopSavedAndItsMembersListed() throws Exception {
        // Members join today, yesterday and 40 days ago. Top is created last, so it is row 0 and
        // Blue is row 1.
        String code = signIn("team").create("team", "Blue");
        long now = System.currentTimeMillis();
        server.join(code, "Bob", now);
        server.join(code, "b", now - DAY);
        server.join(code, "c", now - 40 * DAY);
        server.create("team", "Top");
        Activity home = launch(2);
        // Under another uid the detail request names a team that uid does not own, so the server
        // answers unknown team and nothing gets copied.
        signIn("someone else");
        row(home, 1).performClick();
        Activity failed = open(home, TeamDetailActivity.class);
        await(() -> "unknown team".equals(getTextOfLatestToast()));
        assertNull(copy(failed, failed.findViewById(R.id.bt_copy_invite_code)));
        assertNull(copy(failed, failed.findViewById(R.id.bt_copy_download_url)));
        back(home, failed);

        signIn("team");
        row(home, 1).performClick();
        TeamDetailActivity detail = open(home, TeamDetailActivity.class);
        ImageView qr = detail.findViewById(R.id.iv_qr);
        await(() -> qr.getDrawable() != null && qr.getWidth() > 0);
        // Total 3, today 1, yesterday 1. The month count includes today's member and, except on
        // the first day, yesterday's, but never the member from 40 days ago.
        assertEquals("3 1 1 " + (1 + YESTERDAY_IN_MONTH) + " Blue " + code, text(detail,
                R.id.tv_total_people, R.id.tv_today, R.id.tv_yesterday, R.id.tv_month, R.id.tv_name, R.id.tv_invite_code));
        String host = server.address;
        // The last four characters of the address are masked: for an address ending in :45678, the
        // server part becomes …:4****.
        String url = "http://" + host + "/register?code=" + code + "&server=" + host.substring(0, host.length() - 4) + "****&userName=Ann";
        assertEquals(url, text(detail, R.id.tv_download_url));
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().sameAs(QrCodeUtils.createQrCode(url, DensityUtils.dpToPx(200))));
        assertEquals(code, copy(detail, detail.findViewById(R.id.bt_copy_invite_code)));
        assertEquals(url, copy(detail, detail.findViewById(R.id.bt_copy_download_url)));

        detail.findViewById(R.id.bt_modify_name).performClick();
        ((EditText) getLatestDialog().findViewById(R.id.et_name)).setText("Red");
        getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        await(() -> text(detail, R.id.tv_name).equals("Red"));
        detail.findViewById(R.id.bt_set_top).performClick();
        await(() -> "Set on top".equals(getTextOfLatestToast()));

        qr.performLongClick();
        ((ListView) getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        assertEquals("QR code saved to the gallery", getTextOfLatestToast());

        detail.findViewById(R.id.area_card_total_people).performClick();
        TeamMemberActivity members = open(detail, TeamMemberActivity.class);
        await(() -> ((RecyclerView) members.findViewById(R.id.rv)).getChildCount() == 3);
        // The first member in join order, with the date in the ISO form the server writes.
        assertEquals("Bob " + LocalDate.now(), text(members, android.R.id.text1, android.R.id.text2));

        back(home, detail);
        await(() -> rows(home).getItem(0).getTeamName().equals("Red"));
    }

    @Test
    @Config(qualifiers = "ar-ldrtl")
    public void rightToLeftShowsTheRtlCardAndRows() throws Exception {
        signIn("rtl").create("rtl", "A");
        Activity home = launch(1);
        assertEquals(R.mipmap.bg_ac_team_home_card_rtl, shadowOf(home.findViewById(R.id.area_card).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_ac_team_detail_bt_set_top_rtl, shadowOf(row(home, 0).findViewById(R.id.bt_copy).getBackground()).getCreatedFromResId());
    }
}
