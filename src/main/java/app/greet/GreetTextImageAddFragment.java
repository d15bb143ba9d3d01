/*
 * Shows the add-text-and-image greeting form; an "id" extra in the activity intent switches it to
 * edit mode, pre-filling words and loading the "image" URL into imageView with rounded corners of
 * 10. TextImageCountWatcher updates countView and sets edited on any later text change, while
 * back, confirm and image taps go to separate listeners given this fragment and 22, 25 or 23.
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

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;

import app.base2.PageClickDispatcher;
import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.media.RoundedCornersTransformation;

public class GreetTextImageAddFragment extends Fragment {
    public static final int DEFAULT_LIMIT = 0;
    public View backButton;
    public EditText contentInput;
    public TextView titleView, countView;
    public Button confirmButton;
    public ImageView imageView;


    /**
     * isEditing and greetId are set only from the id extra; imageUrl is assigned here only in edit
     * mode and otherwise stays null.
     */
    public boolean isEditing = false;;
    public String greetId;
    public String imageUrl;
    /**
     * Set true by TextImageCountWatcher.afterTextChanged; nothing in this class resets it.
     */
    public boolean edited;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_greet_text_image_add, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        backButton = view.findViewById(R.id.back);
        titleView = view.findViewById(R.id.title);
        contentInput = view.findViewById(R.id.input);
        countView = view.findViewById(R.id.edit_num);
        confirmButton = view.findViewById(R.id.btn_confirm);
        imageView = view.findViewById(R.id.image);

        titleView.setText("添加文字和图片");
        Intent intent = requireActivity().getIntent();
        Bundle extras = intent.getExtras();
        // As in the text form, this needs non-null extras even when adding.
        greetId = extras.getString("id");
        if (greetId != null) {
            isEditing = true;

            String getContent = extras.getString("words");
            contentInput.setText(getContent);

            String getImageUrl = extras.getString("image");
            imageUrl = getImageUrl;
            RequestBuilder request = Glide.with(requireContext())
                    .load(imageUrl);
            requireContext();
            ((RequestBuilder) request.transform(new RoundedCornersTransformation(10)))
                    .into(imageView);
        }


        backButton.setOnClickListener(new ClickDispatcher(this, 22));


        // Added after the pre-fill, so the pre-filled words do not set edited; only later changes
        // do.
        contentInput.addTextChangedListener(new TextImageCountWatcher(this));


        confirmButton.setOnClickListener(new ClickHandler(this, 25));


        imageView.setOnClickListener(new PageClickDispatcher(this, 23));


    }
}
