/*
 * Static controller for a quiz dialog that must be answered before a callback runs. show picks the
 * Question type saved in Prefs, builds the dialog, attaches the listeners and schedules
 * ShowKeyboardTask. After that, InputWatcher posts CheckAnswerTask on the shared handler,
 * EnterKeyListener checks the answer on Enter, and SubmitClickListener swaps in a new question.
 * All state lives in static fields shared by these classes, so only one dialog can be active at a
 * time, and reset clears that state after a correct answer.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DialogHelper {
	private static RelativeLayout inputContainer;
	private static Button submitButton;
	
	
	/**
	 * Created when the class loads, so the class must first be used on a thread with a Looper; the
	 * delayed answer checks run on that thread.
	 */
	static Handler handler = new Handler();
	static CheckAnswerTask checkTask;

	static Activity activity;
	static EditText inputView;
	/**
	 * The current Question. It is null after reset until show or setStyle creates a new one.
	 */
	static Question style;
	static CustomDialog dialog;
	static Runnable callback;
	/**
	 * Latest text of the answer field, written by InputWatcher and read by CheckAnswerTask. reset
	 * does not clear it.
	 */
	static String input = "";

	public static void show(
			Activity activity, String msg, Runnable callback, boolean controlBack) {
		// Stored first so that reset can run it once the answer is correct.
		DialogHelper.callback = callback;
		
		// Passes the saved name back to setStyle, which compares it with the same pref. An
		// existing style therefore gets a new question, and a missing style is created.
		setStyle(Prefs.getString("question_style_classname","BigNumberQuestion"));
		DialogHelper.activity = activity;
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dlg_questiions,null);
		
		DialogHelper.inputView = (EditText) view.findViewById(R.id.answer);
		
		TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title_view);
		dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSizePx);
		
		SubmitClickListener onClickListener = new SubmitClickListener();
		inputContainer = (RelativeLayout) view.findViewById(R.id.answer_container);
		submitButton = (Button) view.findViewById(R.id.submit);
		inputContainer.setOnClickListener(onClickListener);
		submitButton.setOnClickListener(onClickListener);

		
		int intType = (style == null)?InputType.TYPE_CLASS_TEXT:style.getKind();
		DialogHelper.inputView.setInputType(intType);
		DialogHelper.inputView.setSingleLine();
		
		if (!StringUtils.isEmpty(msg)) {
			TextView hint =(TextView) view.findViewById(R.id.tips_title);
			hint.setText(msg);
		}
		
		DialogHelper.dialog = new CustomDialog(DialogHelper.activity);
		DialogHelper.dialog.setContentView(view);
		DialogHelper.dialog.setQuestion(style.toString());
		DialogHelper.dialog.setTitleRes(style.getTitleResId());
		DialogHelper.inputView.setOnKeyListener(new EnterKeyListener());
		DialogHelper.inputView.addTextChangedListener(new InputWatcher());

		// When controlBack is false the dialog is modal: Back and outside touches cannot cancel
		// it, and BackKeyListener swallows the Back and Home key codes.
		if (!controlBack) {
			DialogHelper.dialog.setCancelable(false);
			DialogHelper.dialog.setCanceledOnTouchOutside(false);
			DialogHelper.dialog.setOnKeyListener(new BackKeyListener());
			
		} else {
			DialogHelper.dialog.setCancelable(true);
			DialogHelper.dialog.setCanceledOnTouchOutside(true);
		}
		
		DialogHelper.checkTask = new CheckAnswerTask();
		DialogHelper.dialog.show();
		// This runs after show, so outside touches never cancel the dialog, even when controlBack
		// is true; in that case Back can still cancel it.
		DialogHelper.dialog.setCanceledOnTouchOutside(false);
		
		// The keyboard is requested 300 ms later on a Timer background thread; ShowKeyboardTask
		// skips the request if the activity has been cleared or is finishing.
		new Timer().schedule(new ShowKeyboardTask(), 300L);
		
	}
	
	/**
	 * Returns true only for a non-empty answer that quiz.matchesAnswer accepts. Each checked
	 * answer is tracked as an event labelled by question type and result, and only the three
	 * listed types are tracked. An empty or wrong answer shows a toast. quiz must be non-null
	 * whenever answer is non-empty.
	 */
	static boolean checkAnswer(Question quiz,String answer) {
		boolean flag = false;
		
		if (StringUtils.isEmpty(answer)) {
			MyApplication.showToast(MyApplication.getStringById(R.string.please_input_answer));
			
		} else {
			if (quiz.matchesAnswer(answer)) {
				if (quiz instanceof BigNumberQuestion) {
					Stats.trackEventLabel(MyApplication.getInstance(),"result_unlock_cfg_v2","bignumber_true");

				} else if (quiz instanceof MathQuestion) {
					Stats.trackEventLabel(MyApplication.getInstance(),"result_unlock_cfg_v2","math_true");

				} else if (quiz instanceof IdiomQuestion) {
					Stats.trackEventLabel(MyApplication.getInstance(),"result_unlock_cfg_v2","idiom_true");
					
				}
				flag = true;
				
			} else {
				if (quiz instanceof BigNumberQuestion) {
					Stats.trackEventLabel(MyApplication.getInstance(),"result_unlock_cfg_v2","bignumber_false");

				} else if (quiz instanceof MathQuestion) {
					Stats.trackEventLabel(MyApplication.getInstance(),"result_unlock_cfg_v2","math_false");

				} else if (quiz instanceof IdiomQuestion) {
					Stats.trackEventLabel(MyApplication.getInstance(),"result_unlock_cfg_v2","idiom_false");
					
				}
				MyApplication.showToast(MyApplication.getStringById(R.string.answer_incorrect));
				
			}
		}
		return flag;
	}
	
	/**
	 * True only when the first match covers the whole string, that is, every character lies in
	 * U+4E00 to U+9FA5. A string with a trailing digit fails, and an empty string fails because
	 * the pattern needs at least one character.
	 */
	static boolean isChineseText(String s) {

		String regexns = "[\\u4e00-\\u9fa5]+";

		Pattern patternns = Pattern.compile(regexns);

		Matcher matcher = patternns.matcher(s);

		boolean isfind=matcher.find();

		if (isfind&&matcher.group(0).equals(s)) {

		return true;

		}

		return false;

	}
	
	/**
	 * If styleName equals the saved name and a style exists, a new question is generated on that
	 * style; otherwise applyStyle creates a new one and saves it. When show calls this with the
	 * saved name, a new instance is made only after reset has set style to null.
	 */
	public static void setStyle(String styleName) {
		if (Prefs.getString("question_style_classname","BigNumberQuestion").equals(styleName)
				&& (style != null)) {
			style.generate();
		} else {
			applyStyle(styleName);
		}
	}
	
	/**
	 * Unknown names, null included, fall back to BigNumberQuestion, and each branch writes the
	 * chosen name back to Prefs, so an unrecognised saved value is replaced on the next call.
	 */
	private synchronized static void applyStyle(String name) {
		if ("BigNumberQuestion".equals(name)) {
			DialogHelper.style = new BigNumberQuestion();
			Prefs.putString("question_style_classname","BigNumberQuestion");
			
		} else if ("MathQuestion".equals(name)) {
			DialogHelper.style = new MathQuestion();
			Prefs.putString("question_style_classname","MathQuestion");
			
		} else if ("IdiomQuestion".equals(name)) {
			DialogHelper.style = new IdiomQuestion();
			Prefs.putString("question_style_classname","IdiomQuestion");
			
		} else {
			DialogHelper.style = new BigNumberQuestion();
			Prefs.putString("question_style_classname","BigNumberQuestion");
			
		}
	}
	
	/**
	 * The order matters. Pending checks are removed first, the callback runs before the dialog is
	 * dismissed, and the shared fields are nulled last. inputView and input are left as they are.
	 */
	static void reset() {
		if (handler != null) {
			handler.removeCallbacks(DialogHelper.checkTask);
		}
		if (callback != null) {
			callback.run();
		}

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		checkTask = null;
		callback = null;
		style = null;
		activity = null;
	}
}
