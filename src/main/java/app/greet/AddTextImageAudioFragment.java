/*
 * Screen for creating or editing a greeting made of text, an image and recorded audio.
 * onViewCreated binds the views and MMKV. When the activity extras contain an "id", it enters edit
 * mode: it restores the words into the input, the audio URL and duration, and the image, which
 * Glide draws with rounded corners. onResume picks up a recording handed over through the MMKV
 * keys GREET_AUDIO_URL and GREET_AUDIO_DURATION, and updateAudioButton shows the audio state from
 * hasAudioFlag. AddTextImageAudioWatcher keeps the counter current and sets hasAudio after each
 * text edit.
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
import app.base2.PageClickDispatcher;
import app.media.RoundedCornersTransformation;
import com.bumptech.glide.RequestBuilder;

public class AddTextImageAudioFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Becomes true only when the launching intent provides an "id".
     */
    public boolean isEditing = false;
    public View backButton;
    public TextView titleView;
    public EditText inputEdit;
    public TextView editNumView;
    public Button confirmButton;
    public Button audioButton;
    public ImageView imageView;
    public String words;
    public String imageUrl;
    public String greetId;
    public MMKV kv;
    public String audioUrl;
    /**
     * Set by a new recording in onResume and by the watcher after any text edit, but not by
     * edit-mode loading.
     */
    public boolean hasAudio;
    /**
     * Drives the audio label; set in edit mode and whenever onResume picks up a recording.
     */
    public boolean hasAudioFlag;
    /**
     * Seconds shown in the label; 0 if MMKV has no GREET_AUDIO_DURATION.
     */
    public int audioDuration;
    public static final int unused = 0;

    public AddTextImageAudioFragment() {}
    
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greet_add_text_image_audio, container, false);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With the empty default, an absent key and an empty URL both skip the block.
        java.lang.String str = kv.decodeString("GREET_AUDIO_URL", "");
        if (str != null && str.length() > 0) {
            hasAudioFlag = true;
            audioUrl = str;
            hasAudio = true;
            audioDuration = kv.decodeInt("GREET_AUDIO_DURATION", 0);
            // Deleting both keys after the read makes the handoff one-shot across resumes.
            kv.remove("GREET_AUDIO_URL");
            kv.remove("GREET_AUDIO_DURATION");
            updateAudioButton();
        }
    }

    public final void updateAudioButton() {
        java.lang.String valueOf;
        if (hasAudioFlag) {
            // audioDuration 20 becomes 已录制语音：20s; without the flag, the prompt 添加语音 is shown
            // instead.
            valueOf = String.format("已录制语音：%s%s", Integer.valueOf(audioDuration), "s");
        } else {
            valueOf = "添加语音";
        }
        audioButton.setText(valueOf);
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
        titleView.setText("添加文字、图片和语音");
        Intent intent = requireActivity().getIntent();
        // Precondition: the launching intent must have extras, as the bundle is used directly.
        Bundle bundle = intent.getExtras();
        greetId = bundle.getString("id");
        if (greetId != null) {
             isEditing = true;
             hasAudioFlag = true;
             words = bundle.getString("words");
             audioUrl = bundle.getString("audio");
             audioDuration = bundle.getInt("duration");
             // This runs before the watcher is added, so putting back the saved words neither sets
             // hasAudio nor fires the watcher.
             inputEdit.setText(words);
             imageUrl = bundle.getString("image");
             RequestBuilder bitmapRequestBuilder = com.bumptech.glide.Glide.with(requireContext()).load(imageUrl);
             requireContext();
             ((com.bumptech.glide.RequestBuilder) bitmapRequestBuilder.transform(new RoundedCornersTransformation(10))).into(imageView);
             updateAudioButton();
        }
        // Each listener is built from this fragment plus a numeric code.
        backButton.setOnClickListener(new ActionClickListener(this, 19));
        inputEdit.addTextChangedListener(new AddTextImageAudioWatcher(this));
        confirmButton.setOnClickListener(new ClickDispatcher(this, 20));
        audioButton.setOnClickListener(new ClickHandler(this, 22));
        imageView.setOnClickListener(new PageClickDispatcher(this, 19));
    }
}
