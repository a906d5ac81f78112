/*
 * Fragment counterpart of the base activity: toasts use the host activity's context, an optional
 * progress view is shown or hidden, and view bindings are released in onDestroy.
 */
package com.garbemex.novak.mp.base;

import android.annotation.SuppressLint;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Toast;

import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;

public class BaseFragment extends MvpAppCompatFragment implements BaseView {

    public static final String TAG = "myLog";

    protected Unbinder unbinder;

    protected View progress;

    @SuppressLint("ResourceType")
    @Override
    public void showToast(@IdRes int messageId) {
        // getActivity() supplies the context, so the fragment must be attached to an activity when
        // this is called.
        Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean show) {
        if (progress != null)
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // There is no null check here, so every subclass must assign unbinder before the fragment
        // is destroyed.
        unbinder.unbind();
    }
}
