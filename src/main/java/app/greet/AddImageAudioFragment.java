/*
 * Screen for creating or editing a greeting made of an image and recorded audio. onViewCreated
 * binds the views and opens MMKV. When the launching activity's extras carry an "id", it switches
 * to edit mode: it restores the saved audio URL and duration, and draws the saved image with
 * rounded corners through Glide. onResume then picks up a fresh recording left in MMKV under
 * GREET_AUDIO_URL and GREET_AUDIO_DURATION, and updateAudioButton turns hasAudio and audioDuration
 * into the audio button's label. Both methods depend on kv and audioButton, which are assigned
 * only in onViewCreated, so they rely on the fragment lifecycle running that first.
 */
package app.greet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belneza.sunshine.R;
import com.tencent.mmkv.MMKV;

import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.media.RoundedCornersTransformation;
import app.ui.listener.ClickRouter;
import com.bumptech.glide.RequestBuilder;

public class AddImageAudioFragment extends Fragment {
    /**
     * Filled either from the edit extras or from the MMKV handoff read in onResume.
     */
    public String audioUrl;
    public View backButton;
    /**
     * Shown in the audio label followed by "s"; stays 0 when MMKV holds no GREET_AUDIO_DURATION.
     */
    public int audioDuration;
    public EditText inputEdit;
    public Button audioButton;
    public TextView titleView;
    public ImageView imageView;
    public TextView editNumView;
    public Button confirmButton;
    public MMKV kv;
    public static final int unused = 0;
    public String greetId;
    public String imageUrl;
    public boolean hasImage;
    public boolean hasAudio;
    /**
     * Set only when the launching intent supplies an "id".
     */
    public boolean isEditing;

    public AddImageAudioFragment() {}
    
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greet_add_image_audio, container, false);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The empty default makes a missing key and an empty value both count as no new recording.
        String str = kv.decodeString("GREET_AUDIO_URL", "");
        if (str != null && str.length() > 0) {
            hasAudio = true;
            hasImage = true;
            audioUrl = str;
            audioDuration = kv.decodeInt("GREET_AUDIO_DURATION", 0);
            // Both keys are deleted right after reading, so the next resume does not apply the
            // same recording a second time.
            kv.remove("GREET_AUDIO_URL");
            kv.remove("GREET_AUDIO_DURATION");
            updateAudioButton();
        }
    }

    public final void updateAudioButton() {
        // With hasAudio true and audioDuration 12, the label reads 已录制语音：12s; otherwise it shows
        // the fixed prompt 添加语音.
        String str = hasAudio
                ? String.format("已录制语音：%s%s", Integer.valueOf(audioDuration), "s")
                : "添加语音";
        audioButton.setText(str);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        backButton = view.findViewById(R.id.back);
        titleView = (TextView) view.findViewById(R.id.title);
        inputEdit = (EditText) view.findViewById(R.id.input);
        editNumView = (TextView) view.findViewById(R.id.edit_num);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        audioButton = (Button) view.findViewById(R.id.btn_audio);
        imageView = (ImageView) view.findViewById(R.id.image);
        kv = MMKV.defaultMMKV();
        titleView.setText("添加图片和语音");
        Intent intent = requireActivity().getIntent();
        // Precondition: the launching intent must carry extras, since the bundle is used without a
        // null check.
        Bundle bundle = intent.getExtras();
        greetId = bundle.getString("id");
        if (greetId != null) {
             isEditing = true;
             hasAudio = true;
             audioUrl = bundle.getString("audio");
             // getInt gives 0 when "duration" is absent.
             audioDuration = bundle.getInt("duration");
             imageUrl = bundle.getString("image");
             // The image loads asynchronously into imageView, with corners rounded by a radius of
             // 10.
             RequestBuilder bitmapRequestBuilder = com.bumptech.glide.Glide.with(requireContext()).load(imageUrl);
             requireContext();
             ((com.bumptech.glide.RequestBuilder) bitmapRequestBuilder.transform(new RoundedCornersTransformation(10))).into(imageView);
             updateAudioButton();
        }
        // Each listener receives this fragment and a numeric code.
        backButton.setOnClickListener(new ClickRouter(this, 20));
        inputEdit.addTextChangedListener(new AddImageTextWatcher(this));
        confirmButton.setOnClickListener(new ActionClickListener(this, 18));
        audioButton.setOnClickListener(new ClickDispatcher(this, 18));
        imageView.setOnClickListener(new ClickHandler(this, 20));
    }
}
