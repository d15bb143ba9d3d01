/*
 * Runs one of several screen behaviours when a view is clicked, chosen by the integer action given
 * at construction. Each branch casts the stored target to the type that action expects and then
 * acts on it: switching tabs, dismissing dialogs, finishing or starting activities, toggling
 * flags, or posting follow and greeting requests through Downloader. A listener instance never
 * changes its action or target, so callers choose the behaviour when they create it. Dialog
 * branches notify their optional callback before dismissing, and request branches hand the server
 * response to a callback object rather than updating the screen here.
 */
package app.click;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.destiny.search.UserSearchActivity;
import com.belneza.sunshine.entrance.LoginFragment;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.square.ReportActivity;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.belneza.sunshine.user.CertifyIDActivity;
import com.belneza.sunshine.user.dalletra.DalletraActivity;

import app.adapters.CallbackDispatcher;
import app.base2.DismissDialogFragment;
import app.call.CallEndFragment;
import app.charm.WealthCharmFragment;
import app.chat.MessageListAdapter;
import app.destiny.DestinyFragment;
import app.dialog2.CallWarningDialog;
import app.dialog2.MediaNeededDialog;
import app.dialog2.MessageClearDialog;
import app.dialog2.ScoreTipsDialog;
import app.evaluate.CallEndDialog;
import app.greet.AddImageAudioFragment;
import app.greet.AddTextImageAudioFragment;
import app.greet.GreetListFragment;
import app.holder.PopupViews;
import app.message.MessageListFragment;
import app.moment.MomentMoreDialog;
import app.moment.ui.MomentAdapter;
import app.permission.dialog.PermissionHelper;
import app.social.TargetMoreSettingsFragment;
import app.social.TopicListFragment;
import app.social.VerifyResultCallback;
import app.square.SquareTabFragment;
import app.textinput.InputDialog;
import app.ui2.UiHelper;
import app.util.AppHelper;
import chat.EasyHelloGuide;
import dynamic.MyMomentFragment;
import app.call2.Downloader;

import java.util.TreeMap;

