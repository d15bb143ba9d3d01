/*
 * Recharge sheet that fetches the recharge list, lets the user pick one of two payment styles, and
 * shows the price on the pay button. It fills in the hooks of BaseBindingDialogFragment:
 * inflateBinding builds the ItemDetailBinding, initViews and setupListeners style and wire it,
 * loadData starts the request, and getGravity returns BOTTOM. setupListeners restores the last
 * payment type from shared preferences through selectPayType. updatePrice rewrites the pay label
 * for a chosen GoldOption, or resets it for null. Everything except inflateBinding reads binding,
 * so it has to exist first.
 */
package app.dialog2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;

import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.click2.LoginGuardedClickListener;
import app.base2.BaseBindingDialogFragment;
import app.base2.DialogClickDispatcher;
import app.base2.PageClickDispatcher;
import app.call2.Downloader;
import app.ui.MultiCallback;
import app.ui.binding.ItemDetailBinding;
import app.ui.listener.ClickRouter;
import app.recharge.GoldOption;
import app.recharge.GradientStyle;
import app.res.DrawableUtils;
import util.ViewFinder;

public class CoinEmptyDialog extends BaseBindingDialogFragment<ItemDetailBinding> {
    public static final int DEFAULT = 0;
    public final ArrayList<GoldOption> items = new ArrayList<>();
    /**
     * Starts at 1; the gift sender in GiftSendClickListener sets it to 8 after showing the dialog.
     */
    public int mode = 1;
    @Nullable
    public PaySelectionListener payListener;
    /**
     * In selectPayType, 1 picks the first style and any other value picks the second.
     */
    public int payType;
    @Override
    public final void initViews(@NonNull View view) {
        binding.countText.getPaint().setFakeBoldText(true);
        binding.timeText.getPaint().setFakeBoldText(true);
        int dir = 0;
        Drawable drawable = DrawableUtils.getDrawable(view.getContext(), R.drawable.coin);
        if (drawable != null) {
            // The bounds have to be set by hand because setCompoundDrawablesRelative, unlike its
            // WithIntrinsicBounds variant, uses the drawable's current bounds. Both sides use the
            // same m_2.e result, so the icon is square.
            drawable.setBounds(dir, dir, m_2.e(view.getContext(), 15.0F), m_2.e(view.getContext(), 15.0F));
        }
        // If the drawable is null, the end-side drawable is cleared and nothing fails.
        binding.authorText.setCompoundDrawablesRelative(null, null, drawable, null);
        // 0 is the horizontal orientation, not reversed.
        binding.tagList.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
    }

