/*
 * Gives activities a fixed setup order: set the layout, build the binding object named by the
 * first type argument through reflection, then call initView and bindEvent. It also keeps one
 * loading dialog and shows short toasts.
 */
package com.brarefen.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<VB, P extends BasePresenter> extends AppCompatActivity {

    protected Context mContext = this;
    protected VB binding;
    private ProgressDialog loadingDialog;

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);

    protected void setDataBindingLayout(int layoutId) {
        setContentView(layoutId);
        // The binding is built only after setContentView so its lookups find the layout's views;
        // initView and bindEvent run afterwards and can rely on binding being set.
        binding = bind(this, findViewById(android.R.id.content));
        initView();
        bindEvent();
    }

    /**
     * VB is read from the owner's direct generic superclass, so the owner's class must extend
     * BaseActivity or BaseFragment with concrete type arguments, and VB needs a public constructor
     * taking View; any reflective failure becomes IllegalStateException.
     */
    static <VB> VB bind(Object owner, View root) {
        ParameterizedType type = (ParameterizedType) owner.getClass().getGenericSuperclass();
        try {
            return ((Class<VB>) type.getActualTypeArguments()[0]).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void showLoadingDialog() {
        loadingDialog = ProgressDialog.show(this, null, null);
    }

    /**
     * Throws NullPointerException if showLoadingDialog was never called.
     */
    public void hideLoadingDialog() {
        loadingDialog.dismiss();
    }

    public void showToast(String text) {
        ToastUtils.showShort(text);
    }
}
