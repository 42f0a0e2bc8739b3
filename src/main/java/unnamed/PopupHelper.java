package unnamed;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

public class PopupHelper {

    public static class Builder {

        private final Context context;
        private boolean hasShadowBg = true;
        private boolean dismissOnTouchOutside = true;
        private boolean moveUpToKeyboard;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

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

        // layoutId is a ListView; each item an itemLayoutId TextView.
        public Dialog asBottomList(String title, String[] data, int[] iconIds, int checkedPosition,
                                   OnItemSelectListener listener, int layoutId, int itemLayoutId) {
            Dialog popup = new Dialog(context);
            ListView list = (ListView) View.inflate(context, layoutId, null);
            list.setAdapter(new ArrayAdapter<>(context, itemLayoutId, data));
            list.setOnItemClickListener((parent, view, position, id) -> {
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
