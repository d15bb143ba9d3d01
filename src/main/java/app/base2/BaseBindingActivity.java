/*
 * Base activity that inflates a binding supplied by the subclass and sets it as the content view.
 * From onCreate it then runs initViews, loadData and setupListeners, in that order. initViews
 * gives an optional title view a bold style and the page title, and wires an optional back view to
 * PageClickDispatcher action 0, which calls onBackPressed.
 */
package app.base2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belneza.sunshine.R;

import app.base.BaseActivity;

import myView.StatusBar;

public abstract class BaseBindingActivity<VB extends ViewBinding> extends BaseActivity {

    public VB binding;
    public TextView titleView;
    public View navigation;


    public String getPageTitle(){
        return "";
    }

    /**
     * Each lookup returns null when the layout has no view with that id. The title and back views
     * are null-checked before use.
     */
    public void initViews(){

        navigation = findViewById(R.id.navigation);
        StatusBar statusBar = (StatusBar) findViewById(R.id.status_bar);
        View view = findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        if (titleView != null){
            titleView.getPaint().setFakeBoldText(true);
        }
        String str = getPageTitle();
        if (titleView != null){
            titleView.setText(str);
        }
        if (view != null){
            view.setOnClickListener(new PageClickDispatcher(this, 0));
        }

    }




    public void setupListeners(){

    }

    public void loadData(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be the content view before initViews runs, because its findViewById
        // calls search the content view.
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        loadData();
        setupListeners();
    }


    @Override
    public void onDestroy(){
        super.onDestroy();

    }

    /**
     * 子类必须实现此方法来生成ViewBinding实例
     * @param inflater LayoutInflater
     * @return 对应的ViewBinding实例
     */
    public abstract VB inflateBinding(LayoutInflater inflater);



}
