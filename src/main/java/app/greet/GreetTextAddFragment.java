/*
 * Shows the add-text greeting form and switches it to edit mode when the host activity's intent
 * carries an "id" extra, pre-filling the input with the "words" extra. TextCountWatcher keeps
 * countView in step with the input, and separate listeners handle back and confirm, each given
 * this fragment and 22.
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

import androidx.fragment.app.Fragment;

import com.belneza.sunshine.R;

import app.base2.DialogClickDispatcher;
import app.base2.PageClickDispatcher;

public class GreetTextAddFragment extends Fragment {
    public static final int DEFAULT_CAP = 0;
    public View backButton;
    public EditText contentInput;
    public TextView titleView, countView;
    public Button confirmButton;

    /**
     * True only when an id extra was found; greetId stays null when adding.
     */
    public boolean isEditing = false;
    public String greetId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_greet_text_add, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        backButton = view.findViewById(R.id.back);
        titleView = view.findViewById(R.id.title);
        contentInput = view.findViewById(R.id.input);
        countView = view.findViewById(R.id.edit_num);
        confirmButton = view.findViewById(R.id.btn_confirm);


        titleView.setText("添加文字");
        Intent intent = requireActivity().getIntent();
        Bundle extras = intent.getExtras();
        // The intent must carry extras even for a new greeting, since getExtras() is dereferenced
        // unconditionally.
        greetId = extras.getString("id");
        if (greetId != null) {
            isEditing = true;

            String getContent = extras.getString("words");
            contentInput.setText(getContent);
        }


        backButton.setOnClickListener(new PageClickDispatcher(this, 22));


        // Attached after setText, so the pre-fill does not trigger it.
        contentInput.addTextChangedListener(new TextCountWatcher(this));


        confirmButton.setOnClickListener(new DialogClickDispatcher(this, 22));

    }
}
