package stark.common.basic.adaptermutil;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

/**
 * Stand-in for the maker's multi-provider adapter (not served): a BRVAH provider adapter whose rows
 * all use the one provider that is registered.
 */
public abstract class StkProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T> {
    private int mViewType;

    public StkProviderMultiAdapter() {
        super(null);
    }

    public StkProviderMultiAdapter(int spanCount) {
        this();
    }

    @Override
    public void addItemProvider(@NonNull BaseItemProvider<T> provider) {
        mViewType = provider.getItemViewType();
        super.addItemProvider(provider);
    }

    @Override
    protected int getItemType(@NonNull List<? extends T> data, int position) {
        return mViewType;
    }
}
