/*
 * Runs the youth mode page: one action button over a container where a child fragment can be
 * shown. showFragment places a fragment in that container under the tag "replaceFragmentTag" and
 * hides the button, and hideFragment removes it and shows the button again. bindViews checks the
 * same tag so the button matches whether a child fragment is present, and initListeners tints the
 * navigation bar with the youth mode color. All three methods must use the same tag string.
 */
package app.settings2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;

import app.base2.BindingFragment;
import app.ui.binding.ButtonRootBinding;
import app.ui.binding.StatusBarBinding;
import chat.ActionClickListener;
import util.ViewFinder;

public class YoungModeFragment extends BindingFragment<ButtonRootBinding> {
    public static final int defaultValue = 0;
    @Override
    public String getTitle() {
        return getString(R.string.yong_model);
    }

    @Override
    public void bindViews(View view) {
        // After re-creation the child FragmentManager restores an earlier child fragment, so this
        // tag lookup keeps the button hidden in that case.
        super.bindViews(view);
        // 如果fragment已经显示，那么无需再次显示按钮
        binding.actionButton.setVisibility(getChildFragmentManager().findFragmentByTag("replaceFragmentTag") != null ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public ButtonRootBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Same lookup pattern as the other bindings; only the action button is kept.
        View view = inflater.inflate(R.layout.fragment_yong_model, container, false);
        // Only the button goes into ButtonRootBinding. The container, icon, texts and steps are
        // checked for presence only, and id names the first missing one in the exception below.
        int id = R.id.btn_confirm;
        Button actionButton = (Button) ViewFinder.findChildViewById(R.id.btn_confirm, view);
        if (actionButton != null) {
            id = R.id.fragment_container;
            if (ViewFinder.findChildViewById(R.id.fragment_container, view) != null) {
                id = R.id.icon;
                if (ViewFinder.findChildViewById(R.id.icon, view) != null) {
                    id = R.id.mode_desc;
                    if (ViewFinder.findChildViewById(R.id.mode_desc, view) != null) {
                        id = R.id.nav;
                        View navView = ViewFinder.findChildViewById(R.id.nav, view);
                        if (navView != null) {
                            // Built only to check the navigation layout, and the result is not
                            // kept.
                            StatusBarBinding.bind(navView);
                            id = R.id.step_one;
                            if (ViewFinder.findChildViewById(R.id.step_one, view) != null) {
                                id = R.id.step_two;
                                if (ViewFinder.findChildViewById(R.id.step_two, view) != null) {
                                    id = R.id.title_mode;
                                    if (ViewFinder.findChildViewById(R.id.title_mode, view) != null) {
                                        id = R.id.title_step;
                                        if (ViewFinder.findChildViewById(R.id.title_step, view) != null) {
                                            return new ButtonRootBinding((ConstraintLayout) view, actionButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        // These are two different ActionClickListener classes: the button's comes from
        // app.entrance and holds this fragment, while the root's comes from chat and takes only a
        // number.
        binding.actionButton.setOnClickListener(new app.entrance.ActionClickListener(this, 14));
        binding.rootLayout.setOnClickListener(new ActionClickListener(4));
    }

    @Override
    public void initListeners() {
        Context context = getContext();
        // Falls back to the application context when the fragment is not attached and getContext
        // returns null. The resource is a color, loaded as a drawable.
        Drawable drawable = AppCompatResources.getDrawable(context == null ? MainApplication.appContext : context, R.color.yong_model_bg);
        // navigationBar comes from the base class and may be null, so the background is set only
        // when the bar exists.
        if (navigationBar != null) {
            navigationBar.setBackground(drawable);
        }
    }

    public void showFragment( Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // replace drops any fragment already in the container, so repeated calls swap the child
        // rather than stacking children.
        transaction.replace(R.id.fragment_container, fragment, "replaceFragmentTag");
        // commit is asynchronous, so a tag lookup made right after this call may not find the new
        // fragment yet.
        transaction.commit();

        if (binding != null) {
            binding.actionButton.setVisibility(View.INVISIBLE);
        }
    }

    public void hideFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("replaceFragmentTag");
        // With no child fragment under the tag, nothing is removed and the button visibility is
        // left as it is.
        if (fragment == null) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.remove(fragment);
        transaction.commit();

        // binding is checked because it can be null once the view is gone.
        if (binding != null) {
            binding.actionButton.setVisibility(View.VISIBLE);
        }
    }

}
