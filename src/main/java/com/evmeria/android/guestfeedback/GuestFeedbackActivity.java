/*
 * Shows feedback items loaded page by page from a FeedbackDao through a FeedbackRepository, with a
 * text box for sending new feedback. onCreate queries the first page and binds it to the list
 * through a FeedbackAdapter. When online it shows a progress dialog, and it also clears the
 * new-feedback count and starts a FeedbackPoller. A pull on the list posts a FeedbackReloadTask
 * two seconds later, and loadMore advances the page and puts the result in front of feedbackList
 * before messaging the handler. The public static accessors let code outside the class read and
 * change page, offset, list, adapter, handler and the active flag.
 */
package com.evmeria.android.guestfeedback;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evmeria.android.common.view.xlistview.XListView;
import com.evmeria.android.ihome.AppConfig;
import com.evmeria.android.ihome.ConnectionState;
import com.evmeria.android.ihome.FeedbackAdapter;
import com.evmeria.android.ihome.FeedbackDao;
import com.evmeria.android.ihome.FeedbackHandler;
import com.evmeria.android.ihome.FeedbackItem;
import com.evmeria.android.ihome.FeedbackPoller;
import com.evmeria.android.ihome.FeedbackReloadTask;
import com.evmeria.android.ihome.FeedbackRepository;
import com.evmeria.android.ihome.FeedbackSender;
import com.evmeria.android.ihome.HideProgressTask;
import com.evmeria.android.ihome.R;
import com.evmeria.android.ihome.XListViewListener;
import com.evmeria.android.ihome.core.MyApplication;

import java.util.List;

public class GuestFeedbackActivity extends ListActivity implements View.OnClickListener, XListViewListener{

	/**
	 * Created in onCreate only when online. dismissProgress nulls it after dismissing, so a second
	 * dismiss does nothing.
	 */
	private ProgressDialog progressDialog;
	private XListView listView;
	
	public final int stateIdle = 1;
	public final int stateBusy = 2;
	public final int stateFull = 3;
	
	/**
	 * Built at field initialisation, so it exists before onCreate. It runs the delayed tasks and
	 * receives loadMore's message.
	 */
	private Handler handler = new FeedbackHandler(this);
	/**
	 * Passed to the adapter in onCreate. loadMore adds to this list in place instead of replacing
	 * it.
	 */
	private List<FeedbackItem> feedbackList;
	private FeedbackAdapter adapter;
	
	private EditText feedbackEdit;
	private Button submitButton;
	
	private FeedbackDao loader;
	
	/**
	 * True from the end of onCreate until onDestroy, and read from outside through isActive.
	 */
	private boolean active;
	
	/**
	 * Starts at 1 for the first query in onCreate. loadMore increments it before querying,
	 * so the first pull asks for page 2.
	 */
	private int page = 1;
	
	/**
	 * Sent with every queryPage call, both the first one in onCreate and each loadMore.
	 */
	private int pageSize = 5;
	
	/**
	 * Public and shared by onCreate and loadMore for every page query.
	 */
	public FeedbackRepository repository = new FeedbackRepository();
	
	/**
	 * Passed with every page query. nextOffset is post-increment: with offset 0 it returns 0
	 * and leaves offset at 1.
	 */
	private int offset = 0;

	/**
	 * Accessors take the activity as an argument rather than using this, so callers holding an
	 * activity reference can reach private state.
	 */
	public static List getFeedbackList(GuestFeedbackActivity activity) {
		return activity.feedbackList;
	}

	public static List setFeedbackList(GuestFeedbackActivity activity, List list) {
		activity.feedbackList = list;
		return list;
	}

	public static FeedbackAdapter getAdapter(GuestFeedbackActivity activity) {
		return activity.adapter;
	}

	public static int getPage(GuestFeedbackActivity activity) {
		return activity.page;
	}

	public static int getPageSize(GuestFeedbackActivity activity) {
		return activity.pageSize;
	}

	public static int getOffset(GuestFeedbackActivity activity) {
		return activity.offset;
	}

	public static boolean isActive(GuestFeedbackActivity activity) {
		return activity.active;
	}

	public static FeedbackDao getLoader(GuestFeedbackActivity activity) {
		return activity.loader;
	}

	/**
	 * Restores both counters to their starting values together and returns the new page, 1, so the
	 * next loadMore asks for page 2 with offset 0.
	 */
	public static int resetPage(GuestFeedbackActivity activity) {
		activity.page = 1;
		activity.offset = 0;
		return 1;
	}

	public static Handler getHandler(GuestFeedbackActivity activity) {
		return activity.handler;
	}

