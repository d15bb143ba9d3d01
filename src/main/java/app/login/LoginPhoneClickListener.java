/*
 * Starts LoginPhoneActivity from the context given at construction each time the view is clicked,
 * passing no extras and setting no intent flags.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belneza.sunshine.entrance.LoginPhoneActivity;

public final class LoginPhoneClickListener implements View.OnClickListener {
    public final Context context;

    public LoginPhoneClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, LoginPhoneActivity.class));
    }
}