// Shared click listener; the action index selects what happens to the target.
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Index that selects the branch in onClick. Values 0 to 28 each have their own case, and any
     * other value, negative ones included, takes the default branch.
     */
    public final int action;
    /**
     * Object the chosen branch acts on. Its runtime type must match the cast in that branch, or
     * onClick throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Each branch returns right after its work, so no case falls through into the next.
     */
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                HomeFragment fragment = (HomeFragment) target;
                fragment.selectTab(2, false);
                return;
            }
            case 1: {
                DismissDialogFragment dialog = (CallEndDialog) target;
                dialog.dismiss();
                return;
            }
            case 2: {
                CallEndFragment fragment = (CallEndFragment) target;
                fragment.exitIfSettled();
                return;
            }
            case 3: {
                PhotoActivity activity = (PhotoActivity) target;
                activity.finish();
                return;
            }
            case 4: {
                InputDialog dialog = (InputDialog) target;
                // The callback is optional. When present, it hears about the cancel before the
                // dismiss runs; without it the dialog just closes.
                InputDialog.InputCallback listener = dialog.listener;
                if (listener != null) {
                    listener.onCancel();
                }
                // requireDialog throws IllegalStateException when the fragment has no dialog, so
                // this branch expects the dialog to exist at click time.
                dialog.requireDialog().dismiss();
                return;
            }
            case 5: {
                Fragment fragment = (DestinyFragment) target;
                fragment.startActivity(new Intent(fragment.getContext(), UserSearchActivity.class));
                // Passing 0 for both animations turns off the transition, so the search screen
                // appears without an enter or exit animation.
                fragment.requireActivity().overridePendingTransition(0, 0);
                return;
            }
            case 6: {
                UserSearchActivity activity = (UserSearchActivity) target;
                // The compound XOR flips the activity's editing flag in place and also yields the
                // new value. The label then shows one of two fixed strings chosen by that value.
                boolean editing = activity.editing ^= true;
                activity.clearHistoryText.setText(editing ? "\u5b8c\u6210" : "\u5220\u9664");
                // Every history row follows the new mode. Thumbnails switch between VISIBLE and
                // GONE, which frees their space, while dividers use INVISIBLE and keep theirs.
                for (int i = 0; i < activity.historyItems.size(); i++) {
                    activity.historyItems.get(i).thumbnailView.setVisibility(activity.editing ? View.VISIBLE : View.GONE);
                    activity.historyItems.get(i).divider.setVisibility(activity.editing ? View.VISIBLE : View.INVISIBLE);
                }
                return;
            }
            case 7: {
                LoginFragment fragment = (LoginFragment) target;
                fragment.checkPrivacyThenLogin(0);
                return;
            }
            case 8: {
                LoginGenderActivity activity = (LoginGenderActivity) target;
                activity.setGender(false);
                return;
            }
            case 9: {
                Fragment fragment = (MessageListFragment) target;
                UiHelper.loadBasicData(fragment.getActivity());
                return;
            }
            case 10: {
                MessageListAdapter adapter = (MessageListAdapter) target;
                Bundle bundle = new Bundle();
                // The extras bundle carries a single page entry, closed_friend, to the started
                // activity, using the adapter's context.
                bundle.putString("page", "closed_friend");
                AppHelper.startActivityWithExtras(adapter.context, StaticContentActivity.class, bundle);
                return;
            }
            case 11: {
                CallWarningDialog dialog = (CallWarningDialog) target;
                // Flips checked in place and uses the new value to pick the selected or unselected
                // check drawable as the button background.
                boolean checked = dialog.checked ^= true;
                dialog.checkButton.setBackground(dialog.getContext()
                        .getDrawable(checked ? R.drawable.check_select : R.drawable.check_unselect));
                return;
            }
            case 12: {
                DismissDialogFragment dialog = (ScoreTipsDialog) target;
                dialog.dismiss();
                return;
            }
            case 13: {
                MessageClearDialog dialog = (MessageClearDialog) target;
                // The bottom-action callback is optional and runs before dismissal; the dialog
                // closes either way.
                MessageClearDialog.Callback listener = dialog.callback;
                if (listener != null) {
                    listener.onBottom();
                }
                dialog.dismiss();
                return;
            }
            case 14: {
                DismissDialogFragment dialog = (MediaNeededDialog) target;
                dialog.dismiss();
                return;
            }
            case 15: {
                View guideView = (View) target;
                // Clears the static showing flag along with hiding the view.
                EasyHelloGuide.shownDestinyGuide = false;
                guideView.setVisibility(View.GONE);
                return;
            }
            case 16: {
                Fragment fragment = (TopicListFragment) target;
                fragment.requireActivity().finish();
                return;
            }
            case 17: {
                TargetMoreSettingsFragment fragment = (TargetMoreSettingsFragment) target;
                // The requested state is the opposite of the current following flag. This branch
                // leaves the flag alone and passes the intended value to VerifyResultCallback with
                // the fragment. For example, following false posts to friend/follow-friend with
                // follow true.
                boolean follow = !fragment.following;
                TreeMap map = new TreeMap<>();
                map.put("friend_user_id", fragment.targetUser.userId);
                Downloader.postAsync(follow ? "friend/follow-friend" : "friend/cancel-follow", map,
                        new VerifyResultCallback(fragment, follow));
                return;
            }
            case 18: {
                AddImageAudioFragment fragment = (AddImageAudioFragment) target;
                // Checks run in order and stop at the first failure: missing image, then missing
                // audio, then an edit with hasImage unset. Each failure passes a fixed message to
                // m_2 and ends the branch without posting anything.
                if (fragment.imageUrl == null) {
                    androidx.fragment.app.m_2.E(fragment.requireContext(), "\u8bf7\u5148\u4e0a\u4f20\u56fe\u7247\uff01");
                } else if (fragment.audioUrl == null) {
                    androidx.fragment.app.m_2.E(fragment.requireContext(), "\u8bf7\u5148\u5f55\u5165\u8bed\u97f3\uff01");
                } else if (fragment.isEditing && !fragment.hasImage) {
                    androidx.fragment.app.m_2.F("\u8bf7\u4fee\u6539\u76f8\u5173\u5185\u5bb9\u540e\u518d\u63d0\u4ea4\uff01");
                } else {
                    // New and edited greetings both send type 5 with the audio URL, duration and
                    // image URL. Only an edit adds the greet id, and the same edit flag picks
                    // greet-up over greet-add.
                    TreeMap map = new TreeMap<>();
                    map.put("type", 5);
                    map.put("audio", fragment.audioUrl);
                    map.put("duration", fragment.audioDuration);
                    map.put("image", fragment.imageUrl);
                    if (fragment.isEditing) {
                        map.put("id", fragment.greetId);
                    }
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached, which stops the branch before the request is posted.
                    fragment.requireContext();
                    // The response goes to CallbackDispatcher with action 14 and this fragment as
                    // its target.
                    Downloader.postAsync(fragment.isEditing ? "user/greet-up" : "user/greet-add", map,
                            new CallbackDispatcher(fragment, 14));
                }
                return;
            }
            case 19: {
                Fragment fragment = (AddTextImageAudioFragment) target;
                fragment.requireActivity().finish();
                return;
            }
            case 20: {
                GreetListFragment fragment = (GreetListFragment) target;
                fragment.openPage("greet_audio_add");
                return;
            }
            case 21: {
                Activity activity = (MomentPostActivity) target;
                activity.finish();
                return;
            }
            case 22: {
                ReportActivity activity = (ReportActivity) target;
                activity.requestPhotos(1);
                return;
            }
            case 23: {
                Fragment fragment = (SquareTabFragment) target;
                Intent intent = new Intent(fragment.getContext(), MomentPostActivity.class);
                fragment.requireActivity().startActivity(intent);
                return;
            }
            case 24: {
                MomentMoreDialog dialog = (MomentMoreDialog) target;
                // The report callback is optional; the menu dialog is dismissed whether or not one
                // is set.
                MomentMoreDialog.Listener listener = dialog.listener;
                if (listener != null) {
                    listener.onReport();
                }
                dialog.dismiss();
                return;
            }
            case 25: {
                MyMomentFragment fragment = (MyMomentFragment) target;
                MomentAdapter adapter = fragment.adapter;
                // Scrolls only when the list has items. The back-to-top button is then hidden with
                // View.INVISIBLE, so it keeps its layout space.
                if (adapter != null && adapter.getItemCount() > 0) {
                    fragment.recyclerView.scrollToPosition(0);
                    fragment.topButton.setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 26: {
                CertifyDetailActivity activity = (CertifyDetailActivity) target;
                // The permission result goes to CallbackDispatcher with action 15.
                PermissionHelper.requestPhotos(activity, new app.base2.CallbackDispatcher(activity, 15));
                return;
            }
            case 27: {
                CertifyIDActivity activity = (CertifyIDActivity) target;
                // A user already marked as phone-authenticated gets a fixed message and no
                // permission request. Everyone else goes through the photo permission request,
                // with a VerifyResultCallback built on the activity and false.
                if (User.getInstance().isPhoneAuth) {
                    androidx.fragment.app.m_2.F("\u60a8\u5df2\u901a\u8fc7\u5b9e\u540d\u8ba4\u8bc1\uff0c\u65e0\u987b\u91cd\u590d\u8ba4\u8bc1\u3002");
                } else {
                    PermissionHelper.requestPhotos(activity, new VerifyResultCallback(activity, false));
                }
                return;
            }
            case 28: {
                DalletraActivity activity = (DalletraActivity) target;
                activity.selectTab(0, true);
                return;
            }
            // Any action outside 0 to 28 lands here and finishes the activity that hosts the
            // WealthCharmFragment target.
            default: {
                Fragment fragment = (WealthCharmFragment) target;
                fragment.requireActivity().finish();
                return;
            }
        }
    }
}
