/*
 * Asks for a recording name in a dialog, either when saving a new recording or when renaming one,
 * and passes a non-empty name to the listener. Callers set the type, current name and listener
 * before the content is built, since initContentView reads the type and the name there to pick the
 * title and prefill the field. Input longer than 24 characters is cut back as it is typed.
 */
package flc.ast.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.databinding.DialogRecordBinding;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.base.BaseEventDialog;

public class RecordDialog extends BaseEventDialog<DialogRecordBinding> implements View.OnClickListener {

    private RecordNameListener listener;
    private String currentName;
    /**
     * Chooses the title: 4 gives the rename title, 3 gives the record file name title, and any
     * other value keeps the layout's own title.
     */
    private int currentType;

    public RecordDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_record;
    }

    @Override
    public void initContentView(View contentView) {
        switch (currentType) {
            case 4:
                mContentDataBinding.tvRecordTitle.setText(R.string.rename_name);
                break;
            case 3:
                mContentDataBinding.tvRecordTitle.setText(R.string.record_file_name);
                break;
        }
        mContentDataBinding.etRecordName.setText(currentName);
        mContentDataBinding.ivRecordCancel.setOnClickListener(this);
        mContentDataBinding.ivRecordConfirm.setOnClickListener(this);

        mContentDataBinding.etRecordName.addTextChangedListener(new TextWatcher() {
            // Holds the text from the most recent onTextChanged so that afterTextChanged can check
            // its length.
            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int selectionStart = mContentDataBinding.etRecordName.getSelectionStart();
                int selectionEnd = mContentDataBinding.etRecordName.getSelectionEnd();

                // Names are limited to 24 characters
                if (lastText.length() > 24) {
                    // Removes the character just before the cursor, which is the one just typed.
                    // For example, typing a 25th character at the end with the cursor at 25
                    // deletes the range 24 to 25, and the cursor is then put back at 24.
                    s.delete(selectionStart - 1, selectionEnd);
                    mContentDataBinding.etRecordName.setText(s);
                    mContentDataBinding.etRecordName.setSelection(24);
                    ToastUtils.b(R.string.et_name_max_tips);
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRecordCancel:
                dismiss();
                break;
            case R.id.ivRecordConfirm:
                // Confirm does not dismiss the dialog itself; an empty name shows a tip and
                // returns early, leaving the dialog open.
                String mixInputName = mContentDataBinding.etRecordName.getText().toString();
                if (TextUtils.isEmpty(mixInputName)) {
                    ToastUtils.b(R.string.et_name_tips);
                    return;
                }
                listener.onNameEntered(mixInputName);
                break;
        }
    }

    public interface RecordNameListener {
        void onNameEntered(String newName);
    }

    public void setListener(RecordNameListener listener) {
        this.listener = listener;
    }

    public void setCurrentFileName(String currentName) {
        this.currentName = currentName;
    }

    public void setType(int currentType) {
        this.currentType = currentType;
    }
}
