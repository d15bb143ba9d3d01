/*
 * Runnable with two modes chosen by kind. Kind 0 moves the three images of a DestinyFragment
 * between three stored x offsets, one step per new viewIndex, with touchStartX as the step
 * counter. Any other kind reads the user singleton and opens StaticContentActivity on a page
 * chosen from the detail data.
 */
package app.destiny;

import android.app.Activity;
import android.os.Bundle;

import app.util.AppHelper;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserDetailData;

public final class ProfileTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int viewIndex;

    public ProfileTask(int viewIndex, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.viewIndex = viewIndex;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                DestinyFragment instance = (DestinyFragment) target;
                // Acts only on a changed index while the fragment is attached and resumed, so
                // repeated posts for the same index do nothing.
                if (instance.getActivity() != null && viewIndex != instance.touchStartY && instance.resumed) {
                    instance.touchStartY = viewIndex;
                    // touchStartX cycles 0, 1, 2, 0, and each step animates every image from its
                    // current offset to the next. In state 1, for example, imageM goes from
                    // scaleX-scaleY to scaleZ-scaleY, and state 2 returns all three images to 0.
                    // Any other value skips the animation but still records the index.
                    int state = instance.touchStartX;
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                instance.touchStartX = 0;
                                instance.startAnimation3(instance.imageR, instance.scaleX - instance.scaleZ, 0.0F);
                                DestinyFragment.startAnimation(instance.imageL, instance.scaleY - instance.scaleX, 0.0F);
                                DestinyFragment.startAnimation2(instance.imageM, instance.scaleZ - instance.scaleY, 0.0F);
                            }
                        } else {
                            instance.touchStartX = 2;
                            instance.startAnimation3(instance.imageM, instance.scaleX - instance.scaleY, instance.scaleZ - instance.scaleY);
                            DestinyFragment.startAnimation(instance.imageR, instance.scaleY - instance.scaleZ, instance.scaleX - instance.scaleZ);
                            DestinyFragment.startAnimation2(instance.imageL, instance.scaleZ - instance.scaleX, instance.scaleY - instance.scaleX);
                        }
                    } else {
                        instance.touchStartX = 1;
                        instance.startAnimation3(instance.imageL, 0.0F, instance.scaleZ - instance.scaleX);
                        DestinyFragment.startAnimation(instance.imageM, 0.0F, instance.scaleX - instance.scaleY);
                        DestinyFragment.startAnimation2(instance.imageR, 0.0F, instance.scaleY - instance.scaleZ);
                    }
                }
                break;
            default:
                // Any exception, such as absent detail data, is swallowed and nothing opens.
                Activity activity = (Activity) target;
                try {
                    UserDetailData userDetailData = User.getInstance().detailData;
                    Bundle bundle;
                    // blocked is checked first, so a user with both flags gets im_account_destroy;
                    // title goes out as the time extra.
                    if (userDetailData.blocked) {
                        // 账号注销
                        bundle = new Bundle();
                        bundle.putString("page", "im_account_destroy");
                        AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, bundle);
                    } else if (userDetailData.certified) {
                        // 账号封禁
                        bundle = new Bundle();
                        bundle.putString("page", "im_forbidden");
                        bundle.putString("time", userDetailData.title);
                        AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, bundle);
                    } else {
                        bundle = new Bundle();
                        bundle.putString("page", "profile");
                        // Only the profile page receives viewIndex.
                        bundle.putInt("viewIndex", this.viewIndex);
                        AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, bundle);
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
