/*
 * Runs one of three jobs chosen by mode, with target and extra cast per case. Mode 0 moves
 * NearbyFragment's highlight: it clears the old row's muted flag and sets it on a random fully
 * visible row that isn't selected. Mode 1 sets LoginGenderActivity's avatar and, with the flag,
 * downloads from User's lastLoginTime into the cache through AvatarPickCallback. Other modes pass
 * a message on and, with the flag, reload finance data and, if the activity is resumed, disable
 * the confirm button with its submitted-amount text.
 */
package app.destiny;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.login.ui.AvatarPickCallback;
import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import app.res.DrawableUtils;
import app.call2.Downloader;
import app.user.info.UserUtils;
import wd.UserState;

import java.util.ArrayList;
import java.util.Random;

public final class NearbyTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object extra;
    public final boolean flag;

    public NearbyTaskRunnable(Object target, Object extra, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        boolean flag = this.flag;
        Object extra = this.extra;
        Object target = this.target;
        switch (mode) {
            case 0:
                NearbyFragment nearbyFragment = (NearbyFragment) target;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) extra;
                try {
                    int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // A true flag comes from highlightRandomItem after a first page and caps the
                    // range at 3; the scroll listener passes false to use the real last fully
                    // visible row.
                    int lastPosition = 3;
                    if (!flag) {
                        lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    }
                    // For example, with highlightIndex 2 and range 0 to 5 nothing changes; after
                    // scrolling to 8 to 12, row 2 is cleared and a new row is picked from 8 to 12.
                    if (nearbyFragment.highlightIndex < findFirstCompletelyVisibleItemPosition || nearbyFragment.highlightIndex > lastPosition) {
                        // An index of -1 after a reset skips the clearing step.
                        if (nearbyFragment.highlightIndex >= 0 && nearbyFragment.highlightIndex < nearbyFragment.adapter.getItemCount()) {
                            ((UserState) nearbyFragment.items.get(nearbyFragment.highlightIndex)).muted = false;
                            nearbyFragment.adapter.notifyItemChanged(nearbyFragment.highlightIndex);
                        }
                        ArrayList arrayList = new ArrayList();
                        while (findFirstCompletelyVisibleItemPosition <= lastPosition) {
                            if (!((UserState) nearbyFragment.items.get(findFirstCompletelyVisibleItemPosition)).selected) {
                                arrayList.add(Integer.valueOf(findFirstCompletelyVisibleItemPosition));
                            }
                            findFirstCompletelyVisibleItemPosition++;
                        }
                        // If every candidate is selected, highlightIndex still points at the row
                        // just cleared, which lies outside the range, so the next run picks again.
                        if (arrayList.size() > 0) {
                            nearbyFragment.highlightIndex = ((Integer) arrayList.get(new Random().nextInt(arrayList.size()))).intValue();
                            ((UserState) nearbyFragment.items.get(nearbyFragment.highlightIndex)).muted = true;
                            nearbyFragment.adapter.notifyItemChanged(nearbyFragment.highlightIndex);
                        }
                    }
                } catch (Exception ignored) {
                    return;
                }
                return;
            case 1:
                LoginGenderActivity loginGenderActivity = (LoginGenderActivity) target;
                String avatar = (String) extra;
                // getClass() throws NullPointerException when the activity is null, before the
                // try.
                loginGenderActivity.getClass();
                try {
                    loginGenderActivity.setAvatar(avatar);
                    if (flag) {
                        String lastLoginTime = User.getInstance().lastLoginTime;
                        if (lastLoginTime != null) {
                            // The download uses the application context rather than the activity,
                            // and AvatarPickCallback receives the result.
                            Downloader.downloadToCache(MainApplication.appContext, lastLoginTime, new AvatarPickCallback(loginGenderActivity));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                ExchangeAccountActivity exchangeAccountActivity = (ExchangeAccountActivity) target;
                String message = (String) extra;
                exchangeAccountActivity.getClass();
                androidx.fragment.app.m_2.H(message);
                if (flag) {
                    // Finance data reloads with a null callback, so nothing here waits for it.
                    UserUtils.loadFinance(null);
                    // The button changes only while the activity is resumed, and the %s in its
                    // text takes exchangeAmount.
                    if (exchangeAccountActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        exchangeAccountActivity.confirmButton.setBackground(DrawableUtils.getDrawable(exchangeAccountActivity, R.drawable.button_edit_disable));
                        exchangeAccountActivity.confirmButton.setText(String.format("已提交审核（¥%s）", ExchangeAccountActivity.exchangeAmount));
                        exchangeAccountActivity.isFragmentShown = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
