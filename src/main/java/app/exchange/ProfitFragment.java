/*
 * Shows the user's balances and repayment state through view binding. createBinding inflates the
 * layout and checks every required view, bindViews bolds the balance labels, initListeners wires
 * the buttons, and loadData fills avatar and name from the User singleton. Balances also come from
 * that singleton: onResume paints the cached values at once, then starts a finance load whose
 * completion, through ProfitCallbacks kind 1, posts refreshBalances to the main thread. That
 * callback reaches the fragment only through a WeakReference, and refreshBalances does nothing
 * once the context or binding is gone.
 */
package app.exchange;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.base2.BindingFragment;
import app.click2.LoginGuardedClickListener;
import app.dialog3.ClickDispatcher;
import app.dialog3.DispatchClickListener;
import app.dialog3.SecondConfirmDialog;
import app.dialog5.DialogClickListener;
import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;
import app.ui.binding.BalanceBinding;
import app.ui.binding.ProfitBinding;
import app.ui2.UiHelper;
import app.user.info.UserUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.lang.ref.WeakReference;
import java.util.Locale;

import views.TitleBarBinding;

import myView.ShadowContainer;
import myView.StatusBar;

import util.ViewFinder;

public class ProfitFragment extends BindingFragment {
   public static final int REQUEST_CODE = 0;

   @Override
   public final void bindViews(View view) {
      super.bindViews(view);
      // Nine labels and buttons from the balance card are gathered into one array so that a single
      // setBold call covers them all; the array length must match the nine entries filled below.
      TextView[] views = new TextView[9];
      views[0] = ((ProfitBinding)this.binding).balance.allNum;
      views[1] = ((ProfitBinding)this.binding).balance.scoreNum;
      views[2] = ((ProfitBinding)this.binding).balance.crystalTitle;
      views[3] = ((ProfitBinding)this.binding).balance.diamondTitle;
      views[4] = ((ProfitBinding)this.binding).balance.diamondNum;
      views[5] = ((ProfitBinding)this.binding).balance.btnDiamond;
      views[6] = ((ProfitBinding)this.binding).balance.scoreTitle;
      views[7] = ((ProfitBinding)this.binding).balance.crystalNum;
      views[8] = ((ProfitBinding)this.binding).balance.btnScore;
      UiHelper.setBold(views);
   }

