/*
 * Screen for writing a new moment. onCreate binds the title, back and post buttons, text box,
 * word-count label and media grid, and seeds the grid with one add entry. The back button gets an
 * ActionClickListener with code 21, the post button a ClickDispatcher with code 23, and the text
 * box a MomentTextWatcher holding this activity.
 */
package com.belneza.sunshine.square;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.moment.ui.MomentMediaAdapter;
import app.base.BaseActivity;
import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import app.square.MomentTextWatcher;

import com.belneza.sunshine.R;
import com.belneza.sunshine.user.model.UserMedia;

import java.util.ArrayList;

public class MomentPostActivity extends BaseActivity {

    public TextView titleView;
    public ImageView backButton;
    public Button postButton;
    public EditText contentEditText;
    public TextView wordCountView;

    public RecyclerView mediaList;
    /**
     * Starts at zero, and nothing in onCreate changes it.
     */
    public int selectedCount = 0;
    public MomentMediaAdapter mediaAdapter;
    public ArrayList<UserMedia> mediaItems;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below; otherwise they find nothing
        // and return null.
        setContentView(R.layout.activity_square_moment_post);

        titleView        = (TextView) findViewById(R.id.title);
        backButton       = (ImageView) findViewById(R.id.back);
        postButton       = (Button) findViewById(R.id.btn_post);
        contentEditText  = (EditText) findViewById(R.id.edit);
        wordCountView    = (TextView) findViewById(R.id.edit_num);
        mediaList        = (RecyclerView) findViewById(R.id.recycler_media);

        new ArrayList<>();

        titleView.setText("发动态");
        mediaItems = new ArrayList<>();
        // Placeholder entry that opens the media picker
        UserMedia addItem = new UserMedia();
        // The add entry is marked by type 11 and shows the album add icon. It is the only item
        // added here, so mediaItems holds exactly one entry before any media is chosen.
        addItem.type = 11;
        addItem.icon = R.drawable.album_edit_add;
        mediaItems.add(addItem);

        mediaAdapter = new MomentMediaAdapter(this, mediaItems);
        mediaList.setAdapter(mediaAdapter);

        backButton.setOnClickListener(
                new ActionClickListener(
                        this,
                        21
                )
        );

        postButton.setOnClickListener(
                new ClickDispatcher(
                        this,
                        23
                )
        );

        contentEditText.addTextChangedListener(
                new MomentTextWatcher(
                        this
                )
        );
    }

    public static final int DEFAULT_FLAG = 0;

}
