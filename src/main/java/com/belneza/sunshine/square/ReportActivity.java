/*
 * Report screen. onCreate builds seven unselected reason options for the reason list, reads the
 * report type and target ids from the launching intent, and attaches listeners carrying assorted
 * codes to the back button, text box, three image cards, their delete buttons and the confirm
 * button. Chosen image paths live in imagePaths: requestPhotos asks for photo access through
 * PermissionHelper, and refreshImageCards redraws the three cards from that list.
 * ImagePickCallback posts picker results back onto this activity's UI thread.
 */
package com.belneza.sunshine.square;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.moment.ui.ReportTypeAdapter;
import app.base.BaseActivity;
import app.callback.ListenerAdapter;
import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.square.ReportClickListener;
import app.square.ReportSubmitListener;
import app.square.ReportTextWatcher;
import app.evaluate.CommonUtils;
import app.base2.PageClickDispatcher;
import app.permission.dialog.PermissionHelper;
import app.recharge.result.RechargeResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportActivity extends BaseActivity {

    public ImageView backButton;
    public TextView titleView;
    public TextView wordCountView;
    public EditText inputEditText;

    public RecyclerView  reasonList;
    public ReportTypeAdapter reasonAdapter;

    public ImageView    card1;
    public ImageView    card2;
    public ImageView    card3;
    /**
     * Paths in selection order; path i is drawn on card i+1, and only the first three are ever
     * shown.
     */
    public ArrayList<String> imagePaths;

    public Button       confirmButton;

    /**
     * Filled from the "tId" extra for types 1 and 2; it stays null otherwise.
     */
    public String targetId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        backButton      = (ImageView) findViewById(R.id.back);
        titleView       = (TextView) findViewById(R.id.title);
        reasonList      = (RecyclerView) findViewById(R.id.recycler_view);
        inputEditText   = (EditText) findViewById(R.id.input);
        wordCountView   = (TextView) findViewById(R.id.edit_num);
        confirmButton   = (Button) findViewById(R.id.btn_confirm);

        card1= (ImageView) findViewById(R.id.card_1);
        card2= (ImageView) findViewById(R.id.card_2);
        card3= (ImageView) findViewById(R.id.card_3);

        delete1= (ImageView) findViewById(R.id.delete_1);
        delete2= (ImageView) findViewById(R.id.delete_2);
        delete3= (ImageView) findViewById(R.id.delete_3);

        titleView.setText("举报");

        // The seven labels become the report reasons in this order, so a label's position in the
        // array is its position in the list.
        final String[] NAMES = {
                "低俗色情",
                "涉政",
                "广告",
                "侮辱诋毁",
                "诈骗",
                "内容侵权",
                "其他原因",
        };

        final List<String> names = Arrays.asList(NAMES);

        // Each option is a RechargeResult whose message is the label and whose ok is false, so
        // every reason starts unselected.
        final ArrayList<RechargeResult> items = new ArrayList<>();
        for (int index = 0; index < names.size(); index++) {
            RechargeResult option = new RechargeResult();

            String.format("%s", index);
            option.message = names.get(index);
            option.ok = false;

            items.add(option);
        }

        reasonAdapter = new ReportTypeAdapter(this, items);
        reasonList.setAdapter(reasonAdapter);

        imagePaths = new ArrayList<>();

        // The type defaults to 0 when the intent lacks it. Type 1 reads only the target id, type 2
        // also reads "did" into dataId, and any other value leaves both fields null.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1: {
                targetId = getIntent().getStringExtra("tId");
                break;
            }
            case 2: {
                targetId = getIntent().getStringExtra("tId");
                dataId = getIntent().getStringExtra("did");
                break;
            }
        }

        // Listener classes are shared by several views and told apart by the int passed with the
        // activity. card1 and confirm both use ReportSubmitListener, with 0 and 1, and the back
        // button and delete3 share ReportClickListener, also with 0 and 1.
        backButton.setOnClickListener(
                new ReportClickListener(
                        this,
                        0
                )
        );

        inputEditText.addTextChangedListener(
                new ReportTextWatcher(
                        this
                )
        );

        card1.setOnClickListener(
                new ReportSubmitListener(
                        this,
                        0
                )
        );

        card2.setOnClickListener(
                new ActionClickListener(
                        this,
                        22
                )
        );

        card3.setOnClickListener(
                new ClickDispatcher(
                        this,
                        24
                )
        );

        delete1.setOnClickListener(
                new ClickHandler(
                        this,
                        26
                )
        );

        delete2.setOnClickListener(
                new PageClickDispatcher(
                        this,
                        24
                )
        );

        delete3.setOnClickListener(
                new ReportClickListener(
                        this,
                        1
                )
        );

        confirmButton.setOnClickListener(
                new ReportSubmitListener(
                        this,
                        1
                )
        );
    }

    // Opens the picker only when at least count images are already selected
    public final void requestPhotos(int count) {
        // Example: with count 1 and no images the method returns at once. With one or more images,
        // PermissionHelper is called, and its result goes to a ListenerAdapter built with code 19.
        if (imagePaths.size() < count) return;

        PermissionHelper.requestPhotos(
                this,
                new ListenerAdapter(
                        this,
                        19
                )
        );
    }

    /**
     * Redraws the three cards from imagePaths. A card shows an image when the list has more
     * entries than its index. The first card without an image shows the add icon, and any later
     * empty card is made invisible.
     */
    public final void refreshImageCards() {
        int number = imagePaths.size();

        // The loop and switch visit each card once. imagePaths.get(index) is only reached when
        // number exceeds index, so a short list is never read past its end.
        for (int index = 0; index < 3; index++) {
            switch (index) {
                case 0: {
                    if (number > 0) {
                        card1.setBackground(getDrawable(R.color.statusBar));

                        // Glide loads the path, and the request passes through
                        // CommonUtils.submitLoad with 6 and true before into targets the card.
                        // Cards 2 and 3 repeat the same steps.
                        RequestBuilder entry = Glide.with(this)
                                .load(
                                    imagePaths.get(index)
                                );

                        ((RequestBuilder) CommonUtils.submitLoad(
                                6,
                                entry,
                                true
                        )).into(card1);

                        delete1.setVisibility(View.VISIBLE);
                    }
                    else {
                        Glide.with(this)
                                .load(
                                    getDrawable(R.drawable.album_edit_add)
                                )
                                .into(card1);

                        // GONE removes delete1 from the layout, while delete2 and delete3 below
                        // use INVISIBLE and keep their space.
                        delete1.setVisibility(View.GONE);
                    }
                    break;
                }
                case 1: {
                    if (number > 1) {
                        // number == 2 means card2 holds the last image, and its background becomes
                        // the add drawable; with three or more images it gets the statusBar color
                        // instead.
                        if (number == 2) {
                            Drawable drawable = getDrawable(
                                    R.drawable.album_edit_add
                            );
                            card2.setBackground(drawable);
                        }
                        else {
                            Drawable drawable = getDrawable(
                                    R.color.statusBar
                            );
                            card2.setBackground(drawable);
                        }

                        RequestBuilder entry = Glide.with(this)
                                .load(
                                    imagePaths.get(index)
                                );

                        ((RequestBuilder) CommonUtils.submitLoad(
                                6,
                                entry,
                                true
                        )).into(card2);

                        card2.setVisibility(View.VISIBLE);
                        delete2.setVisibility(View.VISIBLE);
                    }
                    else {
                        // Example: with one image, card2 shows the add icon as the next free slot,
                        // and card3 falls to the invisible branch below.
                        if (number == 1) {
                            Glide.with(this)
                                    .load(
                                            getDrawable(R.drawable.album_edit_add)
                                    ).into(card2);

                            card2.setVisibility(View.VISIBLE);
                        }
                        else {
                            card2.setVisibility(View.INVISIBLE);
                        }

                        delete2.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
                case 2: {
                    if (number > 2) {
                        if (number == 3) {
                            Drawable drawable = getDrawable(
                                    R.drawable.album_edit_add
                            );
                            card3.setBackground(drawable);
                        }
                        else {
                            Drawable drawable = getDrawable(
                                    R.color.statusBar
                            );
                            card3.setBackground(drawable);
                        }

                        RequestBuilder entry = Glide.with(this)
                                .load(
                                    imagePaths.get(index)
                                );

                        ((RequestBuilder) CommonUtils.submitLoad(
                                6,
                                entry,
                                true
                        )).into(card3);

                        card3.setVisibility(View.VISIBLE);
                        delete3.setVisibility(View.VISIBLE);
                    }
                    else {
                        // Across the three cases, exactly one add icon shows for zero to two
                        // images (card1 for zero, card2 for one, card3 for two), and none shows
                        // for three or more.
                        if (number == 2) {
                            Glide.with(this)
                                    .load(
                                            getDrawable(R.drawable.album_edit_add)
                                    ).into(card3);

                            card3.setVisibility(View.VISIBLE);
                        }
                        else {
                            card3.setVisibility(View.INVISIBLE);
                        }

                        delete3.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Report type from the intent extra, or 0 when it is absent.
     */
    public int type;

    /**
     * Set only when type is 2.
     */
    public String dataId;

    /**
     * Delete buttons matching card1 to card3; refreshImageCards shows each one only while its card
     * holds an image.
     */
    public ImageView delete1;
    public ImageView delete2;
    public ImageView delete3;

    public static final int DEFAULT_FLAG = 0;

}
