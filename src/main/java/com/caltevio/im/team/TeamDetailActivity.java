/*
 * Shows one team's invite statistics, name, invite code and a QR code of a registration link, and
 * lets the user pin the team as default, rename it, copy the code or link, save the QR image and
 * open the member list. initView reads the team id from the intent and calls loadTeamInfo, which
 * fills the views and stores the invite code and name. It then builds the link and QR bitmap on a
 * background thread and posts them back to the main thread. A successful pin or rename sets
 * teamUpdated, and finish turns that flag into an "updateInfo" result for the screen that launched
 * this one.
 */
package com.caltevio.im.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import cn.wzs.im.databinding.ActivityTeamDetailBinding;

import com.caltevio.base.activity.BaseActivity;
import com.caltevio.base.http.HttpData;
import com.caltevio.base.http.api.TeamInfoApi;
import com.caltevio.base.http.api.TeamUpdateApi;
import com.caltevio.base.http.model.LoginModel;
import com.caltevio.base.http.model.TeamInfoModel;
import com.caltevio.im.pop.ChangeTeamNamePopup;

import gov.app.im.R;

import java.util.List;

import unnamed.TaskExecutor;
import unnamed.QrCodeUtils;
import unnamed.HttpHelper;
import unnamed.ImageUtils;
import unnamed.PermissionHelper;
import unnamed.DefaultHttpListener;
import unnamed.PopupHelper;
import unnamed.UserManager;
import unnamed.DensityUtils;
import unnamed.LanguageUtils;
import unnamed.RequestCallback;
import unnamed.ClipboardUtils;
import unnamed.OnItemSelectListener;
import unnamed.ToastHelper;

public class TeamDetailActivity extends BaseActivity<ActivityTeamDetailBinding> {

    /**
     * Read from the launching intent in initView; every request and the member screen use it, so
     * it must be set before loadTeamInfo runs.
     */
    private String teamId;
    /**
     * Filled by each successful load and by a successful rename; it seeds the rename popup with
     * the current name.
     */
    private String teamName;
    /**
     * Stays null until the first load succeeds, so copyInviteCode does nothing before then.
     */
    private String inviteCode;

    /**
     * Set only after a successful pin or rename and never cleared, so once set, finish reports a
     * change for the rest of this screen's life.
     */
    private boolean teamUpdated = false; // 标记团队是否有更新
    private boolean isRtl;// 是否从右到左

