/*
 * Keeps the match screen's views given by the caller and resolves one more, faqIcon, itself during
 * construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.R;

import androidx.viewbinding.ViewBinding;

/**
 * The video match screen (fragment_video_match). faqIcon is looked up in the root; contentView is
 * the root itself.
 */
public final class MatchBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView musicIcon;
    public final AppCompatImageView selfAvatar;
    public final TextView timeText;
    public final View faqIcon;
    public final View contentView;

    public MatchBinding(ConstraintLayout rootLayout, ImageView musicIcon, AppCompatImageView selfAvatar, TextView timeText) {
        this.rootLayout = rootLayout;
        this.musicIcon = musicIcon;
        this.selfAvatar = selfAvatar;
        this.timeText = timeText;
        // findViewById runs once, here, and yields null when neither the layout nor any descendant
        // has the id icon_faq. Callers should therefore not assume faqIcon is set, and a view
        // added later is not picked up.
        this.faqIcon = rootLayout.findViewById(R.id.icon_faq);
        this.contentView = rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
