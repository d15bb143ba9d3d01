/*
 * Holds the message tab's views, passed in by the caller, and returns the root layout from
 * getRoot. Two prompts sit beside the RecyclerView of messages: a card with a title and a button
 * built from the noEnoughInfo views, and a no-disturb container with its icon and title.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the classic message tab (fragment_message_with_banner).
 */
public final class MessageListBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView noEnoughInfoButton;
    public final ConstraintLayout noDisturbContainer;
    public final CardView noEnoughInfoCard;
    public final ImageView hiddenIcon;
    public final ImageView noDisturbIcon;
    public final RecyclerView recycler;
    public final AppCompatTextView disturbTitle;
    public final TextView noEnoughInfoTitle;

    /**
     * The order mixes the two prompts: noEnoughInfoButton comes second but noEnoughInfoTitle comes
     * last, so a call must follow this list exactly. hiddenIcon and noDisturbIcon are both
     * ImageView and swap without a compile error.
     */
    public MessageListBinding(ConstraintLayout rootLayout, TextView noEnoughInfoButton, ConstraintLayout noDisturbContainer,
            CardView noEnoughInfoCard, ImageView hiddenIcon, ImageView noDisturbIcon, RecyclerView recycler,
            AppCompatTextView disturbTitle, TextView noEnoughInfoTitle) {
        this.rootLayout = rootLayout;
        this.noEnoughInfoButton = noEnoughInfoButton;
        this.noDisturbContainer = noDisturbContainer;
        this.noEnoughInfoCard = noEnoughInfoCard;
        this.hiddenIcon = hiddenIcon;
        this.noDisturbIcon = noDisturbIcon;
        this.recycler = recycler;
        this.disturbTitle = disturbTitle;
        this.noEnoughInfoTitle = noEnoughInfoTitle;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
