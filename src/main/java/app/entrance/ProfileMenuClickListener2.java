/*
 * Routes a click on a profile menu item by its fixed type: 0 loads basic data through UiHelper for
 * the host activity, 1 opens the profit_no_delay page, 2 hands off to InfoHelper, 3 opens the
 * relation list on its left tab, and any other value opens the visitor page.
 */
package app.entrance;

import android.os.Bundle;
import android.view.View;

import com.belneza.sunshine.common.activity.StaticContentActivity;

import app.ui2.UiHelper;
import app.user.info.InfoHelper;
import app.util.AppHelper;

// 个人页菜单点击监听。
public final class ProfileMenuClickListener2 implements View.OnClickListener {

    public final int type;
    public final UserStandardFragment fragment;

    public ProfileMenuClickListener2(
            UserStandardFragment fragment,
            int type
    ) {

        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        switch (type) {
            // Passes getActivity rather than requireContext, so UiHelper receives whatever
            // activity the fragment holds at click time.
            case 0: UiHelper.loadBasicData(fragment.getActivity()); break;
            case 1: {
                Bundle b1 = new Bundle();
                b1.putString("page", "profit_no_delay");
                AppHelper.startActivityWithExtras(fragment.requireContext(), StaticContentActivity.class, b1);
                break;
            }
            case 2: InfoHelper.open(fragment.requireContext()); break;
            case 3: {
                Bundle b2 = new Bundle();
                b2.putString("page", "user_relation");
                // The position extra picks the tab; ProfileActionClickListener opens the same page
                // with right.
                b2.putString("position", "left");
                AppHelper.startActivityWithExtras(fragment.requireContext(), StaticContentActivity.class, b2);
                break;
            }
            default: {
                Bundle b3 = new Bundle();
                b3.putString("page", "user_visit");
                AppHelper.startActivityWithExtras(fragment.requireContext(), StaticContentActivity.class, b3);
                break;
            }
        }
    }
}
