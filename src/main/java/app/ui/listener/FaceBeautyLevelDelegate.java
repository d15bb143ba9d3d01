/*
 * Binds filter options for FaceBeautyControlView, whose engine e holds the selected index. A tap
 * on a different option updates the list selection, stores the index and applies the option's
 * label and opacity to the engine. It then hides o for index 0, or passes the opacity with 0.0 and
 * 1.0 to control.k.
 */
package app.ui.listener;

import android.view.View;
import android.widget.TextView;

import com.faceunity.nama.control.FaceBeautyControlView;
import com.belneza.sunshine.R;

import ai.controller.EffectEngine;
import app.filter.FilterOption;
import app.holder.ItemDelegate;
import app.holder.ItemHolder;

public final class FaceBeautyLevelDelegate extends ItemDelegate {
    public final FaceBeautyControlView control;

    public FaceBeautyLevelDelegate(FaceBeautyControlView control) {
        this.control = control;
    }

    @Override
  public final void renderTo(ItemHolder holder, Object vt, int position) {
    FilterOption option = (FilterOption) vt;
    int textRes = option.textRes;
    ((TextView) holder.getView(R.id.tv_control)).setText(textRes);
    holder.setImageRes(option.iconRes);
    holder.itemView.setSelected(this.control.e.getSelectedIndex() == position);
  }

  @Override
  public final void setInput(Object vt, int v) {
    FilterOption option = (FilterOption) vt;
    FaceBeautyControlView control2 = this.control;

    if (control2.e.getSelectedIndex() != v)
    {
      // refreshSelection needs the old index, so it runs before setSelectedIndex replaces it.
      SelectionUtils.refreshSelection(control2.m, control2.e.getSelectedIndex(), v);
      control2.e.setSelectedIndex(v);
      control2.e.applyOption(option.label, option.opacity);

      if (v == 0) {
        control2.o.setVisibility(View.INVISIBLE);
      } else {
        this.control.k(option.opacity, 0.0, 1.0);
      }
    }
}
}
