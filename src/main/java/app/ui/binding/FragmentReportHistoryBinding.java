/*
 * Inflates fragment_report_history and sorts its views into two nested holders, Top for the
 * details and history list and Bottom for the editor. The scroll view and confirm button stay on
 * the outer binding. Every holder searches the same root, so the grouping marks no subtree
 * boundary and each lookup covers the whole inflated tree. The constructor is private, so inflate
 * is the only way to build one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belneza.sunshine.R;

import util.ViewFinder;

/**
 * Views of R.layout.fragment_report_history: the report's details and history (top), the editor
 * for adding text, pictures and a video (bottom) and the confirm button.
 */
public final class FragmentReportHistoryBinding implements ViewBinding {
  public final View rootView;
  public final ScrollView scrollView;
  public final Top top;
  public final Bottom bottom;
  public final TextView bottomConfirmTv;

  /**
   * Top and Bottom are built from the whole root, not from a sub-view, so their lookups are
   * independent of one another and of the order of these lines.
   */
  private FragmentReportHistoryBinding(View root) {
    this.rootView = root;
    this.scrollView = ViewFinder.findChildViewById(R.id.scroll_view, root);
    this.top = new Top(root);
    this.bottom = new Bottom(root);
    this.bottomConfirmTv = ViewFinder.findChildViewById(R.id.bottom_confirm_tv, root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true and parent is non-null, the inflater returns the parent. rootView
   * and every lookup, including those in Top and Bottom, then work on the parent's tree.
   */
  public static FragmentReportHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new FragmentReportHistoryBinding(inflater.inflate(R.layout.fragment_report_history, parent, attachToParent));
  }

  /**
   * Fields of the upper section, filled once when the holder is created; its constructor is
   * package-private, so only the outer binding creates it.
   */
  public static final class Top {
    public final ImageView avatarImage;
    public final TextView nameTv;
    public final TextView statusTv;
    public final TextView reasonTitleTv;
    public final TextView reasonTv;
    public final TextView dateTitleTv;
    public final TextView dateTv;
    public final TextView remarkTitleTv;
    public final TextView remarkTv;
    public final TextView historyTitleTv;
    public final RecyclerView historyRv;

    /**
     * Each title view has its own field next to its value view, so a label can be hidden or
     * restyled apart from its content.
     */
    Top(View root) {
      avatarImage = ViewFinder.findChildViewById(R.id.avatar_image, root);
      nameTv = ViewFinder.findChildViewById(R.id.name_tv, root);
      statusTv = ViewFinder.findChildViewById(R.id.status_tv, root);
      reasonTitleTv = ViewFinder.findChildViewById(R.id.reason_title_tv, root);
      reasonTv = ViewFinder.findChildViewById(R.id.reason_tv, root);
      dateTitleTv = ViewFinder.findChildViewById(R.id.date_title_tv, root);
      dateTv = ViewFinder.findChildViewById(R.id.date_tv, root);
      remarkTitleTv = ViewFinder.findChildViewById(R.id.remark_title_tv, root);
      remarkTv = ViewFinder.findChildViewById(R.id.remark_tv, root);
      historyTitleTv = ViewFinder.findChildViewById(R.id.history_title_tv, root);
      historyRv = ViewFinder.findChildViewById(R.id.history_rv, root);
    }
  }

  /**
   * Fields of the editor section, built the same way as Top from the outer root.
   */
  public static final class Bottom {
    public final View bottomLayout;
    public final TextView bottomTextTitleTv;
    public final EditText bottomTextEt;
    public final TextView bottomTextLimitTv;
    public final TextView bottomImageTitleTv;
    public final ImageView card1;
    public final ImageView card2;
    public final ImageView card3;
    public final ImageView delete1;
    public final ImageView delete2;
    public final ImageView delete3;
    public final TextView bottomVideoTitleTv;
    public final ImageView bottomVideoImage;
    public final ImageView bottomVideoActionImage;
    public final ImageView bottomVideoDeleteImage;

    /**
     * The card and delete ids are looked up in matching numbered pairs, card1 with delete1 up to
     * card3 with delete3. The video part has its own image, action and delete views.
     */
    Bottom(View root) {
      bottomLayout = ViewFinder.findChildViewById(R.id.bottom_layout, root);
      bottomTextTitleTv = ViewFinder.findChildViewById(R.id.bottom_text_title_tv, root);
      bottomTextEt = ViewFinder.findChildViewById(R.id.bottom_text_et, root);
      bottomTextLimitTv = ViewFinder.findChildViewById(R.id.bottom_text_limit_tv, root);
      bottomImageTitleTv = ViewFinder.findChildViewById(R.id.bottom_image_title_tv, root);
      card1 = ViewFinder.findChildViewById(R.id.card1, root);
      card2 = ViewFinder.findChildViewById(R.id.card2, root);
      card3 = ViewFinder.findChildViewById(R.id.card3, root);
      delete1 = ViewFinder.findChildViewById(R.id.delete1, root);
      delete2 = ViewFinder.findChildViewById(R.id.delete2, root);
      delete3 = ViewFinder.findChildViewById(R.id.delete3, root);
      bottomVideoTitleTv = ViewFinder.findChildViewById(R.id.bottom_video_title_tv, root);
      bottomVideoImage = ViewFinder.findChildViewById(R.id.bottom_video_image, root);
      bottomVideoActionImage = ViewFinder.findChildViewById(R.id.bottom_video_action_image, root);
      bottomVideoDeleteImage = ViewFinder.findChildViewById(R.id.bottom_video_delete_image, root);
    }
  }
}
