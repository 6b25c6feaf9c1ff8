/*
 * Base for the app's screens: a subclass supplies its root view through setContentView, the view
 * is made clickable and bound with ButterKnife, and once the activity exists initView builds a
 * Converter from the stored token. It also receives network callbacks as HttpResult: onError shows
 * the message as a toast, and the other callbacks are empty for subclasses to override. A screen
 * opens either in GroupActivity, which gets the fragment class in the intent, or inside the
 * current activity's R.id.fragment container on the back stack. A result code set with setResult
 * reaches the registered listener when the fragment is destroyed.
 */
package com.android.lexin.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.lexin.model.Interface.BaseFragmentInterface;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.GroupActivity;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.networklibrary.Converter;
import com.android.networklibrary.HttpResult;

public abstract class BaseFragment extends Fragment implements HttpResult, BaseFragmentInterface {

    protected View contentView;
    private Unbinder unbinder;
    private Bundle bundle;
    /**
     * -1 means no result. onDestroy forwards only codes above zero, so setResult(0) is never
     * delivered either.
     */
    private int result = -1;
    private BaseFragmentInterface anInterface;
    protected Converter converter;

    protected abstract View setContentView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = setContentView();
        // A clickable root consumes touches, so when fragments are stacked with add in one
        // container, taps do not reach the fragment underneath.
        contentView.setClickable(true);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public void initView() {
        // Runs from onActivityCreated. A subclass that overrides initView must call super first,
        // or converter is not set before it is used.
        converter = Converter.getInitialization(getToken());
    }


    public void setOnBaseFragmentResult(BaseFragmentInterface anInterface) {
        this.anInterface = anInterface;
    }

    /***
     * 结果需要返回
     *
     * @param RESULTCODE
     */
    public void setResult(int RESULTCODE) {
        this.result = RESULTCODE;
    }

    /***
     * 结果需要返回
     *
     * @param RESULTCODE
     * @param result
     */
    public void setResult(int RESULTCODE, Bundle result) {
        this.bundle = result;
        this.result = RESULTCODE;
    }

    protected void openGroup(Bundle bundle, Class fragmentClass) {
        Intent intent = new Intent(getContext(), GroupActivity.class);
        intent.putExtra("FRAGMENT_CLASS", fragmentClass);
        intent.putExtra("OPEN_BUNDLE", bundle);
        // Both openGroup variants start GroupActivity with request code 1, and pass the fragment
        // class as a Serializable extra under FRAGMENT_CLASS.
        startActivityForResult(intent, 1);
    }

    protected void openGroup(Class fragmentClass) {
        Intent intent = new Intent(getContext(), GroupActivity.class);
        intent.putExtra("FRAGMENT_CLASS", fragmentClass);
        startActivityForResult(intent, 1);
    }


    protected void openFragment(Class fragment) {
        fragmentOpen(fragment, null, this);
    }

    protected void openFragment(Class fragment, Bundle bundle) {
        fragmentOpen(fragment, bundle, this);
    }


    /**
     * Creates the fragment through its public no-argument constructor, attaches the bundle as
     * arguments and registers the caller as its result listener. It then adds the fragment to
     * R.id.fragment with an enter animation, naming the back stack entry after the class's simple
     * name. If instantiation fails, or the class is not a BaseFragment, the exception is swallowed
     * and an error is logged.
     */
    private void fragmentOpen(Class fragmentClass, Bundle bundle, BaseFragmentInterface baseFragmentInterface) {
        BaseFragment fragment = null;
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        try {
            fragment = (BaseFragment) fragmentClass.newInstance();
        } catch (Exception e) {

        }
        if (fragment == null) {
            Log.e(this.getClass().getSimpleName(), "fragment is null");
        } else {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            if (baseFragmentInterface != null) {
                fragment.setOnBaseFragmentResult(baseFragmentInterface);
            }
            Log.e(this.getClass().getSimpleName(), fragment.getClass().getSimpleName());
            // add, not replace, keeps the opening fragment in place below the new one, and
            // addToBackStack lets a back press remove the new one again.
            ft.setCustomAnimations(R.anim.fragment_left, 0).add(R.id.fragment, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    protected String getToken() {
        return MyAppUtils.getToken(getContext());
    }

    protected void onBackStack() {
        // popBackStackImmediate runs the pop synchronously, so it has completed when this method
        // returns.
        getFragmentManager().popBackStackImmediate();
    }

    protected void finish() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is the fragment that opened this one through fragmentOpen. A missing bundle
        // becomes an empty Bundle, so setResult(2) alone leads to onBaseFragmentResult(2, empty
        // Bundle).
        if (result > 0 && anInterface != null) {
            anInterface.onBaseFragmentResult(result, this.bundle == null ? new Bundle() : this.bundle);
        }
        // Releases the binding made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(Object o, Object... objects) {

    }

    @Override
    public void onError(String msg, Object... objects) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onBaseFragmentResult(int resultCode, Bundle bundle) {

    }
}