    // 逐个查找必需的子视图，缺失时抛出异常
    @Override
    @NonNull
    public final ItemDetailBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_coin_empty, container, false);
        // id always holds the ID currently being looked for, so if a lookup fails the exception
        // names the first missing view. For example, if btn_pay is absent, id is still
        // R.id.btn_pay when the chain falls through.
        int id = R.id.btn_ali;
        View btnAli = ViewFinder.findChildViewById(R.id.btn_ali, view);
        if (btnAli != null) {
            id = R.id.btn_close;
            AppCompatImageView btnClose = (AppCompatImageView) ViewFinder.findChildViewById(R.id.btn_close, view);
            if (btnClose != null) {
                id = R.id.btn_pay;
                FrameLayout btnPay = (FrameLayout) ViewFinder.findChildViewById(R.id.btn_pay, view);
                if (btnPay != null) {
                    id = R.id.btn_wx;
                    View btnWx = ViewFinder.findChildViewById(R.id.btn_wx, view);
                    if (btnWx != null) {
                        id = R.id.icon_ali;
                        // icon_ali and icon_wx must exist for the binding to be built, but they
                        // are only checked for presence.
                        if ((AppCompatImageView) ViewFinder.findChildViewById(R.id.icon_ali, view) != null) {
                            id = R.id.icon_wx;
                            if ((AppCompatImageView) ViewFinder.findChildViewById(R.id.icon_wx, view) != null) {
                                id = R.id.pay_contract;
                                AppCompatTextView payContract = (AppCompatTextView) ViewFinder.findChildViewById(R.id.pay_contract, view);
                                if (payContract != null) {
                                    id = R.id.pay_tv;
                                    AppCompatTextView payText = (AppCompatTextView) ViewFinder.findChildViewById(R.id.pay_tv, view);
                                    if (payText != null) {
                                        id = R.id.pay_type_title_tv;
                                        AppCompatTextView payTypeTitle = (AppCompatTextView) ViewFinder.findChildViewById(R.id.pay_type_title_tv,
                                                view);
                                        if (payTypeTitle != null) {
                                            id = R.id.recycler_view;
                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler_view, view);
                                            if (recyclerView != null) {
                                                id = R.id.title_list;
                                                AppCompatTextView titleList = (AppCompatTextView) ViewFinder.findChildViewById(R.id.title_list,
                                                        view);
                                                if (titleList != null) {
                                                    // The root is cast to ConstraintLayout, so the
                                                    // layout's root element must be one.
                                                    return new ItemDetailBinding((ConstraintLayout) view, btnAli, btnClose, btnPay,
                                                            btnWx, payContract, payText, payTypeTitle, recyclerView, titleList);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when some lookup returned null; getResourceName turns the stored ID into
        // its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getGravity() {
        int i = Gravity.BOTTOM;
        return i;
    }

    @Override
    public final void setupListeners() {
        // The first three targets are wrapped in LoginGuardedClickListener; the last two attach
        // their dispatchers directly.
        binding.container.setOnClickListener(new LoginGuardedClickListener(new ClickDispatcher(this, 11)));
        binding.coverImage.setOnClickListener(new LoginGuardedClickListener(new ClickHandler(this, 14)));
        binding.titleText.setOnClickListener(new LoginGuardedClickListener(new PageClickDispatcher(this, 12)));
        // Both payment areas use code 15, but through two different dispatcher classes, and
        // selectPayType styles these same two views.
        binding.divider.setOnClickListener(new DialogClickDispatcher(this, 15));
        binding.overlay.setOnClickListener(new ClickRouter(this, 15));
        Context context = requireContext();
        String name = "com.belneza.sunshine.shared";
        int mode = Context.MODE_PRIVATE;
        // This is the same preferences file that EasyHelloDialog uses.
        SharedPreferences prefs = context.getSharedPreferences(name, mode);
        int mode2 = User.getInstance().rechargeMethodDefault;
        // Falls back to User's rechargeMethodDefault when the key was never written; selectPayType
        // itself does not store the choice back.
        int savedMethod = prefs.getInt("SP_PAY_TYPE", mode2);
        selectPayType(savedMethod);
    }


    @Override
    public final void loadData() {
        String outGold = "outGold";
        // Without arguments, id stays null and is still passed on to the callback.
        Bundle args = getArguments();
        String id = null;
        if (args != null) {
            id = args.getString(outGold);
        }
        Context context = getContext();
        // MultiCallback with code 3 receives the response together with this dialog and the
        // outGold id.
        Downloader.fetchUrl("user-recharge/recharge-list", new MultiCallback(3,this,id));
    }



    /**
     * Stores the type, then restyles both payment areas: the chosen one gets the animated gradient
     * built below and the other gets the plain white shape.
     */
    public final void selectPayType(int payType) {
        this.payType = payType;

        // 1. 使用 Builder 配置边框动画
        GradientStyle.GradientBuilder builder = new GradientStyle.GradientBuilder();

        // 设置背景色
        builder.solidColor = -594433;

        // 设置动画时长
        builder.duration = 6000;

        // 设置圆角和宽度
        builder.setCornerRadius(m_2.d(10.0F));
        // The five colour stops are symmetric, since the first and last share a colour and so do
        // the second and fourth.
        builder.setStrokeWidth(m_2.d(2.0F));

        // 设置渐变色 (蓝 -> 紫 -> 金 -> 紫 -> 蓝)
        builder.setColorStops(new float[]{0.0F, 0.25F, 0.5F, 0.75F, 1.0F},
                new int[]{
                        Color.parseColor("#32C5FF"),
                        Color.parseColor("#B620E0"),
                        Color.parseColor("#F7B500"),
                        Color.parseColor("#B620E0"),
                        Color.parseColor("#32C5FF")
                });

        // 2. 设置选中状态的 UI
        if (this.payType == 1) {
            // 选中微信
            binding.divider.setBackgroundResource(R.drawable.l_shape_white_10dp);
            // For payType 1, overlay gets the gradient and divider the plain shape; a saved value
            // such as 2 takes the else branch and swaps them.
            binding.overlay.setBackground(builder.build());
        } else {
            // 选中支付宝
            binding.overlay.setBackgroundResource(R.drawable.l_shape_white_10dp);
            binding.divider.setBackground(builder.build());
        }
    }
    public final void updatePrice(@Nullable GoldOption item) {
        ItemDetailBinding vb = (ItemDetailBinding) this.binding;
        // When binding is null, the label is left as it is.
        if (vb == null) return;

        if (item == null) {
            vb.authorText.setText("立即支付");
            return;
        }

        String amountStr = item.addGold;
        // The bonus part is added only when hasBonus() is true. For example, addGold 100 with
        // bonus 20 makes the label end in 100+20, and without a bonus it ends in 100.
        String bonusStr = item.hasBonus() ? "+" + item.bonus : "";

        vb.authorText.setText(
                String.format("立即支付\u2000得%s%s", amountStr, bonusStr)
        );
    }

    public interface PaySelectionListener {
        void onSelected(boolean isWechat);
    }
}
