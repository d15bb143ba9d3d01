/*
 * Handles clicks for two adapters, chosen by type: 0 for a NobleRightsAdapter row and any other
 * value for a VideoGridAdapter cell. For type 0 it opens NobleRightDialog and fills its banner
 * with the adapter's enabled items that have a link, starting at the clicked one. For any other
 * type it starts VideoViewPagerActivity with the whole video list and the clicked position. source
 * and data must match the type, because both are cast without checks.
 */
package noble;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat3.ReferenceGate;
import ui.noble.NobleRightDialog;
import app.model4.ItemInfo;
import app.video.VideoGridAdapter;

import com.belneza.sunshine.videos.VideoViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter source;
    public final Object data;
    public final int position;
    public final int type;

    public ItemClickListener(RecyclerView.Adapter source, Object data, int position, int type) {
        this.source = source;
        this.data = data;
        this.position = position;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Local copy because case 0 recomputes it, while the field keeps the adapter position.
        int position = this.position;
        Object source = this.source;
        switch (type) {
            case 0: {
                NobleRightsAdapter adapter = (NobleRightsAdapter) source;
                ItemInfo item = (ItemInfo) data;

                // 启用状态、地址不为空
                String link = item.link;
                // ReferenceGate.acquire is checked last, so it is only called for enabled rows
                // that have a link.
                if (!TextUtils.isEmpty(link)
                        && item.enabled
                        && ReferenceGate.getInstance().acquire()) {
                    NobleRightDialog dialog = new NobleRightDialog();
                    // showNow commits synchronously, so the dialog is added before its banner is
                    // configured below.
                    dialog.showNow(adapter.activity.getSupportFragmentManager(), "right_desc");
                    // 仅保留启用的且地址不为空的条目，否则过滤
                    ArrayList<ItemInfo> newItems = new ArrayList<>();
                    try {
                        List<ItemInfo> list = adapter.items;
                        for (ItemInfo e : list) {
                            if (!e.enabled || TextUtils.isEmpty(e.link)) {
                                continue;
                            }
                            // Matching is by identity, not equals. If the clicked object is not in
                            // the list, position keeps the adapter position.
                            if (e == item) {
                                // Example: items A (enabled), B (disabled) and C (enabled,
                                // clicked) keep A and C; C gets index 1, so setCurrentItem
                                // receives 2.
                                position = newItems.size();
                            }
                            newItems.add(e);
                        }
                        // The banner receives the clicked item's index among the kept items plus one.
                        ++position;
                        dialog.banner.setAdapter(new ImageBannerAdapter(newItems))
                                .isAutoLoop(false)
                                .addBannerLifecycleObserver(dialog)
                                .setIndicator(dialog.indicator, false)
                                .setIndicatorNormalColor(-2565928)
                                .setIndicatorSelectedColor(-9012993)
                                .setIndicatorWidth(8, 12)
                                .setCurrentItem(position, false)
                                .setIndicatorPageChange();
                    } catch (Exception e) {
                        // Any failure while filling the banner dismisses the half-configured
                        // dialog; a failure of dismiss itself is ignored.
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                }
                break;
            }
            default: {
                VideoGridAdapter adapter = (VideoGridAdapter) source;
                // The intent is built from adapter.context but launched from adapter.activity.
                Intent intent = new Intent(adapter.context, VideoViewPagerActivity.class);
                // In this branch position is the adapter position, unchanged.
                intent.putExtra("video_position", position);
                intent.putParcelableArrayListExtra("video_list", adapter.videos);
                adapter.activity.startActivity(intent);
                break;
            }
        }
    }
}
