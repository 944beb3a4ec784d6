/*
 * Gives typed access to a dialog's two controls, one to appreciate again and one to try. A caller
 * inflates the layout, passes its root to bind and sets click listeners on both fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout dialog_appreciate, written by hand in place of the generator's. */
public final class DialogAppreciateBinding implements ViewBinding {
    private final View rootView;
    public final TextView ivAppreciateAgain;
    public final TextView ivAppreciateTry;

    /**
     * Both lookups run once; a missing id leaves its field null.
     */
    private DialogAppreciateBinding(View root) {
        rootView = root;
        ivAppreciateAgain = root.findViewById(R.id.ivAppreciateAgain);
        ivAppreciateTry = root.findViewById(R.id.ivAppreciateTry);
    }

    public static DialogAppreciateBinding bind(View root) {
        return new DialogAppreciateBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
