/*
 * Binds a list of UserState rows to a RecyclerView, where each row's level field doubles as its
 * view type: -1002 inflates the nearby layout, -1001 the footer layout, and any other value the
 * online layout. getItemViewType and onCreateViewHolder pick the layout, then onBindViewHolder
 * fills name, avatar, badges, age, signature, address, button state and, for nearby rows, up to
 * three photos. All three layouts share one UserViewHolder, and a single SayHiAnimation instance
 * is set on every row that shows the say-hi button. Taps go to ClickAction for the row and to an
 * AdapterClickListener wrapped in LoginGuardedClickListener for the buttons.
 */
package app.online;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.anim.SayHiAnimation;
import app.click2.LoginGuardedClickListener;
import app.image2.AssetImageSource;
import app.media.RoundedCornersTransformation;
import wd.UserState;
import app.vip.VipFloating;

import com.bumptech.glide.Glide;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list read by position in onBindViewHolder, getItemCount and getItemViewType; the
     * caller's list reference is kept as is, so later changes to it need a matching notify call on
     * the adapter.
     */
    public final List<UserState> items;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final LayoutInflater inflater;
    public final Context context;
    public boolean isLoading = false;
    /**
     * Built once in the constructor and handed to every row that reaches the muted-and-unselected
     * branch, so all those rows show the same drawable.
     */
    public final SayHiAnimation sayHiAnimation;

    public UserListAdapter(Context context, androidx.appcompat.app.AppCompatActivity activity, List<UserState> userList) {
        this.inflater = LayoutInflater.from(context);
        this.items = userList;
        this.activity = activity;
        this.context = context;
        this.sayHiAnimation = new SayHiAnimation(new AssetImageSource(activity));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Cases match the level codes from getItemViewType; case 0 shares the default branch, so
        // any unknown level gets the online layout.
        switch (viewType) {
            case 0:
            default:
                // attachToRoot is false because RecyclerView adds the view itself; parent is still
                // passed so the XML layout params apply.
                view = inflater.inflate(R.layout.recyclerview_item_online, parent, false);
                break;
            case -1002:
                view = inflater.inflate(R.layout.recyclerview_item_nearby, parent, false);
                break;
            case -1001:
                view = inflater.inflate(R.layout.recyclerview_footer, parent, false);
                break;
        }
        // Every layout uses the same holder, so an id absent from a layout leaves the matching
        // holder field null.
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserViewHolder vh = (UserViewHolder) holder;
        final UserState us = items.get(position);

        // footer rows carry no user data
        if (us.level != -1001) {
            // is_noble decides both the shorter name limit and whether a noble badge is loaded,
            // based on VipFloating.isPositiveNumber for the region string.
            final boolean is_noble = VipFloating.isPositiveNumber(us.region);

            vh.nameView.getPaint().setFakeBoldText(true);

            vh.nameView.setTextColor(VipFloating.badgeColor(us.region));
            final int MAX_LENGTH = is_noble ? 4 : 8;
            String username = us.placeholder;
            // Truncation needs at least two characters over the limit: with MAX_LENGTH 8, a
            // 9-character name stays whole because 9 - 1 equals 8, while a 10-character name
            // becomes its first 8 characters plus "...". A null name goes to setText unchanged.
            if (username != null && username.length() > MAX_LENGTH && username.length() - 1 != MAX_LENGTH) {
                //noinspection ConstantConditions
                username = username.substring(0, MAX_LENGTH) + "...";
            }
            vh.nameView.setText(username);
            final Context context = vh.itemView.getContext();
            // Glide.with(itemView) ties the avatar request to the row view, so it is dropped when
            // that view goes away.
            Glide.with(vh.itemView)
                    .asBitmap()
                    .load(us.title)
                    .transform(new RoundedCornersTransformation("#CCCCCC", 10))
                    .into(vh.avatarView);

            // Each visibility is set both ways on every bind so a recycled holder does not keep
            // the previous row's state; us.hidden drives the online label and its divider.
            vh.onlineView.setVisibility(us.hidden ? View.VISIBLE : View.GONE);
            vh.onlineLine.setVisibility(us.hidden ? View.VISIBLE : View.GONE);
            vh.realView.setVisibility(us.verified ? View.VISIBLE : View.GONE);
            vh.identityView.setVisibility(us.vip ? View.VISIBLE : View.GONE);

            if (is_noble) {
                vh.nobleView.setVisibility(View.VISIBLE);
                Glide.with(vh.itemView).load(getNobleBadge(us.region)).into(vh.nobleView);
            } else {
                vh.nobleView.setVisibility(View.GONE);
                // Clearing the image as well as hiding the view keeps a recycled holder from
                // holding an earlier row's badge.
                vh.nobleView.setImageDrawable(null);
            }
            // us.enabled picks the male icon and colour when true, the female ones when false.
            vh.genderView.setBackground(context.getDrawable(us.enabled ? R.drawable.ic_online_male : R.drawable.ic_online_female));

            vh.ageView.setTextColor(context.getColor(us.enabled ? R.color.male_color : R.color.female_color));
            String age = "";
            // An empty note skips parsing and leaves the age blank.
            if (us.note.length() != 0) {
                //first convert String to Date;
                try {
                    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    final Date dateOfBirth = format.parse(us.note);

                    //Convert Date to Calendar
                    final Calendar dob = Calendar.getInstance();
                    dob.setTime(dateOfBirth);

                    //Calculate the difference between the years
                    final Calendar today = Calendar.getInstance();
                    // Only the calendar years are subtracted; month and day are ignored, so
                    // someone whose birthday is still ahead this year shows one year more than
                    // their exact age.
                    int diffYear = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                    age = "" + diffYear;
                } catch (Exception e) {
                    // A note that does not parse as yyyy-MM-dd leaves the age blank instead of
                    // failing the bind.
                    age = "";
                    e.printStackTrace();
                }
            }
            vh.ageView.setText(age);
            String ftext = us.subtitle;
            // Only the exact empty string is replaced by the placeholder text; a signature of
            // spaces is shown as is.
            if (ftext.equals("")) {
                ftext = context.getString(R.string.signature_none);
            }
            vh.signatureView.setText(ftext);
            // us.pinned shows the address icon and its divider; the address text is set whether or
            // not they are visible.
            vh.addressIcon.setVisibility(us.pinned ? View.VISIBLE : View.GONE);
            vh.addressLine.setVisibility(us.pinned ? View.VISIBLE : View.GONE);
            ftext = us.link;
            vh.addressView.setText(ftext);

            // A tap opens the user's page.
            vh.itemView.setOnClickListener(new ClickAction(0, this, us));

            // The chat, say-hi and say-to-go buttons share one listener: the accost gift or poke
            // greet for this user and position, or the private chat once greeted.
            View.OnClickListener listener = new LoginGuardedClickListener(new AdapterClickListener(this, position, 0));
            vh.imButton.setOnClickListener(listener);
            vh.sayHiButton.setOnClickListener(listener);
            vh.sayToGoView.setOnClickListener(listener);
            // Photo strip for nearby rows only; all three slots are hidden first so a recycled row
            // shows just this user's photos.
            if (us.level == -1002) {
                vh.photoOne.setVisibility(View.GONE);
                vh.photoTwo.setVisibility(View.GONE);
                vh.photoThree.setVisibility(View.GONE);
                // Tags are read as path strings; only indices 0 to 2 reach a slot, so extra tags
                // are ignored and fewer tags leave the later slots hidden.
                for (int i = 0; i < us.tags.size(); i = i + 1) {
                    String path = (String) us.tags.get(i);
                    switch (i) {
                        case 0:
                            vh.photoOne.setVisibility(View.VISIBLE);
                            Glide.with(vh.itemView)
                                    .load(path)
                                    .transform(new RoundedCornersTransformation("#CCCCCC", 4))
                                    .into(vh.photoOne);
                            break;
                        case 1:
                            vh.photoTwo.setVisibility(View.VISIBLE);
                            Glide.with(vh.itemView)
                                    .load(path)
                                    .transform(new RoundedCornersTransformation("#CCCCCC", 4))
                                    .into(vh.photoTwo);
                            break;
                        case 2:
                            vh.photoThree.setVisibility(View.VISIBLE);
                            Glide.with(vh.itemView)
                                    .load(path)
                                    .transform(new RoundedCornersTransformation("#CCCCCC", 4))
                                    .into(vh.photoThree);
                            break;
                    }
                }
            }
            // Resets the default button state before the branches below, since each branch changes
            // only what it needs.
            vh.sayHiButton.setVisibility(View.GONE);
            vh.sayToGoView.setVisibility(View.GONE);
            vh.imButton.setVisibility(View.VISIBLE);
            // Muted and not yet selected: the im icon shows the first frame while the shared
            // animation is set hidden with setVisible(false, false) and placed in the say-hi
            // button.
            if (!us.selected && us.muted) {
                // icon: anim_say_hi
                vh.imButton.setImageResource(R.drawable.anim_say_hi_00);
                this.sayHiAnimation.setVisible(false, false);
                vh.sayHiButton.setVisibility(View.VISIBLE);
                vh.sayHiButton.setImageDrawable(this.sayHiAnimation);
            } else if (us.blocked) {
                // icon: say_to_go
                us.blocked = false;
                // INVISIBLE rather than GONE keeps the im button's space, so the row does not
                // shift while the animation plays.
                vh.imButton.setVisibility(View.INVISIBLE);
                vh.sayToGoView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) vh.sayToGoView.getDrawable()).start();
                // The im button comes back after 80*30 = 2400 ms; the cast above requires the
                // say-to-go image to be an AnimationDrawable.
                vh.sayToGoView.postDelayed(()->vh.imButton.setVisibility(View.VISIBLE), 80*30);
            } else if (us.selected) {
                // Once selected, the im button shows frame anim_say_hi_29 instead of the first
                // frame.
                vh.imButton.setImageResource(R.drawable.anim_say_hi_29);
            } else {
                vh.imButton.setImageResource(R.drawable.anim_say_hi_00);
            }
        }
    }

    /**
     * Looks up the region's badge url in the User singleton's nobleMap; a region with no entry
     * (null, then a NullPointerException) or any other exception gives an empty string, which is
     * then handed to Glide.
     */
    private String getNobleBadge(String region) {
        try {
            return User.getInstance().nobleMap.get(region).iconUrl;
        } catch (Exception e) {
            return "";

        }
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public int getItemViewType(int position) {
        // The level code doubles as view type, so one list can mix online, nearby and footer rows.
        return items.get(position).level;
    }

    /**
     * One holder for all three layouts; views are looked up once here and reused on every bind.
     */
    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView onlineView;
        public final TextView ageView;
        public final TextView signatureView;
        public final TextView addressView;

        public final ImageView avatarView;
        public final ImageView realView;
        public final ImageView identityView;
        public final ImageView nobleView;
        public final ImageView genderView;

        public final ImageView photoOne;
        public final ImageView photoTwo;
        public final ImageView photoThree;

        public final ImageView addressIcon;
        public final View onlineLine;
        public final View addressLine;
        public final ImageView imButton;
        public final ImageView sayHiButton;
        public final ImageView sayToGoView;

        public UserViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.user_name);
            onlineView = itemView.findViewById(R.id.text_online);
            ageView = itemView.findViewById(R.id.age);
            signatureView = itemView.findViewById(R.id.text_signature);
            addressView = itemView.findViewById(R.id.online_address);

            avatarView = itemView.findViewById(R.id.avatar);
            realView = itemView.findViewById(R.id.img_real);
            identityView = itemView.findViewById(R.id.img_identiy);
            nobleView = itemView.findViewById(R.id.img_noble);
            genderView = itemView.findViewById(R.id.icon_gender);

            photoOne = itemView.findViewById(R.id.img_one);
            photoTwo = itemView.findViewById(R.id.img_two);
            photoThree = itemView.findViewById(R.id.img_three);

            addressIcon = itemView.findViewById(R.id.online_address_ic);
            onlineLine = itemView.findViewById(R.id.online_line);
            addressLine = itemView.findViewById(R.id.address_line);

            imButton = itemView.findViewById(R.id.btn_im);
            sayHiButton = itemView.findViewById(R.id.btn_say_hi);
            sayToGoView = itemView.findViewById(R.id.img_say_to_go);


        }
    }
}
