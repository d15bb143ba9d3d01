/*
 * Screen for creating or editing a greeting made of text plus recorded audio. onViewCreated binds
 * the views and MMKV. When the activity extras hold an "id", it fills the input with the saved
 * words and restores the audio URL and duration. onResume takes in a fresh recording handed over
 * through MMKV. updateAudioButton labels the audio button from hasAudioFlag alone.
 * AddTextAudioWatcher sets hasAudio after every text change, so hasAudio records text edits and
 * new recordings, while hasAudioFlag drives the label.
 */
package app.greet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belneza.sunshine.R;
import com.tencent.mmkv.MMKV;

import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.base2.PageClickDispatcher;

public class AddTextAudioFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set by onResume on a new recording and by the watcher after any text edit; loading in edit
     * mode leaves it false.
     */
    public boolean hasAudio;
    public MMKV kv;
    /**
     * Decides the audio label; true in edit mode and after a recording is picked up.
     */
    public boolean hasAudioFlag;
    public View backButton;
    public TextView titleView;
    public EditText inputEdit;
    public TextView editNumView;
    public Button confirmButton;
    public Button audioButton;
    public String greetId;
    public String audioUrl;
    public int audioDuration;
    public String words;
    public boolean isEditing;
    public static final int unused = 0;

    public AddTextAudioFragment() {}
    
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greet_add_text_audio, container, false);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The empty default treats a missing key and an empty URL alike, so nothing changes then.
        String str = kv.decodeString("GREET_AUDIO_URL", "");
        if (str != null && str.length() > 0) {
            hasAudioFlag = true;
            hasAudio = true;
            audioUrl = str;
            audioDuration = kv.decodeInt("GREET_AUDIO_DURATION", 0);
            // Removing both keys consumes the handoff, so returning to this screen again does not
            // re-apply it.
            kv.remove("GREET_AUDIO_URL");
            kv.remove("GREET_AUDIO_DURATION");
            updateAudioButton();
        }
    }

    public final void updateAudioButton() {
        java.lang.String valueOf;
        if (hasAudioFlag) {
            // For audioDuration 8, this yields 已录制语音：8s.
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
        kv = MMKV.defaultMMKV();
        titleView.setText("添加文字和语音");
        Intent intent = requireActivity().getIntent();
        // Precondition: the intent must carry extras, because the bundle is read without a null
        // check.
        Bundle bundle = intent.getExtras();
        String id = bundle.getString("id");
        greetId = id;
        if (id != null) {
             isEditing = true;
             hasAudioFlag = true;
             words = bundle.getString("words");
             audioUrl = bundle.getString("audio");
             audioDuration = bundle.getInt("duration");
             // The text is set before the watcher is attached at the end of this method, so
             // restoring the saved words does not set hasAudio.
             inputEdit.setText(words);
             updateAudioButton();
        }
        backButton.setOnClickListener(new ClickDispatcher(this, 19));
        inputEdit.addTextChangedListener(new AddTextAudioWatcher(this));
        confirmButton.setOnClickListener(new ClickHandler(this, 21));
        // Each listener is given this fragment and a numeric code.
        audioButton.setOnClickListener(new PageClickDispatcher(this, 18));
    }
}