   @Override
   public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup group) {
      // attachToRoot is false, so the returned view is not yet added to group.
      View root = inflater.inflate(R.layout.fragment_profit_no_delay, group, false);
      // id holds the root-level view being checked and is advanced just before each lookup, so the
      // exception at the end names the first root-level view that was missing.
      int id = R.id.bottom;
      ShadowContainer bottom = (ShadowContainer)ViewFinder.findChildViewById(R.id.bottom, root);
      // Each nested check advances id or contentId and descends only when the view is found; a
      // miss drops out of the nest to one of the two throws below, and only the complete set of
      // views returns a binding.
      missingView: {
         if (bottom != null) {
            id = R.id.btn_repay_look;
            AppCompatTextView btnRepayLook = (AppCompatTextView)ViewFinder.findChildViewById(R.id.btn_repay_look, root);
            if (btnRepayLook != null) {
               id = R.id.btn_withdraw_list;
               AppCompatTextView btnWithdrawList = (AppCompatTextView)ViewFinder.findChildViewById(R.id.btn_withdraw_list, root);
               if (btnWithdrawList != null) {
                  id = R.id.repay_num;
                  AppCompatTextView repayNum = (AppCompatTextView)ViewFinder.findChildViewById(R.id.repay_num, root);
                  if (repayNum != null) {
                     id = R.id.repay_title;
                     // repay_title, container_diamond, container_score, image_bg, space_top_bg,
                     // scroll_view and status_bar are only checked for presence; neither binding
                     // keeps them.
                     if ((AppCompatTextView)ViewFinder.findChildViewById(R.id.repay_title, root) != null) {
                        id = R.id.scroll_content;
                        View scrollContent = ViewFinder.findChildViewById(R.id.scroll_content, root);
                        // Views of the balance card are searched inside scroll_content rather than
                        // root and tracked with contentId, so a miss there is reported under its
                        // own name.
                        if (scrollContent != null) {
                           int contentId = R.id.all_num;
                           AppCompatTextView allNum = (AppCompatTextView)ViewFinder.findChildViewById(R.id.all_num, scrollContent);
                           if (allNum != null) {
                              contentId = R.id.avatar;
                              AppCompatImageView avatar = (AppCompatImageView)ViewFinder.findChildViewById(R.id.avatar, scrollContent);
                              if (avatar != null) {
                                 contentId = R.id.btn_crystal;
                                 AppCompatTextView btnCrystal = (AppCompatTextView)ViewFinder.findChildViewById(R.id.btn_crystal, scrollContent);
                                 if (btnCrystal != null) {
                                    contentId = R.id.btn_diamond;
                                    AppCompatTextView btnDiamond = (AppCompatTextView)ViewFinder.findChildViewById(R.id.btn_diamond, scrollContent);
                                    if (btnDiamond != null) {
                                       contentId = R.id.btn_score;
                                       AppCompatTextView btnScore = (AppCompatTextView)ViewFinder.findChildViewById(R.id.btn_score, scrollContent);
                                       if (btnScore != null) {
                                          contentId = R.id.container_crystal;
                                          ShadowContainer containerCrystal = (ShadowContainer)ViewFinder.findChildViewById(R.id.container_crystal, scrollContent);
                                          if (containerCrystal != null) {
                                             contentId = R.id.container_diamond;
                                             if ((ShadowContainer)ViewFinder.findChildViewById(R.id.container_diamond, scrollContent) != null) {
                                                contentId = R.id.container_score;
                                                if ((ShadowContainer)ViewFinder.findChildViewById(R.id.container_score, scrollContent) != null) {
                                                   contentId = R.id.crystal_num;
                                                   AppCompatTextView crystalNum = (AppCompatTextView)ViewFinder.findChildViewById(R.id.crystal_num, scrollContent);
                                                   if (crystalNum != null) {
                                                      contentId = R.id.crystal_title;
                                                      AppCompatTextView crystalTitle = (AppCompatTextView)ViewFinder.findChildViewById(R.id.crystal_title, scrollContent);
                                                      if (crystalTitle != null) {
                                                         contentId = R.id.diamond_num;
                                                         AppCompatTextView diamondNum = (AppCompatTextView)ViewFinder.findChildViewById(R.id.diamond_num, scrollContent);
                                                         if (diamondNum != null) {
                                                            contentId = R.id.diamond_title;
                                                            AppCompatTextView diamondTitle = (AppCompatTextView)ViewFinder.findChildViewById(R.id.diamond_title, scrollContent);
                                                            if (diamondTitle != null) {
                                                               contentId = R.id.image_bg;
                                                               if ((ConstraintLayout)ViewFinder.findChildViewById(R.id.image_bg, scrollContent) != null) {
                                                                  contentId = R.id.name;
                                                                  AppCompatTextView name = (AppCompatTextView)ViewFinder.findChildViewById(R.id.name, scrollContent);
                                                                  if (name != null) {
                                                                     contentId = R.id.score_num;
                                                                     AppCompatTextView scoreNum = (AppCompatTextView)ViewFinder.findChildViewById(R.id.score_num, scrollContent);
                                                                     if (scoreNum != null) {
                                                                        contentId = R.id.score_title;
                                                                        AppCompatTextView scoreTitle = (AppCompatTextView)ViewFinder.findChildViewById(R.id.score_title, scrollContent);
                                                                        if (scoreTitle != null) {
                                                                           contentId = R.id.space_top_bg;
                                                                           if (ViewFinder.findChildViewById(R.id.space_top_bg, scrollContent) != null) {
                                                                              // scroll_content is cast to ConstraintLayout as the
                                                                              // card's root; if the layout gave it another type,
                                                                              // this would fail with ClassCastException instead of
                                                                              // the missing-view message.
                                                                              BalanceBinding balance = new BalanceBinding((ConstraintLayout)scrollContent, allNum, avatar, btnCrystal, btnDiamond, btnScore, containerCrystal, crystalNum, crystalTitle, diamondNum, diamondTitle, name, scoreNum, scoreTitle);
                                                                              // The remaining checks are back on root-level views,
                                                                              // so id is advanced again.
                                                                              id = R.id.scroll_view;
                                                                              if ((ScrollView)ViewFinder.findChildViewById(R.id.scroll_view, root) != null) {
                                                                                 id = R.id.status_bar;
                                                                                 if ((StatusBar)ViewFinder.findChildViewById(R.id.status_bar, root) != null) {
                                                                                    id = R.id.title_bar;
                                                                                    View titleBar = ViewFinder.findChildViewById(R.id.title_bar, root);
                                                                                    if (titleBar != null) {
                                                                                       // The title bar binding is created and then not
                                                                                       // kept.
                                                                                       TitleBarBinding.bind(titleBar);
                                                                                       return new ProfitBinding((ConstraintLayout)root, bottom, btnRepayLook, btnWithdrawList, repayNum, balance);
                                                                                    }
                                                                                 }
                                                                              }
                                                                              // Reached when scroll_view, status_bar or title_bar
                                                                              // is missing: leaving the labelled block skips the
                                                                              // contentId throw and reports the root-level id
                                                                              // instead.
                                                                              break missingView;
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

                           // Any miss inside scroll_content lands here; for example a missing
                           // crystal_num leaves contentId at crystal_num, and the message names it
                           // in package:type/entry form.
                           String contentName = scrollContent.getResources().getResourceName(contentId);
                           throw new NullPointerException("Missing required view with ID: ".concat(contentName));
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached for a miss among the earlier root-level views or after the break above; id still
      // holds the view whose lookup failed.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Each button gets a LoginGuardedClickListener around a dispatcher built with this fragment and
    * an integer; what a click does lives in that dispatcher's branch for the number, not in this
    * class.
    */
   @Override
   public final void initListeners() {
      ((ProfitBinding)this.binding).btnWithdrawList.setOnClickListener(new LoginGuardedClickListener(new ClickDispatcher(this, 11)));
      ((ProfitBinding)this.binding).balance.btnScore.setOnClickListener(new LoginGuardedClickListener(new DialogClickListener(this, 14)));
      ((ProfitBinding)this.binding).balance.btnDiamond.setOnClickListener(new LoginGuardedClickListener(new DispatchClickListener(this, 10)));
      ((ProfitBinding)this.binding).balance.btnCrystal.setOnClickListener(new LoginGuardedClickListener(new ActionClickListener(this, 9)));
      ((ProfitBinding)this.binding).btnRepayLook.setOnClickListener(new LoginGuardedClickListener(new ActivityClickListener(this, 9)));
   }

   /**
    * Avatar and name are read from the User singleton once per call; circleCrop makes Glide show
    * the avatar clipped to a circle. Balances are not set here but in refreshBalances.
    */
   @Override
   public final void loadData() {
      User user = User.getInstance();
      ((RequestBuilder)Glide.with(((ProfitBinding)this.binding).balance.avatar).load(user.userAvatar).circleCrop()).into(((ProfitBinding)this.binding).balance.avatar);
      ((ProfitBinding)this.binding).balance.name.setText(user.userName);
   }

   /**
    * Returns false and shows a confirm dialog saying that unpaid bills block exchanging when
    * scoreValue is positive; zero or a negative value returns true without a dialog.
    */
   public final boolean checkRepayDebt() {
      if (User.getInstance().scoreValue > 0.0) {
         SecondConfirmDialog.showConfirmOnFragment(this, "repayHintDialog", "您有欠款账单未处理，暂不能兑换", 2, null, "我知道了", null, null);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Returns without change when the fragment has no context or its binding is null, which covers
    * calls arriving after the view is gone. Each balance is formatted to two decimals in the
    * device locale, so 12.5 shows as 12.50, or 12,50 where the locale uses a decimal comma.
    */
   public final void refreshBalances() {
      if (this.getContext() != null && this.binding != null) {
         User user = User.getInstance();
         ((ProfitBinding)this.binding).balance.allNum.setText(String.format(Locale.getDefault(), "%.2f", user.priceMessage));
         ((ProfitBinding)this.binding).balance.scoreNum.setText(String.format(Locale.getDefault(), "%.2f", user.priceVideo));
         ((ProfitBinding)this.binding).balance.diamondNum.setText(String.format(Locale.getDefault(), "%.2f", user.priceRecord));
         ((ProfitBinding)this.binding).balance.crystalNum.setText(String.format(Locale.getDefault(), "%.2f", user.priceGift));
         // The crystal card is hidden only when priceGift is
         // 0.0.
         int visibility;
         if (user.priceGift == 0.0) {
            visibility = View.GONE;
         } else {
            visibility = View.VISIBLE;
         }

         ((ProfitBinding)this.binding).balance.containerCrystal.setVisibility(visibility);
         // A positive scoreValue shows the bottom repay bar with the amount written as negative,
         // so 35.2 shows as -35.20; zero or a negative value hides the bar.
         if (user.scoreValue > 0.0) {
            ((ProfitBinding)this.binding).repayNum.setText(String.format(Locale.getDefault(), "-%.2f", user.scoreValue));
            ((ProfitBinding)this.binding).bottom.setVisibility(View.VISIBLE);
         } else {
            ((ProfitBinding)this.binding).bottom.setVisibility(View.GONE);
         }
      }
   }

   /**
    * Cached balances are painted first so the screen is filled at once, then fresh figures are
    * requested; the fragment is wrapped in a WeakReference for ProfitCallbacks kind 1, the one
    * onRefresh branch that expects a reference rather than a fragment.
    */
   @Override
   public void onResume() {
      super.onResume();
      this.refreshBalances();
      WeakReference reference = new WeakReference(this);
      UserUtils.loadFinance(new ProfitCallbacks(reference, 1));
   }
}
