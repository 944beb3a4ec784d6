/*
 * Gives the app's screens one start-up order, one route for clicks and one loading dialog. A
 * subclass supplies a layout id and two setup steps. By the time initView runs, mContext and
 * mDataBinding are set and the layout is the content view. Each subclass wires its own listeners
 * by passing this activity to views or adapters, then overrides the empty callbacks. The loading
 * dialog is built on first use on the UI thread and reused after that.
 */
package flc.ast;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import stark.common.basic.base.BindingUtil;
import stark.common.basic.event.EventStatProxy;

/**
 * Base of every screen: inflates the layout of {@link #onCreate()}, binds it to DB, then runs
 * {@link #initView()} and {@link #initData()}. Clicks and list clicks all end in the callbacks.
 */
public abstract class BaseAc<DB extends ViewBinding> extends AppCompatActivity
        implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {

    protected DB mDataBinding;
    protected Context mContext;
    private ProgressDialog mLoadingDialog;

    /**
     * Named like the framework's onCreate but takes no arguments: it only returns the layout
     * resource id to inflate.
     */
    protected abstract int onCreate();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before binding and setup, so initView and initData can already use mContext.
        mContext = this;
        // BindingUtil gets the subclass, BaseAc and the inflated view; its result becomes the
        // typed binding that every subclass reads.
        mDataBinding = BindingUtil.bind(getClass(), BaseAc.class, getLayoutInflater().inflate(onCreate(), null));
        setContentView(mDataBinding.getRoot());
        // initView runs before initData, so listeners are in place before any data is loaded or
        // played.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    protected void onClickCallback(View v) {
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    protected void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    protected void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Passes this activity and the given container to EventStatProxy's statEvent1.
     */
    protected void getStartEvent1(ViewGroup container) {
        EventStatProxy.getInstance().statEvent1(this, container);
    }

    /** Shows the one loading dialog, or changes its text; any thread may call it. */
    protected void showDialog(String msg) {
        runOnUiThread(() -> {
            if (mLoadingDialog == null) {
                mLoadingDialog = new ProgressDialog(this);
                // Not cancelable, so the back key cannot close it; only dismissDialog does, and a
                // later showDialog just replaces the message.
                mLoadingDialog.setCancelable(false);
            }
            mLoadingDialog.setMessage(msg);
            if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
        });
    }

    protected void dismissDialog() {
        runOnUiThread(() -> {
            // Before the first showDialog the field is null, so this does nothing.
            if (mLoadingDialog != null) mLoadingDialog.dismiss();
        });
    }
}
