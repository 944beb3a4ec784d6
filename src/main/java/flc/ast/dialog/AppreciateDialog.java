/*
 * Shows a dialog after a listening session on the piano mode screen, with one button that replays
 * the piece and one that switches to training. A touch outside closes it. Each button dismisses
 * the dialog first and then reaches the host activity through the listener. The listener interface
 * has no methods, so the listener given must be a PianoModeAppreciateHandler, whose activity field
 * is used.
 */
package flc.ast.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import flc.ast.activity.PianoModeActivity.PianoModeAppreciateHandler;
import flc.ast.databinding.DialogAppreciateBinding;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.base.BaseEventDialog;

public class AppreciateDialog extends BaseEventDialog<DialogAppreciateBinding> implements View.OnClickListener {

    /**
     * Stays null until setListener is called; while it is null, both buttons only dismiss the
     * dialog.
     */
    private AppreciateListener listener;

    public AppreciateDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_appreciate;
    }

    @Override
    public void initContentView(View contentView) {
        mContentDataBinding.ivAppreciateAgain.setOnClickListener(this);
        mContentDataBinding.ivAppreciateTry.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAppreciateTry:
                dismiss();
                if (listener != null) {
                    ((PianoModeAppreciateHandler) listener).activity.handleClickTrainMode();
                }
                break;
            case R.id.ivAppreciateAgain:
                dismiss();
                if (listener != null) {
                    ((PianoModeAppreciateHandler) listener).activity.playAgain();
                }
                break;
        }
    }

    public interface AppreciateListener {

    }

    public void setListener(AppreciateListener listener) {
        this.listener = listener;
    }
}
