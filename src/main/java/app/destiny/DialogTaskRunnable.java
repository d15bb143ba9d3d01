/*
 * Runs one of three small UI jobs, chosen by mode, and casts target and extra to the types each
 * case expects. Mode 0 moves an OnlineFragment list's highlight: it clears the old row and marks a
 * random fully visible row that isn't selected. Mode 1 fills LoginGenderActivity's nickname field.
 * Any other mode shows the weekly sign-in dialog and records today's date in preferences. The
 * casts run outside every try block, so arguments of the wrong type throw ClassCastException when
 * run is called.
 */
package app.destiny;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog5.SignInDialog;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.singleton.User;
import we.AppVersionChecker;
import wd.UserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class DialogTaskRunnable implements Runnable {
    public final Object target;
    public final Object extra;
    public final boolean flag;
    public final int mode;

    /**
     * The FragmentManager goes to target, the sign-in flag to flag and the preferences to extra,
     * so run casts them back in the default case; mode is fixed at 2.
     */
    public DialogTaskRunnable(FragmentManager fragmentManager, boolean signedToday, SharedPreferences sharedPreferences) {
        this.mode = 2;
        this.target = fragmentManager;
        this.flag = signedToday;
        this.extra = sharedPreferences;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        boolean flag = this.flag;
        Object extra = this.extra;
        Object target = this.target;
        switch (mode) {
            case 0:
                OnlineFragment onlineFragment = (OnlineFragment) target;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) extra;
                try {
                    int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // A true flag caps the candidate range at position 3 instead of the last fully
                    // visible row, so a list whose first fully visible row is 0 yields candidates
                    // 0 to 3.
                    int lastPosition = 3;
                    if (!flag) {
                        lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    }
                    // If the current highlight is still inside the range, nothing changes and it
                    // keeps its mark.
                    if (onlineFragment.scrollPosition < findFirstCompletelyVisibleItemPosition || onlineFragment.scrollPosition > lastPosition) {
                        // The bounds check skips clearing when scrollPosition is negative or past
                        // the adapter's item count.
                        if (onlineFragment.scrollPosition >= 0 && onlineFragment.scrollPosition < onlineFragment.adapter.getItemCount()) {
                            ((UserState) onlineFragment.items.get(onlineFragment.scrollPosition)).muted = false;
                            onlineFragment.adapter.notifyItemChanged(onlineFragment.scrollPosition);
                        }
                        ArrayList arrayList = new ArrayList();
                        while (findFirstCompletelyVisibleItemPosition <= lastPosition) {
                            if (!((UserState) onlineFragment.items.get(findFirstCompletelyVisibleItemPosition)).selected) {
                                arrayList.add(Integer.valueOf(findFirstCompletelyVisibleItemPosition));
                            }
                            findFirstCompletelyVisibleItemPosition++;
                        }
                        if (arrayList.size() > 0) {
                            // For example, candidates [1, 3] give nextInt(2), which returns 0 or
                            // 1, so position 1 or 3 becomes the new highlight.
                            onlineFragment.scrollPosition = ((Integer) arrayList.get(new Random().nextInt(arrayList.size()))).intValue();
                            ((UserState) onlineFragment.items.get(onlineFragment.scrollPosition)).muted = true;
                            onlineFragment.adapter.notifyItemChanged(onlineFragment.scrollPosition);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                LoginGenderActivity loginGenderActivity = (LoginGenderActivity) target;
                String nickname = (String) extra;
                // getClass() throws NullPointerException before the try when the activity is null.
                loginGenderActivity.getClass();
                try {
                    loginGenderActivity.nicknameInput.setText(nickname);
                    // With flag set and a non-null inviterId, that value replaces the nickname
                    // just written and ageSelected becomes true.
                    if (flag) {
                        String inviterId = User.getInstance().inviterId;
                        if (inviterId != null) {
                            loginGenderActivity.nicknameInput.setText(inviterId);
                            loginGenderActivity.ageSelected = true;
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                FragmentManager fragmentManager = (FragmentManager) target;
                SharedPreferences sharedPreferences = (SharedPreferences) extra;
                // Showing a dialog after the manager has saved its state throws
                // IllegalStateException, so the job stops there.
                if (fragmentManager == null || fragmentManager.isStateSaved()) {
                    return;
                }
                SignInDialog signInDialog = new SignInDialog();
                signInDialog.signedToday = flag;
                // showNow adds the dialog at once under the tag "sign_in_week".
                signInDialog.showNow(fragmentManager, "sign_in_week");
                HashMap hashMap = new HashMap();
                // The stored value is the map's toString form, which looks like {show_date=...}
                // with the value returned by todayDate().
                hashMap.put("show_date", AppVersionChecker.todayDate());
                sharedPreferences.edit().putString("SIGN_IN_WEEK", hashMap.toString()).apply();
                return;
        }
    }

    /**
     * Generic constructor used for modes 0 and 1, where target, extra and flag mean different
     * things per case.
     */
    public DialogTaskRunnable(Object target, Object extra, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.flag = flag;
    }
}
