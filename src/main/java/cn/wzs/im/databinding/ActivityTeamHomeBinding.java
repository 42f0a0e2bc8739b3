package cn.wzs.im.databinding;

import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import unnamed.*;

import gov.app.im.R;

public final class ActivityTeamHomeBinding {

    public final View areaCard;
    public final TextView tvToday;
    public final TextView tvYesterday;
    public final TextView tvMonth;
    public final RefreshView srl;
    public final RecyclerView rv;

    private ActivityTeamHomeBinding(View rootView) {
        areaCard = rootView.findViewById(R.id.area_card);
        tvToday = rootView.findViewById(R.id.tv_today);
        tvYesterday = rootView.findViewById(R.id.tv_yesterday);
        tvMonth = rootView.findViewById(R.id.tv_month);
        srl = rootView.findViewById(R.id.srl);
        rv = rootView.findViewById(R.id.rv);
    }

    public static ActivityTeamHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ActivityTeamHomeBinding(inflater.inflate(R.layout.activity_team_home, parent, attachToParent));
    }
}
