/*
 * Drives an album editor of nine photo slots, each made of a card, an image, an error label and a
 * delete badge. onViewCreated binds all views, posts a SwitchRunnable, gives every card one shared
 * AlbumDragListener and every badge one shared delete listener. The items list holds CardViews
 * built by createCardItem, whose title is the slot's image URL or null when the slot is empty;
 * setDeleteButtonsVisible and saveImages both read that title. saveImages posts the filled URLs in
 * slot order, and checkUnsavedChanges, through ExitConfirmListener, either saves or finishes the
 * activity when hasChanges is set.
 */
package app.profile2;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.call2.Downloader;
import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.dialog3.SecondConfirmDialog;
import app.entrance.ActivityClickListener;
import app.profile.model.CardViews;
import app.task5.EventHandler;
import app.task5.TaskCallback;
import app.textinput.LoadingDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.SLCustomCardView;

import java.util.ArrayList;
import java.util.TreeMap;

public class AlbumEditFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public float touchDownX;
    public float touchDownY;

    // Nine slots, each with a SLCustomCardView, an ImageView and an error TextView
    public SLCustomCardView cardOne, cardTwo, cardThree, cardFour, cardFive;
    public SLCustomCardView cardSix, cardSeven, cardEight, cardNine;
    public ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, imageEight, imageNine;
    public TextView errorOne, errorTwo, errorThree, errorFour, errorFive;
    public TextView errorSix, errorSeven, errorEight, errorNine;

    // Delete overlays for photo cards
    public ImageView deleteOne, deleteTwo, deleteThree, deleteFour, deleteFive;
    public ImageView deleteSix, deleteSeven, deleteEight, deleteNine;

    // Outer actions
    public ImageView backButton;
    public Button saveButton;
    public Button editButton;
    /**
     * Holds CardViews in slot order, as the casts below require; that order decides the order of
     * URLs uploaded by saveImages and which empty slot counts as first.
     */
    public ArrayList items;

    public SLCustomCardView draggedCard;

    // Touch listener shared by all cards
    public AlbumDragListener touchListener;

    public boolean isDragging = false;

    public boolean isSaving = false;
    public float startX;
    public float startY;
    public float lastX;
    public float lastY;

    // When set, leaving the screen asks whether to save the edits
    public boolean hasChanges = false;

    // Set once the not-enough-photos reminder has been shown
    public boolean warnedInsufficient;

    public CountDownTimer longPressTimer;
    /**
     * Set to true just before the upload request; while it is true, another saveImages call shows
     * a message and returns instead of posting a second upload.
     */
    public boolean isUploading = false;

    /**
     * Wraps one card slot in a {@link CardViews}, remembering the card's position
     * and loading the user's image for that slot if there is one.
     */
    public final CardViews createCardItem(SLCustomCardView card, ImageView icon, TextView label, ImageView badge, int index) {
        CardViews cardView = new CardViews();
        cardView.card = card;
        cardView.icon = icon;
        // The card's X and Y at wrap time are stored in the alpha and scale fields, so they
        // reflect its laid-out position only if layout has already happened.
        cardView.alpha = (float) card.getX();
        cardView.scale = (float) card.getY();
        cardView.label = label;
        cardView.badge = badge;
        // A slot whose index has no URL keeps a null title, which the other methods treat as
        // empty. Example: with 4 URLs, index 3 loads the fourth URL while index 4 hits size 4 <= 4
        // and returns here; a null list returns here for every index.
        if (User.getInstance().imageUrls == null || User.getInstance().imageUrls.size() <= index) return cardView;
        cardView.title = (String) User.getInstance().imageUrls.get(index);
        // Asynchronous Icon Loading
        ((RequestBuilder) Glide.with(requireContext())
            .load(cardView.title)
            .centerCrop())
            .into(cardView.icon);
        return cardView;
    }

    /**
     * Shows the badge of every card slot that holds an image, or hides all of them.
     */
    public final void setDeleteButtonsVisible(boolean visible) {
        // With visible true, only filled slots are changed and the badges of empty slots keep
        // whatever visibility they had; with false, every badge is hidden.
        for (int i = 0; i < items.size(); i++) {
            CardViews cardItem = (CardViews) items.get(i);
            // Only slots that have images show their badge
            if (visible) {
                if (cardItem.title != null) {
                    cardItem.badge.setVisibility(View.VISIBLE);
                }
            } else {
                cardItem.badge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns hasChanges unchanged, so true means the prompt is now showing and false means
     * nothing was shown. The prompt can't be dismissed by touching outside it; through
     * ExitConfirmListener, confirm calls saveImages and cancel finishes the activity.
     */
    public final boolean checkUnsavedChanges() {
        if (hasChanges) {
            SecondConfirmDialog dialog = new SecondConfirmDialog();
            dialog.message = "是否保存本次图片编辑？";
            dialog.callback = new ExitConfirmListener(this);
            dialog.showNow(requireActivity().getSupportFragmentManager(), "second_confirm");
            dialog.setLeftRightText("取消", "确定");
            // showNow commits the fragment transaction at once, so the dialog already exists here
            // and requireDialog does not throw as it would before the dialog is created.
            dialog.requireDialog().setCanceledOnTouchOutside(false);
        }
        return hasChanges;
    }

    /**
     * Example: slots 1, 2 and 4 filled and slot 3 empty give photos [url1, url2, url4] and
     * toNavigate set to slot 3's card, which is handed to the reminder handler below.
     */
    public final void saveImages() {
        ArrayList<String> photos = new ArrayList<>();
        SLCustomCardView toNavigate = null;
        // Gather photos and identify first empty slot
        for (int i = 0; i < items.size(); i++) {
            CardViews cardItem = (CardViews) items.get(i);
            if (cardItem.title != null) {
                photos.add(cardItem.title);
            } else if (toNavigate == null) {
                toNavigate = cardItem.card;
            }
        }
        User instance = User.getInstance();
        // The reminder fires at most once per fragment instance, only for users who are VIP
        // identity and verified female with fewer than 3 photos, and it stops this save. Example:
        // with 2 photos the first tap shows the dialog and sets warnedInsufficient, and a second
        // tap skips it and uploads.
        if (!warnedInsufficient && instance.isVipIdentity() && instance.isVerifiedFemale() && photos.size() < 3) {
            warnedInsufficient = true;
            SecondConfirmDialog.showConfirmOnFragment(this, "noEnoughDialog", "需满足三张照片和一个视频才会获得更多推荐哦~",
                    1, "取消", "", "上传照片", new EventHandler(6, this, toNavigate));
            return;
        }
        if (isUploading) {
            androidx.fragment.app.m_2.E(getContext(), "图片正在保存中...");
            return;
        }
        isUploading = true;
        // TreeMap keeps its keys sorted, so iteration yields image before shumei_reject; image
        // carries the URL list in slot order and is empty when no slot is filled.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("image", photos);
        params.put("shumei_reject", 1);
        // The loading dialog is shown before the request and handed to TaskCallback along with the
        // fragment, so closing it is left to that callback.
        LoadingDialog progressDialog = new LoadingDialog(getContext());
        progressDialog.show();
        Downloader.postAsync("user-audit/up-image", params, new TaskCallback(7, this, progressDialog));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_album, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cardOne = view.findViewById(R.id.card_one);
        cardTwo = view.findViewById(R.id.card_two);
        cardThree = view.findViewById(R.id.card_three);
        cardFour = view.findViewById(R.id.card_four);
        cardFive = view.findViewById(R.id.card_five);
        cardSix = view.findViewById(R.id.card_six);
        cardSeven = view.findViewById(R.id.card_seven);
        cardEight = view.findViewById(R.id.card_eight);
        cardNine = view.findViewById(R.id.card_nine);
        backButton = view.findViewById(R.id.back);
        saveButton = view.findViewById(R.id.btn_save);
        editButton = view.findViewById(R.id.btn_edit);

        imageOne = view.findViewById(R.id.image_one);
        imageTwo = view.findViewById(R.id.image_two);
        imageThree = view.findViewById(R.id.image_three);
        imageFour = view.findViewById(R.id.image_four);
        imageFive = view.findViewById(R.id.image_five);
        imageSix = view.findViewById(R.id.image_six);
        imageSeven = view.findViewById(R.id.image_seven);
        imageEight = view.findViewById(R.id.image_eight);
        imageNine = view.findViewById(R.id.image_nine);

        errorOne = view.findViewById(R.id.error_one);
        errorTwo = view.findViewById(R.id.error_two);
        errorThree = view.findViewById(R.id.error_three);
        errorFour = view.findViewById(R.id.error_four);
        errorFive = view.findViewById(R.id.error_five);
        errorSix = view.findViewById(R.id.error_six);
        errorSeven = view.findViewById(R.id.error_seven);
        errorEight = view.findViewById(R.id.error_eight);
        errorNine = view.findViewById(R.id.error_nine);

        deleteOne = view.findViewById(R.id.delete_one);
        deleteTwo = view.findViewById(R.id.delete_two);
        deleteThree = view.findViewById(R.id.delete_three);
        deleteFour = view.findViewById(R.id.delete_four);
        deleteFive = view.findViewById(R.id.delete_five);
        deleteSix = view.findViewById(R.id.delete_six);
        deleteSeven = view.findViewById(R.id.delete_seven);
        deleteEight = view.findViewById(R.id.delete_eight);
        deleteNine = view.findViewById(R.id.delete_nine);

        // View.post queues SwitchRunnable to run after onViewCreated returns, by which point the
        // touch and click listeners set below are already attached.
        backButton.post(new SwitchRunnable(this, 0));

        // One touch listener attached to each card so the same logic applies across all slots
        touchListener = new AlbumDragListener(this);
        cardOne.setOnTouchListener(touchListener);
        cardTwo.setOnTouchListener(touchListener);
        cardThree.setOnTouchListener(touchListener);
        cardFour.setOnTouchListener(touchListener);
        cardFive.setOnTouchListener(touchListener);
        cardSix.setOnTouchListener(touchListener);
        cardSeven.setOnTouchListener(touchListener);
        cardEight.setOnTouchListener(touchListener);
        cardNine.setOnTouchListener(touchListener);

        backButton.setOnClickListener(new ActivityClickListener(this, 16));

        saveButton.setOnClickListener(new DialogClickListener(this, 17));

        editButton.setOnClickListener(new ClickDispatcher(this, 24));

        // Delete icons assigned to all slots call the same handler
        app.dialog5.DialogClickListener listener = new app.dialog5.DialogClickListener(this, 22);
        deleteOne.setOnClickListener(listener);
        deleteTwo.setOnClickListener(listener);
        deleteThree.setOnClickListener(listener);
        deleteFour.setOnClickListener(listener);
        deleteFive.setOnClickListener(listener);
        deleteSix.setOnClickListener(listener);
        deleteSeven.setOnClickListener(listener);
        deleteEight.setOnClickListener(listener);
        deleteNine.setOnClickListener(listener);
    }
}
