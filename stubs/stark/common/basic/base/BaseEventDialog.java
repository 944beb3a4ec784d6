package stark.common.basic.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Stand-in for the maker's dialog base (not served): builds its content when first shown, from
 * {@link #getContentLayoutId()} bound to DB, then calls {@link #initContentView(View)}.
 */
public abstract class BaseEventDialog<DB extends ViewBinding> extends Dialog {

    protected DB mContentDataBinding;

    public BaseEventDialog(Activity activity) {
        super(activity);
    }

    public abstract int getContentLayoutId();

    public abstract void initContentView(View contentView);

    public boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentDataBinding = BindingUtil.bind(getClass(), BaseEventDialog.class, getLayoutInflater().inflate(getContentLayoutId(), null));
        setContentView(mContentDataBinding.getRoot());
        setCanceledOnTouchOutside(canceledOnTouchOutside());
        initContentView(mContentDataBinding.getRoot());
    }
}
