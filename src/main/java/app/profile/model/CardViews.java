/*
 * Mutable holder for one profile card's views with its title, alpha and scale, and no logic;
 * SwitchRunnable shows label and badge together, and only when label is set.
 */
package app.profile.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.belneza.sunshine.user.model.SLCustomCardView;

public final class CardViews {

    public TextView label;
    public ImageView badge;
    public float alpha;
    public float scale;
    public ImageView icon;
    public String title;
    public SLCustomCardView card;

}
