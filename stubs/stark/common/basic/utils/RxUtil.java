package stark.common.basic.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Stand-in for the maker's Rx helper (not served): runs {@link Callback#doBackground} on an io thread
 * and hands each emitted value to {@link Callback#accept} on the main thread.
 */
public class RxUtil {

    public static <T> void create(Callback<T> callback) {
        Observable.<T>create(callback::doBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::accept, Throwable::printStackTrace);
    }

    public abstract static class Callback<T> {
        public abstract void doBackground(ObservableEmitter<T> emitter) throws Throwable;

        public void accept(T t) {
            onFinish(0, t);
        }

        public void onFinish(int what, Object obj) {
        }
    }
}
