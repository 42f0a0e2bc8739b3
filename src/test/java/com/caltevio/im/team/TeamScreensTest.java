package com.caltevio.im.team;

import static com.caltevio.im.team.Start.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.*;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import gov.app.im.R;

import java.time.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

import unnamed.*;

// Each test signs in a user of its own on the stand-in server and starts the app from its launcher.
@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {

    static final long DAY = 86_400_000L;
    // Yesterday is in this month unless today is the first.
    static final int YESTERDAY_IN_MONTH = LocalDate.now().getDayOfMonth() > 1 ? 1 : 0;

    static View row(Activity home, int position) {
        return ((RecyclerView) home.findViewById(R.id.rv)).getChildAt(position);
    }

    // Clicks and returns what is on the clipboard.
    static CharSequence copy(Activity activity, View button) {
        button.performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : null;
    }

    static void awaitToast(String text) throws Exception {
        await(() -> text.equals(getTextOfLatestToast()));
    }

    static void rename(Activity detail, String name) {
        detail.findViewById(R.id.bt_modify_name).performClick();
        ((EditText) getLatestDialog().findViewById(R.id.et_name)).setText(name);
        getLatestDialog().findViewById(R.id.bt_confirm).performClick();
    }

    @Test
    public void homeCountsInvitesPagesTeamsCopiesACodeAndListsACreatedTeam() throws Exception {
        for (int i = 1; i <= 26; i++) {
            signIn("home").create("home", "team " + i);
        }
        long now = System.currentTimeMillis();
        String code = server.create("home", "team 27");
        server.join(code, "a", now);
        server.join(server.create("home", "team 28"), "b", now - DAY);
        server.join(server.create("other", "C"), "c", now);
        Activity home = launch(25);
        assertEquals("Team list 1 1 " + (1 + YESTERDAY_IN_MONTH), text(home, R.id.tv_title, R.id.tv_today, R.id.tv_yesterday, R.id.tv_month));
        assertEquals(code, copy(home, row(home, 1).findViewById(R.id.bt_copy)));
        assertEquals("Copied", getTextOfLatestToast());
        ((RecyclerView) home.findViewById(R.id.rv)).scrollBy(0, 100_000);
        await(() -> rows(home).getItemCount() == 28);

        home.findViewById(R.id.tv_right_sub_title).performClick();
        TeamCreateActivity create = open(home, TeamCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_name)).setText("New");
        create.findViewById(R.id.bt_create).performClick();
        await(create::isFinishing);
        back(home, create);
        await(() -> rows(home).getItemCount() == 25 && rows(home).getItem(0).getTeamName().equals("New"));
    }

    @Test
    public void aTeamIsShownCopiedRenamedSetOnTopSavedAndItsMembersListed() throws Exception {
        String code = signIn("team").create("team", "Blue");
        long now = System.currentTimeMillis();
        server.join(code, "Bob", now);
        server.join(code, "b", now - DAY);
        server.join(code, "c", now - 40 * DAY);
        server.create("team", "Top");
        Activity home = launch(2);
        signIn("someone else");
        row(home, 1).performClick();
        Activity failed = open(home, TeamDetailActivity.class);
        awaitToast("unknown team");
        assertNull(copy(failed, failed.findViewById(R.id.bt_copy_invite_code)));
        assertNull(copy(failed, failed.findViewById(R.id.bt_copy_download_url)));
        back(home, failed);

        signIn("team");
        row(home, 1).performClick();
        TeamDetailActivity detail = open(home, TeamDetailActivity.class);
        ImageView qr = detail.findViewById(R.id.iv_qr);
        await(() -> qr.getDrawable() != null && qr.getWidth() > 0);
        assertEquals("3 1 1 " + (1 + YESTERDAY_IN_MONTH) + " Blue " + code, text(detail,
                R.id.tv_total_people, R.id.tv_today, R.id.tv_yesterday, R.id.tv_month, R.id.tv_name, R.id.tv_invite_code));
        String host = server.address;
        String url = "http://" + host + "/register?code=" + code + "&server=" + host.substring(0, host.length() - 4) + "****&userName=Ann";
        assertEquals(url, text(detail, R.id.tv_download_url));
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().sameAs(QrCodeUtils.createQrCode(url, DensityUtils.dpToPx(200))));
        assertEquals(code, copy(detail, detail.findViewById(R.id.bt_copy_invite_code)));
        assertEquals(url, copy(detail, detail.findViewById(R.id.bt_copy_download_url)));

        rename(detail, "");
        awaitToast("the name is empty");
        assertEquals("Blue", text(detail, R.id.tv_name));
        rename(detail, "Red");
        await(() -> text(detail, R.id.tv_name).equals("Red"));
        detail.findViewById(R.id.bt_set_top).performClick();
        awaitToast("Set on top");

        qr.performLongClick();
        ((ListView) getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        assertEquals("QR code saved to the gallery", getTextOfLatestToast());

        detail.findViewById(R.id.area_card_total_people).performClick();
        TeamMemberActivity members = open(detail, TeamMemberActivity.class);
        await(() -> ((RecyclerView) members.findViewById(R.id.rv)).getChildCount() == 3);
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
