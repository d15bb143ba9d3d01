/*
 * Binds the face-beauty items of FaceBeautyControlView and handles taps on them. It keeps two
 * selections: i when p has beauty_radio_skin_beauty checked, and j otherwise. renderTo sets the
 * text and picks iconRes when the engine value for the item's label nearly equals the y of its
 * entry in f; it also dims disabled items. setInput shows a tip toast for a disabled item, or else
 * moves the selection and passes the value with that entry's y and z to control.k.
 */
package app.ui.listener;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.faceunity.nama.control.FaceBeautyControlView;
import com.belneza.sunshine.R;

import ai.controller.EffectEngine;
import app.filter.ToggleItem;
import app.holder.ItemDelegate;
import app.holder.ItemHolder;
import app.filter.DecimalUtils;
import app.toast.ErrorUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class FaceBeautyItemDelegate extends ItemDelegate {
    public final FaceBeautyControlView control;

    public FaceBeautyItemDelegate(FaceBeautyControlView control) {
        this.control = control;
    }

    @Override
  public final void renderTo(ItemHolder holder, Object vt, int position) {
    ToggleItem model = (ToggleItem) vt;
    int textRes = model.textRes;
    ((TextView) holder.getView(R.id.tv_control)).setText(textRes);
    FaceBeautyControlView control2 = this.control;
    EffectEngine engine = control2.e;
    String paramName = model.label;
    if (DecimalUtils.nearlyEqual(engine.getDoubleParam(paramName), control2.f.get(paramName).y)) {
      holder.setImageRes(model.iconRes);
    } else {
      holder.setImageRes(model.activeIconRes);
    }
    boolean skinSelected = control2.p.getCheckedCheckBoxId() == R.id.beauty_radio_skin_beauty;
    // Rows are compared with i on the skin tab and with j otherwise, so each tab keeps its own
    // selected position.
    holder.itemView.setSelected(skinSelected ? control2.i == position : control2.j == position);
    ImageView view2 = (ImageView) holder.getView(R.id.iv_control);
    // Disabled items get an image alpha of 154 out of 255 and enabled ones are fully opaque.
    if (!model.enabled) {
      view2.setImageAlpha(154);
    } else {
      view2.setImageAlpha(255);
    }
  }

  @Override
  public final void setInput(Object vt, int v) {
    ToggleItem model = (ToggleItem) vt;
    FaceBeautyControlView control2 = this.control;
    boolean skinSelected = control2.p.getCheckedCheckBoxId() == R.id.beauty_radio_skin_beauty;

    // A tap on the row already selected in the current tab is ignored entirely, including the tip
    // for disabled items.
    if ((!skinSelected || v != control2.i) && (skinSelected || v != control2.j)) {
      if (!model.enabled) {
        Context context = control2.b;
        String str = context.getString(R.string.face_beauty_function_tips, context.getString(model.textRes));
        // Reuse the current toast when it belongs to the same context
        Reference toastContext = ErrorUtils.toastContext;
        if (toastContext != null && toastContext.get() == context) {
          Toast toast = ErrorUtils.toast;
          if (toast != null) {
            TextView textView = (TextView) toast.getView();
            textView.setText(str);
            // A toast already on screen only gets its text replaced rather than being shown again.
            if (!textView.isShown()) {
              ErrorUtils.toast.show();
            }
            return;
          }
        }
        // Otherwise a new toast backed by a styled TextView is built and cached in ErrorUtils. Its
        // context is held only through a weak reference, so later taps can reuse the toast without
        // keeping the context reachable.
        ErrorUtils.toastContext = new WeakReference<>(context);
        Resources resources = context.getResources();
        TextView textView = new TextView(context);
        textView.setTextColor(resources.getColor(R.color.colorWhite));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.x26));
        textView.setBackgroundResource(R.drawable.bg_toast_more);
        int horizontalPadding = resources.getDimensionPixelSize(R.dimen.x28);
        int verticalPadding = resources.getDimensionPixelSize(R.dimen.x16);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setText(str);
        ErrorUtils.toast = new Toast(context);
        ErrorUtils.toast.setView(textView);
        ErrorUtils.toast.setDuration(Toast.LENGTH_SHORT);
        int offsetY = context.getResources().getDimensionPixelSize(R.dimen.x182);
        // The toast sits at the top, centred horizontally and pushed down by the x182 dimension.
        ErrorUtils.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offsetY);
        ErrorUtils.toast.show();
      } else {
        // Only the selection of the tab shown now moves. refreshSelection receives the old and new
        // index before the field is overwritten.
        if (skinSelected) {
          SelectionUtils.refreshSelection(control2.k, control2.i, v);
          control2.i = v;
        } else {
          SelectionUtils.refreshSelection(control2.k, control2.j, v);
          control2.j = v;
        }
        EffectEngine engine = control2.e;
        String paramName2 = model.label;
        double effectItemPrevValue = engine.getDoubleParam(paramName2);
        double item = control2.f.get(paramName2).y;
        double minOpacity = control2.f.get(paramName2).z;
        this.control.k(effectItemPrevValue, item, minOpacity);
      }
    }
  }
}
