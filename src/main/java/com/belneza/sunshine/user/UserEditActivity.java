/*
 * Profile-editing screen that validates its inflated layout, fills each row from the User
 * singleton and sends row taps to listener objects that call back into its picker, editor and
 * upload helpers. loadData must run before onStart and onResume, because refreshAvatarList and
 * refreshTaskProgress read the user, mmkv and cardViewList fields it sets. Each resume rebuilds a
 * six-stage progress panel and requests task and audit data, and EventBus DialogHolder events then
 * update the reward badges. Two MMKV flags keep each unlock dialog to a single showing until the
 * progress falls back. onDestroy releases the bus registration, player, timer and launcher.
 */
package com.belneza.sunshine.user;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.Lifecycle;

import app.adapters.CallbackDispatcher;
import app.base2.BaseBindingActivity;
import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import app.click2.LoginGuardedClickListener;
import androidx.activity.result.contract.ActivityResultContracts;
import app.destiny.EditCallback;
import app.dialog3.SecondConfirmDialog;
import app.entrance.UserEditCancelListener;
import app.entrance.UserEditClickListener;
import app.entrance.UserEditCompletionListener;
import app.entrance.UserEditEducationClickListener;
import app.entrance.UserEditJobClickListener;
import app.entrance.UserEditOptionClickListener;
import app.entrance.UserEditProfileClickListener;
import app.entrance.UserEditRegionClickListener;
import app.entrance.UserEditResultListener;
import app.entrance.VoiceCountdownTimer;
import org.greenrobot.eventbus.Subscribe;
import app.media.RoundedCornersTransformation;
import app.message.UserEditTask;
import app.online.ClickAction;
import app.picker.ScrollToIndexTask;
import app.profile.model.CardViews;
import app.reward.TaskItem;
import app.ui.binding.TagRowBinding;
import app.user.info.RewardParser;
import util.EventBusHelper;
import util.ViewFinder;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserAttributes;
import com.belneza.sunshine.user.model.UserMedia;
import com.tencent.mmkv.MMKV;

