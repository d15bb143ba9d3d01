/*
 * RecyclerView adapter that shows one day card per RewardInfo item, in list order. Each bind sets
 * the day label from info.type, the card background from isTypeTwo, and the reward text and icon.
 * It also sets the visibility of the next marker from selected and of the tap area from isTypeOne.
 * Taps on the tap area go to an ItemActionListener holding this adapter, the item and its
 * position.
 */
package app.task2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ItemActionListener;
import app.reward.RewardInfo;

import com.belneza.sunshine.R;
import com.belneza.sunshine.user.dalletra.DalletraActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DalletraAdapter extends RecyclerView.Adapter {
  public final LayoutInflater inflater;
  public final List<RewardInfo> items;

  public final Context context;
  public final androidx.appcompat.app.AppCompatActivity activity;
  public DalletraItemCallback callback;

  /**
   * There are seven labels, indexed by info.type - 1, so type must be 1 to 7. Any other value
   * makes get throw IndexOutOfBoundsException during binding.
   */
  public static final List<String> DAY_LABELS = Arrays.asList(
      "第一天", "第二天", "第三天", "第四天", "第五天", "第六天", "第七天");

  /**
   * Both parameters receive a DalletraActivity. The first is used for the inflater and drawable
   * lookups, and the second is only stored.
   */
  public DalletraAdapter(DalletraActivity context, DalletraActivity activity, ArrayList<RewardInfo> items) {
    this.inflater = LayoutInflater.from(context);
    this.items    = items;
    this.context  = context;
    this.activity = activity;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.recyclerview_item_dalletra_check, parent, false);
    return new DalletraViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    DalletraViewHolder viewHolder = (DalletraViewHolder) holder;
    RewardInfo info = items.get(position);

    // Days are numbered from 1
    viewHolder.dayView.setText(DAY_LABELS.get(info.type - 1));
    // A card with isTypeTwo set gets the disabled background, and every other card gets the
    // edit-text style.
    Drawable drawableBg = AppCompatResources.getDrawable(context,
        info.isTypeTwo ? R.drawable.dalletra_disable_bg : R.drawable.dialog_edit_text);
    viewHolder.container.setBackground(drawableBg);
    viewHolder.coinNumView.setText(info.desc);

    // Each visibility is set in both directions on every bind, so a recycled holder does not keep
    // the previous item's state.
    viewHolder.nextText.setVisibility(info.selected ? View.VISIBLE : View.GONE);
    viewHolder.arrowNextView.setVisibility(info.selected ? View.VISIBLE : View.GONE);
    viewHolder.viewClickArea.setVisibility(info.isTypeOne ? View.VISIBLE : View.GONE);
    // A new listener replaces the old one on every bind, so the position it holds matches the
    // current item.
    viewHolder.viewClickArea.setOnClickListener(new ItemActionListener(this, info, position, 3));

    Drawable drawableIcon = AppCompatResources.getDrawable(context, info.iconRes);
    viewHolder.coinIconView.setBackground(drawableIcon);

    // The tap icon gets a drawable loaded again from the same iconRes, so both icons show the same
    // image.
    Drawable drawableClick = AppCompatResources.getDrawable(context, info.iconRes);
    viewHolder.clickIconView.setBackground(drawableClick);
    viewHolder.coinIconView.setVisibility(View.VISIBLE);
  }

  public static final class DalletraViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout container;
    public final TextView dayView;
    public final TextView coinNumView;
    public final TextView nextText;
    public final View arrowNextView;

    public final FrameLayout viewClickArea;
    public final ImageView coinIconView;
    public final ImageView clickIconView;

    public DalletraViewHolder(View itemView) {
      super(itemView);
      container = itemView.findViewById(R.id.container);
      dayView = itemView.findViewById(R.id.day);
      coinNumView = itemView.findViewById(R.id.coin_num);
      nextText = itemView.findViewById(R.id.text_next);
      arrowNextView = itemView.findViewById(R.id.arrow_next);
      viewClickArea = itemView.findViewById(R.id.view_click);
      TextView textClickView = itemView.findViewById(R.id.text_click);
      coinIconView = itemView.findViewById(R.id.icon_coin);
      clickIconView = itemView.findViewById(R.id.icon_click);
    }
  }

  public interface DalletraItemCallback {
  }
}
