/*
 * Shows one report's details (avatar, name, reason, date, status, remark) above a history list,
 * and for the user's own reports adds a bottom form with text, up to three images, a video and a
 * confirm button. bindViews reads the PARAM_TYPE extra into isMine, which then decides whether the
 * form is shown and whether loadData adds the scroll and layout listeners. initListeners fills the
 * top section from the reportInfo extra, builds the history adapter and starts background work on
 * the thread pool. imagePaths drives which image slots refreshImages shows, and pendingVideo is
 * cleared by resetVideo. The confirm button is enabled only while the text box holds text.
 */
package user.report.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.l_2;

import com.bumptech.glide.Glide;
import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base2.BindingFragment;
import app.call2.ThreadPoolManager;
import app.ui.binding.FragmentReportHistoryBinding;
import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;
import app.exchange.ProfitCallbacks;
import app.media.MediaPicker;
import app.media.RoundedCornersTransformation;
import app.profile2.ActionRunnable;
import user.report.adapter.ReportHistoryAdapter;
import user.report.model.ReportInfo;
import user.report.model.ReportVideo;

public class ReportHistoryFragment extends BindingFragment<FragmentReportHistoryBinding> implements TextWatcher {
    /**
     * Passed as the position argument to several click listeners below; its value is 0.
     */
    public static final int DEFAULT_POSITION = 0;

    public ReportHistoryAdapter historyAdapter;
    /**
     * The list that initListeners creates and hands to the ReportHistoryAdapter.
     */
    public ArrayList historyList;
    /**
     * True when PARAM_TYPE is 1 or absent, and false for any other value.
     */
    public boolean isMine;

