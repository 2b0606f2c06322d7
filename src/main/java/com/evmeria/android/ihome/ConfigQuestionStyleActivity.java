/*
 * Lets the user choose one of three question styles: MathQuestion, BigNumberQuestion or
 * IdiomQuestion. The current choice comes from the "question_style_classname" preference through
 * selectStyle, which sets the radio group and preview image. A click on a radio or its tile passes
 * the style to DialogHelper.setStyle and updates the screen. Result code 31 is set in onCreate, so
 * any exit returns it. Nav or Back posts UPDATE_QUSESTION_STYLE on EventBus and closes.
 */
package com.evmeria.android.ihome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

public class ConfigQuestionStyleActivity extends BaseActivity implements View.OnClickListener {

    private ImageView questionImage;
    private RadioButton mathRadio;
    private RadioButton bigNumberRadio;
    private RadioButton idiomRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_style);

        //显示图片
        questionImage = (ImageView) findViewById(R.id.image);

        //初始化后退键
        findViewById(R.id.nav).setOnClickListener(this);

        //初始化res
        mathRadio = (RadioButton) findViewById(R.id.select_math);
        bigNumberRadio = (RadioButton) findViewById(R.id.select_big_number);
        idiomRadio = (RadioButton) findViewById(R.id.select_idiom);

        //监听点击
        mathRadio.setOnClickListener(this);
        bigNumberRadio.setOnClickListener(this);
        idiomRadio.setOnClickListener(this);
        findViewById(R.id.mathTile).setOnClickListener(this);
        findViewById(R.id.bigNumberTile).setOnClickListener(this);
        findViewById(R.id.idiomTile).setOnClickListener(this);


        // BigNumberQuestion is the default when the preference has never been written.
        selectStyle(Prefs.getString("question_style_classname", "BigNumberQuestion"));
        this.setResult(31);
    }

    /**
     * 通知问题风格已更新并关闭页面
     */
    private void saveAndExit() {
        Event event = new Event();
        event.type = EventType.UPDATE_QUSESTION_STYLE;
        EventBus.getDefault().post(event);
        finish();
        overridePendingTransition(R.anim.ihome_face_in, R.anim.task_out2);
    }

    /**
     * All three radios are cleared first, so exactly one ends up checked. An unknown or missing
     * value falls back to BigNumberQuestion, the same default as the preference read.
     */
    private void selectStyle(String style) {
        mathRadio.setChecked(false);
        bigNumberRadio.setChecked(false);
        idiomRadio.setChecked(false);
        if ("MathQuestion".equals(style)) {
            mathRadio.setChecked(true);
            questionImage.setImageResource(R.drawable.ques_math);
        } else if ("BigNumberQuestion".equals(style)) {
            bigNumberRadio.setChecked(true);
            questionImage.setImageResource(R.drawable.ques_bigreader);
        } else if ("IdiomQuestion".equals(style)) {
            idiomRadio.setChecked(true);
            questionImage.setImageResource(R.drawable.ques_idiom);
        } else {
            bigNumberRadio.setChecked(true);
            questionImage.setImageResource(R.drawable.ques_bigreader);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav:
                saveAndExit();
                break;
            case R.id.select_big_number:
            case R.id.bigNumberTile: {
                // The choice goes to DialogHelper.setStyle before the screen is updated. The
                // setImageResource call after selectStyle sets the same image that selectStyle
                // already chose.
                DialogHelper.setStyle("BigNumberQuestion");
                selectStyle("BigNumberQuestion");
                questionImage.setImageResource(R.drawable.ques_bigreader);
                break;
            }
            case R.id.select_math:
            case R.id.mathTile: {
                DialogHelper.setStyle("MathQuestion");
                selectStyle("MathQuestion");
                questionImage.setImageResource(R.drawable.ques_math);
                break;
            }
            case R.id.select_idiom:
            case R.id.idiomTile: {
                DialogHelper.setStyle("IdiomQuestion");
                selectStyle("IdiomQuestion");
                questionImage.setImageResource(R.drawable.ques_idiom);
                break;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the style event and finishes, then still passes the key on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndExit();
        }
        return super.onKeyDown(keyCode, event);
    }
}
