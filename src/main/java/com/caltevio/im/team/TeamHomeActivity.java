/*
 * Shows the user's invite statistics and a paged list of their teams, with pull-to-refresh and
 * load-more on the refresh layout. initView sets the layout direction first, builds the adapter,
 * then requests the statistics and the first page. The refresh listener and loadTeamList's
 * callbacks share pageNumber: refresh resets it, load-more advances it and a failure steps it
 * back. Opening a team's details or the create-team screen goes through updateLauncher, and an
 * "updateInfo" result triggers a list refresh.
 */
package com.caltevio.im.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.wzs.im.databinding.ActivityTeamHomeBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.base.activity.BaseActivity;
import com.caltevio.base.http.HttpData;
import com.caltevio.base.http.api.TeamHomeInfoApi;
import com.caltevio.base.http.api.TeamListApi;
import com.caltevio.base.http.model.LoginModel;
import com.caltevio.base.http.model.TeamInfoModel;
import com.caltevio.base.view.custom.xdivider.builder.XLinearBuilder;
import com.caltevio.im.team.adapter.AcTeamHomeRvAdapter;

import gov.app.im.R;

import unnamed.HttpHelper;
import unnamed.RefreshView;
import unnamed.DefaultHttpListener;
import unnamed.UserManager;
import unnamed.RefreshLoadMoreListener;
import unnamed.LanguageUtils;
import unnamed.RequestCallback;
import unnamed.ClipboardUtils;
import unnamed.ToastHelper;

public class TeamHomeActivity extends BaseActivity<ActivityTeamHomeBinding> {

    private boolean isRtl;// 是否从右到左
    /**
     * Built in initAdapter with the direction flag, so isRtl must already be set when it is
     * created.
     */
    private AcTeamHomeRvAdapter teamAdapter;// 团队列表适配器

    /**
     * One-based number of the page the next loadTeamList requests.
     */
    private int pageNumber = 1;
    private int pageSize = 25;

