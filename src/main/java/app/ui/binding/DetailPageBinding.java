/*
 * Holds thirty-seven views of one page layout as final fields. They run from the root
 * ConstraintLayout through toolbar, lists, cards and input field to a blur view and an animation
 * view. The constructor assigns each argument to the field of the same name, in the same order.
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mmin18.widget.RealtimeBlurView;
import com.opensource.svgaplayer.SVGAImageView;

import app.widget.ToolbarView;
import androidx.viewbinding.ViewBinding;

public final class DetailPageBinding implements ViewBinding {
  /**
   * The root is one of four ConstraintLayouts here. contentLayout, toolbarLayout and footerLayout
   * are separate nested ones, and getRoot returns only this field.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView avatarImage;

  public final AppCompatImageView backImage;

  /**
   * divider, topSpacer, bottomSpacer, background, overlay, loadingView and emptyView are typed as
   * plain View. Without a cast, only View methods such as visibility are available on them.
   */
  public final View divider;

  public final FrameLayout container;

  public final View topSpacer;

  public final View bottomSpacer;

  public final ImageView closeImage;

  public final View background;

  public final View overlay;

  public final Button confirmButton;

  public final View loadingView;

  /**
   * ToolbarView comes from the app's own widget package, not the platform.
   */
  public final ToolbarView header;

  public final ConstraintLayout contentLayout;

  public final CardView topCard;

  public final CardView bottomCard;

  public final EditText inputField;

  public final ImageView clearImage;

  public final ConstraintLayout toolbarLayout;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final ConstraintLayout footerLayout;

  public final AppCompatImageView startImage;

  public final AppCompatImageView endImage;

  /**
   * RealtimeBlurView and the SVGAImageView below come from third-party libraries, so their
   * behaviour depends on those libraries, not on this class.
   */
  public final RealtimeBlurView blurView;

  /**
   * listView and gridView are two separate RecyclerViews. Each needs its own adapter and layout
   * manager before it shows items.
   */
  public final RecyclerView listView;

  public final RecyclerView gridView;

  public final View emptyView;

  public final Button actionButton;

  public final SVGAImageView animationView;

  /**
   * SwipeRefreshLayout reports pull gestures through its own listener; this binding only exposes
   * it.
   */
  public final SwipeRefreshLayout refreshLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView messageText;

  public final TextView priceText;

  public final TextView countText;

  public final FrameLayout bannerContainer;

  /**
   * There are thirty-seven positional arguments, many of the same type, so a wrong order still
   * compiles. When adding or removing a view, keep argument order matched to field order. Nothing
   * is null-checked here.
   */
  public DetailPageBinding(final ConstraintLayout rootLayout, final ImageView avatarImage,
      final AppCompatImageView backImage, final View divider, final FrameLayout container,
      final View topSpacer, final View bottomSpacer, final ImageView closeImage,
      final View background, final View overlay, final Button confirmButton,
      final View loadingView, final ToolbarView header, final ConstraintLayout contentLayout,
      final CardView topCard, final CardView bottomCard, final EditText inputField,
      final ImageView clearImage, final ConstraintLayout toolbarLayout, final ImageView leftIcon,
      final ImageView rightIcon, final ConstraintLayout footerLayout,
      final AppCompatImageView startImage, final AppCompatImageView endImage,
      final RealtimeBlurView blurView, final RecyclerView listView, final RecyclerView gridView,
      final View emptyView, final Button actionButton, final SVGAImageView animationView,
      final SwipeRefreshLayout refreshLayout, final TextView titleText,
      final TextView subtitleText, final TextView messageText, final TextView priceText,
      final TextView countText, final FrameLayout bannerContainer) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.backImage = backImage;
    this.divider = divider;
    this.container = container;
    this.topSpacer = topSpacer;
    this.bottomSpacer = bottomSpacer;
    this.closeImage = closeImage;
    this.background = background;
    this.overlay = overlay;
    this.confirmButton = confirmButton;
    this.loadingView = loadingView;
    this.header = header;
    this.contentLayout = contentLayout;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
    this.inputField = inputField;
    this.clearImage = clearImage;
    this.toolbarLayout = toolbarLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.footerLayout = footerLayout;
    this.startImage = startImage;
    this.endImage = endImage;
    this.blurView = blurView;
    this.listView = listView;
    this.gridView = gridView;
    this.emptyView = emptyView;
    this.actionButton = actionButton;
    this.animationView = animationView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.priceText = priceText;
    this.countText = countText;
    this.bannerContainer = bannerContainer;
  }

  /**
   * Returns rootLayout. A holder that keeps this binding after the view is gone also keeps all
   * thirty-seven views reachable.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
