package unnamed;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

import gov.app.im.R;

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

        public Dialog asBottomList(String title, String[] data, int[] iconIds, int checkedPosition,
                                   OnItemSelectListener listener, int layoutId, int itemLayoutId) {
            Dialog popup = new Dialog(context);
            ViewGroup list = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            TextView tvTitle = list.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            tvTitle.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
            for (int i = 0; i < data.length; i++) {
                TextView item = (TextView) LayoutInflater.from(context).inflate(itemLayoutId, list, false);
                item.setText(data[i]);
                int position = i;
                item.setOnClickListener(v -> {
                    listener.onSelect(position, data[position]);
                    popup.dismiss();
                });
                list.addView(item);
            }
            popup.setContentView(list);
            popup.getWindow().setGravity(Gravity.BOTTOM);
            return asCustom(popup);
        }
    }
}
