/*
 * Shows an exchange screen for one of three balances on the User singleton and requests the
 * matching withdraw list. onViewCreated runs initListeners first, which copies the EXCHANGE_TYPE
 * argument into exchangeType and sets the title, header image, icon and balance text. loadData
 * then maps the same exchangeType to a money_type for the request, whose reply goes to
 * EditCallback. onResume rewrites only the balance text.
 */
package app.exchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.base2.BindingFragment;
import app.call2.Downloader;
import app.destiny.EditCallback;
import app.ui.binding.ExchangeBinding;
import app.ui.binding.StatusBarBinding;
import util.ViewFinder;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ExchangeFragment extends BindingFragment {
  public static final int TYPE_SCORE;
  // 2: diamonds, 3: crystals, anything else: points
  public int exchangeType;

  static {
    TYPE_SCORE = 0;
  }

  public ExchangeFragment() {
    super();
    exchangeType = 0;
  }

  @Override
  public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.fragment_exchange, container, false);
    // Id of the view being looked up, reported if it is missing
    int id = R.id.icon;
    // id is updated before each lookup, so a null result falls through the nested ifs to the throw
    // with id naming that view. For example, a layout without num ends the message with num's
    // resource name. Only five views go into the binding. navigation, both spaces and title_sub
    // are only checked, and the result of StatusBarBinding.bind for navigation is dropped.
    AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.icon, view);
    if (icon != null) {
      id = R.id.navigation;
      View navigation = ViewFinder.findChildViewById(R.id.navigation, view);
      if (navigation != null) {
        StatusBarBinding.bind(navigation);
        id = R.id.num;
        AppCompatTextView num = (AppCompatTextView) ViewFinder.findChildViewById(R.id.num, view);
        if (num != null) {
          id = R.id.recycler_view;
          RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler_view, view);
          if (recyclerView != null) {
            id = R.id.space_bottom;
            if (ViewFinder.findChildViewById(R.id.space_bottom, view) != null) {
              id = R.id.space_top_bg;
              if (ViewFinder.findChildViewById(R.id.space_top_bg, view) != null) {
                id = R.id.title_desc;
                TextView titleDesc = (TextView) ViewFinder.findChildViewById(R.id.title_desc, view);
                if (titleDesc != null) {
                  id = R.id.title_sub;
                  if ((TextView) ViewFinder.findChildViewById(R.id.title_sub, view) != null) {
                    id = R.id.top_bg;
                    AppCompatImageView topBg = (AppCompatImageView) ViewFinder.findChildViewById(R.id.top_bg, view);
                    if (topBg != null) {
                      return new ExchangeBinding((ConstraintLayout) view, icon, num, recyclerView, titleDesc, topBg);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // initListeners reads EXCHANGE_TYPE, which the list request in loadData depends on.
    bindViews(view);
    initListeners();
    loadData();
  }

  @Override
  public final void loadData() {
    // The callback holds the fragment only through a weak reference, so a pending request does not
    // keep a destroyed fragment reachable.
    final WeakReference<ExchangeFragment> refExchange = new WeakReference<>(this);
    // This holds the type code, not a string title. Copying it fixes the value handed to
    // EditCallback at request time.
    int title = exchangeType;
    Map<String, String> data = new HashMap<>();
    // For example, exchangeType 3 sends money_type user_cryst, while 0, 1 or any value other than
    // 2 and 3 sends user_score.
    switch(exchangeType) {
      case 2:
        data.put("money_type", "user_jewel");
        break;
      case 3:
        data.put("money_type", "user_cryst");
        break;
      default:
        data.put("money_type", "user_score");
        break;
    }

    // Throws if the fragment is not attached to a context
    requireContext();
    // The string returned by m_2.k for the map is appended right after the endpoint path, with no
    // separator added here.
    String query = m_2.k(data);
    Downloader.fetchUrl("user-withdraw/withdraw-list" + query, new EditCallback(title, refExchange));
  }

  @Override
  public final void initListeners() {
    Bundle args = this.getArguments();
    if (args != null) {
      // Without arguments or without the key, exchangeType keeps its current value, which is 0 on
      // a fresh instance.
      exchangeType = args.getInt("EXCHANGE_TYPE", exchangeType);
    }
    User user = User.getInstance();
    // Each branch sets the same four views. Balances are printed with two decimals in the default
    // locale, so 12.5 shows as 12.50, or as 12,50 where the locale uses a decimal comma.
    switch(exchangeType) {
      case 2:
        setTitle("钻石兑换");
        ((ExchangeBinding) binding).topBg.setImageResource(R.drawable.exchange_top_bg_diamond);
        ((ExchangeBinding) binding).icon.setImageResource(R.drawable.jewel);
        ((ExchangeBinding) binding).num.setText(String.format(Locale.getDefault(), "%.2f", user.priceRecord));
        break;
      case 3:
        var strCry = "水晶兑换";
        setTitle(strCry);
        ((ExchangeBinding) binding).topBg.setImageResource(R.drawable.exchange_top_bg_cry);
        ((ExchangeBinding) binding).icon.setImageResource(R.drawable.icon_shuijing);
        ((ExchangeBinding) binding).num.setText(String.format(Locale.getDefault(), "%.2f", user.priceGift));
        break;
      default:
        // strCry is declared in the case 3 branch, but a switch body is one scope, so the default
        // branch can assign and reuse it.
        strCry = "积分兑换";
        setTitle(strCry);
        ((ExchangeBinding) binding).topBg.setImageResource(R.drawable.exchange_top_bg_score);
        ((ExchangeBinding) binding).icon.setImageResource(R.drawable.jifen);
        ((ExchangeBinding) binding).num.setText(String.format(Locale.getDefault(), "%.2f", user.priceVideo));
        break;
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    User user = User.getInstance();
    // This uses the same type-to-field mapping as initListeners: 2 reads priceRecord, 3 reads
    // priceGift, and anything else reads priceVideo. A change to one switch needs the same change
    // in the other.
    switch(exchangeType) {
      case 2:
        ((ExchangeBinding) binding).num.setText(String.format(Locale.getDefault(), "%.2f", user.priceRecord));
        break;
      case 3:
        ((ExchangeBinding) binding).num.setText(String.format(Locale.getDefault(), "%.2f", user.priceGift));
        break;
      default:
        ((ExchangeBinding) binding).num.setText(String.format(Locale.getDefault(), "%.2f", user.priceVideo));
        break;
    }
  }

}
