/*
 * Serves as the base for the app's activities. It registers each instance with MyApplication on
 * create and removes it on destroy, and reports resume and pause to Stats. It owns one lazily
 * created ProgressDialog shared by showProgress, showLoadingDialog and dismissProgress. onClick is
 * empty so subclasses can override it, and window errors when showing or dismissing the dialog are
 * swallowed.
 */
package com.evmeria.android.ihome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.evmeria.android.ihome.core.MyApplication;

public class BaseActivity extends Activity implements View.OnClickListener {
	/**
	 * There is one dialog per activity. It is created on first use and kept after dismissal for
	 * reuse.
	 */
	private ProgressDialog progressDialog;

	@SuppressLint("HandlerLeak")
	private Handler handler = new ToastHandler(this);

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens after super.onCreate, and onDestroy removes the same instance.
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Stats.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Stats.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected final void showProgress(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		// Set on every call here, while showLoadingDialog sets it only when it creates the dialog.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(msg);
		try {
			// The message is updated even when the dialog is already visible, but show is called
			// only when it is hidden.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (WindowManager.BadTokenException ex) {
		}
	}


	protected final void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				try {
					// Dismissing keeps the instance. An IllegalArgumentException, for example when
					// the dialog's window is no longer attached, is ignored.
					progressDialog.dismiss();
				} catch (IllegalArgumentException ex) {
				}
			}
		}
	}


    public final void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Always uses the fixed loading text, overwriting any message set by showProgress.
        progressDialog.setMessage(getResources().getString(
                R.string.loading_dialog));
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
        } catch(IllegalStateException e){
        }
    }
}
