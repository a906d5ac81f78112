/*
 * Base activity that gives every subclass the shared view behaviour: short toasts from a resource
 * id or from text, showing or hiding an optional progress view, and releasing view bindings when
 * the activity is destroyed.
 */
package com.garbemex.novak.mp.base;

import android.annotation.SuppressLint;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Toast;

import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatActivity;

public abstract class BaseActivity extends MvpAppCompatActivity implements BaseView {

    public static final String TAG = "myLog";

    protected Unbinder unbinder;

    /**
     * Subclasses assign this; while it stays null, showProgress does nothing.
     */
    protected View progress;

    @SuppressLint("ResourceType")
    @Override
    public void showToast(@IdRes int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        if (progress != null)
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so that subclasses which never bind views can still be destroyed.
        if (unbinder != null)
            unbinder.unbind();
    }
}
