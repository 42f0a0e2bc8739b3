/*
 * Builds a RecyclerView divider from one GradientDrawable. The setters change that drawable and
 * return the builder, and build hands the drawable to a vertical DividerItemDecoration.
 */
package com.caltevio.base.view.custom.xdivider.builder;

import android.content.*;
import android.graphics.drawable.*;

import androidx.recyclerview.widget.*;

import lombok.*;

import unnamed.*;

@RequiredArgsConstructor
public class XLinearBuilder {

    private final Context context;
    private final GradientDrawable divider = new GradientDrawable();

    public XLinearBuilder setSpacing(float spacing) {
        // Sets only the height, in whole pixels, and the decoration leaves that intrinsic height
        // between rows. For example, 1 dp at density 3 gives a 3 px gap.
        divider.setSize(0, DensityUtils.dpToPx(spacing));
        return this;
    }

    public XLinearBuilder setColor(int color) {
        divider.setColor(color);
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(divider);
        return decoration;
    }
}
