/*
 * ID-card certification form with images for the card's front and back, name and number inputs,
 * and back and confirm buttons. onCreate only binds the views and hands each click to a dispatcher
 * object along with the activity and an integer code.
 */
package com.belneza.sunshine.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.click.ActionClickListener;
import app.base.BaseActivity;
import app.base2.PageClickDispatcher;
import app.entrance.ActivityClickListener;

import com.belneza.sunshine.R;

public class CertifyIDActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ImageView backButton;
    public ImageView frontImage;
    public ImageView backImage;
    public Button confirmButton;
    public String frontImageUrl;
    public String backImageUrl;
    public EditText nameEdit;
    public EditText idNumberEdit;
    public String faceImageUrl;
    public boolean isSubmitting = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certify_id);
        this.backButton = findViewById(R.id.back);
        this.frontImage = findViewById(R.id.id_front);
        this.backImage = findViewById(R.id.id_back);
        this.confirmButton = findViewById(R.id.btn_confirm);
        this.nameEdit = findViewById(R.id.name_edit);
        this.idNumberEdit = findViewById(R.id.idcard_number);
        this.backButton.setOnClickListener(new PageClickDispatcher(this, 29));
        // This ActionClickListener from app.entrance is fully qualified because the imported
        // app.click class shares its simple name.
        this.confirmButton.setOnClickListener(new app.entrance.ActionClickListener(this, 0));
        this.frontImage.setOnClickListener(new ActivityClickListener(this, 0));
        this.backImage.setOnClickListener(new ActionClickListener(this, 27));
    }
}
