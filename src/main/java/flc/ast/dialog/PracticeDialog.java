/*
 * Shows a practice result dialog with the score and two buttons, one moving on to the next piece
 * and one replaying the current piece. Each button dismisses the dialog before calling the host
 * activity. The score must be given through setScore before the content is built, because
 * initContentView formats it into the score text.
 */
package flc.ast.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import flc.ast.activity.PianoModeActivity.PianoModePracticeHandler;
import flc.ast.databinding.DialogPracticeBinding;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.base.BaseEventDialog;

public class PracticeDialog extends BaseEventDialog<DialogPracticeBinding> implements View.OnClickListener {

    /**
     * Has no methods; clicks cast it to PianoModePracticeHandler and call through its activity
     * field, so the value set here must be of that type.
     */
    private PracticeListener listener;
    private int currentScore;

    public PracticeDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_practice;
    }

    @Override
    public void initContentView(View contentView) {
        mContentDataBinding.ivPracticeAgain.setOnClickListener(this);
        mContentDataBinding.ivPracticeNext.setOnClickListener(this);
        // Uses currentScore, which is 0 unless setScore ran first; the score text is set only
        // here.
        mContentDataBinding.tvPracticeScore.setText(getContext().getString(R.string.score_format, currentScore));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPracticeNext:
                dismiss();
                if (listener != null) {
                    ((PianoModePracticeHandler) listener).activity.next();
                }
                break;
            case R.id.ivPracticeAgain:
                dismiss();
                if (listener != null) {
                    ((PianoModePracticeHandler) listener).activity.playAgain();
                }
                break;
        }
    }

    public interface PracticeListener {

    }

    public void setListener(PracticeListener listener) {
        this.listener = listener;
    }

    public void setScore(int currentScore) {
        this.currentScore = currentScore;
    }
}
