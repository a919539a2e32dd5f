/*
 * DialogFragment base that captures its arguments in onCreate and passes a result to the
 * framework's UI controller, which delivers it to the dialog's opener.
 */
package cn.brivovia.framework.adapter;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkEnvironment;

/**
 * Base of the dialogs opened by class name (startFragment or showDialog): the arguments they
 * were opened with, and a result for whoever opened them for one.
 */
public abstract class BaseDialogFragmentWrapper extends DialogFragment {
    /**
     * The arguments the dialog was opened with; never null once it is created.
     */
    public Bundle bundleArguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog opened without arguments gets an empty Bundle, so subclasses can read
        // bundleArguments after onCreate without a null check.
        bundleArguments = getArguments() != null ? getArguments() : new Bundle();
    }

    /**
     * Hands the result to whoever opened the dialog with a result listener.
     */
    public void setResult(Bundle result) {
        Environment environment = FrameworkContext.getInstance().getEnvironment();
        // Only a FrameworkEnvironment has a uiController; with any other environment the result
        // goes nowhere.
        if (environment instanceof FrameworkEnvironment) {
            ((FrameworkEnvironment) environment).uiController.deliverResult(this, result);
        }
    }
}
