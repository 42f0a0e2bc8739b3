package com.caltevio.im.team;

import static com.caltevio.im.team.Start.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import gov.app.im.R;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.RefreshView;

@RunWith(RobolectricTestRunner.class)
public class TeamHomeActivityTest {

    static final long DAY = 86_400_000L;

    @Test
    public void cardCountsTheUsersInvitesAndTheListPagesAndRefreshes() throws Exception {
        for (int i = 1; i <= 26; i++) {
            signIn("home").create("home", "team " + i);
        }
        long now = System.currentTimeMillis();
        server.join(server.create("other", "C"), "v", now);
        server.join(server.create("home", "team 27"), "x", now);
        server.join(server.create("home", "team 28"), "y", now - DAY);
        server.join(server.create("home", "team 29"), "z", now - 40 * DAY);
        Activity home = launch();
        RecyclerView rv = home.findViewById(R.id.rv);
        await(() -> rv.getChildCount() > 0 && text(home, R.id.tv_month).length() > 0);
        assertEquals("Team list Create team 1 1 " + (LocalDate.now().getDayOfMonth() > 1 ? 2 : 1),
                text(home, R.id.tv_title, R.id.tv_right_sub_title, R.id.tv_today, R.id.tv_yesterday, R.id.tv_month));
        assertEquals("team 29 25", text(rv.getChildAt(0), R.id.tv_name) + " " + rv.getAdapter().getItemCount());
        rv.scrollBy(0, 100_000);
        await(() -> rv.getAdapter().getItemCount() == 29);
        rv.scrollBy(0, -100_000);
        server.create("home", "team 30");
        ((RefreshView) home.findViewById(R.id.srl)).onRefresh();
        await(() -> text(rv.getChildAt(0), R.id.tv_name).equals("team 30"));
        assertEquals(25, rv.getAdapter().getItemCount());
    }

    @Test
    public void aRowCopiesItsInviteCodeAndOpensItsTeam() throws Exception {
        String code = signIn("row").create("row", "A");
        server.create("row", "B");
        Activity home = launch();
        RecyclerView rv = home.findViewById(R.id.rv);
        await(() -> rv.getChildCount() == 2);
        rv.getChildAt(1).findViewById(R.id.bt_copy).performClick();
        assertEquals(code, home.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        rv.getChildAt(1).performClick();
        TeamDetailActivity detail = open(home, TeamDetailActivity.class);
        await(() -> text(detail, R.id.tv_invite_code).equals(code));
    }

    @Test
    public void createdTeamIsListedOnReturnButAnEmptyNameIsRefused() throws Exception {
        signIn("create");
        Activity home = launch();
        home.findViewById(R.id.tv_right_sub_title).performClick();
        TeamCreateActivity create = open(home, TeamCreateActivity.class);
        create.findViewById(R.id.bt_create).performClick();
        await(() -> "the name is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        ((EditText) create.findViewById(R.id.et_name)).setText("New");
        create.findViewById(R.id.bt_create).performClick();
        await(create::isFinishing);
        back(home, create);
        await(() -> ((RecyclerView) home.findViewById(R.id.rv)).getChildCount() == 1);
    }

    @Test
    @Config(qualifiers = "ar-ldrtl")
    public void rightToLeftShowsTheRtlCardAndRows() throws Exception {
        signIn("rtl").create("rtl", "A");
        Activity home = launch();
        RecyclerView rv = home.findViewById(R.id.rv);
        await(() -> rv.getChildCount() == 1);
        assertEquals(R.mipmap.bg_ac_team_home_card_rtl, shadowOf(home.findViewById(R.id.area_card).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_ac_team_detail_bt_set_top_rtl,
                shadowOf(rv.getChildAt(0).findViewById(R.id.bt_copy).getBackground()).getCreatedFromResId());
    }
}
