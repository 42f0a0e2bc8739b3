package com.caltevio.im.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import cn.wzs.im.databinding.ActivityTeamCreateBinding;

import com.caltevio.base.activity.BaseActivity;
import com.caltevio.base.http.HttpData;
import com.caltevio.base.http.api.TeamCreateApi;

import gov.app.im.R;

import unnamed.DefaultHttpListener;
import unnamed.HttpHelper;
import unnamed.RequestCallback;

public class TeamCreateActivity extends BaseActivity<ActivityTeamCreateBinding> {

    public static void launch(Context context, ActivityResultLauncher updateLauncher) {
        updateLauncher.launch(new Intent(context, TeamCreateActivity.class));
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.team_create_title));
    }

    @Override
    public void onEvent() {
        click(mBinding.btCreate, v -> createTeam());
    }

    // On success the caller is told to refresh, as TeamDetailActivity.finish() does.
    private void createTeam() {
        showLoadingDialog("");
        HttpHelper.request(this,
                new TeamCreateApi()
                        .setTeamName(mBinding.etName.getText().toString()),
                new RequestCallback<HttpData<String>>(new DefaultHttpListener<>()) {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        hideDialog();
                        setResult(Activity.RESULT_OK, new Intent().putExtra("updateInfo", true));
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                    }
                });
    }
}
