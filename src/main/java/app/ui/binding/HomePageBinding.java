/*
 * Holds the views of a scrollable home layout as final fields set once in the constructor. Fifty
 * views are passed in, and two more fields alias views already passed, giving fifty-two fields.
 * Unlike most bindings here, the root is a ScrollView, and getRoot returns it. Nothing is checked
 * or inflated here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.common.view.CircleBlurView;
import com.youth.banner.Banner;

import androidx.viewbinding.ViewBinding;

public final class HomePageBinding implements ViewBinding {
  /**
   * The root is a ScrollView, not a ConstraintLayout. Casting the result of getRoot to
   * ConstraintLayout, as the other bindings' roots allow, throws ClassCastException here.
   */
  public final ScrollView scrollView;

  public final TextView titleText;

  public final ImageView bannerIcon;

  public final AppCompatTextView nameText;

  public final AppCompatTextView subtitleText;

  /**
   * Banner comes from the com.youth.banner library. This class only holds the reference and does
   * not fill, start or stop it.
   */
  public final Banner banner;

  public final View separator;

  /**
   * The four menu entries and fifteen numbered sections are all ConstraintLayouts. They differ
   * only by constructor position, so that order decides which layout each field points to.
   */
  public final ConstraintLayout menuEntryOne;

  public final ConstraintLayout menuEntryTwo;

  public final ConstraintLayout menuEntryThree;

  public final ConstraintLayout menuEntryFour;

  public final View dividerTwo;

  public final ConstraintLayout sectionOne;

  public final ConstraintLayout sectionTwo;

  public final ConstraintLayout sectionThree;

  /**
   * tabRow is the only LinearLayout in this binding.
   */
  public final LinearLayout tabRow;

  public final ConstraintLayout sectionFour;

  public final ConstraintLayout sectionFive;

  public final ConstraintLayout sectionSix;

  public final View dividerThree;

  public final ConstraintLayout sectionSeven;

  public final ImageView avatarImage;

  public final ConstraintLayout sectionEight;

  public final ConstraintLayout sectionNine;

  /**
   * promoCard is the only CardView in this binding.
   */
  public final CardView promoCard;

  public final ConstraintLayout sectionTen;

  public final ConstraintLayout sectionEleven;

  public final ConstraintLayout sectionTwelve;

  public final ConstraintLayout sectionThirteen;

  public final ConstraintLayout sectionFourteen;

  public final ConstraintLayout sectionFifteen;

  public final ImageView iconOne;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final TextView labelThree;

  public final AppCompatImageView iconFour;

  public final View dividerFour;

  public final View dividerFive;

  public final TextView labelFour;

  /**
   * CircleBlurView is a view type from the app's common view package, held like the others.
   */
  public final CircleBlurView blurAvatar;

  /**
   * This is the only RecyclerView on the page. It shows nothing until an adapter and layout
   * manager are attached elsewhere.
   */
  public final RecyclerView recyclerView;

  public final AppCompatImageView iconFive;

  public final View dividerSix;

  public final TextView labelFive;

  public final TextView labelSix;

  public final TextView labelSeven;

  public final TextView labelEight;

  public final TextView labelNine;

  /**
   * The user's name (name), drawn bold at the head of the page: the same view as labelFour.
   */
  public final TextView headerText;

  /**
   * The line by the wallet row (line_dalletra), shown with it: the same view as dividerFive.
   */
  public final View walletLine;

  /**
   * Takes fifty views in the same order as the fields, but has no parameter for headerText or
   * walletLine. Many neighbouring arguments share a type, so a swapped pair compiles.
   */
  public HomePageBinding(final ScrollView scrollView, final TextView titleText,
      final ImageView bannerIcon, final AppCompatTextView nameText,
      final AppCompatTextView subtitleText, final Banner banner, final View separator,
      final ConstraintLayout menuEntryOne, final ConstraintLayout menuEntryTwo,
      final ConstraintLayout menuEntryThree, final ConstraintLayout menuEntryFour,
      final View dividerTwo, final ConstraintLayout sectionOne,
      final ConstraintLayout sectionTwo, final ConstraintLayout sectionThree,
      final LinearLayout tabRow, final ConstraintLayout sectionFour,
      final ConstraintLayout sectionFive, final ConstraintLayout sectionSix,
      final View dividerThree, final ConstraintLayout sectionSeven, final ImageView avatarImage,
      final ConstraintLayout sectionEight, final ConstraintLayout sectionNine,
      final CardView promoCard, final ConstraintLayout sectionTen,
      final ConstraintLayout sectionEleven, final ConstraintLayout sectionTwelve,
      final ConstraintLayout sectionThirteen, final ConstraintLayout sectionFourteen,
      final ConstraintLayout sectionFifteen, final ImageView iconOne, final TextView labelOne,
      final TextView labelTwo, final ImageView iconTwo, final ImageView iconThree,
      final TextView labelThree, final AppCompatImageView iconFour, final View dividerFour,
      final View dividerFive, final TextView labelFour, final CircleBlurView blurAvatar,
      final RecyclerView recyclerView, final AppCompatImageView iconFive, final View dividerSix,
      final TextView labelFive, final TextView labelSix, final TextView labelSeven,
      final TextView labelEight, final TextView labelNine) {
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.bannerIcon = bannerIcon;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.banner = banner;
    this.separator = separator;
    this.menuEntryOne = menuEntryOne;
    this.menuEntryTwo = menuEntryTwo;
    this.menuEntryThree = menuEntryThree;
    this.menuEntryFour = menuEntryFour;
    this.dividerTwo = dividerTwo;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.tabRow = tabRow;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.dividerThree = dividerThree;
    this.sectionSeven = sectionSeven;
    this.avatarImage = avatarImage;
    this.sectionEight = sectionEight;
    this.sectionNine = sectionNine;
    this.promoCard = promoCard;
    this.sectionTen = sectionTen;
    this.sectionEleven = sectionEleven;
    this.sectionTwelve = sectionTwelve;
    this.sectionThirteen = sectionThirteen;
    this.sectionFourteen = sectionFourteen;
    this.sectionFifteen = sectionFifteen;
    this.iconOne = iconOne;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.labelThree = labelThree;
    this.iconFour = iconFour;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.labelFour = labelFour;
    this.blurAvatar = blurAvatar;
    this.recyclerView = recyclerView;
    this.iconFive = iconFive;
    this.dividerSix = dividerSix;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    // These two assignments reuse the objects stored in labelFour and dividerFive. Text,
    // visibility or listeners set through either name land on one view. Removing labelFour or
    // dividerFive means updating these lines too.
    this.headerText = labelFour;
    this.walletLine = dividerFive;
  }

  @Override
  public final View getRoot() {
    // Returns the ScrollView root, so the whole page scrolls as one.
    return scrollView;
  }
}
