/*
 * Binds each TeamInfoModel to a home list row, showing its name and invite code. bt_copy is
 * registered as a child click view, so taps on it go to the adapter's child click listener rather
 * than to the row click.
 */
package com.caltevio.im.team.adapter;

import com.caltevio.base.http.model.*;
import com.chad.library.adapter.base.*;
import com.chad.library.adapter.base.viewholder.*;

import gov.app.im.R;

public class AcTeamHomeRvAdapter extends BaseQuickAdapter<TeamInfoModel, BaseViewHolder> {

    private final boolean isRtl;

    public AcTeamHomeRvAdapter(boolean isRtl) {
        super(R.layout.item_ac_team_home_rv);
        // The flag is read once here, so a change of layout direction needs a new adapter; when
        // true, bt_copy gets the _rtl background.
        this.isRtl = isRtl;
        addChildClickViewIds(R.id.bt_copy);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamInfoModel item) {
        holder.setText(R.id.tv_name, item.getTeamName())
                .setText(R.id.tv_invite_code, item.getInviteCode())
                .setBackgroundResource(R.id.bt_copy, isRtl
                        ? R.drawable.bg_ac_team_detail_bt_set_top_rtl : R.drawable.bg_ac_team_detail_bt_set_top);
    }
}
