/*
 * Bottom sheet of greeting pages shown in a ViewPager2: a HotTopicsFragment always, plus a
 * PassGreetListFragment for VIP users who are not male. onViewCreated builds the pages, restores
 * the last page index from shared preferences and wires the controls. selectPage is the only
 * method here that changes index, swaps the container background and saves the index, and
 * GreetPageChangeCallback calls it on every page change. onStart runs after onViewCreated; it
 * hands listener to both pages and, while EasyHelloGuide.shownMomentGuide is set, lays a guide
 * view over the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;

import app.callback.ListenerAdapter;
import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.message.NoOpClickListener;
import app.message.TaggedClickListener;
import app.pager.TabFragmentAdapter;
import app.social.HotTopicsFragment;
import app.social.PassGreetListFragment;
import app.util.AppHelper;
import chat.EasyHelloGuide;
import app.res.DrawableUtils;

public class EasyHelloDialog extends DialogFragment {
    public EasyHelloListener listener;
    public Button editButton;
    /**
     * Index of the page shown, 0 or 1; it starts at 0 to match the pager's first page.
     */
    public int index = 0;
    public ViewPager2 viewPager;
    public View leftButton;
    public View rightButton;
    public ConstraintLayout container;
    /**
     * This is the same preferences file that CoinEmptyDialog reads; this class keeps
     * SP_EASY_HELLO_INDEX in it.
     */
    public SharedPreferences prefs;
    /**
     * Set to true only when onViewCreated adds the second page.
     */
    public boolean hasSecondPage;
    @Nullable
    public HotTopicsFragment firstPage;
    @Nullable
    public PassGreetListFragment secondPage;

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_commonly_greet, container, false);
    }


    public final void openEditPage() {
        Bundle bundle = new Bundle();
        // Index 0 opens the greet_edit page and any other index opens greet_right_edit; the dialog
        // closes once the activity is started.
        String pageName = this.index == 0 ? "greet_edit": "greet_right_edit";
        bundle.putString("page", pageName);
        AppHelper.startActivityWithExtras(requireContext(), StaticContentActivity.class, bundle);
        dismiss();
    }


    public final void selectPage(int newIndex, boolean animate) {
        int pageIndex = this.index;
        // An equal index returns at once, which stops a loop. selectPage(n, true) sets index
        // before calling setCurrentItem, so when the pager reports the page back through
        // GreetPageChangeCallback with the same n, the call exits here.
        if (pageIndex == newIndex) return;

        switch (newIndex) {
            case 0:
                container.setBackground(DrawableUtils.getDrawable(getContext(), R.drawable.easy_hello_left));
                break;
            case 1:
                container.setBackground(DrawableUtils.getDrawable(getContext(), R.drawable.easy_hello_right));
                break;
            // Any value other than 0 or 1 keeps the current background but still becomes the
            // index.
            default:
                break;
        }
        this.index = newIndex;

        // Page-change callbacks pass animate false because the pager is already on that page.
        if (animate) {
            viewPager.setCurrentItem(newIndex);
        }

        // apply() writes in the background; onViewCreated reads this value back the next time the
        // dialog opens.
        prefs.edit().putInt("SP_EASY_HELLO_INDEX", newIndex).apply();
    }


    @Override
    public final void onStart() {
        super.onStart();
        // Both pages are created in onViewCreated, so they are set by now; secondPage gets the
        // listener even when it was not added to the pager.
        HotTopicsFragment firstPage = this.firstPage;
        if (firstPage != null) {
            firstPage.listener = this.listener;
        }
        PassGreetListFragment secondPage = this.secondPage;
        if (secondPage != null) {
            secondPage.listener = this.listener;
        }
        if (EasyHelloGuide.shownMomentGuide) {
            // While the guide is pending, a touch outside the dialog does not close it.
            getDialog().setCanceledOnTouchOutside(false);
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Window window = getDialog().getWindow();
        ListenerAdapter adapter = new ListenerAdapter(this, 17);
        // 引导层只显示一次
        if (EasyHelloGuide.shownMomentGuide) {
            // The static flag is cleared before the view is added, so a later onStart does not add
            // the guide again.
            EasyHelloGuide.shownMomentGuide = false;
            LayoutInflater inflater = LayoutInflater.from(activity);
            View content = inflater.inflate(R.layout.view_easy_hello_dialog, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View btn = content.findViewById(R.id.btn);
            content.setOnClickListener(new NoOpClickListener(1));
            btn.setOnClickListener(new TaggedClickListener(2, content, adapter));
            // addContentView puts the guide above the dialog's existing content and fills the
            // window.
            window.addContentView(content, params);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Window window = requireDialog().getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        editButton = view.findViewById(R.id.btn_edit);
        viewPager = view.findViewById(R.id.viewpager);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_right);
        container = view.findViewById(R.id.container);

        Context context = getContext();
        this.prefs = context.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing has been saved yet.
        int savedIndex = prefs.getInt("SP_EASY_HELLO_INDEX", 0);
        // 标签页
        ArrayList<Fragment> fragment = new ArrayList<>();
        this.firstPage = new HotTopicsFragment();
        this.secondPage = new PassGreetListFragment();
        fragment.add(firstPage);
        // Only in this branch is the left background set here; with one page the container keeps
        // the layout's own background.
        if (User.getInstance().isVipIdentity() && !User.getInstance().isMale) {
            this.hasSecondPage = true;
            fragment.add(secondPage);
            container.setBackground(DrawableUtils.getDrawable(getContext(), R.drawable.easy_hello_left));
        }
        FragmentManager fm = getChildFragmentManager();
        TabFragmentAdapter adapter = new TabFragmentAdapter(fm, getLifecycle(), fragment);
        this.viewPager.setAdapter(adapter);
        // A limit of 1 keeps the neighbouring page created while the other is shown.
        this.viewPager.setOffscreenPageLimit(1);
        // A saved 1 is applied only when the second page exists. The page-change callback is
        // registered afterwards, so this restore does not come back through it.
        if (savedIndex == 1 && fragment.size() > 1) {
            selectPage(savedIndex, true);
        }
        this.editButton.setOnClickListener(new ClickDispatcher(this, 12));
        this.leftButton.setOnClickListener(new ClickHandler(this, 15));
        this.rightButton.setOnClickListener(new app.base2.PageClickDispatcher(this, 13));
        this.viewPager.registerOnPageChangeCallback(new GreetPageChangeCallback(this));
    }


    public interface EasyHelloListener {
    }
}
