/*
 * Shared click listener whose type picks one of three actions, with the three Object slots meaning
 * different things in each. Type 0 revokes a chat message from a popup menu. Type 1 steps through
 * or closes a guide overlay. Any other type opens a report's history page. Callers must pass
 * objects that match the type, because each branch casts its slots and a mismatch throws
 * ClassCastException.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import callback.ErrorUtils;
import app.data.ChatMessageInfo;
import app.chat3.ReferenceGate;
import app.permission.dialog.GuideOverlay;
import user.report.ui2.ReportListAdapter;
import user.report.model.ReportInfo;

public final class MultiActionClickListener implements View.OnClickListener {

    public final Object first, second, third;
    public final int type;

    public MultiActionClickListener(final Object first, final Object second, final Object third, final int type) {
        super();
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(final View v) {
        switch (type) {
            case 0 -> {
                final var information = (ChatMessageInfo) second;
                final var memberMenuWindow = (PopupWindow) third;
                // The revoke is sent with an ErrorUtils callback, and the popup closes at once
                // without waiting for the result.
                V2TIMManager.getMessageManager().revokeMessage(information.rawMessage, new ErrorUtils());
                memberMenuWindow.dismiss();
            }
            case 1 -> {
                final var guideView = (View) first;
                final var context = (AppCompatActivity) second;
                final var page = (String) third;
                // First tap on the message guide shows its second step, later taps close the guide
                if (GuideOverlay.dismissable) {
                    guideView.setVisibility(View.GONE);
                    final SharedPreferences SHARED = context.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
                    switch (page) {
                        // Each known page clears its own SP_GUIDE_ flag in the shared preferences.
                        // An unknown page only hides the view and saves nothing.
                        case "user" -> SHARED.edit().putBoolean("SP_GUIDE_USER", false).apply();
                        case "destiny" -> SHARED.edit().putBoolean("SP_GUIDE_DESTINY", false).apply();
                        case "message" -> SHARED.edit().putBoolean("SP_GUIDE_MESSAGE", false).apply();
                        case "closed_friend" -> SHARED.edit().putBoolean("SP_GUIDE_CLOSED_FRIEND", false).apply();
                        default -> {
                        }
                    }
                } else {
                    // Only the message guide has a second step. Other pages ignore taps while
                    // dismissable is false.
                    if (page.equals("message")) {
                        guideView.findViewById(R.id.image_1).setVisibility(View.INVISIBLE);
                        guideView.findViewById(R.id.image_2).setVisibility(View.VISIBLE);
                        GuideOverlay.dismissable = true;
                    }
                }
            }
            default -> {
                final var reportListAdapter = (ReportListAdapter) first;
                final var reportItemHolder = (ReportListAdapter.ReportItemHolder) second;
                final ReportInfo reportInfo = (ReportInfo) third;
                // The page opens only when ReferenceGate's acquire returns true; otherwise the tap
                // does nothing.
                if (ReferenceGate.getInstance().acquire()) {
                    final Intent intent = new Intent(reportItemHolder.goNextText.getContext(), StaticContentActivity.class);
                    // StaticContentActivity receives the page name, the ReportInfo, the adapter's
                    // mode as PARAM_TYPE, and 16 under SOFT_INPUT_MODE_KEY.
                    intent.putExtra("page", "my_report_history");
                    intent.putExtra("reportInfo", reportInfo);
                    intent.putExtra("PARAM_TYPE", reportListAdapter.mode);
                    intent.putExtra("SOFT_INPUT_MODE_KEY", 16);
                    reportItemHolder.goNextText.getContext().startActivity(intent);
                }
            }
        }
    }
}