import holder.DialogHolder;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEditActivity extends BaseBindingActivity {
    /**
     * Wheel position that showOptionPicker falls back to when no option's type equals the current
     * content, so the picker then opens on the first entry.
     */
    public static final int UNSET_INDEX = 0;

    /**
     * MMKV keys for the booleans that record whether each unlock dialog has been shown.
     * resetGiftState removes both keys, and showFunctionUnlockedDialog removes the best-match key
     * when the profile is incomplete, so each dialog can appear again once the user qualifies
     * again.
     */
    private static final String KEY_DIALOG_BEST_MATCH = "USER_EDIT_HAS_DIALOG_BEST_MATCH";
    private static final String KEY_DIALOG_FREE_SAY = "USER_EDIT_HAS_DIALOG_FREE_SAY";

    /**
     * Default MMKV store, assigned in loadData. Every read, write and removal of the dialog flags
     * goes through it, so it must be set before refreshTaskProgress runs.
     */
    public MMKV mmkv;
    /**
     * Only read in this class. When true, openEditorScreen refuses page type 1 and shows a notice
     * instead of opening the editor.
     */
    public boolean isUnderReviewAudio = false;
    public boolean isInited = false;
    public boolean isLoadingData = false;
    /**
     * Voice clip handed to the player. loadData sets it from user.mainVideo before calling
     * playAudio, which reads its duration and url and therefore needs it non-null.
     */
    public UserMedia audioModel;
    /**
     * Overflow counter next to the thumbnails. It is looked up in loadData, so refreshAvatarList
     * checks it for null before writing.
     */
    public TextView countOthTV;
    /**
     * The four thumbnail slots in display order, image_one to image_four, built in loadData.
     * refreshAvatarList indexes it from 0 to 3, so it must hold exactly these four entries.
     */
    public ArrayList<CardViews> cardViewList;
    /**
     * Registered in setupListeners and used by openEditorScreen only for page type 2, so that only
     * that editor's result reaches UserEditResultListener. onDestroy unregisters it.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> editLauncher;

    public ImageView avatarView;
    public ImageView cameraIcon;

    public TextView name;
    public TextView gender;
    public TextView birthday;
    /**
     * Holds the R.id.location view, and setProfileField writes into it for type 7.
     */
    public TextView school;
    /**
     * Holds the R.id.home view; loadData writes user.schoolText into it.
     */
    public TextView cityName;
    public TextView sinature;
    public View nameView;
    public View genderView;
    public View birthdayView;
    public View schoolView;
    public View cityView;

    /**
     * These names differ from the views they hold: textSpeak is R.id.height, textSchool is weight,
     * textCity is education, textIncome is job, textTags is income and textVerify is emotion.
     * setProfileField types 1 to 6 write into them in that order.
     */
    public TextView textSpeak;
    public TextView textSchool;
    public TextView textCity;
    public TextView textIncome;
    public TextView textTags;
    public TextView textVerify;

    /**
     * Clickable row containers. schoolLayout is education_view, textCityView is job_view and
     * tagView is emotion_view; setupListeners attaches a handler to each.
     */
    public View heightView;
    public View weightView;
    public View schoolLayout;
    public View textCityView;
    public View incomeView;
    public View tagView;
    public View signatureView;

    public View viewAlbum;

    /**
     * Despite its type name, this is the audio_record TextView; setupListeners gives it its own
     * click handler.
     */
    public TextView ivCoin;
    public TextView audioTV;
    public ImageView ivPlay;
    public ImageView ivWave;
    public ConstraintLayout audioLayout;
    /**
     * Created lazily by playAudio and reused through reset for later clips. onDestroy stops,
     * releases and nulls it, after which playAudio would build a new one.
     */
    public MediaPlayer mediaPlayer;
    /**
     * If set, onDestroy cancels it and clears the field.
     */
    public VoiceCountdownTimer countDownTimer;

    public View viewVideo;
    public View viewCertify;
    public TextView videoDescText;

    /**
     * Six-stage progress panel, shown only to verified female users. refreshTaskProgress starts at
     * group 1 and swaps visibility forward stage by stage, showFunctionUnlockedDialog moves from 4
     * to 5 and showRealPersonGift from 5 to 6, so one group is visible at a time.
     */
    public View viewProgress;
    public Group progressGroup1;
    public Group progressGroup2;
    public Group progressGroup3;
    public Group progressGroup4;
    public Group progressGroup5;
    public Group progressGroup6;
    /**
     * Stage markers. refreshTaskProgress disables all three first and re-enables each one as the
     * user passes its stage.
     */
    public TextView tvProgressTitle1;
    public TextView tvProgressTitle2;
    public TextView tvProgressTitle3;
    /**
     * Gift icons for stages 4 and 5. They are loaded as GIFs while a stage is pending and as a
     * still bitmap once it is passed.
     */
    public ImageView ivProgress4;
    public ImageView ivProgress5;

    /**
     * Set in loadData from User.getInstance(). refreshTaskProgress and refreshAvatarList also
     * fetch the singleton into locals with the same name, but the verified-female check in
     * refreshTaskProgress reads this field.
     */
    public User user;

    /**
     * Caches the views the other methods use into fields and turns on fake-bold paint for the
     * section headings. Several fields hold views whose IDs differ from their names, so the
     * lookups below are the reference for which field holds which row.
     */
    @Override
    public final void initViews() {
        super.initViews();
        avatarView = (ImageView) findViewById(R.id.avatar);
        cameraIcon = (ImageView) findViewById(R.id.avatar_camera);
        name = (TextView) findViewById(R.id.name);
        nameView = findViewById(R.id.name_view);
        gender = (TextView) findViewById(R.id.gender);
        genderView = findViewById(R.id.gender_view);
        birthday = (TextView) findViewById(R.id.birthday);
        birthdayView = findViewById(R.id.birthday_view);
        // R.id.location goes into school, and R.id.audio_record into ivCoin on the next line.
        school = (TextView) findViewById(R.id.location);
        ivCoin = (TextView) findViewById(R.id.audio_record);
        // R.id.home goes into cityName, and home_view, its clickable container, into cityView.
        cityName = (TextView) findViewById(R.id.home);
        cityView = findViewById(R.id.home_view);
        schoolView = findViewById(R.id.location_view);
        // Each profile row pairs a value TextView with its clickable container; the field names do
        // not follow the IDs.
        textSpeak = (TextView) findViewById(R.id.height);
        heightView = findViewById(R.id.height_view);
        textSchool = (TextView) findViewById(R.id.weight);
        weightView = findViewById(R.id.weight_view);
        textCity = (TextView) findViewById(R.id.education);
        schoolLayout = findViewById(R.id.education_view);
        textIncome = (TextView) findViewById(R.id.job);
        textCityView = findViewById(R.id.job_view);
        textTags = (TextView) findViewById(R.id.income);
        incomeView = findViewById(R.id.income_view);
        textVerify = (TextView) findViewById(R.id.emotion);
        tagView = findViewById(R.id.emotion_view);
        sinature = (TextView) findViewById(R.id.sinature);
        signatureView = findViewById(R.id.signature_view);
        audioLayout = (ConstraintLayout) findViewById(R.id.audio_container);
        ivPlay = (ImageView) findViewById(R.id.audio_play);
        ivWave = (ImageView) findViewById(R.id.audio_wave);
        audioTV = (TextView) findViewById(R.id.audio_time);
        viewAlbum = findViewById(R.id.bg_album);
        TextView albumText = (TextView) findViewById(R.id.album_text);
        albumText.getPaint().setFakeBoldText(true);
        TextView tvAudioText = (TextView) findViewById(R.id.audio_text);
        tvAudioText.getPaint().setFakeBoldText(true);
        // audio_record is looked up again only to bold it; it is the same view ivCoin holds.
        TextView tvAudioRecord = (TextView) findViewById(R.id.audio_record);
        tvAudioRecord.getPaint().setFakeBoldText(true);
        TextView profileText = (TextView) findViewById(R.id.profile_text);
        profileText.getPaint().setFakeBoldText(true);
        TextView sinatureText = (TextView) findViewById(R.id.signature_text);
        sinatureText.getPaint().setFakeBoldText(true);
        TextView certifyText = (TextView) findViewById(R.id.title_certify);
        certifyText.getPaint().setFakeBoldText(true);

        viewCertify = findViewById(R.id.btn_certify);
        viewVideo = findViewById(R.id.video_view);
        TextView videoText = (TextView) findViewById(R.id.video_text);
        videoText.getPaint().setFakeBoldText(true);
        videoDescText = (TextView) findViewById(R.id.video_desc);
        // Root of the progress panel that refreshTaskProgress shows or hides as a whole.
        viewProgress = findViewById(R.id.view_progress);

        progressGroup1 = (Group) findViewById(R.id.progress1);
        progressGroup2 = (Group) findViewById(R.id.progress2);
        progressGroup3 = (Group) findViewById(R.id.progress3);
        progressGroup4 = (Group) findViewById(R.id.progress4);
        progressGroup5 = (Group) findViewById(R.id.progress5);
        progressGroup6 = (Group) findViewById(R.id.progress6);

        tvProgressTitle1 = (TextView) findViewById(R.id.progress_image1);
        tvProgressTitle2 = (TextView) findViewById(R.id.progress_image2);
        tvProgressTitle3 = (TextView) findViewById(R.id.progress_image3);
        ivProgress4 = (ImageView) findViewById(R.id.progress_image4);
        ivProgress5 = (ImageView) findViewById(R.id.progress_image5);

        TextView progressTitleText1 = (TextView) findViewById(R.id.progress_title1);
        progressTitleText1.getPaint().setFakeBoldText(true);
        TextView progressTitleText2 = (TextView) findViewById(R.id.progress_title2);
        progressTitleText2.getPaint().setFakeBoldText(true);
        TextView progressTitleText3 = (TextView) findViewById(R.id.progress_title3);
        progressTitleText3.getPaint().setFakeBoldText(true);
        TextView progressTitleText4 = (TextView) findViewById(R.id.progress_title4);
        progressTitleText4.getPaint().setFakeBoldText(true);
        TextView progressTitleText5 = (TextView) findViewById(R.id.progress_title5);
        progressTitleText5.getPaint().setFakeBoldText(true);
    }

    /**
     * Inflates activity_user_edit without a parent and checks the required children in a fixed
     * order; the labelled block exits at the first null lookup. Only the reward views and
     * progress_btn4 are kept in locals and passed to TagRowBinding. Every other lookup only checks
     * that the view exists, because initViews and loadData later fetch those views with
     * findViewById.
     */
    @Override
    public final TagRowBinding inflateBinding(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_user_edit, null, false);
        // Reassigned before each lookup, so after a break it holds the ID that failed and the
        // error message can name it.
        int id;
        // Every required child view must exist; the first missing one is reported by name.
        missingId:
        {
            id = R.id.album_add;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.album_arrow;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.album_four;
            if ((CardView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.album_one;
            if ((CardView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.album_reward_icon;
            // The views kept in locals, such as this one, become TagRowBinding's fields; the bare
            // null checks only check that a view exists.
            AppCompatImageView albumRewardIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (albumRewardIcon == null) break missingId;
            id = R.id.album_reward_tv;
            AppCompatTextView albumRewardTv = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (albumRewardTv == null) break missingId;
            id = R.id.album_reward_v;
            LinearLayout albumRewardV = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (albumRewardV == null) break missingId;
            id = R.id.album_text;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.album_three;
            if ((CardView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.album_two;
            if ((CardView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.audio_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.audio_container;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.audio_play;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.audio_record;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.audio_reward_icon;
            AppCompatImageView audioRewardIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (audioRewardIcon == null) break missingId;
            id = R.id.audio_reward_tv;
            AppCompatTextView audioRewardTv = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (audioRewardTv == null) break missingId;
            id = R.id.audio_reward_v;
            LinearLayout audioRewardV = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (audioRewardV == null) break missingId;
            id = R.id.audio_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.audio_time;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.audio_view;
            // Untyped checks like this one only require the view to exist, whatever its class.
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.audio_wave;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.avatar;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.avatar_camera;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.avatar_reward_icon;
            AppCompatImageView avatarRewardIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (avatarRewardIcon == null) break missingId;
            id = R.id.avatar_reward_tv;
            AppCompatTextView avatarRewardTv = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (avatarRewardTv == null) break missingId;
            id = R.id.avatar_reward_v;
            LinearLayout avatarRewardV = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (avatarRewardV == null) break missingId;
            id = R.id.bg_album;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.birthday;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.birthday_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.birthday_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.birthday_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.btn_certify;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.certify_arrow;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.certify_reward_v;
            AppCompatImageView certifyRewardV = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (certifyRewardV == null) break missingId;
            id = R.id.education;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.education_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.education_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.education_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.emotion;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.emotion_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.emotion_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.emotion_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.gender;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.gender_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.gender_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.gender_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.height;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.height_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.height_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.height_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.home;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.home_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.home_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.home_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.image_four;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.image_one;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.image_three;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.image_two;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.income;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.income_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.income_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.income_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.job;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.job_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.job_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.job_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.location;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.location_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.location_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.location_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.name;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.name_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.name_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.name_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.profile_reward_icon;
            AppCompatImageView profileRewardIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (profileRewardIcon == null) break missingId;
            id = R.id.profile_reward_tv;
            AppCompatTextView profileRewardTv = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (profileRewardTv == null) break missingId;
            id = R.id.profile_reward_v;
            LinearLayout profileRewardV = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (profileRewardV == null) break missingId;
            id = R.id.profile_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.profile_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress1;
            if ((Group) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress2;
            if ((Group) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress3;
            if ((Group) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress4;
            if ((Group) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress5;
            if ((Group) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress6;
            if ((Group) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_arrow;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_arrow1;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_arrow2;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_arrow3;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_arrow4;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_arrow5;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg1;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg2;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg3;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg4;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg5;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg6;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bottom_space;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_btn4;
            AppCompatTextView progressBtn4 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressBtn4 == null) break missingId;
            id = R.id.progress_desc_text;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_desc_text1;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_desc_text2;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_desc_text3;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_desc_text4;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_desc_text5;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_image1;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_image2;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_image3;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_image4;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_image5;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_line5;
            if ((Guideline) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_space;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_title1;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_title2;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_title3;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_title4;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_title5;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.signature_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.signature_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.signature_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.sinature;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.text_other_count;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.title_certify;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.video_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.video_desc;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.video_reward_icon;
            AppCompatImageView videoRewardIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (videoRewardIcon == null) break missingId;
            id = R.id.video_reward_tv;
            AppCompatTextView videoRewardTv = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (videoRewardTv == null) break missingId;
            id = R.id.video_reward_v;
            LinearLayout videoRewardV = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (videoRewardV == null) break missingId;
            id = R.id.video_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.video_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.view_progress;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.weight;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.weight_arrow;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.weight_text;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.weight_view;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            // Reached only after every lookup succeeded. The root is cast to ConstraintLayout, so
            // the layout's root element must be one or a ClassCastException follows.
            return new TagRowBinding((ConstraintLayout) view, albumRewardIcon, albumRewardTv, albumRewardV,
                    audioRewardIcon, audioRewardTv, audioRewardV, avatarRewardIcon, avatarRewardTv,
                    avatarRewardV, certifyRewardV, profileRewardIcon, profileRewardTv, profileRewardV,
                    progressBtn4, videoRewardIcon, videoRewardTv, videoRewardV);
        }
        // getResourceName returns the entry in the form package:type/entry, which goes into the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        // Failing here stops a layout that lacks a required view at inflation, instead of leaving
        // a null field that breaks on a later access.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Gives each row a listener object. The integer argument selects which action the shared
     * listener class runs, so one class with different numbers does different things:
     * UserEditClickListener with 1 handles the name row and with 0 the income row. sixthLabel is
     * the only click wrapped in LoginGuardedClickListener.
     */
    @Override
    public final void setupListeners() {
        ((TagRowBinding) binding).sixthLabel.setOnClickListener(new LoginGuardedClickListener(new UserEditOptionClickListener(this, 0)));
        nameView.setOnClickListener(new UserEditClickListener(this, 1));
        signatureView.setOnClickListener(new UserEditEducationClickListener(this, 2));
        // The avatar and the camera badge use different listener classes, both with argument 2.
        avatarView.setOnClickListener(new UserEditJobClickListener(this, 2));
        cameraIcon.setOnClickListener(new UserEditClickListener(this, 2));
        genderView.setOnClickListener(new UserEditOptionClickListener(this, 3));
        birthdayView.setOnClickListener(new UserEditProfileClickListener(this, 3));
        cityView.setOnClickListener(new UserEditRegionClickListener(this, 2));
        // ClickAction receives this activity in both of its object arguments.
        schoolView.setOnClickListener(new ClickAction(4, this, this));
        ivCoin.setOnClickListener(new UserEditJobClickListener(this, 3));
        heightView.setOnClickListener(new UserEditProfileClickListener(this, 0));
        weightView.setOnClickListener(new UserEditRegionClickListener(this, 0));
        schoolLayout.setOnClickListener(new UserEditEducationClickListener(this, 0));
        textCityView.setOnClickListener(new UserEditJobClickListener(this, 0));
        incomeView.setOnClickListener(new UserEditClickListener(this, 0));
        tagView.setOnClickListener(new UserEditOptionClickListener(this, 1));
        ivPlay.setOnClickListener(new UserEditProfileClickListener(this, 1));
        ivWave.setOnClickListener(new UserEditRegionClickListener(this, 1));
        audioTV.setOnClickListener(new UserEditEducationClickListener(this, 1));
        viewAlbum.setOnClickListener(new UserEditJobClickListener(this, 1));
        viewCertify.setOnClickListener(new UserEditOptionClickListener(this, 2));
        viewVideo.setOnClickListener(new UserEditProfileClickListener(this, 2));

        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, or it throws IllegalStateException, so setupListeners must run during creation.
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new UserEditResultListener(this)
        );
        // Enables updateUiAfterEvent; the matching unregister is in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public final String getPageTitle() {
        return "编辑资料";
    }

    /**
     * Fills the screen from the User singleton and builds the thumbnail slots. It sets user, mmkv,
     * countOthTV and cardViewList, which refreshAvatarList and refreshTaskProgress read later.
     */
    @Override
    public final void loadData() {
        user = User.getInstance();
        mmkv = MMKV.defaultMMKV();
        ImageView avatar_one = (ImageView) findViewById(R.id.image_one);
        ImageView avatar_two = (ImageView) findViewById(R.id.image_two);
        ImageView avatar_three = (ImageView) findViewById(R.id.image_three);
        ImageView avatar_four = (ImageView) findViewById(R.id.image_four);
        countOthTV = (TextView) findViewById(R.id.text_other_count);

        // The order of the adds fixes which photo index appears in which image view;
        // refreshAvatarList fills each slot's title later.
        cardViewList = new ArrayList<>();
        CardViews cardViews = new CardViews();
        cardViews.icon = avatar_one;
        cardViewList.add(cardViews);
        CardViews cardViews0 = new CardViews();
        cardViews0.icon = avatar_two;
        cardViewList.add(cardViews0);
        CardViews cardViews1 = new CardViews();
        cardViews1.icon = avatar_three;
        cardViewList.add(cardViews1);
        CardViews cardViews2 = new CardViews();
        cardViews2.icon = avatar_four;
        cardViewList.add(cardViews2);

        // Avatar errors are swallowed inside loadAvatar, so a bad URL leaves the view as it was.
        loadAvatar(user.userAvatar);
        name.setText(user.userName);
        gender.setText(user.getGenderText());
        birthday.setText(user.userBirthday);
        // User fields map to rows by position, not by name: schoolText goes to the home row, and
        // setProfileField 1 sends cityText to the height row and 7 sends nameAlias to the location
        // row.
        String cityStrings = user.schoolText;
        cityName.setText(cityStrings);
        // setProfileField applies this filled colour only to non-null values, so rows whose field
        // is null keep the layout's own colour.
        cityName.setTextColor(getColor(R.color.title_light));
        setProfileField(1, user.cityText);
        setProfileField(2, user.weightText);
        setProfileField(3, user.incomeText);
        setProfileField(4, user.tagText);
        setProfileField(5, user.purposeText);
        setProfileField(6, user.zodiacText);
        setProfileField(7, user.nameAlias);
        // The signature row shows user.coverUrl; when it is null or empty the layout's text stays.
        String signature = user.coverUrl;
        if (signature != null && signature.length() > 0) {
            sinature.setText(user.coverUrl);
        }
        // Only a non-null mainVideo reveals the audio row, because playAudio is what makes
        // audioLayout visible.
        UserMedia voice = user.mainVideo;
        if (voice != null) {
            audioModel = voice;
            playAudio();
        }
    }

    /**
     * Moves the panel from stage 4 to 5, freezing gift1 as a still image, then tests thirteen
     * conditions: twelve text fields must be non-empty and mainVideo must be non-null. If any
     * fails, gift2 animates and the best-match flag is cleared so the dialog can show later. If
     * all pass, the best-match dialog is shown once per flag and the chain moves on to
     * showRealPersonGift.
     */
    public final void showFunctionUnlockedDialog() {
        com.bumptech.glide.Glide.with(ivProgress4).asBitmap().load(R.raw.user_edit_gift1).into(ivProgress4);
        progressGroup4.setVisibility(View.INVISIBLE);
        progressGroup5.setVisibility(View.VISIBLE);
        if (EventBusHelper.isEmpty(user.userName) || EventBusHelper.isEmpty(user.getGenderText())
                || EventBusHelper.isEmpty(user.userBirthday) || EventBusHelper.isEmpty(user.schoolText)
                || EventBusHelper.isEmpty(user.cityText) || EventBusHelper.isEmpty(user.weightText)
                || EventBusHelper.isEmpty(user.incomeText) || EventBusHelper.isEmpty(user.tagText)
                || EventBusHelper.isEmpty(user.purposeText) || EventBusHelper.isEmpty(user.zodiacText)
                || EventBusHelper.isEmpty(user.nameAlias) || EventBusHelper.isEmpty(user.coverUrl)
                || user.mainVideo == null) {
            com.bumptech.glide.Glide.with(ivProgress5).asGif().load(R.raw.user_edit_gift2).into(ivProgress5);
            mmkv.removeValueForKey(KEY_DIALOG_BEST_MATCH);
        } else {
            // The flag is written before the lifecycle check. When the screen is not RESUMED the
            // method returns here, so the dialog is skipped, stage 5 stays visible, and later
            // calls take the else branch until the flag is removed.
            if (!mmkv.decodeBool(KEY_DIALOG_BEST_MATCH, false)) {
                mmkv.encode(KEY_DIALOG_BEST_MATCH, true);
                if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                    return;
                }
                SecondConfirmDialog dialog = new SecondConfirmDialog();
                dialog.mode = 2;
                dialog.message = "恭喜获得优质匹配权限\n快去使用吧！";
                // showNow commits the fragment transaction immediately, which is why getDialog()
                // and the dialog's views can be used on the lines right after it.
                dialog.showNow(getSupportFragmentManager(), null);
                dialog.middleText.setText("好的");
                // Both buttons lead to the same next stage, so the panel advances whichever one
                // the user taps.
                dialog.callback = new SecondConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        showRealPersonGift();
                    }

                    @Override
                    public void onCancel() {
                        showRealPersonGift();
                    }
                };
                dialog.getDialog().setOnCancelListener(new UserEditCancelListener(this, 1));
            } else {
                showRealPersonGift();
            }
        }
    }

    /**
     * Last stage: it freezes gift2 as a still bitmap and swaps group 5 for group 6.
     */
    public final void showRealPersonGift() {
        com.bumptech.glide.Glide.with(ivProgress5).asBitmap().load(R.raw.user_edit_gift2).into(ivProgress5);
        progressGroup5.setVisibility(View.INVISIBLE);
        progressGroup6.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a TaskItem from one task object. Each key read with getString is required, because it
     * throws JSONException when the key is absent; that includes "target", whose value is read but
     * not stored. The reward fields are set only when "reward" exists, so without it they keep
     * TaskItem's defaults.
     */
    public final TaskItem parseTask(JSONObject task) throws JSONException {
        TaskItem item = new TaskItem();

        item.id = task.getString("id");
        item.code = task.getString("code");
        item.title = task.getString("title");
        item.content = task.getString("content");
        item.pic = task.getString("pic");
        task.getString("target");
        item.scheme = task.getString("scheme");
        item.state = task.getString("state");
        if (task.has("reward")) {
            JSONArray rewards = task.getJSONArray("reward");
            // Two or more rewards collapse into the bundle label and icon. With one reward, val
            // "50" gives "+50" and the icon depends on its id. An empty array goes to the else
            // branch, where getJSONObject(0) throws JSONException to the caller.
            if (rewards.length() > 1) {
                item.rewardText = "大礼包";
                item.rewardIcon = R.drawable.invitation_register;
            } else {
                JSONObject reward = rewards.getJSONObject(0);
                item.rewardText = String.format("+%s", reward.getString("val"));
                String type = reward.getString("id");
                // The id "user_score" selects the jifen icon; any other id selects coin.
                item.rewardIcon = !type.equals("user_score") ? R.drawable.coin : R.drawable.jifen;
            }
            // The full array is parsed into rewardList whatever its length.
            item.rewardList = RewardParser.parseRewards(rewards);
        }
        return item;
    }

    /**
     * Reads the entry stored under key in purposeAttributes and returns, in their original order,
     * the cityAttributes whose value equals that entry's type; with no match the list is empty.
     * Each option's value must be non-null, because equals is called on it.
     */
    public final ArrayList<UserAttributes> getValidAttributes(int key) {
        UserAttributes category = user.purposeAttributes.get(key);
        ArrayList<UserAttributes> options = new ArrayList<>();
        for (int i = 0; i < user.cityAttributes.size(); i++) {
            UserAttributes options1 = user.cityAttributes.get(i);
            if (options1.value.equals(category.type)) {
                options.add(options1);
            }
        }
        return options;
    }

    /**
     * Opens EditDetailActivity with type in the "page" extra. Type 1 is refused while
     * isUnderReviewAudio is true. Only type 2 launches through editLauncher, so only its result
     * comes back to UserEditResultListener; the other types start without returning a result.
     */
    public final void openEditorScreen(int type) {
        if (type == 1 && isUnderReviewAudio) {
            androidx.fragment.app.m_2.E(this, "语音正在审核中，暂不可编辑。");
            return;
        }
        Intent intent = new Intent(this, EditDetailActivity.class);
        intent.putExtra("page", type);
        if (type == 2) {
            editLauncher.launch(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Shows a wheel picker over values with localized cancel and OK buttons and passes the picked
     * option to EditCallback along with type. The initial position is the last index whose type
     * equals content: with types A, B, C and content B it opens at 1, and with no match at
     * UNSET_INDEX. Each option's type must be non-null.
     */
    public final void showOptionPicker(ArrayList<UserAttributes> values, String content,
                                       String title, int type) {
        OptionPicker picker = new OptionPicker(this);
        picker.setData(values);
        int content1 = UNSET_INDEX;
        for (int i = 0; i < values.size(); i++) {
            UserAttributes identity = values.get(i);
            if (identity.type.equals(content)) {
                content1 = i;
            }
        }
        picker.setTitle(title);
        picker.getCancelView().setText(R.string.cancel);
        picker.getOkView().setText(R.string.confirm);
        picker.setOnOptionPickedListener(new EditCallback(type, 2, this));
        picker.show();
        WheelView view = picker.getWheelView();
        // The scroll is posted to the wheel's queue so it runs after show() has returned, once the
        // wheel is attached.
        view.post(new ScrollToIndexTask(view, content1));
    }

    /**
     * If a clip is already playing, it only replaces the completion listener and returns without
     * touching the current clip. Otherwise it shows the audio row, writes the formatted duration,
     * and either creates the player with a fresh audio session id or resets the existing one, then
     * loads the url and prepares it. Exceptions from player setup are swallowed.
     */
    public final void playAudio() {
        if (mediaPlayer != null
                && mediaPlayer.isPlaying()) {
            mediaPlayer.setOnCompletionListener(new UserEditCompletionListener(this));
            return;
        }
        audioLayout.setVisibility(View.VISIBLE);
        // duration must be an integer string such as "15". This parse runs outside the try, so a
        // non-numeric or null duration throws NumberFormatException out of playAudio.
        int b = Integer.parseInt(audioModel.duration);
        audioTV.setText(androidx.fragment.app.m_2.f(b, false));
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                AudioManager audioManager = getSystemService(AudioManager.class);
                int audioSessionId = audioManager.generateAudioSessionId();
                mediaPlayer.setAudioSessionId(audioSessionId);
            } else {
                // reset returns a used player to the Idle state, the only state in which
                // MediaPlayer accepts setDataSource.
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(audioModel.url);
            // prepareAsync returns at once, and the player prepares in the background.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
        }
    }

    public void back(View v) {
        finish();
    }

    /**
     * Loads the URL into avatarView as a bitmap with RoundedCornersTransformation(10). Exceptions
     * raised while the request is built are swallowed, so the view keeps its previous image.
     */
    public final void loadAvatar(String urlString) {
        try {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide
                    .with(this)
                    .asBitmap()
                    .transform(new RoundedCornersTransformation(10))
            ).load(urlString).into(avatarView);
        } catch (Exception e) {
        }
    }

    /**
     * Tears down what the other methods set up: the bus registration, the player (stopped,
     * released, then nulled, since a released MediaPlayer cannot be reused), the timer and the
     * result launcher, then calls super. editLauncher must be non-null, so setupListeners must
     * have run.
     */
    @Override
    public final void onDestroy() {
        EventBusHelper.unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        editLauncher.unregister();
        super.onDestroy();
    }

    /**
     * Each return to the foreground rebuilds the progress panel and requests user/audit-data. This
     * request uses inputmethod.CallbackDispatcher, a different class from the one
     * refreshTaskProgress uses.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshTaskProgress();
        Downloader.fetchUrl("user/audit-data", new inputmethod.CallbackDispatcher(this, 17));
    }

    /**
     * Redraws the thumbnails each time the screen becomes visible, so changes to imageUrls made
     * elsewhere appear on return.
     */
    @Override
    public final void onStart() {
        super.onStart();
        refreshAvatarList();
    }

    /**
     * Returns without clearing anything if imageUrls is null. Otherwise it hides all four slots
     * and clears the counter, then shows one slot per URL up to four and writes the overflow
     * count. With 6 URLs all four slots fill and the counter reads "+2"; with 2 URLs only slots 0
     * and 1 show and the counter stays empty.
     */
    public final void refreshAvatarList() {
        User user = User.getInstance();
        if (user.imageUrls == null) {
            return;
        }
        for (CardViews views : cardViewList) {
            views.icon.setVisibility(View.INVISIBLE);
        }
        if (countOthTV != null) {
            countOthTV.setText("");
        }
        for (int i = 0; i < user.imageUrls.size(); i++) {
            if (i < 4) {
                CardViews views = cardViewList.get(i);
                views.icon.setVisibility(View.VISIBLE);
                // The URL is kept in the slot's title. The cast requires each imageUrls element to
                // be a String, or a ClassCastException follows.
                views.title = (String) user.imageUrls.get(i);

                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide
                        .with(this)
                        .load(views.title)
                        .centerCrop())
                        .into(views.icon);
            } else {
                // Only four thumbnails fit; the rest are shown as a count.
                if (countOthTV != null) {
                    // The count uses the device's default locale to format the number; the break
                    // then skips the remaining URLs.
                    countOthTV.setText(String.format(Locale.getDefault(), "+%d", user.imageUrls.size() - 4));
                }
                break;
            }
        }
    }

    /**
     * Writes value into one of seven rows chosen by type and switches that row to the filled
     * colour. Null is ignored, so the row keeps its placeholder, and types outside 1 to 7 do
     * nothing. An empty string is not filtered: it clears the text but still applies the filled
     * colour.
     */
    public final void setProfileField(int type, String value) {
        if (value == null){
            return;
        }
        switch (type) {
            case 1: // 身高
                textSpeak.setText(value);
                textSpeak.setTextColor(getColor(R.color.title_light));
                break;

            case 2: // 体重
                textSchool.setText(value);
                textSchool.setTextColor(getColor(R.color.title_light));
                break;

            case 3: // 学历
                textCity.setText(value);
                textCity.setTextColor(getColor(R.color.title_light));
                break;

            case 4: // 职业
                textIncome.setText(value);
                textIncome.setTextColor(getColor(R.color.title_light));
                break;

            case 5: // 收入
                textTags.setText(value);
                textTags.setTextColor(getColor(R.color.title_light));
                break;
            case 6: // 感情
                textVerify.setText(value);
                textVerify.setTextColor(getColor(R.color.title_light));
                break;

            case 7: // 所在地
                school.setText(value);
                school.setTextColor(getColor(R.color.title_light));
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted DialogHolder, whose dialog field
     * carries a TaskItem. Each known code fills its badge's text from rewardText and its icon from
     * rewardIcon, and shows the badge only when state is "1". Unknown codes and a null item change
     * nothing. For example, code "avatar" with rewardText "+50" and state "1" shows "上传头像可获得+50".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(DialogHolder holder) {
        TaskItem item = holder.dialog;
        if (item == null) {
            return;
        }
        // Any other state, including null, hides the badge.
        boolean isSuccess = "1".equals(item.state);
        if ("avatar".equals(item.code)) {
            ((TagRowBinding) binding).thirdLabel.setText(String.format("上传头像可获得%s", item.rewardText));
            ((TagRowBinding) binding).thirdIcon.setImageResource(item.rewardIcon);
            ((TagRowBinding) binding).thirdContainer.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        }
        // The "real" code updates only the icon and its visibility, with no label text.
        if ("real".equals(item.code)) {
            ((TagRowBinding) binding).fourthIcon.setImageResource(item.rewardIcon);
            ((TagRowBinding) binding).fourthIcon.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        }
        if ("image".equals(item.code)) {
            ((TagRowBinding) binding).firstLabel.setText(String.format("上传3张照片可获得%s", item.rewardText));
            ((TagRowBinding) binding).firstIcon.setImageResource(item.rewardIcon);
            ((TagRowBinding) binding).firstContainer.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        }
        if ("video".equals(item.code)) {
            ((TagRowBinding) binding).seventhLabel.setText(String.format("上传视频可获得%s", item.rewardText));
            ((TagRowBinding) binding).sixthIcon.setImageResource(item.rewardIcon);
            ((TagRowBinding) binding).seventhContainer.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        }
        if ("audio".equals(item.code)) {
            ((TagRowBinding) binding).secondLabel.setText(String.format("录制语音可获得%s", item.rewardText));
            ((TagRowBinding) binding).secondIcon.setImageResource(item.rewardIcon);
            ((TagRowBinding) binding).secondContainer.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        }
        if ("detail".equals(item.code)) {
            ((TagRowBinding) binding).fifthLabel.setText(String.format("完善个人信息可获得%s", item.rewardText));
            ((TagRowBinding) binding).fifthIcon.setImageResource(item.rewardIcon);
            ((TagRowBinding) binding).fifthContainer.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Requests the task list, then rebuilds the panel from scratch. The panel is hidden unless the
     * user is a verified female. Otherwise it starts at stage 1 and advances to 2 for VIP
     * identity, to 3 with at least three photos and to 4 with at least one video. Stopping short
     * of stage 4 calls resetGiftState, while reaching it continues through the free-say dialog
     * into showFunctionUnlockedDialog. Any exception is swallowed, leaving the panel wherever it
     * stopped.
     */
    public final void refreshTaskProgress() {
        // 获取任务配置列表
        Downloader.fetchUrl("user-task/task-list", new CallbackDispatcher(this, 22));

        // The request above is sent even if this block fails, because only the panel work is
        // inside the try.
        try {
            // This return comes before the disables below, so for these users sixthLabel keeps
            // whatever enabled state it already had.
            if (!user.isVerifiedFemale()) {
                viewProgress.setVisibility(View.GONE);
                return;
            }
            viewProgress.setVisibility(View.VISIBLE);
            progressGroup1.setVisibility(View.VISIBLE);
            progressGroup2.setVisibility(View.INVISIBLE);
            progressGroup3.setVisibility(View.INVISIBLE);
            progressGroup4.setVisibility(View.INVISIBLE);
            progressGroup5.setVisibility(View.INVISIBLE);
            progressGroup6.setVisibility(View.INVISIBLE);
            // Everything starts disabled, and only resetGiftState re-enables sixthLabel, so it is
            // clickable only when the progress stops before stage 4.
            tvProgressTitle1.setEnabled(false);
            tvProgressTitle2.setEnabled(false);
            tvProgressTitle3.setEnabled(false);
            ((TagRowBinding) binding).sixthLabel.setEnabled(false);
            User user = User.getInstance();
            if (user.isVipIdentity()) {
                progressGroup1.setVisibility(View.INVISIBLE);
                progressGroup2.setVisibility(View.VISIBLE);
                tvProgressTitle1.setEnabled(true);
                // A null list or fewer than three photos, for example two, stops the panel at
                // stage 2.
                if (user.imageUrls == null || user.imageUrls.size() < 3) {
                    resetGiftState();
                } else {
                    progressGroup2.setVisibility(View.INVISIBLE);
                    progressGroup3.setVisibility(View.VISIBLE);
                    tvProgressTitle2.setEnabled(true);
                    // A null or empty video list stops the panel at stage 3.
                    if (user.videoList == null || user.videoList.size() <= 0) {
                        resetGiftState();
                    } else {
                        progressGroup3.setVisibility(View.INVISIBLE);
                        progressGroup4.setVisibility(View.VISIBLE);
                        tvProgressTitle3.setEnabled(true);
                        // The flag is set before the dialog shows, so later resumes skip straight
                        // to showFunctionUnlockedDialog until resetGiftState clears it.
                        if (!mmkv.decodeBool(KEY_DIALOG_FREE_SAY, false)) {
                            mmkv.encode(KEY_DIALOG_FREE_SAY, true);
                            SecondConfirmDialog dialog = new SecondConfirmDialog();
                            dialog.mode = 2;
                            dialog.message = "恭喜获得缘分牵线\n快去体验吧！";
                            // As with the best-match dialog, showNow commits at once so
                            // getDialog() is usable right after.
                            dialog.showNow(getSupportFragmentManager(), null);
                            dialog.middleText.setText("好的");
                            dialog.callback = new SecondConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    showFunctionUnlockedDialog();
                                }

                                @Override
                                public void onCancel() {
                                    showFunctionUnlockedDialog();
                                }
                            };
                            dialog.getDialog().setOnCancelListener(new UserEditCancelListener(this, 0));
                        } else {
                            showFunctionUnlockedDialog();
                        }
                    }
                }
            } else {
                resetGiftState();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restores both gift icons as animated GIFs and clears both dialog flags, so each unlock
     * dialog shows again when the user requalifies. It also re-enables sixthLabel, which
     * refreshTaskProgress disables.
     */
    public final void resetGiftState() {
        com.bumptech.glide.Glide.with(ivProgress4).asGif().load(R.raw.user_edit_gift1).into(ivProgress4);
        com.bumptech.glide.Glide.with(ivProgress5).asGif().load(R.raw.user_edit_gift2).into(ivProgress5);
        mmkv.removeValueForKey(KEY_DIALOG_FREE_SAY);
        mmkv.removeValueForKey(KEY_DIALOG_BEST_MATCH);
        ((TagRowBinding) binding).sixthLabel.setEnabled(true);
    }

    /**
     * Hands the attribute update to ThreadPoolManager's executor instead of running it on the
     * calling thread. The task gets this activity, the url, the picker entry, the selected id and
     * the type.
     */
    public final void postAttributeUpdate(String url, UserAttributes picker, String selectedId, int type) {
        //更新属性
        ThreadPoolManager.getInstance().execute(new UserEditTask(this, url, picker, selectedId, type));
    }
}
