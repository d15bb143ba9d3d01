/*
 * Base dialog fragment that builds its view from a binding supplied by the subclass. Overridable
 * hooks set the dialog window's dim amount, gravity and animation. onCreateView applies the
 * animation and inflates the binding. onViewCreated then sets the window attributes and runs
 * initViews, loadData and setupListeners, in that order. The binding is cleared in onDestroyView,
 * so it is usable only between view creation and view destruction.
 */
package app.base2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.callback2.ResultCallback;

public abstract class BaseBindingDialogFragment<VB extends ViewBinding> extends DismissDialogFragment {
    public ResultCallback listener;
    public VB binding;

    public float getDimAmount(){
        return 0.3f;
    }

    public int getGravity(){
        return Gravity.CENTER;
    }

    public int getAnimationRes() {
        // -1 is the value for no custom window animation. Any other value is passed to
        // setWindowAnimations.
        return -1;
    }

    public void initViews(View view){

    }

    public void setupListeners(){

    }

    public void loadData(){

    }
    /**
     * Final, so subclasses supply only inflateBinding. The animation is skipped while the dialog
     * or its window is still null.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int animRes = getAnimationRes();
        if (animRes != -1 && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(animRes);
        }
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int gravity = getGravity();
        // 设置Dialog的属性
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // 0代表无变暗，1代表全黑
            params.dimAmount = this.getDimAmount();
            params.gravity = gravity;
            // Width is forced to MATCH_PARENT whatever the subclass layout declares. Height keeps
            // the value the window already had.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
        }
        initViews(view);
        loadData();
        setupListeners();
    }

    /**
     * 子类必须实现此方法来生成对应的ViewBinding实例
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @return ViewBinding实例
     */
    public abstract VB inflateBinding(LayoutInflater inflater, ViewGroup container);
}
