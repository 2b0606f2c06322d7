/*
 * Settings menu with links to question style, feedback, server config refresh, about and privacy.
 * It registers on EventBus in onCreate and unregisters in onDestroy. An UPDATE_TIPS_NEWFEEDBACK
 * event reloads through SettingReloadTask on the UI thread. FeedbackRepository.checkNewCount
 * starts a feedback-count check handled by SettingCheckTask. The question style screen opens with
 * request code 1, and its label refreshes when that screen returns 31.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;
import com.evmeria.android.ihome.core.MyApplication;

import java.util.TreeMap;

public class ConfigSettingActivity extends BaseActivity implements View.OnClickListener, MessageListener {

    /**
     * Field initializers run in order. The listener must be assigned before controller is built,
     * or ResultHandler would receive null.
     */
    private ResultCallback listener = new SettingUpdateCallback(this);

    ResultHandler controller = new ResultHandler(this.listener);

    /**
     * Shows the unread feedback count from AppConfig.newFeedbackCount. INVISIBLE keeps the badge's
     * space in the layout.
     */
    final void updateFeedbackBadge() {
        TextView feedbackCountText = (TextView) this.findViewById(R.id.feedbackCount);
        if (AppConfig.newFeedbackCount > 0) {
            feedbackCountText.setText("" + AppConfig.newFeedbackCount);
            feedbackCountText.setVisibility(View.VISIBLE);
        } else {
            feedbackCountText.setText("");
            feedbackCountText.setVisibility(View.INVISIBLE);
        }
    }


    private TextView questionStyleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_normal);
        findViewById(R.id.nav).setOnClickListener(this);
        findViewById(R.id.questionStyle).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.updateServerConfig).setOnClickListener(this);
        findViewById(R.id.aboutUs).setOnClickListener(this);


        // 显示版本号
        ((TextView) findViewById(R.id.version))
                .setText(getResources().getString(R.string.appshare_version_desc)
                        + "1.9.0706010" + getResources().getString(R.string.appshare_version_cc));
        findViewById(R.id.privacy).setOnClickListener(this);
        questionStyleText = (TextView) findViewById(R.id.questionStyleText);
        // Needs questionStyleText assigned on the line above.
        refreshQuestionStyle();

        // Registration comes before the badge update and the remote check, so a feedback event
        // posted from then on reaches onEvent.
        EventBus.getDefault().register(this);
        updateFeedbackBadge();

        FeedbackRepository repo = new FeedbackRepository();
        repo.checkNewCount(new SettingCheckTask(this));
        HomeUtils.bindDebugLongPress(this.findViewById(R.id.logo), this);
    }

    /**
     * 刷新问题风格
     */
    private void refreshQuestionStyle() {
        // Same key and default as ConfigQuestionStyleActivity. Any value other than Math or Idiom
        // shows the big-number label, which matches that screen's fallback.
        String questionStyle = Prefs.getString("question_style_classname", "BigNumberQuestion");
        if ("MathQuestion".equals(questionStyle))
            questionStyleText.setText(R.string.question_mathcalc);
        else if ("IdiomQuestion".equals(questionStyle))
            questionStyleText.setText(R.string.question_idiom);
        else
            questionStyleText.setText(R.string.question_bignumber);
    }

    private void exit() {
        finish();
        overridePendingTransition(R.anim.ihome_face_in, R.anim.task_out2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ConfigQuestionStyleActivity sets 31 in its onCreate, so every return from it refreshes
        // the label.
        if (requestCode == 1 && resultCode == 31) {
            refreshQuestionStyle();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 后退
            case R.id.nav: {
                exit();
                break;
            }
            // 意见反馈
            case R.id.feedback: {
                Intent intent = new Intent(this, GuestFeedbackActivity.class);
                this.startActivity(intent);
                break;
            }
            // 服务器配置
            case R.id.updateServerConfig: {
                // 无网络时给出提示
                if (MyApplication.getInstance().networkState == ConnectionState.UNCONN) {
                    MyApplication.showToast(getResources().getString(R.string.no_network));
                } else {
                    // The progress dialog opens before the request, and ProductInfoCallback
                    // receives the response. The request asks for "push" along with the screen
                    // size in pixels.
                    showProgress(getResources().getString(R.string.updating_config));
                    TreeMap<String, String> tm = new TreeMap<String, String>();
                    tm.put("need", "push");
                    tm.put("width_px", String.valueOf(AppConfig.screenWidth));
                    tm.put("height_px", String.valueOf(AppConfig.screenHeight));
                    MyApplication.getInstance().getApiClient().request("ihome.preload", tm,
                            new ProductInfoCallback(this));
                }
                break;
            }
            // 关于我们
            case R.id.aboutUs: {
                Intent intent = new Intent(this, AboutUsActivity.class);
                this.startActivity(intent);
                break;
            }
            case R.id.questionStyle: {
                Intent intent = new Intent(this, ConfigQuestionStyleActivity.class);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.privacy: {
                WebActivity.start(this, getResources().getString(R.string.ihome_privacy),
                        "http://www.kidhome.example/subject/exp-4973.html");
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning true and does not reach super.onKeyDown, unlike nav,
        // which calls exit directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final boolean onEvent(Object obj, Event evt) {
        // Only this event type triggers a reload. Every event returns false.
        if (evt.type == EventType.UPDATE_TIPS_NEWFEEDBACK)
            this.runOnUiThread(new SettingReloadTask(this));
        return false;
    }
}