    public ReportInfo reportInfo;
    /**
     * Paths of the picked images. Its size decides which of the three image slots show an image,
     * an add tile or nothing.
     */
    public ArrayList<String> imagePaths;
    public int imageCount;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter is formatted from the current text length, and the confirm state is
        // recomputed so it follows each edit.
        binding.bottom.bottomTextLimitTv.setText(getString(R.string.my_report_history_bottom_text_limit1,binding.bottom.bottomTextEt.length()));
        updateConfirmEnabled();
    }

    @Override
    public String getTitle() {
        return getString(R.string.my_report_history_title);
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);
        if (statusBar != null) {
            statusBar.setVisibility(View.GONE);
        }
        binding.top.nameTv.getPaint().setFakeBoldText(true);
        binding.top.statusTv.getPaint().setFakeBoldText(true);
        binding.top.reasonTitleTv.getPaint().setFakeBoldText(true);
        binding.top.dateTitleTv.getPaint().setFakeBoldText(true);
        binding.top.remarkTitleTv.getPaint().setFakeBoldText(true);
        binding.top.historyTitleTv.getPaint().setFakeBoldText(true);
        binding.bottom.bottomTextTitleTv.getPaint().setFakeBoldText(true);
        binding.bottom.bottomImageTitleTv.getPaint().setFakeBoldText(true);
        binding.bottom.bottomVideoTitleTv.getPaint().setFakeBoldText(true);

        Intent intent1 = requireActivity().getIntent();
        // A missing intent or a missing extra defaults to type 1, so isMine defaults to true.
        int type = intent1 != null ? intent1.getIntExtra("PARAM_TYPE", 1) : 1;
        isMine = (type == 1);

        binding.bottom.bottomLayout.setVisibility(isMine ? View.VISIBLE : View.GONE);
        binding.bottomConfirmTv.setVisibility(isMine ? View.VISIBLE : View.GONE);

    }

    @Override
    public FragmentReportHistoryBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentReportHistoryBinding.inflate(inflater, parent, false);
    }

    @Override
    public void loadData() {
        // Registering this fragment as a TextWatcher routes every edit to afterTextChanged.
        binding.bottom.bottomTextEt.addTextChangedListener(this);
        binding.bottom.card1.setOnClickListener(new ImagePickListener(this,DEFAULT_POSITION));
        binding.bottom.card2.setOnClickListener(new VideoDeleteListener(this,DEFAULT_POSITION));
        binding.bottom.card3.setOnClickListener(new VideoActionListener(this,DEFAULT_POSITION));

        binding.bottom.delete1.setOnClickListener(new ActionClickListener(this, 23));
        binding.bottom.delete2.setOnClickListener(new ActivityClickListener(this, 24));
        binding.bottom.delete3.setOnClickListener(new ImagePickListener(this,1));
        binding.bottom.bottomVideoImage.setOnClickListener(new CoverClickListener(this,DEFAULT_POSITION));
        binding.bottom.bottomVideoDeleteImage.setOnClickListener(new VideoDeleteListener(this,1));

        binding.bottomConfirmTv.setOnClickListener(new VideoActionListener(this,1));

        // The scroll-view post and the layout listener are added only for the user's own reports,
        // which are the only ones that show the bottom form.
        if(isMine) {
            binding.scrollView.post(new l_2(this, 25));
            binding.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        }

    }


    @Override
    public void initListeners() {

        // Parse the Intent argument
        reportInfo = requireActivity().getIntent().getParcelableExtra("reportInfo");
        // A missing reportInfo extra closes the host activity.
        if (reportInfo == null) {
            requireActivity().finish();
        }

        // Initialize the list
        historyList = new ArrayList<>();

        // Initialize the selected image list
        imagePaths = new ArrayList<>();

        Glide.with(binding.top.avatarImage)
                .load(reportInfo.avatar)
                .transform(new RoundedCornersTransformation())
                .into(binding.top.avatarImage);

        binding.top.nameTv.setText(reportInfo.name);

        String reasonCode = reportInfo.reason;
        String reasonName = "";
        try {
            // The reason code is a 1-based index into seven labels, so "3" gives index 2 and the
            // third label. A non-numeric code, 0 or anything above 7 throws, and the reason text
            // is left empty.
            List<String> reasons = Arrays.asList("低俗色情", "涉政", "广告", "侮辱诋毁", "诈骗", "内容侵权", "其他原因");
            int index = Integer.parseInt(reasonCode);
            reasonName = reasons.get(index - 1);
        } catch (Exception ignored) {

        }
        binding.top.reasonTv.setText(reasonName);
        binding.top.dateTv.setText(reportInfo.date);

        String status = reportInfo.status;
        // Statuses "3", "4" and "5" map to success, fail and cancel. Any other value, such as "1",
        // shows the checking text.
        switch (status) {
            case "3":
                binding.top.statusTv.setText(R.string.my_report_status_success);
                break;
            case "4":
                binding.top.statusTv.setText(R.string.my_report_status_fail);
                break;
            case "5":
                binding.top.statusTv.setText(R.string.my_report_status_cancel);
                break;
            default:
                binding.top.statusTv.setText(R.string.my_report_status_checking);
                break;
        }

        binding.top.remarkTv.setText(reportInfo.remark);

        // Report history list
        historyAdapter = new ReportHistoryAdapter(historyList);
        binding.top.historyRv.setAdapter(historyAdapter);

        // The work runs on the shared thread pool, off the main thread, after the adapter is
        // attached.
        ThreadPoolManager.getInstance().execute(new ActionRunnable(this, 10));

    }

    /**
     * Walks the three slots. Slot i shows image i with its delete button when count > i, the slot
     * at index count shows the add tile, and later slots are hidden. Slot 0 is never hidden. For
     * example, count 1 gives an image with delete1 in card1, the add tile in card2, and card3
     * gone.
     */
    public void refreshImages() {
        int count = imagePaths.size();
        // Only three slots exist, so any path past the third is never shown.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    if (count > i) {
                        Glide.with(this)
                                .load(imagePaths.get(i))
                                .transform(new RoundedCornersTransformation())
                                .into(binding.bottom.card1);
                        binding.bottom.delete1.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(this)
                                .load(R.drawable.album_edit_add)
                                .into(binding.bottom.card1);
                        binding.bottom.delete1.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (count > i) {
                        Glide.with(this)
                                .load(imagePaths.get(i))
                                .transform(new RoundedCornersTransformation())
                                .into(binding.bottom.card2);
                        binding.bottom.card2.setVisibility(View.VISIBLE);
                        binding.bottom.delete2.setVisibility(View.VISIBLE);
                    } else {
                        // Only the first empty slot gets the add tile, so images fill the slots in
                        // order.
                        if (count == i) {
                            Glide.with(this)
                                    .load(R.drawable.album_edit_add)
                                    .into(binding.bottom.card2);
                            binding.bottom.card2.setVisibility(View.VISIBLE);
                        } else {
                            binding.bottom.card2.setVisibility(View.GONE);
                        }

                        binding.bottom.delete2.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (count > i) {
                        Glide.with(this)
                                .load(imagePaths.get(i))
                                .transform(new RoundedCornersTransformation())
                                .into(binding.bottom.card3);
                        binding.bottom.card3.setVisibility(View.VISIBLE);
                        binding.bottom.delete3.setVisibility(View.VISIBLE);
                    } else {
                        if (count == i) {
                            Glide.with(this)
                                    .load(R.drawable.album_edit_add)
                                    .into(binding.bottom.card3);
                            binding.bottom.card3.setVisibility(View.VISIBLE);
                        } else {
                            binding.bottom.card3.setVisibility(View.GONE);
                        }

                        binding.bottom.delete3.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    }

    public void pickImages(int maxSelect) {
        if (imagePaths.size() < maxSelect) {
            return;
        }
        // Asks for the remaining room, 3 minus the picked count. With one image already picked, up
        // to two more are requested.
        MediaPicker.pickImages(requireActivity(),  3 - imagePaths.size(), new ProfitCallbacks(this, 10));
    }


    public void updateConfirmEnabled() {
        // Only text length counts here. Images and video do not change the enabled state.
        binding.bottomConfirmTv.setEnabled(binding.bottom.bottomTextEt.length() > 0);
    }

    /**
     * The chosen video, if any. resetVideo sets it back to null.
     */
    public ReportVideo pendingVideo;

    /**
     * Hides the video delete and action icons, restores the add placeholder, clears pendingVideo
     * and recomputes the confirm state.
     */
    public void resetVideo() {
        binding.bottom.bottomVideoDeleteImage.setVisibility(View.GONE);
        binding.bottom.bottomVideoActionImage.setVisibility(View.GONE);
        Glide.with(this).load(R.drawable.album_edit_add).into(binding.bottom.bottomVideoImage);
        pendingVideo = null;
        updateConfirmEnabled();
    }
}
