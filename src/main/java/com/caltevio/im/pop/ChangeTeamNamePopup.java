/*
 * Dialog for renaming a team. It opens with the given name filled in; cancel only closes it, while
 * confirm passes the edited text to the listener and then closes.
 */
package com.caltevio.im.pop;

import android.app.*;
import android.content.*;
import android.widget.*;

import gov.app.im.R;

import lombok.*;

public class ChangeTeamNamePopup extends Dialog {

    public interface OnConfirmClickListener {
        void onConfirm(String name);
    }

    @Setter
    private OnConfirmClickListener onConfirmClickListener;

    public ChangeTeamNamePopup(Context context, String name) {
        super(context);
        setContentView(R.layout.pop_change_team_name);
        EditText etName = findViewById(R.id.et_name);
        etName.setText(name);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            // The listener is called with no null check, so it must be set before the dialog is
            // shown. The text goes out as typed, even when it is empty.
            onConfirmClickListener.onConfirm(etName.getText().toString());
            dismiss();
        });
    }
}
