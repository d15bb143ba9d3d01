/*
 * Builds the report parent page's binding either by inflating fragment_report_parent or from a
 * view already inflated; both paths end in bind. It looks up two tab buttons with their texts, a
 * dot view and the ViewPager2.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.belneza.sunshine.R;

import util.ViewFinder;

/**
 * Views of R.layout.fragment_report_parent looked up by id.
 */
public final class FragmentReportParentBinding implements ViewBinding {
  public final View rootView;

  public final View btnLeft;
  public final View btnRight;
  public final TextView textLeft;
  public final TextView textRight;
  public final View reportDot;
  public final ViewPager2 viewpager;

  /**
   * rootView is what getRoot returns, while root is where lookups happen; bind passes the same
   * view for both.
   */
  private FragmentReportParentBinding(View rootView, View root) {
    this.rootView = rootView;
    this.btnLeft = ViewFinder.findChildViewById(R.id.btn_left, root);
    this.btnRight = ViewFinder.findChildViewById(R.id.btn_right, root);
    this.textLeft = ViewFinder.findChildViewById(R.id.text_left, root);
    this.textRight = ViewFinder.findChildViewById(R.id.text_right, root);
    this.reportDot = ViewFinder.findChildViewById(R.id.report_dot, root);
    this.viewpager = ViewFinder.findChildViewById(R.id.viewpager, root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, the inflater hands back the parent, which bind then treats as the
   * root for both getRoot and the lookups.
   */
  public static FragmentReportParentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_parent, parent, attachToParent);
    return bind(root);
  }

  /**
   * Inflates nothing, so the view passed in must already contain every id looked up in the
   * constructor.
   */
  public static FragmentReportParentBinding bind(View root) {
    return new FragmentReportParentBinding(root, root);
  }
}
