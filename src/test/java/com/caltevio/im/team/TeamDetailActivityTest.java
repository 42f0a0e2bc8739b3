package com.caltevio.im.team;

import static com.caltevio.im.team.Start.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import gov.app.im.R;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamDetailActivityTest {

    // Taps the team at row on home and waits for its QR code.
    static TeamDetailActivity openDetail(Activity home, int row) throws Exception {
        RecyclerView rv = home.findViewById(R.id.rv);
        await(() -> rv.getChildCount() > row);
        rv.getChildAt(row).performClick();
        TeamDetailActivity detail = open(home, TeamDetailActivity.class);
        await(() -> ((ImageView) detail.findViewById(R.id.iv_qr)).getDrawable() != null);
        return detail;
    }

    static void rename(Activity detail, String name) {
        detail.findViewById(R.id.bt_modify_name).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_name)).setText(name);
        popup.findViewById(R.id.bt_confirm).performClick();
    }

    static String copy(Activity detail, int button) {
        detail.findViewById(button).performClick();
        ClipboardManager clipboard = detail.getSystemService(ClipboardManager.class);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void showsTheTeamAndCopiesItsCodeAndTheQrCodesAddress() throws Exception {
        String code = signIn("detail").create("detail", "Blue");
        long now = System.currentTimeMillis();
        server.join(code, "a", now);
        server.join(code, "b", now);
        server.join(code, "c", now - TeamHomeActivityTest.DAY);
        TeamDetailActivity detail = openDetail(launch(), 0);
        assertEquals("3 2 1 " + (LocalDate.now().getDayOfMonth() > 1 ? 3 : 2) + " Blue " + code, text(detail,
                R.id.tv_total_people, R.id.tv_today, R.id.tv_yesterday, R.id.tv_month, R.id.tv_name, R.id.tv_invite_code));
        String server = Start.server.address;
        String url = "http://" + server + "/register?code=" + code + "&server="
                + server.substring(0, server.length() - 4) + "****&userName=Ann";
        assertEquals(url, text(detail, R.id.tv_download_url));
        Bitmap qr = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int size = qr.getWidth();
        int[] pixels = new int[size * size];
        qr.getPixels(pixels, 0, size, 0, 0, size, size);
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(size, size, pixels)))).getText());
        assertEquals(code, copy(detail, R.id.bt_copy_invite_code));
        assertEquals(url, copy(detail, R.id.bt_copy_download_url));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameAndSetTopShowOnHomeButAnEmptyNameChangesNothing() throws Exception {
        signIn("change").create("change", "Old");
        server.create("change", "Top");
        Activity home = launch();
        TeamDetailActivity detail = openDetail(home, 0);
        rename(detail, "");
        await(() -> "the name is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Top", text(detail, R.id.tv_name));
        rename(detail, "Red");
        await(() -> text(detail, R.id.tv_name).equals("Red"));
        back(home, detail);
        await(() -> text(home, R.id.tv_name).equals("Red"));
        TeamDetailActivity old = openDetail(home, 1);
        old.findViewById(R.id.bt_set_top).performClick();
        await(() -> "Set on top".equals(ShadowToast.getTextOfLatestToast()));
        back(home, old);
        await(() -> text(home, R.id.tv_name).equals("Old"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndLeavesNothingToCopy() throws Exception {
        signIn("mine").create("mine", "A");
        Activity home = launch();
        RecyclerView rv = home.findViewById(R.id.rv);
        await(() -> rv.getChildCount() == 1);
        signIn("someone else");
        rv.getChildAt(0).performClick();
        TeamDetailActivity detail = open(home, TeamDetailActivity.class);
        await(() -> "unknown team".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(copy(detail, R.id.bt_copy_invite_code));
        assertNull(copy(detail, R.id.bt_copy_download_url));
    }

    @Test
    public void savesTheQrCodeToTheGalleryAndListsTheMembers() throws Exception {
        signIn("save");
        server.join(server.create("save", "A"), "Bob", System.currentTimeMillis());
        TeamDetailActivity detail = openDetail(launch(), 0);
        await(() -> detail.findViewById(R.id.iv_qr).getWidth() > 0);
        detail.findViewById(R.id.iv_qr).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ViewGroup) menu.findViewById(R.id.tv_title).getParent()).getChildAt(1).performClick();
        assertEquals("QR code saved to the gallery", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(detail.getContentResolver()).getInsertStatements().get(0).getUri());
        detail.findViewById(R.id.area_card_total_people).performClick();
        TeamMemberActivity members = open(detail, TeamMemberActivity.class);
        await(() -> ((RecyclerView) members.findViewById(R.id.rv)).getChildCount() == 1);
        assertEquals("Bob " + LocalDate.now(), text(members, android.R.id.text1, android.R.id.text2));
    }
}
