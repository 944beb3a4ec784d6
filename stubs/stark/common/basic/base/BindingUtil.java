package stark.common.basic.base;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the maker's framework (not served): what its base classes do with data binding.
 * Finds the binding type that a subclass gives its base and calls that binding's static bind(View).
 */
public final class BindingUtil {
    private BindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <DB extends ViewBinding> DB bind(Class<?> cls, Class<?> base, View root) {
        Class<?> c = cls;
        while (c.getSuperclass() != base) c = c.getSuperclass();
        Type arg = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (DB) ((Class<?>) arg).getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind " + arg, e);
        }
    }
}
