/*
 * RecyclerView adapter for task rows built from TaskItem objects, where each row's button text and
 * style follow the item's state string. Button taps go to an ActionClickListener holding the
 * adapter, the item and its position. completeTask, called by the permission callbacks in this
 * package, reports a finished step and moves the row's state to "2", so it rebinds with the
 * ready-to-claim button.
 */
package app.task2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MultiCallback;
import app.call2.Downloader;
import app.moment.ui.ActionClickListener;
import app.reward.TaskItem;

import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;

public final class TaskAdapter extends RecyclerView.Adapter {

  public final LayoutInflater inflater;
  public final List<TaskItem> items;

  public final Context context;
  public final androidx.appcompat.app.AppCompatActivity activity;

  public TaskAdapter(Context context, androidx.appcompat.app.AppCompatActivity activity, ArrayList<TaskItem> items) {
    this.inflater = LayoutInflater.from(context);
    this.items    = items;
    this.context  = context;
    this.activity = activity;
  }

  @Override
  public int getItemCount() {
    // A null list is reported as zero rows, so no bind happens before the list exists.
    return items != null ? items.size() : 0;
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.recyclerview_item_task, parent, false);
    return new TaskViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    TaskViewHolder viewHolder = (TaskViewHolder) holder;
    // Glide loads item.pic into the icon, which shows ic_certify_id while the image is loading.
    TaskItem item = items.get(position);
    ((RequestBuilder) com.bumptech.glide.Glide.with(viewHolder.itemView).load(item.pic)
        .placeholder(R.drawable.ic_certify_id)).into(viewHolder.icon);
    viewHolder.title.setText(item.title);
    viewHolder.desc.setText(item.content);
    viewHolder.coinNum.setText(item.rewardText);
    Drawable drawable = AppCompatResources.getDrawable(context, item.rewardIcon);
    viewHolder.coinIcon.setBackground(drawable);

    // "1": to do, "2": ready to claim, "3": claimed
    switch (item.state) {
      // Switching on a String throws NullPointerException when state is null. Case "1" uses a
      // bordered button with blue text, while "2" and "3" both use white text and differ only in
      // the enabled or disabled background.
      case "1":
        viewHolder.confirmButton.setText("去完成");
        viewHolder.confirmButton.setTextColor(context.getColor(R.color.title_button_blue));
        viewHolder.confirmButton.setBackground(
            AppCompatResources.getDrawable(context, R.drawable.button_border_wrap));
        break;
      case "2":
        viewHolder.confirmButton.setText("待领取");
        viewHolder.confirmButton.setTextColor(context.getColor(R.color.white));
        viewHolder.confirmButton.setBackground(
            AppCompatResources.getDrawable(context, R.drawable.button_edit_enable));
        break;
      case "3":
        viewHolder.confirmButton.setText("已领取");
        viewHolder.confirmButton.setTextColor(context.getColor(R.color.white));
        viewHolder.confirmButton.setBackground(
            AppCompatResources.getDrawable(context, R.drawable.button_edit_disable));
        break;
    }

    // The listener is recreated on each bind, so it always carries the current item and position.
    viewHolder.confirmButton.setOnClickListener(new ActionClickListener(this, item, position, 1));
  }

  public final void completeTask(final int position, String stepName) {
    // The local change does not wait for MultiCallback: after postAsync returns, state becomes "2"
    // and the row rebinds. stepName goes to c_2.n together with "task_code". For example,
    // completeTask(2, "location") sends location and switches row 2 to the ready-to-claim button.
    Downloader.postAsync("user-task/task-finish",
        androidx.activity.result.c_2.n("task_code", stepName), new MultiCallback(3));
    // position must still index the list; items.get throws if the list has shrunk since the
    // callback was created.
    items.get(position).state = "2";
    notifyItemChanged(position);
  }

  public static final class TaskViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final TextView desc;
    public final TextView coinNum;
    public final Button confirmButton;
    public final ImageView coinIcon;

    public TaskViewHolder(View itemView) {
      super(itemView);
      icon   = itemView.findViewById(R.id.icon);
      title  = itemView.findViewById(R.id.title);
      desc   = itemView.findViewById(R.id.desc);
      coinNum = itemView.findViewById(R.id.coin_num);
      confirmButton = itemView.findViewById(R.id.btn_confirm);
      coinIcon = itemView.findViewById(R.id.icon_coin);
    }
  }


}