	// returns the offset before incrementing it
	public static int nextOffset(GuestFeedbackActivity activity) {
		// Each call moves offset up by one, and loadMore passes the current offset to the next
		// page query.
		return activity.offset++;
	}

	// loads the next page and puts it in front of the current list
	public static void loadMore(GuestFeedbackActivity activity) {
		activity.page++;
		List<FeedbackItem> list = activity.repository.queryPage(activity.loader, activity.page, activity.pageSize, activity.offset);
		// Index 0 places the newly loaded page above the current items. For example, a list [c, d]
		// and a page [a, b] become [a, b, c, d].
		activity.feedbackList.addAll(0, list);
		// Sent only after the list has changed, so whatever handles the message sees the new
		// items.
		Message message = activity.handler.obtainMessage(3);
		activity.handler.sendMessage(message);
		activity.listView.a();
	}

	@Override
	public final void onLoadMore() {
		// Nothing is loaded here directly. The reload is left to a FeedbackReloadTask that runs
		// 2000 ms later through the activity's handler.
		handler.postDelayed(new FeedbackReloadTask(this), 2000);
	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.app_zoom_in, R.anim.app_zoom_out);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a finger-down, hide the keyboard when an EditText has focus and the touch lands
		// outside it. Other actions go to the window first and then to onTouchEvent.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent( ev );
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
	}
	
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            // The box is computed in window coordinates from the view's location and size. For
            // example, left 10 and width 100 give right 110.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge such as x = 10 or x = 110
            // counts as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			finishWithAnimation();
			break;
		case R.id.submit:
			// The network is checked before the text is read, so when offline the typed text stays
			// in the box.
			if (MyApplication.getInstance().networkState == ConnectionState.UNCONN) {
				Toast.makeText(this, MyApplication.getStringById(R.string.no_network_available_toast), Toast.LENGTH_LONG).show();
			} else {
				// Text made only of whitespace counts as empty, and the box is cleared so the
				// spaces don't stay behind.
				if (TextUtils.isEmpty(feedbackEdit.getText().toString().trim())) {
					Toast.makeText(this, MyApplication.getStringById(R.string.feedback_empty_tips), Toast.LENGTH_LONG).show();
					feedbackEdit.setText("");
				} else {
					// The trimmed text is captured before the box is cleared, because clearing
					// first would send an empty string.
					String content = feedbackEdit.getText().toString().trim();
					feedbackEdit.setText("");
					new FeedbackSender(this, content).start();
					// Focus returns to the edit box, so findFocus gives a view whose window token
					// can be used to close the keyboard.
					if (feedbackEdit.requestFocus()) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(feedbackEdit.findFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback_clent);
		
		feedbackEdit = (EditText) findViewById(R.id.feedback_input);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		View back = findViewById(R.id.back);
		back.setOnClickListener(this);
		
		loader = new FeedbackDao(this);
		// The first page is queried in onCreate with page 1 and offset 0, before the list view
		// exists.
		feedbackList = repository.queryPage(loader, page, pageSize, offset);
		
		listView = (XListView) this.getListView();
		listView.setPullLoadEnable(false);
		listView.setIsPulldownLoadmore(true);
		listView.setXListViewListener(this);
		adapter = new FeedbackAdapter(this, feedbackList);
		setListAdapter(adapter);
		// Selects the last item so the newest entries are in view. Five items select position 4,
		// and an empty list selects 0.
		int sel = feedbackList.size() == 0 ? 0 : feedbackList.size() - 1;
		setSelection(sel);
		
		if (MyApplication.getInstance().networkState == ConnectionState.UNCONN) {
			Toast.makeText(this, MyApplication.getStringById(R.string.no_network_available_toast), Toast.LENGTH_LONG).show();
		} else {
			// show progress bar
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.setMessage(MyApplication.getStringById(R.string.bindTencent_login));
			// show can throw BadTokenException when the window is no longer valid. It is swallowed
			// so onCreate goes on.
			try {
				progressDialog.show();
			} catch (WindowManager.BadTokenException ex) {
			}
			// The dialog is left to a HideProgressTask posted 2000 ms later.
			handler.postDelayed(new HideProgressTask(this), 2000);
		}
		
		
		active = true;
		//reset the count
		if (AppConfig.newFeedbackCount > 0) {
			// AccountActivity.refreshBadges shows this count on its badge when no update is
			// pending, so zeroing it hides that badge on its next resume.
			AppConfig.newFeedbackCount = 0;
		}
		// active is already true when the poller starts.
		new FeedbackPoller(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, isActive returns false for this instance.
		active = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the zoom animation, and the key is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
