/*
 * Builds the binding for fragment_target_more, either by inflating it or from an existing view,
 * and resolves each field by id under that view. Besides the header of avatar, name, gender and
 * age, it holds seven clickable rows and five texts for remark, follow, online notify, stealth and
 * black states.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belneza.sunshine.R;

import util.ViewFinder;

/**
 * Views of R.layout.fragment_target_more looked up by id.
 */
public final class FragmentTargetMoreBinding implements ViewBinding {
  public final View rootView;

  public final ImageView avatar;
  public final TextView name;
  /**
   * gender is typed as a plain View, unlike the TextView fields around it, so only View methods
   * are available on it without a cast.
   */
  public final View gender;
  public final TextView age;
  public final TextView markName;
  public final TextView followState;
  public final TextView onlineNotifyName;
  public final TextView stealthName;
  public final TextView blackName;
  public final View btnProfile;
  public final View btnReport;
  public final View btnRemark;
  public final View btnFollow;
  public final View btnOnlineNotify;
  public final View btnStealth;
  public final View btnBlack;

  /**
   * Both parameters receive the same view from bind. The first is returned by getRoot; the second
   * is searched by each lookup.
   */
  private FragmentTargetMoreBinding(View rootView, View root) {
    this.rootView = rootView;
    this.avatar = ViewFinder.findChildViewById(R.id.avatar, root);
    this.name = ViewFinder.findChildViewById(R.id.name, root);
    this.gender = ViewFinder.findChildViewById(R.id.gender, root);
    this.age = ViewFinder.findChildViewById(R.id.age, root);
    this.markName = ViewFinder.findChildViewById(R.id.mark_name, root);
    this.followState = ViewFinder.findChildViewById(R.id.follow_state, root);
    this.onlineNotifyName = ViewFinder.findChildViewById(R.id.online_notify_name, root);
    this.stealthName = ViewFinder.findChildViewById(R.id.stealth_name, root);
    this.blackName = ViewFinder.findChildViewById(R.id.black_name, root);
    this.btnProfile = ViewFinder.findChildViewById(R.id.btn_profile, root);
    this.btnReport = ViewFinder.findChildViewById(R.id.btn_report, root);
    this.btnRemark = ViewFinder.findChildViewById(R.id.btn_remark, root);
    this.btnFollow = ViewFinder.findChildViewById(R.id.btn_follow, root);
    this.btnOnlineNotify = ViewFinder.findChildViewById(R.id.btn_online_notify, root);
    this.btnStealth = ViewFinder.findChildViewById(R.id.btn_stealth, root);
    this.btnBlack = ViewFinder.findChildViewById(R.id.btn_black, root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true and a parent given, the inflated result is the parent itself, so
   * getRoot returns the parent and the lookups run over its whole tree.
   */
  public static FragmentTargetMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_target_more, parent, attachToParent);
    return bind(root);
  }

  /**
   * Inflates nothing; the view passed in must hold every id looked up below.
   */
  public static FragmentTargetMoreBinding bind(View root) {
    return new FragmentTargetMoreBinding(root, root);
  }
}
