/*
 * Shows a wallet balance and the withdrawal history for one of two account kinds, chosen by the
 * pageType intent extra. onCreate binds the views, attaches the list adapter to the records list
 * and requests finance data once. onResume requests the withdraw list each time the screen returns
 * and refreshes the two balance labels from the User singleton. When pageType is "user_coin", the
 * title, the User fields that are read and the request's money_type parameter all switch to that
 * variant.
 */
package com.belneza.sunshine.user.profit;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ProfitListAdapter;
import app.adapters.CallbackDispatcher;
import app.base.BaseActivity;
import app.call.ResponseHandler;
import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.call2.Downloader;
import app.user.info.UserUtils;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfitActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public TextView titleText;
    public ImageView backButton;

    public ArrayList records;
    public String pageType;
    public ProfitListAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Set from pageType in onCreate; decides which User fields updateBalances shows.
     */
    public boolean isUserCoin = false;

    public TextView pointsText;
    public TextView frozenPointsText;
    public TextView detailButton;
    public TextView withdrawDescText;

    /**
     * For user_coin it shows priceCall as the points and priceAudio as the frozen points,
     * otherwise priceVideo and priceVoice; formatting with "%s" turns a null field into the text
     * "null".
     */
    public final void updateBalances() {
        User user = User.getInstance();

        String points = isUserCoin?
                String.format("%s", user.priceCall):
                String.format("%s", user.priceVideo);

        String frozenPoints = isUserCoin?
                String.format("%s", user.priceAudio):
                String.format("%s", user.priceVoice);

        pointsText.setText(points);
        frozenPointsText.setText(frozenPoints);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);

        pageType = getIntent().getStringExtra("pageType");
        isUserCoin = "user_coin".equals(pageType);
        records = new ArrayList();

        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        adapter = new ProfitListAdapter(this, records);
        recyclerView.setAdapter(adapter);

        pointsText = (TextView) findViewById(R.id.points);
        frozenPointsText = (TextView) findViewById(R.id.points_frozen);
        detailButton = (TextView) findViewById(R.id.btn_detail);
        withdrawDescText = (TextView) findViewById(R.id.withdraw_desc);

        // Other page types keep the title from the layout.
        if (isUserCoin) {
            titleText.setText("邀请收益");
        }

        backButton.setOnClickListener(new DialogClickListener(this, 5));
        detailButton.setOnClickListener(new ClickDispatcher(this, 9));

        // Runs once per creation, unlike the withdraw list, which is fetched again in onResume.
        UserUtils.loadFinance(new CallbackDispatcher(this, 27));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Same test as isUserCoin; only the user_coin page adds money_type to the query, and other
        // pages send an empty parameter map.
        boolean filterByType = "user_coin".equals(pageType);
        HashMap params = new HashMap();

        if (filterByType) {
            params.put("money_type", pageType);
        }

        Downloader.fetchUrl("user-withdraw/withdraw-list" + m_2.k(params), new ResponseHandler(1, this, filterByType));
        // Balances are refreshed from the singleton right away, before the list response arrives,
        // so they show whatever User holds at this moment.
        updateBalances();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

}
