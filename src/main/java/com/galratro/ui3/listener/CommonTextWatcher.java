/*
 * A TextWatcher whose three callbacks do nothing and which keeps the EditText it watches. A
 * subclass overrides only the callback it needs and can still reach its field.
 */
package com.galratro.ui3.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A TextWatcher for one field; subclasses override what they need.
 */
public class CommonTextWatcher implements TextWatcher {
    /**
     * This field is set once in the constructor and is protected so subclasses can read the
     * watched field.
     */
    protected EditText editText;

    public CommonTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
