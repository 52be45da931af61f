/*
 * AsyncTask whose background step ignores its arguments and always returns true.
 */
package com.raldador.lib.util;

import android.os.AsyncTask;

public class ButtonCloseTask extends AsyncTask<String, Void, Boolean> {


	@Override
	protected Boolean doInBackground(String... params) {
		return true;
	}
	
}
