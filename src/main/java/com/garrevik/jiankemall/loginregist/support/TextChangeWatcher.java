/*
 * Adapts TextWatcher so subclasses implement only onTextChange, which receives every onTextChanged
 * call with the same arguments; the before and after callbacks do nothing.
 */
package com.garrevik.jiankemall.loginregist.support;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextChangeWatcher implements TextWatcher {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onTextChange(s, start, before, count);
    }

    public abstract void onTextChange(CharSequence s, int start, int before, int count);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
