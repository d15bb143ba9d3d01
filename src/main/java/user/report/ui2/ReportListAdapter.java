/*
 * Shows a RecyclerView list of a user's submitted reports, binding each row from the ReportInfo
 * entry at its position. onBindViewHolder fills the always-visible header and installs click
 * listeners, then bindItem draws everything that depends on the report's expanded flag.
 * ReportToggleListener flips that flag on the report object and calls bindItem again for the same
 * holder, so expansion state lives in the ReportInfo list, not in the views. The mode given at
 * construction decides whether cancelling is offered and which go-next text is shown.
 */
package user.report.ui2;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belneza.sunshine.R;

import app.message.ClickRouter;
import app.message.TaggedClickListener;

import app.online.ClickAction;

import app.chat.MultiActionClickListener;

import app.moment.ui.MultiClickListener;

import app.dialog3.SecondConfirmDialog;

import app.call2.Downloader;

import app.task5.TaskCallback;

import app.media.RoundedCornersTransformation;

import app.evaluate.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import user.report.model.ReportInfo;

public final class ReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as is, not copied, so changes to it are seen on the next bind or
     * count, and expanded flags are written back into its elements.
     */
    public final List<ReportInfo> reports;
    /**
     * Only the value 1 is tested: it allows the cancel action for pending reports and picks the
     * go-next text; any other value hides cancel and picks the no-edit text.
     */
    public final int mode;
    /**
     * One transformation instance is shared by the avatar load and all three evidence image loads.
     */
    public final RoundedCornersTransformation imageTransform;

    public ReportListAdapter(List<ReportInfo> reports, int mode) {
        this.reports = reports;
        this.mode = mode;
        this.imageTransform = new RoundedCornersTransformation();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the layout's params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_my_report, parent, false
        );
        return new ReportItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and always returns a
        // ReportItemHolder.
        ReportItemHolder holder = (ReportItemHolder) viewHolder;
        ReportInfo report = reports.get(position);
        Glide.with(holder.avatar)
                .load(report.avatar)
                .transform(imageTransform)
                .into(holder.avatar);
        holder.nameText.setText(report.name);
        holder.reasonText.setText(translateReason(report.reason));
        holder.dateText.setText(report.date);
        setStatusText(holder.statusText, report.status);
        bindItem(holder, report);
        // Listeners are recreated on each bind so a recycled holder's clicks carry the report it
        // currently shows, not one bound earlier.
        holder.openButton.setOnClickListener(new ReportToggleListener(this, report, holder));
        holder.cancelText.setOnClickListener(new MultiClickListener(3, holder, report));
        holder.goNextText.setOnClickListener(new MultiActionClickListener(this, holder, report, 2));
    }

    // Reason codes are 1-based; anything unparsable or out of range shows as empty text.
    private String translateReason(String code) {
        try {
            String[] reasons = {"低俗色情", "涉政", "广告", "侮辱诋毁", "诈骗", "内容侵权", "其他原因"};
            // With seven labels, code "1" gives the first and "7" the last; "0", "8", null or
            // "abc" throw a parse or index error and fall to the catch.
            return Arrays.asList(reasons).get(Integer.parseInt(code) - 1);
        } catch (Exception e) {
            return "";
        }
    }

    private void setStatusText(TextView textView, String status) {
        int text;
        // A String switch on a null status throws NullPointerException, so status must be
        // non-null; "3" gives the success text, while "1", "2" or any unknown code show the
        // checking text.
        switch (status) {
            case "3":
                text = R.string.my_report_status_success;
                break;
            case "4":
                text = R.string.my_report_status_fail;
                break;
            case "5":
                text = R.string.my_report_status_cancel;
                break;
            default:
                text = R.string.my_report_status_checking;
                break;
        }
        textView.setText(text);
    }

    public void bindItem(ReportItemHolder holder, ReportInfo report) {
        // The expandable section is one Group, so this single call hides or shows every view
        // inside it.
        holder.openContent.setVisibility(report.expanded ? View.VISIBLE : View.GONE);
        // Image views are reset to GONE first because holders are recycled; without this a row
        // with fewer images could keep showing images from the report bound before it.
        holder.imagesTitle.setVisibility(View.GONE);
        holder.reasonImage.setVisibility(View.GONE);
        holder.reasonImage1.setVisibility(View.GONE);
        holder.reasonImage2.setVisibility(View.GONE);
        if (report.expanded) {
            holder.remarkText.setText(report.remark);
            // Up to three images are shown: a list of two shows reasonImage and reasonImage1 and
            // leaves reasonImage2 hidden; entries after the third are ignored.
            if (report.images != null && report.images.size() > 0) {
                holder.imagesTitle.setVisibility(View.VISIBLE);
                holder.reasonImage.setVisibility(View.VISIBLE);
                Glide.with(holder.reasonImage)
                        .load(report.images.get(0))
                        .transform(imageTransform)
                        .into(holder.reasonImage);
                // Each image gets its own listener built with the holder and the report; none is
                // set when an image stays hidden.
                holder.reasonImage.setOnClickListener(new ClickRouter(10, holder, report));
                if (report.images.size() > 1) {
                    holder.reasonImage1.setVisibility(View.VISIBLE);
                    Glide.with(holder.reasonImage1)
                            .load(report.images.get(1))
                            .transform(imageTransform)
                            .into(holder.reasonImage1);
                    holder.reasonImage1.setOnClickListener(new ClickAction(9, holder, report));
                }
                if (report.images.size() > 2) {
                    holder.reasonImage2.setVisibility(View.VISIBLE);
                    Glide.with(holder.reasonImage2)
                            .load(report.images.get(2))
                            .transform(imageTransform)
                            .into(holder.reasonImage2);
                    holder.reasonImage2.setOnClickListener(new TaggedClickListener(11, holder, report));
                }
            }
            // Statuses "1" and "2" draw both progress marks in the no style; every other status,
            // unknown ones included, draws the yes style.
            holder.processCircle1.setBackgroundResource("1".equals(report.status) || "2".equals(report.status) ? R.color.my_report_process_no : R.color.my_report_process_yes);
            holder.processCircle2.setBackgroundResource("1".equals(report.status) || "2".equals(report.status) ? R.drawable.my_report_process_no_circle : R.drawable.my_report_process_yes_circle);
            // Only status "5" shows the cancel wording; all other statuses show the complete
            // wording.
            holder.processText.setText(!"5".equals(report.status) ? R.string.my_report_process_complete : R.string.my_report_process_cancel);
            // Go-next appears only for status "2", whatever the mode; mode only changes its text
            // on the next line.
            holder.goNextText.setVisibility("2".equals(report.status) ? View.VISIBLE : View.GONE);
            holder.goNextText.setText(mode == 1 ? R.string.my_report_go_next : R.string.my_report_go_next_no_edit);
            // Cancel needs both mode 1 and status "1" or "2"; mode 1 with status "3" hides it.
            holder.cancelText.setVisibility(mode == 1 && ("1".equals(report.status) || "2".equals(report.status)) ? View.VISIBLE : View.GONE);
        }
        // Label, colour and icon are set outside the expanded branch so a collapsed row also
        // switches back to its open state.
        holder.openText.setText(report.expanded ? R.string.my_report_close : R.string.my_report_open);
        holder.openText.setTextColor(holder.itemView.getResources().getColor(report.expanded ? R.color.title_black : R.color.my_report_open_text, null));
        Drawable icon = ResourcesCompat.getDrawable(holder.itemView.getResources(), report.expanded ? R.drawable.my_report_close_icon : R.drawable.my_report_open_icon, null);
        if (icon != null) {
            // setCompoundDrawablesRelative draws with the drawable's current bounds, so they must
            // be set first; width and height come from m_2.e with 8 and 9. A null drawable skips
            // this and clears the end icon.
            icon.setBounds(0, 0, m_2.e(holder.itemView.getContext(), 8.0f), m_2.e(holder.itemView.getContext(), 9.0f));
        }
        holder.openText.setCompoundDrawablesRelative(null, null, icon, null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no holders are requested.
        return reports != null ? reports.size() : 0;
    }

    /**
     * Finds every child view once at creation so binds only set values; several lookups go through
     * CommonUtils.boldAndFind, given the previously found view, true, the item view and an id,
     * with its result cast and stored.
     */
    public static final class ReportItemHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView nameText;
        public final TextView statusText;
        public final TextView reasonText;
        public final TextView dateText;
        public final TextView openText;
        public final TextView remarkText;
        public final TextView imagesTitle;
        public final ImageView reasonImage;
        public final ImageView reasonImage1;
        public final ImageView reasonImage2;
        public final View processCircle1;
        public final View processCircle2;
        public final TextView processText;
        public final TextView goNextText;
        public final TextView cancelText;
        public final View openButton;
        public final Group openContent;

        public ReportItemHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar_image);
            nameText = itemView.findViewById(R.id.name_tv);
            statusText = (TextView) CommonUtils.boldAndFind(nameText, true, itemView, R.id.status_tv);
            // The title views are kept only as locals, passed into the next lookup and not stored.
            TextView reasonTitle = (TextView) CommonUtils.boldAndFind(statusText, true, itemView, R.id.reason_title_tv);
            TextView dateTitle = (TextView) CommonUtils.boldAndFind(reasonTitle, true, itemView, R.id.date_title_tv);
            reasonText = (TextView) CommonUtils.boldAndFind(dateTitle, true, itemView, R.id.reason_tv);
            dateText = itemView.findViewById(R.id.date_tv);
            openText = itemView.findViewById(R.id.open_tv);
            TextView remarkTitle = (TextView) CommonUtils.boldAndFind(openText, true, itemView, R.id.remark_title_tv);
            remarkText = (TextView) CommonUtils.boldAndFind(remarkTitle, true, itemView, R.id.remark_tv);
            imagesTitle = itemView.findViewById(R.id.images_title_tv);
            reasonImage = (ImageView) CommonUtils.boldAndFind(imagesTitle, true, itemView, R.id.reason_image);
            reasonImage1 = itemView.findViewById(R.id.reason_image1);
            reasonImage2 = itemView.findViewById(R.id.reason_image2);
            TextView processTitle = itemView.findViewById(R.id.process_title_tv);
            processCircle1 = CommonUtils.boldAndFind(processTitle, true, itemView, R.id.process1);
            processCircle2 = itemView.findViewById(R.id.circle2);
            processText = itemView.findViewById(R.id.process_tv2);
            goNextText = itemView.findViewById(R.id.go_next_tv);
            cancelText = (TextView) CommonUtils.boldAndFind(goNextText, true, itemView, R.id.cancel_tv);
            openButton = CommonUtils.boldAndFind(cancelText, true, itemView, R.id.open_btn);
            openContent = itemView.findViewById(R.id.open_content);
        }
    }

    /**
     * Keeps the holder and report so the dialog's onCancel can post a delete request for that
     * report.
     */
    public static final class DeleteReportCallback implements SecondConfirmDialog.ConfirmCallback {
        public final ReportItemHolder holder;
        public final ReportInfo report;

        public DeleteReportCallback(ReportItemHolder holder, ReportInfo report) {
            this.holder = holder;
            this.report = report;
        }

        @Override
        public final void onConfirm() {
        }

        @Override
        public final void onCancel() {
            HashMap params = new HashMap<>();
            ReportInfo report = this.report;
            // The report id is sent under the key "rid"; the TaskCallback is built with the same
            // report and holder.
            params.put("rid", report.id);
            ReportItemHolder holder = this.holder;
            holder.cancelText.getContext();
            Downloader.postAsync("user-report/delete-report", params, new TaskCallback(9, report, holder));
        }
    }
}
