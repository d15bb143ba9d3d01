/*
 * Builds the about screen: createBinding inflates the layout and wraps its views in an
 * AboutBinding, loadData attaches click listeners and subscribes to the event bus, and
 * initListeners fills in the version text and decides whether the recharge agreement row is shown.
 * The btnBeiAn, privacy, icon_neice, user agreement and recharge agreement views each get their
 * handler wrapped in LoginGuardedClickListener, while the check-version row gets an
 * ActivityClickListener directly. A VersionCheckEvent delivered on the main thread replaces the
 * check-version text with a latest-version notice. The subscription opened in loadData is closed
 * in onDestroyView.
 */
package app.settings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base2.BindingFragment;
import app.click2.LoginGuardedClickListener;
import app.dialog3.DialogClickListener;
import app.dialog3.DispatchClickListener;
import app.dialog3.ClickDispatcher;
import app.entrance.ActivityClickListener;
import app.event.VersionCheckEvent;
import app.ui.binding.AboutBinding;
import util.EventBusHelper;
import util.ViewFinder;

public class AboutFragment
  extends BindingFragment{

    public static final int initialIndex;

    static {
        initialIndex = 0;
    }

    @Override
    public final String getTitle() {
        // Fills the app name into the title pattern, so the title reads 关于 followed by
        // R.string.app_name.
        return String.format("关于%s", getString(R.string.app_name));
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(com.belneza.sunshine.R.layout.fragment_about, parent, false);
        // missingId is set to each id just before that view is looked up, so when a lookup returns
        // null it still holds the failing id for the exception below.
        int missingId = com.belneza.sunshine.R.id.btn_bei_an;
        TextView btnBeiAn = (TextView) ViewFinder.findChildViewById(com.belneza.sunshine.R.id.btn_bei_an, view);
        if (btnBeiAn != null) {
            missingId = com.belneza.sunshine.R.id.checkVersionTv;
            AppCompatTextView checkVersionTv = (AppCompatTextView) ViewFinder.findChildViewById(com.belneza.sunshine.R.id.checkVersionTv, view);
            if (checkVersionTv != null) {
                missingId = com.belneza.sunshine.R.id.checkVersionV;
                LinearLayout checkVersionV = (LinearLayout) ViewFinder.findChildViewById(com.belneza.sunshine.R.id.checkVersionV, view);
                if (checkVersionV != null) {
                    missingId = com.belneza.sunshine.R.id.icon_neice;
                    AppCompatImageView iconNeice = (AppCompatImageView) ViewFinder.findChildViewById(com.belneza.sunshine.R.id.icon_neice, view);
                    if (iconNeice != null) {
                        missingId = com.belneza.sunshine.R.id.privacyV;
                        LinearLayout privacyV = (LinearLayout) ViewFinder.findChildViewById(com.belneza.sunshine.R.id.privacyV, view);
                        if (privacyV != null) {
                            missingId = com.belneza.sunshine.R.id.rechargeAgreementV;
                            LinearLayout rechargeAgreementV = (LinearLayout) ViewFinder.findChildViewById(com.belneza.sunshine.R.id.rechargeAgreementV,
                                    view);
                            if (rechargeAgreementV != null) {
                                missingId = com.belneza.sunshine.R.id.userAgreementV;
                                LinearLayout userAgreementV = (LinearLayout) ViewFinder.findChildViewById(com.belneza.sunshine.R.id.userAgreementV,
                                        view);
                                if (userAgreementV != null) {
                                    missingId = com.belneza.sunshine.R.id.versionTv;
                                    AppCompatTextView versionTv = (AppCompatTextView) ViewFinder.findChildViewById(com.belneza.sunshine.R.id.versionTv,
                                            view);
                                    if (versionTv != null) {
                                        // Reached only when all eight child views were found; the
                                        // root is cast to ConstraintLayout, so the layout's top
                                        // element must be one.
                                        return new AboutBinding((ConstraintLayout) view, btnBeiAn, checkVersionTv, checkVersionV, iconNeice,
                                                privacyV, rechargeAgreementV, userAgreementV, versionTv);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing id into its resource name so the exception text names the missing
        // view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 初始化点击监听
     */
    @Override
    public final void loadData() {
        ((AboutBinding) binding).btnBeiAn.setOnClickListener(new LoginGuardedClickListener(new DispatchClickListener(this, 16)));
        ((AboutBinding) binding).privacyV.setOnClickListener(new LoginGuardedClickListener(new DialogClickListener(this, 9)));
        ((AboutBinding) binding).iconNeice.setOnClickListener(new LoginGuardedClickListener(new ClickDispatcher(this, 16)));
        // 用户协议
        ((AboutBinding) binding).userAgreementV.setOnClickListener(new LoginGuardedClickListener(new ClickDispatcher(this, 16)));
        // 充值协议
        ((AboutBinding) binding).rechargeAgreementV.setOnClickListener(new LoginGuardedClickListener(new app.dialog5.DialogClickListener(this, 19)));
        // 监听版本号是否更新
        EventBusHelper.register(this);
        ((AboutBinding) binding).checkVersionV.setOnClickListener(new ActivityClickListener(this, 12));
    }

    /**
     * 初始化版本号
     */
    @Override
    public final void initListeners() {
        // 版本字符串
        String versionText = String.format("当前版本：v%s", "2.56.0");
        ((AboutBinding) binding).versionTv.setText(versionText);
        User user = User.getInstance();
        // Defaults to GONE, so the recharge agreement row takes no space unless the logged-in
        // user's isSelf flag is set.
        int visibility = View.GONE;
        if (user.isSelf) {
            visibility = View.VISIBLE;
        }
        ((AboutBinding) binding).rechargeAgreementV.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in loadData, before the superclass tears down the view.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    /**
     * 版本检查后提示已是最新版本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(VersionCheckEvent event){
        // Guards against an event delivered while no binding is held, in which case there is no
        // text view to update.
        if (binding == null){
            return;
        }
        ((AboutBinding) binding).checkVersionTv.setText("当前已是最新版本");
    }

}
