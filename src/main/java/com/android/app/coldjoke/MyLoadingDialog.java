/*
 * Indeterminate progress dialog that shows itself with the given message as soon as it is built.
 */
package com.android.app.coldjoke;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyLoadingDialog extends ProgressDialog {
	public MyLoadingDialog(Activity context, CharSequence message) {
		super(context);
        this.setIndeterminate(true);
		this.setMessage(message);
		this.show();
	}
}
