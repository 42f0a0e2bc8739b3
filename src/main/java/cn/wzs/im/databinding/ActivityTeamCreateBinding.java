package cn.wzs.im.databinding;

import android.view.*;
import android.widget.*;

import gov.app.im.R;

public final class ActivityTeamCreateBinding {

    public final EditText etName;
    public final View btCreate;

    private ActivityTeamCreateBinding(View rootView) {
        etName = rootView.findViewById(R.id.et_name);
        btCreate = rootView.findViewById(R.id.bt_create);
    }

    public static ActivityTeamCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ActivityTeamCreateBinding(inflater.inflate(R.layout.activity_team_create, parent, attachToParent));
    }
}
