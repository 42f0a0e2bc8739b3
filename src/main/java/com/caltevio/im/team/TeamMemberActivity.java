/*
 * Lists the members of the team passed in the teamId extra. initView sets the title, binds a
 * two-line list adapter and posts TeamMemberApi once; the reply fills the adapter.
 */
package com.caltevio.im.team;

import android.content.*;

import androidx.activity.result.*;

import cn.wzs.im.databinding.*;

import com.caltevio.base.activity.*;
import com.caltevio.base.http.*;
import com.caltevio.base.http.api.*;
import com.chad.library.adapter.base.*;
import com.chad.library.adapter.base.viewholder.*;

import gov.app.im.R;

import java.util.*;

import unnamed.*;

// A team's members and when each joined; it sets no result.
public class TeamMemberActivity extends BaseActivity<ActivityTeamMemberBinding> {

    /**
     * The screen is started through a result launcher but sets no result, so the caller gets
     * RESULT_CANCELED when it closes.
     */
    public static void launch(Context context, String teamId, ActivityResultLauncher updateLauncher) {
        updateLauncher.launch(new Intent(context, TeamMemberActivity.class).putExtra("teamId", teamId));
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.team_members));
        BaseQuickAdapter<Map<String, String>, BaseViewHolder> adapter = new BaseQuickAdapter<>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder holder, Map<String, String> member) {
                // Each member map puts userName on the first line and joinTime on the second; a
                // key that is missing leaves its line without text.
                holder.setText(android.R.id.text1, member.get("userName")).setText(android.R.id.text2, member.get("joinTime"));
            }
        };
        mBinding.rv.setAdapter(adapter);
        // If the extra is missing, teamId is null and Gson leaves it out of the body.
        HttpHelper.request(this, new TeamMemberApi().setTeamId(getIntent().getStringExtra("teamId")),
                new RequestCallback<HttpData<List<Map<String, String>>>>(new DefaultHttpListener<>()) {

                    @Override
                    public void onSucceed(HttpData<List<Map<String, String>>> result) {
                        // Replaces the list in the order the server sent it. On failure only the
                        // default toast shows and the list stays empty.
                        adapter.setList(result.getData());
                    }
                });
    }

    @Override
    public void onEvent() {
    }
}
