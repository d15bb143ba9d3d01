/*
 * Inflates fragment_repay itself and then fills every field by looking up its id under the
 * inflated root, so the only way in is inflate. The three tabs each own a button, a title and an
 * underline, keyed all, no and yes. The ViewPager2 inside the nested scrollable host holds the
 * lists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.NestedScrollableHost;

import util.ViewFinder;

/**
 * fragment_repay: the debt total and the all / unpaid / repaid tabs over the pager of lists.
 */
public final class FragmentRepayBinding implements ViewBinding {
  public final View rootView;
  public final TextView allNumTitle;
  public final TextView allNum;
  public final View btnAll;
  public final View btnNo;
  public final View btnYes;
  public final TextView titleAll;
  public final TextView titleNo;
  public final TextView titleYes;
  public final View lineAll;
  public final View lineNo;
  public final View lineYes;
  public final NestedScrollableHost nestedScrollableHost;
  public final ViewPager2 viewPager;

  /**
   * Every lookup searches the subtree of root; the root is kept as is and returned by getRoot.
   */
  private FragmentRepayBinding(View root) {
    this.rootView = root;
    this.allNumTitle = ViewFinder.findChildViewById(R.id.all_num_title, root);
    this.allNum = ViewFinder.findChildViewById(R.id.all_num, root);
    this.btnAll = ViewFinder.findChildViewById(R.id.btn_all, root);
    this.btnNo = ViewFinder.findChildViewById(R.id.btn_no, root);
    this.btnYes = ViewFinder.findChildViewById(R.id.btn_yes, root);
    this.titleAll = ViewFinder.findChildViewById(R.id.title_all, root);
    this.titleNo = ViewFinder.findChildViewById(R.id.title_no, root);
    this.titleYes = ViewFinder.findChildViewById(R.id.title_yes, root);
    this.lineAll = ViewFinder.findChildViewById(R.id.line_all, root);
    this.lineNo = ViewFinder.findChildViewById(R.id.line_no, root);
    this.lineYes = ViewFinder.findChildViewById(R.id.line_yes, root);
    this.nestedScrollableHost = ViewFinder.findChildViewById(R.id.nested_scrollable_host, root);
    this.viewPager = ViewFinder.findChildViewById(R.id.viewpager, root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true and a non-null parent, LayoutInflater.inflate returns the parent
   * rather than the layout's own root. In that case rootView becomes the parent and the lookups
   * search all of it; with false, the parent only supplies layout parameters.
   */
  public static FragmentRepayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new FragmentRepayBinding(inflater.inflate(R.layout.fragment_repay, parent, attachToParent));
  }
}
