/*
 * Builds the dialog shown when a call ends, on top of BaseBindingDialogFragment. inflateBinding
 * inflates the dialog_call_end_pre layout, checks that every required child view exists, and wraps
 * only the root in a PlaceholderBinding. initViews then looks the header, text, icon and photo
 * views up again by ID and stores them in public fields for other code to fill. It also bolds the
 * content text and the wait button, and gives the wait and exit buttons click handlers that each
 * receive this dialog and the code 1.
 */
package app.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.belneza.sunshine.R;

import util.ViewFinder;

import app.base2.BaseBindingDialogFragment;
import app.ui.binding.PlaceholderBinding;
import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import androidx.viewbinding.ViewBinding;

/**
 * The view references live in public fields rather than in the binding, so they stay null until
 * initViews has run.
 */
public class CallEndDialog extends BaseBindingDialogFragment {

    /**
     * Each field is set once in initViews from the view with the matching ID. noPhotoExtraSpace is
     * a ConstraintLayout Group, so changing its visibility affects every view the group
     * references.
     */
    public TextView ageText;
    public ImageView genderIcon;
    public ImageView headImage;
    public ImageView identifyIcon;
    public Group noPhotoExtraSpace;
    public TextView nameText;
    public ImageView nobleIcon;
    public ImageView photoImage;
    public ImageView photoImage1;
    public ImageView photoImage2;
    public ImageView realNameIcon;

    /**
     * The lookups run on the root that is passed in. inflateBinding has already required each of
     * these IDs in the layout, so when that same root arrives here none of these fields ends up
     * null.
     */
    @Override
    public final void initViews(View view) {
        this.headImage = (ImageView) view.findViewById(R.id.head_image);
        this.nameText = (TextView) view.findViewById(R.id.name);
        this.genderIcon = (ImageView) view.findViewById(R.id.gender);
        this.ageText = (TextView) view.findViewById(R.id.age);
        this.realNameIcon = (ImageView) view.findViewById(R.id.img_real);
        this.identifyIcon = (ImageView) view.findViewById(R.id.img_identify);
        this.nobleIcon = (ImageView) view.findViewById(R.id.img_noble);
        this.photoImage = (ImageView) view.findViewById(R.id.image);
        this.photoImage1 = (ImageView) view.findViewById(R.id.image1);
        this.photoImage2 = (ImageView) view.findViewById(R.id.image2);
        this.noPhotoExtraSpace = (Group) view.findViewById(R.id.no_photo_extra_space);
        // boldAndFind bolds content_tv first and then returns the view with ID wait_btn from the
        // same root, so one call handles both views. The result is cast to TextView, which the
        // layout's AppCompatTextView satisfies.
        TextView waitButton = (TextView) CommonUtils.boldAndFind((TextView) view.findViewById(R.id.content_tv), true, view, R.id.wait_btn);
        // setFakeBoldText makes the existing typeface draw heavier instead of switching to a bold
        // font, so it works with whatever font the layout sets.
        waitButton.getPaint().setFakeBoldText(true);
        // The two buttons use different listener classes, each built with this dialog and the code
        // 1, and what a click does is decided inside those classes.
        waitButton.setOnClickListener(new ActionClickListener(this, 1));
        // The exit button is not kept in a field; its listener is attached directly to the
        // looked-up view.
        view.findViewById(R.id.exit_btn).setOnClickListener(new ClickDispatcher(this, 1));
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the view comes back detached and the caller decides where to
        // add it, while viewGroup still supplies the layout parameters.
        View view = layoutInflater.inflate(R.layout.dialog_call_end_pre, viewGroup, false);
        // i always holds the ID being checked, so when a lookup returns null the nested ifs fall
        // through to the throw with i naming the first missing view. For example, if card_gender
        // is absent, age has already passed and i is R.id.card_gender.
        int i = R.id.age;
        // The checks run in a fixed order and stop at the first failure. Views checked only
        // against null, without a cast (head_guide_line, top_bg and the no_photo spaces), may be
        // of any view type.
        if (((AppCompatTextView) ViewFinder.findChildViewById(R.id.age, view)) != null) {
            i = R.id.card_gender;
            if (((CardView) ViewFinder.findChildViewById(R.id.card_gender, view)) != null) {
                i = R.id.content_tv;
                if (((AppCompatTextView) ViewFinder.findChildViewById(R.id.content_tv, view)) != null) {
                    i = R.id.exit_btn;
                    if (((AppCompatTextView) ViewFinder.findChildViewById(R.id.exit_btn, view)) != null) {
                        i = R.id.gender;
                        if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.gender, view)) != null) {
                            i = R.id.head_guide_line;
                            if (ViewFinder.findChildViewById(R.id.head_guide_line, view) != null) {
                                i = R.id.head_image;
                                if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.head_image, view)) != null) {
                                    i = R.id.image;
                                    if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.image, view)) != null) {
                                        i = R.id.image1;
                                        if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.image1, view)) != null) {
                                            i = R.id.image2;
                                            if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.image2, view)) != null) {
                                                i = R.id.img_identify;
                                                if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.img_identify, view)) != null) {
                                                    i = R.id.img_noble;
                                                    if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.img_noble, view)) != null) {
                                                        i = R.id.img_real;
                                                        if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.img_real, view)) != null) {
                                                            i = R.id.label_container;
                                                            if (((LinearLayout) ViewFinder.findChildViewById(R.id.label_container, view)) != null) {
                                                                i = R.id.name;
                                                                if (((AppCompatTextView) ViewFinder.findChildViewById(R.id.name, view)) != null) {
                                                                    i = R.id.name_top_space;
                                                                    if (((AppCompatTextView) ViewFinder.findChildViewById(R.id.name_top_space, view)) != null) {
                                                                        i = R.id.no_photo_bottom_space;
                                                                        if (ViewFinder.findChildViewById(R.id.no_photo_bottom_space, view) != null) {
                                                                            i = R.id.no_photo_content_bottom_space;
                                                                            if (ViewFinder.findChildViewById(R.id.no_photo_content_bottom_space, view) != null) {
                                                                                i = R.id.no_photo_content_top_space;
                                                                                if (ViewFinder.findChildViewById(R.id.no_photo_content_top_space, view) != null) {
                                                                                    i = R.id.no_photo_extra_space;
                                                                                    if (((Group) ViewFinder.findChildViewById(R.id.no_photo_extra_space, view)) != null) {
                                                                                        i = R.id.top_bg;
                                                                                        if (ViewFinder.findChildViewById(R.id.top_bg, view) != null) {
                                                                                            i = R.id.wait_btn;
                                                                                            if (((AppCompatTextView) ViewFinder.findChildViewById(R.id.wait_btn, view)) != null) {
                                                                                                // Only the root is kept in the binding, which is why
                                                                                                // initViews looks the children up again. The root
                                                                                                // must be a ConstraintLayout, or this cast throws
                                                                                                // ClassCastException.
                                                                                                return new PlaceholderBinding((ConstraintLayout) view);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing. getResourceName returns the full
        // package:type/entry name, so the message ends in something like id/wait_btn.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

}
