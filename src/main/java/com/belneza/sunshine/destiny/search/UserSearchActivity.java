/*
 * Runs a user search screen that keeps a saved history of recent keywords. onCreate reads the
 * history from shared preferences as a JSON array of strings and renders each entry as a chip in a
 * flex box. It then wires the input, the buttons and the chips to listener classes. search blocks
 * overlapping requests and can move the keyword to the front of the saved history. It then clears
 * the chips, hides the keyboard and requests the first page of 20 results, handing this activity
 * to the result callback.
 */
package com.belneza.sunshine.destiny.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.view.FlexBoxLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.BaseActivity;
import app.click.ActionClickListener;
import app.call2.Downloader;
import app.base2.DialogClickDispatcher;
import app.adapters.MultiCallback2;
import app.holder.PopupViews;
import listener.HistoryDeleteListener;
import history.HistoryItemClickListener;
import listener.SearchEditorActionListener;
import listener.SearchTextWatcher;
import app.ui.listener.ClickRouter;
import user.search.UserSearchAdapter;

import org.json.JSONArray;

public class UserSearchActivity extends BaseActivity {

    public boolean inSearch = false;
    public View backButton;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public ConstraintLayout emptyView;
    public ArrayList<PopupViews> historyItems;
    public FlexBoxLayout historyContainer;
    public boolean historyLoaded = false;
    public ArrayList<String> history;
    public ArrayList<Object> results;
    public SharedPreferences preferences;
    public UserSearchAdapter adapter;
    public TextView searchButton;
    public TextView clearHistoryText;
    public ConstraintLayout clearHistoryButton;
    /**
     * Set when a search starts and checked at the top of search. Nothing in this class clears it,
     * so later calls return at once until something else resets it.
     */
    public boolean searchInProgress = false;
    /**
     * History edit mode: rows show their delete buttons (ActionClickListener 6 toggles it).
     */
    public boolean editing = false;

    /**
     * Appends one chip per history entry without first clearing historyContainer or historyItems,
     * so calling it twice in a row would show every entry twice.
     */
    public void renderHistory() {
        // 显示一个搜索历史
        for (int i = 0; i < history.size(); i++) {
            String name = history.get(i);

            /// 创建历史记录视图
            final PopupViews his = new PopupViews();
            // Inflating with a null parent means the root layout params from the row XML are not
            // applied; addView below gives the row the container's defaults.
            his.containerLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.view_item_search_history, null);
            his.messageText = name;
            his.nameView = (TextView) his.containerLayout.findViewById(R.id.text);
            his.thumbnailView = (ImageView) his.containerLayout.findViewById(R.id.icon_delete);
            // The delete button is stored in the field named divider, while the icon_delete image
            // goes into thumbnailView.
            his.divider = his.containerLayout.findViewById(R.id.btn_delete);

            /// 配置数据
            his.nameView.setText(name);

            /// 显示组件
            historyContainer.addView(his.containerLayout);
            his.containerLayout.setOnClickListener(new HistoryItemClickListener(0, this, his));
            // The delete listener gets index i, which matches the entry's position in history at
            // render time.
            his.divider.setOnClickListener(new HistoryDeleteListener(this, his, i));
            historyItems.add(his);
        }
    }

    public void search(String keyword, boolean saveHistory) {
        if (searchInProgress) {
            return;
        }
        searchInProgress = true;

        // 保存搜索历史，最多保留10条
        if (saveHistory) {
            // Capped at 10. With 10 entries the last, oldest one is removed before the new keyword
            // goes in at index 0, so [a..j] plus k becomes [k, a..i]. Duplicates are kept, so
            // searching one keyword twice stores it twice.
            int size = history.size();
            if (size >= 10) {
                history.remove(size - 1);
            }
            history.add(0, keyword);
            // Saved under USER_SEARCH_HISTORY as a JSON array string, the same key and format that
            // onCreate parses.
            String histList = new JSONArray(history).toString();
            preferences.edit().putString("USER_SEARCH_HISTORY", histList).apply();
        }
        // Only the chips are removed from the view; the history list and its saved copy keep their
        // entries.
        historyContainer.removeAllViews();
        historyItems.clear();
        searchButton.setText("取消");
        inSearch = false;

        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getSystemService can return null, hence the check before hiding the keyboard.
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        // The keyword goes under wd, with page 1 and page_size 20.
        HashMap<String, Object> params = c_2.m("wd", keyword);
        params.put("page", 1);
        params.put("page_size", 20);
        Downloader.fetchUrl("main/search" + m_2.k(params), new MultiCallback2(this, 5));
    }

    /**
     * 设置布局界面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search);
        //
        // 查找必须的组件
        //
        backButton = findViewById(R.id.back);
        searchInput = (EditText) findViewById(R.id.input_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (ConstraintLayout) findViewById(R.id.empty);
        searchButton = (TextView) findViewById(R.id.btn_search);
        historyContainer = (FlexBoxLayout) findViewById(R.id.flex_box);
        clearHistoryButton = (ConstraintLayout) findViewById(R.id.btn_delete);
        clearHistoryText = (TextView) findViewById(R.id.text_delete);
        historyItems = new ArrayList<PopupViews>();
        results = new ArrayList<Object>();
        preferences = getSharedPreferences("com.belneza.sunshine.shared", MODE_PRIVATE);

        //
        // 设置结果控件
        //
        adapter = new UserSearchAdapter(this, this, results);
        recyclerView.setAdapter(adapter);
        // The empty-state view starts hidden.
        emptyView.setVisibility(View.GONE);

        //
        // 加载搜索历史
        //
        history = new ArrayList<String>();
        String histList = preferences.getString("USER_SEARCH_HISTORY", "");
        // Any parse failure lands in the catch, leaving history holding only the entries read
        // before the error, possibly none.
        try {
            JSONArray jarr = new JSONArray(histList);
            for (int i = 0; i < jarr.length(); i++) {
                String s = jarr.getString(i);
                history.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //
        // 显示搜索历史
        //
        renderHistory();

        //
        // 事件响应
        //
        backButton.setOnClickListener(new DialogClickDispatcher(this, 9));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchButton.setOnClickListener(new ClickRouter(this, 9));
        clearHistoryButton.setOnClickListener(new ActionClickListener(this, 6));
    }

}
