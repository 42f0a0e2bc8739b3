package cn.wzs.im.databinding;

import android.view.*;
import android.widget.*;

import gov.app.im.R;

public final class ActivityTeamDetailBinding {

    public final View areaCardTotalPeople;
    public final TextView tvTotalPeople;
    public final TextView tvToday;
    public final TextView tvYesterday;
    public final TextView tvMonth;
    public final TextView tvName;
    public final View btModifyName;
    public final TextView tvInviteCode;
    public final View btCopyInviteCode;
    public final View btSetTop;
    public final ImageView ivQr;
    public final TextView tvDownloadUrl;
    public final View btCopyDownloadUrl;

    private ActivityTeamDetailBinding(View rootView) {
        areaCardTotalPeople = rootView.findViewById(R.id.area_card_total_people);
        tvTotalPeople = rootView.findViewById(R.id.tv_total_people);
        tvToday = rootView.findViewById(R.id.tv_today);
        tvYesterday = rootView.findViewById(R.id.tv_yesterday);
        tvMonth = rootView.findViewById(R.id.tv_month);
        tvName = rootView.findViewById(R.id.tv_name);
        btModifyName = rootView.findViewById(R.id.bt_modify_name);
        tvInviteCode = rootView.findViewById(R.id.tv_invite_code);
        btCopyInviteCode = rootView.findViewById(R.id.bt_copy_invite_code);
        btSetTop = rootView.findViewById(R.id.bt_set_top);
        ivQr = rootView.findViewById(R.id.iv_qr);
        tvDownloadUrl = rootView.findViewById(R.id.tv_download_url);
        btCopyDownloadUrl = rootView.findViewById(R.id.bt_copy_download_url);
    }

    public static ActivityTeamDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ActivityTeamDetailBinding(inflater.inflate(R.layout.activity_team_detail, parent, attachToParent));
    }
}
