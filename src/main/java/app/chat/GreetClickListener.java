/*
 * Serves clicks for four adapters, chosen by the type fixed at construction: 0 opens a chat photo
 * preview, 1 opens the edit page for a greeting, 2 moves the single selection in a report-type
 * list, and any other value loads data for a share-list user. The untyped adapter is cast per
 * type, so the type and the adapter class must match or the cast throws.
 */
package app.chat;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.common.activity.StaticContentActivity;

import app.greet.GreetData;
import app.greet.GreetListAdapter;
import app.recharge.result.RechargeResult;
import app.util.AppHelper;
import app.moment.ui.ReportTypeAdapter;
import app.invitation.adapter.ShareUserAdapter;
import app.user.info.UserUtils;

import java.util.List;

public final class GreetClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public GreetClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        switch (type) {
            case 0:
                ((ChatMessageAdapter) adapter).openPhotoPreview(position);
                return;
            case 1:
                GreetListAdapter greetListAdapter = (GreetListAdapter) adapter;
                GreetData greetData = greetListAdapter.items.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", greetData.id);
                bundle.putString("state", greetData.status);
                int greetType = greetData.type;
                AppCompatActivity activity = greetListAdapter.activity;
                // The greeting's type picks the page key and extras; id and state are already in
                // the bundle, and type 2 or any unknown type opens nothing.
                switch (greetType) {
                    case 1:
                        bundle.putString("page", "greet_text_add");
                        bundle.putString("words", greetData.words);
                        AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, bundle);
                        return;
                    case 2:
                    default:
                        return;
                    // Type 3 adds both words and image; type 1 above sends words only.
                    case 3:
                        bundle.putString("page", "greet_text_image_add");
                        bundle.putString("words", greetData.words);
                        bundle.putString("image", greetData.image);
                        AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, bundle);
                        return;
                    case 4:
                        bundle.putString("page", "greet_add_text_audio");
                        bundle.putString("words", greetData.words);
                        bundle.putString("audio", greetData.audio);
                        // Duration is kept as a string; a non-numeric value throws
                        // NumberFormatException before the page is started.
                        bundle.putInt("duration", Integer.parseInt(greetData.duration));
                        AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, bundle);
                        return;
                    case 5:
                        bundle.putString("page", "greet_add_image_audio");
                        bundle.putString("audio", greetData.audio);
                        bundle.putString("image", greetData.image);
                        bundle.putInt("duration", Integer.parseInt(greetData.duration));
                        AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, bundle);
                        return;
                    case 6:
                        bundle.putString("page", "greet_add_text_image_audio");
                        bundle.putString("words", greetData.words);
                        bundle.putString("audio", greetData.audio);
                        bundle.putString("image", greetData.image);
                        bundle.putInt("duration", Integer.parseInt(greetData.duration));
                        AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, bundle);
                        return;
                }
            // Every path in the greeting switch returns, so control never falls from case 1 into
            // this case.
            case 2:
                ReportTypeAdapter reportTypeAdapter = (ReportTypeAdapter) adapter;
                int currentIndex = reportTypeAdapter.selectedIndex;
                // Tapping the row that is already selected changes nothing.
                if (currentIndex != position) {
                    List<RechargeResult> rechargeResults = reportTypeAdapter.reportTypes;
                    // An index of -1 means nothing is selected yet: with index -1 and a tap on row
                    // 3 only row 3 is marked and refreshed; a later tap on row 5 clears and
                    // refreshes row 3, then marks row 5.
                    if (currentIndex != -1) {
                        rechargeResults.get(currentIndex).ok = false;
                        reportTypeAdapter.notifyItemChanged(reportTypeAdapter.selectedIndex);
                    }
                    rechargeResults.get(position).ok = true;
                    reportTypeAdapter.notifyItemChanged(position);
                    // The field is updated last because the refresh above reads it while it still
                    // holds the old index.
                    reportTypeAdapter.selectedIndex = position;
                    return;
                }
                return;
            default:
                ShareUserAdapter shareUserAdapter = (ShareUserAdapter) adapter;
                // The item's nickname value is what goes to loadUserData, together with mode 0 and
                // false.
                String userId = shareUserAdapter.items.get(position).nickname;
                UserUtils.loadUserData(0, shareUserAdapter.activity, userId, false);
                return;
        }
    }
}
