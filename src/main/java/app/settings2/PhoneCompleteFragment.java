/*
 * Drives a phone-binding screen with a phone field, a code field, a send-code button and a confirm
 * button. loadData attaches the two button listeners and registers for EventMessage events. A
 * TAG_SMS_SEND_SUCCESS event starts an SmsCountDownTimer that counts down on the code button, and
 * TAG_BIND_PHONE_SUCCESS leaves through the activity's back handling. The timer and this fragment
 * share codeSent, secondsLeft and countDownTimer, and the timer resets all three when it finishes.
 */
package app.settings2;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.base2.BindingFragment;
import com.belneza.sunshine.R;
import app.ui.binding.FragmentPhoneCompleteBinding;
import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.event.EventMessage;
import util.EventBusHelper;
import util.ViewFinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneCompleteFragment extends BindingFragment {

    public static final int PHONE_UNUSED_FLAG = 0;

    /**
     * codeSent is true from a send-success event until the countdown finishes; secondsLeft is the
     * number shown on the code button and returns to 60 after each full countdown.
     */
    public boolean codeSent = false;
    public CountDownTimer countDownTimer;
    public int secondsLeft = 60;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_phone_complete, container, false);
        // missingId is set before each lookup, so the exception names the first view in this order
        // that the layout lacks.
        int missingId = R.id.btn_code;
        Button btnCode = (Button) ViewFinder.findChildViewById(R.id.btn_code, view);
        if (btnCode != null) {
            missingId = R.id.btn_confirm;
            Button btnConfirm = (Button) ViewFinder.findChildViewById(R.id.btn_confirm, view);
            if (btnConfirm != null) {
                missingId = R.id.edit_code;
                EditText editCode = (EditText) ViewFinder.findChildViewById(R.id.edit_code, view);
                if (editCode != null) {
                    missingId = R.id.edit_phone;
                    EditText editPhone = (EditText) ViewFinder.findChildViewById(R.id.edit_phone, view);
                    if (editPhone != null) {
                        return new FragmentPhoneCompleteBinding((ConstraintLayout) view, btnCode, btnConfirm, editCode,
                                editPhone);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        ((FragmentPhoneCompleteBinding) binding).btnCode.setOnClickListener(new DialogClickListener(this, 11));
        ((FragmentPhoneCompleteBinding) binding).btnConfirm.setOnClickListener(new ClickDispatcher(this, 18));
        EventBusHelper.register(this);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.phone_complete);
    }

    @Override
    public final void onDestroyView() {
        // Cancelling stops ticks that would keep running after the view is gone; onFinish then
        // never runs, so secondsLeft and codeSent keep their values at that moment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(EventMessage phoneEvent) {
        if ("TAG_SMS_SEND_SUCCESS".equals(phoneEvent.tag)) {
            codeSent = true;
            ((FragmentPhoneCompleteBinding) binding).btnCode.setText(secondsLeft + "s");
            countDownTimer = new SmsCountDownTimer(this);
            countDownTimer.start();
        } else if ("TAG_BIND_PHONE_SUCCESS".equals(phoneEvent.tag) && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
