/*
 * Gives typed access to a practice dialog: a score label and two controls, again and next. The
 * caller inflates the layout, passes its root to bind and writes the score into tvPracticeScore.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout dialog_practice, written by hand in place of the generator's. */
public final class DialogPracticeBinding implements ViewBinding {
    private final View rootView;
    public final TextView ivPracticeAgain;
    public final TextView ivPracticeNext;
    public final TextView tvPracticeScore;

    /**
     * Three lookups run once against root; an absent id leaves its field null.
     */
    private DialogPracticeBinding(View root) {
        rootView = root;
        ivPracticeAgain = root.findViewById(R.id.ivPracticeAgain);
        ivPracticeNext = root.findViewById(R.id.ivPracticeNext);
        tvPracticeScore = root.findViewById(R.id.tvPracticeScore);
    }

    public static DialogPracticeBinding bind(View root) {
        return new DialogPracticeBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
