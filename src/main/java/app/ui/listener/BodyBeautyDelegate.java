/*
 * Binds the body-beauty parameter items of BodyBeautyControlView's list and handles taps on them.
 * renderTo shows the item's text, then picks iconRes when the engine value for the item's key
 * nearly equals the y of that key's Vector3 in control.l, and activeIconRes otherwise. It also
 * marks the row at control.o as selected. setInput moves that selection and hands the current
 * engine value plus the entry's y and z to control.h.
 */
package app.ui.listener;

import android.widget.TextView;

import com.faceunity.nama.control.BodyBeautyControlView;
import com.belneza.sunshine.R;

import ai.controller.EffectEngine;
import app.filter.IconLabel;
import app.filter.Vector3;
import app.holder.ItemDelegate;
import app.holder.ItemHolder;
import app.filter.DecimalUtils;

import java.util.HashMap;

public final class BodyBeautyDelegate extends ItemDelegate {
    public final BodyBeautyControlView control;

    public BodyBeautyDelegate(BodyBeautyControlView control) {
        this.control = control;
    }

    @Override
  public final void renderTo(ItemHolder holder, Object vt, int position) {
    IconLabel icon = (IconLabel) vt;
    int resId = icon.textRes;
    ((TextView) holder.getView(R.id.tv_control)).setText(resId);
    BodyBeautyControlView view = this.control;
    EffectEngine engine = view.k;
    String paramName = icon.key;
    if (DecimalUtils.nearlyEqual(engine.getDoubleParam(paramName), view.l.get(paramName).y)) {
      holder.setImageRes(icon.iconRes);
    } else {
      holder.setImageRes(icon.activeIconRes);
    }
    holder.itemView.setSelected(position == view.o);
  }

  @Override
  public final void setInput(Object vt, int v) {
    IconLabel icon = (IconLabel) vt;
    BodyBeautyControlView view = this.control;
    int selectedIndex = view.o;

    // A tap on the row that is already selected does nothing, so h is not run again for it.
    if (selectedIndex != v) {
      SelectionUtils.refreshSelection(view.n, selectedIndex, v);
      view.o = v;
      double minVal = view.k.getDoubleParam(icon.key);

      HashMap<String, Vector3> paramMap = view.l;
      String paramName3 = icon.key;
      double initialValue2 = paramMap.get(paramName3).y;
      double step2 = view.l.get(paramName3).z;

      this.control.h(minVal, initialValue2, step2);
    }
}
}
