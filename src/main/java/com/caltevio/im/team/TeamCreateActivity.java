/*
 * Screen that creates a team from the typed name. The create button shows a loading dialog and
 * posts TeamCreateApi; on success the screen finishes with RESULT_OK, so the screen that launched
 * it can reload.
 */
package com.caltevio.im.team;

import android.app.*;
import android.content.*;

import androidx.activity.result.*;

import cn.wzs.im.databinding.*;

import com.caltevio.base.activity.*;
import com.caltevio.base.http.*;
import com.caltevio.base.http.api.*;

import gov.app.im.R;

import unnamed.*;

public class TeamCreateActivity extends BaseActivity<ActivityTeamCreateBinding> {

    /**
     * Starting through the caller's result launcher means the caller receives the result set in
     * onSucceed.
     */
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

    private void createTeam() {
        showLoadingDialog("");
        HttpHelper.request(this, new TeamCreateApi().setTeamName(mBinding.etName.getText().toString()),
                new RequestCallback<HttpData<String>>(new DefaultHttpListener<>()) {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        hideDialog();
                        // The updateInfo extra set to true tells the caller that the team list
                        // changed.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("updateInfo", true));
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The default failure toast is kept; closing the dialog afterwards lets
                        // the user edit the name and send it again.
                        super.onFail(e);
                        hideDialog();
                    }
                });
    }
}
