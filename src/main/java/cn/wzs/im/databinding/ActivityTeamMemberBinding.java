package cn.wzs.im.databinding;

import android.view.*;
import androidx.recyclerview.widget.*;

import gov.app.im.R;

public final class ActivityTeamMemberBinding {

    public final RecyclerView rv;

    private ActivityTeamMemberBinding(View rootView) {
        rv = rootView.findViewById(R.id.rv);
    }

    public static ActivityTeamMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ActivityTeamMemberBinding(inflater.inflate(R.layout.activity_team_member, parent, attachToParent));
    }
}
