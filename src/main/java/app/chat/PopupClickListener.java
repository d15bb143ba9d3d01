/*
 * Handles two popup clicks, with the type fixed by which constructor ran: the first copies the
 * given text to the clipboard and dismisses the popup, and the second hides a target view, sets
 * the static EasyHelloGuide.canShowGuide flag and loads chat rules for the given title. The
 * untyped view and owner fields hold different classes per constructor, and onClick casts them by
 * type.
 */
package app.chat;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import app.user.info.UserUtils;
import chat.EasyHelloGuide;

public final class PopupClickListener implements View.OnClickListener {
    public final int type;
    public final Object view;
    public final Object owner;
    public final String text;

    public PopupClickListener(ChatMessageAdapter adapter, String text, PopupWindow popup) {
        this.type = 0;
        this.view = adapter;
        this.text = text;
        this.owner = popup;
    }

    public PopupClickListener(View targetView, AppCompatActivity activity, String title) {
        this.type = 1;
        this.view = targetView;
        this.owner = activity;
        this.text = title;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        String text = this.text;
        Object owner = this.owner;
        Object view2 = this.view;
        switch (type) {
            case 0:
                ChatMessageAdapter adapter = (ChatMessageAdapter) view2;
                PopupWindow popup = (PopupWindow) owner;
                UserUtils.copyToClipboard(adapter.context, text);
                // The popup is dismissed only after the copy has been made.
                popup.dismiss();
                return;
            default:
                View targetView = (View) view2;
                AppCompatActivity activity = (AppCompatActivity) owner;
                // The target view is set to GONE, so it also stops taking layout space.
                targetView.setVisibility(View.GONE);
                // The flag is static, so it stays set process-wide for later readers, not just for
                // this activity.
                EasyHelloGuide.canShowGuide = true;
                UserUtils.loadChatRules(activity, text, 0);
                return;
        }
    }
}
