/*
 * Listens for IMChatActivity's panel switches and for a permission result. The banner container is
 * shown while the switcher reports isDownload, and a granted permission opens the media picker for
 * a single image, handled by ImagePickListener.
 */
package app.message;

import android.view.View;

import com.belneza.sunshine.message.IMChatActivity;

import app.ui.binding.DetailPageBinding;
import app.media.MediaPicker;
import panel.PanelSwitcher;
import app.permission.dialog.PermissionHelper;

public final class ChatPanelListener implements PanelSwitcher.OnPanelChangeListener, PermissionHelper.PermissionCallback {

    public final IMChatActivity activity;

    public ChatPanelListener(IMChatActivity activity) {
        this.activity = activity;
    }

    // 1. 来自 PanelSwitcher.OnPanelChangeListener 的回调
    @Override
    public void onPanelChanged(boolean isDownload, boolean hasPermission) {
        DetailPageBinding binding = activity.binding;
        // The banner is set to GONE rather than INVISIBLE, so it gives up its space when
        // isDownload is false.
        if (binding != null)
            binding.bannerContainer.setVisibility(isDownload ? View.VISIBLE : View.GONE);
    }

    // 2. 来自 PermissionHelper.PermissionCallback 的回调
    @Override
    public void onComplete(boolean isChecked) {
        if (isChecked) {
            MediaPicker.pickImages(activity, 1, new ImagePickListener(activity));
        }
    }
}
