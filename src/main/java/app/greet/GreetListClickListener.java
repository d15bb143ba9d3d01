/*
 * Click listener for GreetListFragment whose action code picks the behavior: 0 finishes the host
 * activity, and any other value opens the greet_add_image_audio page through openPage.
 */
package app.greet;

import android.view.View;

public final class GreetListClickListener implements android.view.View.OnClickListener {
    public final GreetListFragment fragment;
    public final int action;

    public GreetListClickListener(GreetListFragment greetListFragment, int i) {
        action = i;
        fragment = greetListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                fragment.requireActivity().finish();
                return;
            }
            // Every code other than 0 lands here, not just one value.
            default: {
                fragment.openPage("greet_add_image_audio");
                return;
            }
        }
    }
}
