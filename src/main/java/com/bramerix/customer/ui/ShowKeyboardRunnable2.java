/*
 * Runnable that brings up the soft keyboard for the editor's input field. It first tries the
 * hidden showSoftInputUnchecked through reflection, then calls the public showSoftInput for the
 * field.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

class ShowKeyboardRunnable2 implements Runnable  {

    final DemandTagEditor editor;

    ShowKeyboardRunnable2(DemandTagEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) editor.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hidden framework method, reached through reflection
            try {
                Method showSoftInputUnchecked = InputMethodManager.class.getMethod(
                        "showSoftInputUnchecked", int.class, ResultReceiver.class);
                showSoftInputUnchecked.invoke(imm, 0, null);
            } catch (Exception e) {
                // If the hidden method is missing or its call fails, the error is only logged and
                // the public call below still runs.
                e.printStackTrace();
            }
            imm.showSoftInput(editor.inputField, 0);
        }
    }
}
