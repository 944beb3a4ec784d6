package stark.common.base;

import androidx.annotation.Nullable;

/** Stand-in for the maker's result callback (not served): the answer of a resource-API call. */
public interface ResultCallback<T> {
    void onResult(boolean success, String msg, @Nullable T data);
}
