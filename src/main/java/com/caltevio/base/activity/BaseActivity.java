/*
 * Gives each screen one base layout with a title bar and a right-hand text, inflates the
 * subclass's view binding into the fl_root frame, then runs initView and then onEvent. Subclasses
 * reach their views through mBinding and use the helpers for the title, the right text, click
 * listeners and one loading dialog, which exists only after onCreate has run.
 */
package com.caltevio.base.activity;

import android.app.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.activity.*;

import gov.app.im.R;

import java.lang.reflect.*;

// A title bar over mFlRoot, which holds mBinding (VB.inflate).
public abstract class BaseActivity<VB> extends ComponentActivity {

    protected VB mBinding;
    protected FrameLayout mFlRoot;
    protected TextView mTvRightSubTitle;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mTvRightSubTitle = findViewById(R.id.tv_right_sub_title);
        mFlRoot = findViewById(R.id.fl_root);
        mLoadingDialog = new ProgressDialog(this);
        try {
            // VB is read from the class's direct generic superclass, so a screen must extend
            // BaseActivity<SomeBinding> itself. For TeamCreateActivity this calls
            // ActivityTeamCreateBinding.inflate(inflater, mFlRoot, true), which also attaches the
            // views to the frame.
            mBinding = (VB) ((Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0])
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, getLayoutInflater(), mFlRoot, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Both hooks run after mBinding is set, so they may use it.
        initView();
        onEvent();
    }

    public abstract void initView();

    public abstract void onEvent();

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void showRightTv(boolean show) {
        mTvRightSubTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRightTvText(String text) {
        mTvRightSubTitle.setText(text);
    }

    public void setRightTvTextSize(float sp) {
        mTvRightSubTitle.setTextSize(sp);
    }

    public void click(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void showLoadingDialog(String message) {
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    public void hideDialog() {
        mLoadingDialog.dismiss();
    }
}
