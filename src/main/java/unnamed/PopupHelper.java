/*
 * Builds Dialogs with options set through fluent setters named after the fields, for example new
 * Builder(context).hasShadowBg(false). asCustom applies the options to a given dialog;
 * asBottomList first builds a bottom-anchored list dialog and then does the same.
 */
package unnamed;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

import lombok.*;
import lombok.experimental.*;

public class PopupHelper {

    @RequiredArgsConstructor
    @Setter
    @Accessors(fluent = true)
    public static class Builder {

        private final Context context;
        /**
         * By default the background is dimmed and a touch outside the dialog dismisses it.
         */
        private boolean hasShadowBg = true;
        private boolean dismissOnTouchOutside = true;
        private boolean moveUpToKeyboard;

        public Dialog asCustom(Dialog popup) {
            popup.setCanceledOnTouchOutside(dismissOnTouchOutside);
            if (!hasShadowBg) {
                popup.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (moveUpToKeyboard) {
                popup.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            return popup;
        }

        public Dialog asBottomList(String title, String[] data, int[] iconIds, int checkedPosition,
                                   OnItemSelectListener listener, int layoutId, int itemLayoutId) {
            Dialog popup = new Dialog(context);
            // The root of layoutId must be a ListView, because it is cast to one. The root of
            // itemLayoutId must be a TextView, as ArrayAdapter requires when no field id is given.
            ListView list = (ListView) View.inflate(context, layoutId, null);
            list.setAdapter(new ArrayAdapter<>(context, itemLayoutId, data));
            list.setOnItemClickListener((parent, view, position, id) -> {
                // Reports the position and data[position], then closes the dialog.
                listener.onSelect(position, data[position]);
                popup.dismiss();
            });
            popup.setTitle(title);
            popup.setContentView(list);
            popup.getWindow().setGravity(Gravity.BOTTOM);
            return asCustom(popup);
        }
    }
}