    /**
     * Receives the member screen's result; only RESULT_OK with updateInfo true triggers a reload
     * of the team info, and every other outcome is ignored.
     */
    private ActivityResultLauncher updateLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            if (data.getBooleanExtra("updateInfo", false)) {
                                loadTeamInfo();
                            }
                        }
                    }
                }
            }
    );

    /**
     * Started through the caller's launcher rather than startActivity, so the result set in finish
     * reaches the caller's callback.
     */
    public static void launch(Context context, String teamId, ActivityResultLauncher updateLauncher) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("teamId", teamId);
        updateLauncher.launch(intent);
    }

    @Override
    public void initView() {
        applyLayoutBackgrounds();
        // Must come before loadTeamInfo, because the request is built from this id.
        teamId = getIntent().getStringExtra("teamId");
        loadTeamInfo();
    }

    /**
     * 设置标题，清除根布局背景，并根据语言方向设置置顶按钮背景。
     */
    private void applyLayoutBackgrounds() {
        setTitle(getString(R.string.team_detail));
        mFlRoot.setBackground(null);
        // Picks the mirrored pin-button drawable for right-to-left layouts.
        isRtl = LanguageUtils.isRtl(this);
        if (isRtl) {
            mBinding.btSetTop.setBackgroundResource(R.drawable.bg_ac_team_detail_bt_set_top_rtl);
        } else {
            mBinding.btSetTop.setBackgroundResource(R.drawable.bg_ac_team_detail_bt_set_top);
        }
    }

    @Override
    public void onEvent() {
        click(mBinding.btSetTop, v -> onSetTopClick(v));
        click(mBinding.areaCardTotalPeople, v -> onTeamMembersClick(v));
        click(mBinding.btModifyName, v -> onModifyNameClick(v));
        click(mBinding.btCopyInviteCode, v -> onCopyInviteCodeClick(v));
        click(mBinding.btCopyDownloadUrl, v -> onCopyDownloadUrlClick(v));
        mBinding.ivQr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showQrSaveMenu();// 显示保存二维码的弹出菜单
                // Returning false does not mark the long press as consumed.
                return false;
            }
        });
    }

    private void onSetTopClick(View v) {
        setTopTeam();
    }

    private void onTeamMembersClick(View v) {
        openTeamMembers();
    }

    private void onModifyNameClick(View v) {
        showModifyNameDialog();
    }

    private void onCopyInviteCodeClick(View v) {
        copyInviteCode();
    }

    private void onCopyDownloadUrlClick(View v) {
        copyDownloadUrl();
    }

    /**
     * Runs at start and again whenever the member screen reports a change; both callbacks hide the
     * loading dialog, and a success with no data leaves the views as they were.
     */
    private void loadTeamInfo() {
        showLoadingDialog("");
        HttpHelper.request(this,
                new TeamInfoApi()
                        .setTeamId(teamId),
                new RequestCallback<HttpData<TeamInfoModel>>(new DefaultHttpListener<>()) {

                    @Override
                    public void onSucceed(HttpData<TeamInfoModel> result) {
                        hideDialog();
                        if (result.getData() != null) {
                            TeamInfoModel teamInfo = result.getData();
                            inviteCode = teamInfo.getInviteCode();
                            mBinding.tvTotalPeople.setText(String.valueOf(teamInfo.getTotalInviteNum()));
                            mBinding.tvToday.setText(String.valueOf(teamInfo.getTodayInviteNum()));
                            mBinding.tvYesterday.setText(String.valueOf(teamInfo.getYesterdayInviteNum()));
                            mBinding.tvMonth.setText(String.valueOf(teamInfo.getMouthInviteCount()));
                            mBinding.tvInviteCode.setText(teamInfo.getInviteCode());
                            teamName = teamInfo.getTeamName();
                            mBinding.tvName.setText(teamName);
                            // The link and QR code are rebuilt on every reload from the freshly
                            // read register page and invite code.
                            generateQrAsync(teamInfo.getRegisterHtml(), inviteCode);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                    }
                });
    }

    // 在后台线程生成二维码，再回到主线程显示
    private void generateQrAsync(String registerHtml, String inviteCode) {
        TaskExecutor.getInstance().execute(() -> buildQrCode(registerHtml, inviteCode));
    }

    /**
     * 生成二维码内容
     */
    private void buildQrCode(String registerHtml, String inviteCode) {
        // Masks the server address by replacing its last four characters, so "abcd1234" becomes
        // "abcd****".
        String host = UserManager.getInstance().getServer();
        if (!TextUtils.isEmpty(host)) {
            host = host.substring(0, host.length() - 4) + "****";
        }
        LoginModel user = UserManager.getInstance().getLoginModel();
        String url = "";
        // With no registerHtml the address stays empty. copyDownloadUrl then copies nothing.
        if (!TextUtils.isEmpty(registerHtml)) {
            // The result looks like "<registerHtml>?code=AB12&server=host1234****&userName=<nickname>".
            // A missing host or user gives an empty parameter.
            url = String.format("%s?code=%s&server=%s&userName=%s",
                    registerHtml,
                    inviteCode,
                    host == null ? "" : host,
                    user == null ? "" : Uri.encode(user.getNickname()));
        }
        // The stored link is read by showQrCode and copyDownloadUrl.
        this.downloadUrl = url;
        // The QR bitmap is 200dp square, converted to pixels for the screen density.
        int size = DensityUtils.dpToPx(200f);
        Bitmap bitmap = QrCodeUtils.createQrCode(downloadUrl, size);
        // View changes must happen on the main thread, so the finished bitmap is posted back
        // there.
        runOnUiThread(() -> showQrCode(bitmap));
    }

    /**
     * 展示二维码内容
     */
    private void showQrCode(Bitmap bitmap) {
        mBinding.ivQr.setImageBitmap(bitmap);
        mBinding.tvDownloadUrl.setText(downloadUrl);
    }

    /**
     * Null until the first QR build, then the link or an empty string; copyDownloadUrl skips both
     * the null and the empty case.
     */
    private String downloadUrl;

    /**
     * 显示二维码保存菜单
     */
    private void showQrSaveMenu() {
        // The menu has a single entry, so only position 0 can be selected, and it saves the QR
        // image.
        new PopupHelper.Builder(this)
                .hasShadowBg(true)
                .asBottomList("",
                        new String[]{getString(R.string.group_qr_download)},
                        null,
                        -1,
                        new OnItemSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (position == 0) {
                                    saveQrToGallery();// 保存二维码到相册
                                }
                            }
                        },
                        R.layout.pop_bottom_list,
                        R.layout.pop_bottom_list_item)
                .show();
    }

    /**
     * 保存二维码到相册
     */
    private void saveQrToGallery() {
        PermissionHelper.request(new PermissionHelper.Callback() {
            @Override
            public void onGranted(@NonNull List<String> permissions) {
                super.onGranted(permissions);
                // Saves whatever the QR view currently draws, as a JPEG at quality 100; the
                // success toast appears only when the save returns a non-null result, so a failed
                // save shows nothing.
                Bitmap bitmap = ImageUtils.viewToBitmap(mBinding.ivQr);
                if (bitmap != null) {
                    if (ImageUtils.saveToGallery(TeamDetailActivity.this, bitmap, Bitmap.CompressFormat.JPEG, 100, true) != null) {
                        ToastHelper.show(R.string.group_qr_save_success);
                    }
                }
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, @NonNull List<String> allPermissions) {
                super.onDenied(permissions, allPermissions);
            }
        });
    }

    private void openTeamMembers() {
        // The member screen reports back through the same updateLauncher, so a change made there
        // reloads this screen.
        TeamMemberActivity.launch(this, teamId, updateLauncher);
    }

    /**
     * 显示修改名称对话框
     */
    private void showModifyNameDialog() {
        // The popup starts with the current name and cannot be dismissed by touching outside it;
        // the confirmed text goes to updateTeamName.
        ChangeTeamNamePopup popup = new ChangeTeamNamePopup(this, teamName);
        new PopupHelper.Builder(this)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(true)
                .asCustom(popup)
                .show();
        popup.setOnConfirmClickListener((updateName) -> {
            updateTeamName(updateName);
        });
    }

    /**
     * 复制邀请码到剪贴板
     * 复制成功后弹出提示
     */
    private void copyInviteCode() {
        if (TextUtils.isEmpty(inviteCode)) {
            return;
        }
        ClipboardUtils.copy(this, inviteCode);
        ToastHelper.show(R.string.copy_success);
    }

    /**
     * 复制下载地址到剪贴板
     * 复制成功后弹出提示
     */
    private void copyDownloadUrl() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        ClipboardUtils.copy(this, downloadUrl);
        ToastHelper.show(R.string.copy_success);
    }

    // 置顶团队
    private void setTopTeam() {
        showLoadingDialog("");
        HttpHelper.request(this,
                new TeamUpdateApi()
                        .setTeamId(teamId)
                        .setIsDefaultTeam("1"),
                new RequestCallback<HttpData<String>>(new DefaultHttpListener<>()) {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        hideDialog();
                        teamUpdated = true;
                        ToastHelper.show(R.string.team_set_top_success);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                    }
                });
    }

    // 更新团队名称
    private void updateTeamName(String newName) {
        showLoadingDialog("");
        HttpHelper.request(this,
                new TeamUpdateApi()
                        .setTeamId(teamId)
                        .setTeamName(newName),
                new RequestCallback<HttpData<String>>(new DefaultHttpListener<>()) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        hideDialog();
                        teamUpdated = true;
                        // The name shown is changed locally only after the server accepts it, with
                        // no reload; on failure the old name stays.
                        teamName = newName;
                        mBinding.tvName.setText(teamName);
                        ToastHelper.showMessage(R.string.business_code_10000);
                    }
                });
    }

    @Override
    public void finish() {
        // Without a change no result is set, so the caller gets RESULT_CANCELED and its launcher
        // ignores it.
        if (teamUpdated) {
            Intent intent = new Intent();
            intent.putExtra("updateInfo", teamUpdated);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
}
