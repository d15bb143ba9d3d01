/*
 * Groups the views of a two-tab pager page: two tab buttons, their title texts, a ConstraintLayout
 * Group and a ViewPager2. The constructor only stores them, and getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_online_and_stealth: two tab buttons with their titles over a pager.
 */
public final class ProfileFragment implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final View btnLeft;
    public final View btnRight;
    /**
     * A ConstraintLayout Group, so changing its visibility shows or hides all the views it
     * references at once.
     */
    public final Group tabGroup;
    public final TextView textLeft;
    public final TextView textRight;
    public final ViewPager2 viewpager;

    public ProfileFragment(ConstraintLayout rootLayout, View btnLeft, View btnRight, Group tabGroup, TextView textLeft, TextView textRight, ViewPager2 viewpager) {
        this.rootLayout = rootLayout;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.tabGroup = tabGroup;
        this.textLeft = textLeft;
        this.textRight = textRight;
        this.viewpager = viewpager;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
