/*
 * Toggles one OptionItem's enabled flag when its row is clicked and copies the new value onto that
 * row's selection image, so the model and the view agree without a rebind.
 */
package app.sign;

import android.view.View;

import app.update.OptionItem;

public final class SelectClickListener implements View.OnClickListener {

    public final SelectImageAdapter.SelectImageHolder holder;
    public final OptionItem item;
    public final SelectImageAdapter adapter;

    public SelectClickListener(SelectImageAdapter adapter, OptionItem item, SelectImageAdapter.SelectImageHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        item.enabled = !item.enabled;
        holder.selectImage.setSelected(item.enabled);
    }
}