    /**
     * Shared by the detail and create screens; an updateInfo result calls autoRefresh, which goes
     * through onRefresh and reloads page 1 of the list only, not the statistics.
     */
    private ActivityResultLauncher updateLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            if (data.getBooleanExtra("updateInfo", false)) {
                                mBinding.srl.autoRefresh();
                            }
                        }
                    }
                }
            }
    );

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TeamHomeActivity.class));
    }

    @Override
    public void initView() {
        // Must run before initAdapter, because it sets isRtl, which the adapter constructor
        // receives.
        setupTitleAndCard();
        initAdapter();
        // Statistics and the first list page are requested independently, and only the statistics
        // request shows the loading dialog.
        loadHomeStats();
        loadTeamList();
    }

    /**
     * rv adapter
     */
    public void initAdapter() {
        teamAdapter = new AcTeamHomeRvAdapter(isRtl);
        mBinding.rv.setAdapter(teamAdapter);
        mBinding.rv.addItemDecoration(new XLinearBuilder(this)
                .setSpacing(8f)
                .setColor(Color.TRANSPARENT)
                .build());
        teamAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Child clicks on any view other than the copy button are ignored.
                if (view.getId() == R.id.bt_copy) {
                    // getItemOrNull gives null for an out-of-range position; copyInviteCode and
                    // openTeamDetail both return early on null.
                    onInviteCodeClick(teamAdapter.getItemOrNull(position));
                }
            }
        });
        teamAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                onTeamItemClick(teamAdapter.getItemOrNull(position));
            }
        });
    }

    private void onTeamItemClick(TeamInfoModel teamInfoModel) {
        openTeamDetail(teamInfoModel);
    }

    private void onInviteCodeClick(TeamInfoModel teamInfoModel) {
        copyInviteCode(teamInfoModel);
    }

    @Override
    public void onEvent() {
        click(mTvRightSubTitle, v -> onCreateTeamClick(v));
        mBinding.srl.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshView refreshLayout) {
                pageNumber = 1;
                loadTeamList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshView refreshLayout) {
                // Advanced before the request so that the request asks for the next page; onFail
                // steps it back if the request fails.
                pageNumber++;
                loadTeamList();
            }

        });
    }

    private void onCreateTeamClick(View v) {
        openCreateTeam();
    }

    /**
     * 跳转到创建团队页面
     */
    private void openCreateTeam() {
        TeamCreateActivity.launch(this, updateLauncher);
    }

    /**
     * 加载首页统计信息
     */
    private void loadHomeStats() {
        showLoadingDialog("");
        // Without a login model the request is sent with an empty user id.
        LoginModel loginModel = UserManager.getInstance().getLoginModel();
        HttpHelper.request(this,
                new TeamHomeInfoApi()
                        .setUserUid(loginModel == null ? "" : loginModel.getUserUID()),
                new RequestCallback<HttpData<TeamInfoModel>>(new DefaultHttpListener<>()) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<TeamInfoModel> result) {
                        hideDialog();
                        if (result.getData() != null) {
                            TeamInfoModel teamInfo = result.getData();
                            mBinding.tvToday.setText(String.valueOf(teamInfo.getTodayInviteNum()));
                            mBinding.tvYesterday.setText(String.valueOf(teamInfo.getYesterdayInviteNum()));
                            mBinding.tvMonth.setText(String.valueOf(teamInfo.getMouthInviteCount()));
                        }
                    }
                });
    }

    /**
     * 加载团队列表
     */
    private void loadTeamList() {
        HttpHelper.request(this,
                new TeamListApi()
                        .setPageNumber(pageNumber)
                        .setPageSize(pageSize),
                new RequestCallback<HttpData<TeamListApi.TeamListResult>>(new DefaultHttpListener<>()) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes the load-more step: a failed load of page 3 returns to 2, while a
                        // failed refresh stays at 1.
                        pageNumber = Math.max(1, pageNumber - 1);
                        mBinding.srl.finishRefresh();
                        mBinding.srl.finishLoadMore();
                    }

                    @Override
                    public void onSucceed(HttpData<TeamListApi.TeamListResult> result) {
                        if (result.getData() != null) {
                            // Page 1 replaces the whole list, while later pages are appended.
                            if (pageNumber == 1) {
                                teamAdapter.setList(result.getData().getRecords());
                            } else {
                                teamAdapter.addData(result.getData().getRecords());
                            }
                            mBinding.srl.finishRefresh();
                            // With 25 per page, page 2 covers 50 items: a total of 40 gives 50 >
                            // 40 and shows no more data, while a total of 60 allows another load.
                            if (pageNumber * pageSize > result.getData().getTotal()) {
                                mBinding.srl.finishLoadMoreWithNoMoreData();
                            } else {
                                mBinding.srl.finishLoadMore();
                            }
                        }
                    }
                });
    }

    private void setupTitleAndCard() {
        // 设置标题为“团队列表”
        setTitle(getString(R.string.team_list));
        // 右侧副标题，点击进入创建团队页面
        showRightTv(true);
        mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.color_4791FF));
        setRightTvText(getString(R.string.team_create_title));
        setRightTvTextSize(14);

        // 清除根布局背景，并根据语言方向设置顶部卡片背景
        mFlRoot.setBackground(null);
        isRtl = LanguageUtils.isRtl(this);
        if (isRtl) {
            mBinding.areaCard.setBackgroundResource(R.mipmap.bg_ac_team_home_card_rtl);
        } else {
            mBinding.areaCard.setBackgroundResource(R.mipmap.bg_ac_team_home_card);
        }
    }

    /**
     * 复制邀请码到剪贴板
     * 复制成功后弹出提示
     */
    private void copyInviteCode(TeamInfoModel item) {
        if (item == null) {
            return;
        }
        ClipboardUtils.copy(this, item.getInviteCode());
        ToastHelper.show(R.string.copy_success);
    }

    private void openTeamDetail(TeamInfoModel item) {
        if (item == null) {
            return;
        }
        // Launched through updateLauncher, so a pin or rename made on the detail screen refreshes
        // this list on return.
        TeamDetailActivity.launch(this, item.getTeamId(), updateLauncher);
    }
}
