/*
 * Routes a click on a profile shortcut to one destination screen, chosen by the type fixed at
 * construction. A new extras bundle is built on each click, so nothing carries over from one click
 * to the next.
 */
package app.entrance;

import android.os.Bundle;
import android.view.View;

import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.user.dalletra.DalletraActivity;

import app.util.AppHelper;

// 个人页快捷入口点击监听（我的动态 / 福利 / ban_wall / 访客）。
public final class ProfileShortcutClickListener implements View.OnClickListener {

    /**
     * Fixed per listener and read only in onClick, so one instance always opens the same screen.
     */
    public final int type;
    public final UserStandardFragment fragment;

    public ProfileShortcutClickListener(
            UserStandardFragment fragment,
            int type
    ) {

        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // type: 0 opens my_moment, 1 opens DalletraActivity with no extras, 2 the ban_wall page, and
        // any other value user_visit. Every page except 1 uses StaticContentActivity keyed by
        // "page".
        switch (type) {
            case 0: {
                Bundle b = new Bundle();
                b.putString("page", "my_moment");
                AppHelper.startActivityWithExtras(fragment.requireContext(), StaticContentActivity.class, b);
                break;
            }
            // DalletraActivity gets a null bundle, while every other case passes at least the page
            // key.
            case 1: AppHelper.startActivityWithExtras(fragment.requireContext(), com.belneza.sunshine.user.dalletra.DalletraActivity.class, null); break;
            case 2: {
                Bundle b2 = new Bundle();
                b2.putString("page", "ban_wall");
                AppHelper.startActivityWithExtras(fragment.requireContext(), StaticContentActivity.class, b2);
                break;
            }
            // Types 3 and up, and negative types, all reach the visitor page; the menu listener's
            // default opens the same page.
            default: {
                Bundle b3 = new Bundle();
                b3.putString("page", "user_visit");
                AppHelper.startActivityWithExtras(fragment.requireContext(), StaticContentActivity.class, b3);
                break;
            }
        }
    }
}
