/*
 * Switches an EditText between plain and masked text as a checkbox-like button changes state.
 */
package cn.melvirio.aframework.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * 显示/隐藏密码：选中时明文显示，未选中时隐藏，光标移到末尾
 */
public class EditOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private EditText mEditText;

    public EditOnCheckedChangeListener(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Built with a null EditText, the listener does nothing.
        if (mEditText == null) {
            return;
        }
        if (isChecked) {
            mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can move the cursor, so it is put back at the end,
        // e.g. index 3 for "abc".
        mEditText.setSelection(mEditText.getText().length());
    }
}
