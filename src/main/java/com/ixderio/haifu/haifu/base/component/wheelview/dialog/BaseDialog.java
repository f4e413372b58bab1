package com.ixderio.haifu.haifu.base.component.wheelview.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Base of the wheel dialogs: the subclass sets the context and builds the dialog.
 */
public class BaseDialog {

    protected Context context;
    protected AlertDialog dialog;
}
