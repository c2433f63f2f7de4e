/*
 * Wires up a twenty-key arithmetic keypad. After ButterKnife injects the TextViews from the given
 * root view, each key gets its label and this object as its click handler. A click is mapped by
 * view id to a fixed string, which goes to the KeyboardCircleListener supplied at construction.
 * Nothing is buffered or evaluated here, so the listener alone decides what a key does. Labels and
 * forwarded strings are written in two separate places and must be edited together.
 */
package com.cyrevel.wisdom.structure.practice;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.read.R;

public class ArithMeticKeyboardPresenter implements View.OnClickListener {

    /**
     * The binding class fills these fields during ButterKnife.bind, so they stay package-private
     * for it to assign. All twenty ids must exist under the root view or binding fails.
     */
    @BindView(R.id.keyboard_button1)
    TextView keyboardButton1;
    @BindView(R.id.keyboard_button2)
    TextView keyboardButton2;
    @BindView(R.id.keyboard_button3)
    TextView keyboardButton3;
    @BindView(R.id.keyboard_button4)
    TextView keyboardButton4;
    @BindView(R.id.keyboard_button5)
    TextView keyboardButton5;
    @BindView(R.id.keyboard_button6)
    TextView keyboardButton6;
    @BindView(R.id.keyboard_button7)
    TextView keyboardButton7;
    @BindView(R.id.keyboard_button8)
    TextView keyboardButton8;
    @BindView(R.id.keyboard_button9)
    TextView keyboardButton9;
    @BindView(R.id.keyboard_button10)
    TextView keyboardButton10;
    @BindView(R.id.keyboard_button11)
    TextView keyboardButton11;
    @BindView(R.id.keyboard_button12)
    TextView keyboardButton12;
    @BindView(R.id.keyboard_button13)
    TextView keyboardButton13;
    @BindView(R.id.keyboard_button14)
    TextView keyboardButton14;
    @BindView(R.id.keyboard_button15)
    TextView keyboardButton15;
    @BindView(R.id.keyboard_button16)
    TextView keyboardButton16;
    @BindView(R.id.keyboard_button17)
    TextView keyboardButton17;
    @BindView(R.id.keyboard_button18)
    TextView keyboardButton18;
    @BindView(R.id.keyboard_button19)
    TextView keyboardButton19;
    @BindView(R.id.keyboard_button20)
    TextView keyboardButton20;


    /**
     * May be null: every click path checks it, so a null listener makes the keys inert rather than
     * crashing.
     */
    private KeyboardCircleListener keyboardCircleListener;

    /**
     * Binding must come before setListeners, because setListeners dereferences every button field
     * and would hit a NullPointerException on unbound fields.
     */
    public ArithMeticKeyboardPresenter(View rootView, KeyboardCircleListener circleListener) {
        keyboardCircleListener = circleListener;
        ButterKnife.bind(this, rootView);
        setListeners();
    }


    /**
     * 设置监听
     */
    private void setListeners() {
        // Besides registering listeners, this sets each key's visible label. Key 10 shows 0, so
        // digits run 1 to 9 then 0. Keys 11 to 20 are operators, comparison signs, a decimal
        // point, an ellipsis and a delete key.
        keyboardButton1.setText("1");
        keyboardButton2.setText("2");
        keyboardButton3.setText("3");
        keyboardButton4.setText("4");
        keyboardButton5.setText("5");
        keyboardButton6.setText("6");
        keyboardButton7.setText("7");
        keyboardButton8.setText("8");
        keyboardButton9.setText("9");
        keyboardButton10.setText("0");
        keyboardButton11.setText("+");
        keyboardButton12.setText("-");
        keyboardButton13.setText("×");
        keyboardButton14.setText("÷");

        keyboardButton15.setText(".");
        keyboardButton16.setText(">");
        keyboardButton17.setText("<");
        keyboardButton18.setText("=");
        keyboardButton19.setText("......");
        keyboardButton20.setText("删除");


        // One instance handles all twenty keys; onClick tells them apart by view id.
        keyboardButton1.setOnClickListener(this);
        keyboardButton2.setOnClickListener(this);
        keyboardButton3.setOnClickListener(this);
        keyboardButton4.setOnClickListener(this);
        keyboardButton5.setOnClickListener(this);
        keyboardButton6.setOnClickListener(this);
        keyboardButton7.setOnClickListener(this);
        keyboardButton8.setOnClickListener(this);
        keyboardButton9.setOnClickListener(this);
        keyboardButton10.setOnClickListener(this);
        keyboardButton11.setOnClickListener(this);
        keyboardButton12.setOnClickListener(this);
        keyboardButton13.setOnClickListener(this);
        keyboardButton14.setOnClickListener(this);
        keyboardButton15.setOnClickListener(this);
        keyboardButton16.setOnClickListener(this);
        keyboardButton17.setOnClickListener(this);
        keyboardButton18.setOnClickListener(this);
        keyboardButton19.setOnClickListener(this);
        keyboardButton20.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case forwards exactly the label set for that key in setListeners; for example, a
        // tap on keyboard_button13 sends × rather than *. An id outside the twenty cases matches
        // nothing and does nothing.
        switch (view.getId()) {
            case R.id.keyboard_button1:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("1");
                }
                break;
            case R.id.keyboard_button2:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("2");
                }
                break;
            case R.id.keyboard_button3:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("3");
                }
                break;
            case R.id.keyboard_button4:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("4");
                }
                break;
            case R.id.keyboard_button5:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("5");
                }
                break;
            case R.id.keyboard_button6:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("6");
                }
                break;
            case R.id.keyboard_button7:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("7");
                }
                break;
            case R.id.keyboard_button8:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("8");
                }
                break;
            case R.id.keyboard_button9:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("9");
                }
                break;
            // keyboard_button10 sends 0, matching its label, not 10.
            case R.id.keyboard_button10:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("0");
                }
                break;

            case R.id.keyboard_button11:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("+");
                }
                break;
            case R.id.keyboard_button12:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("-");
                }
                break;
            case R.id.keyboard_button13:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("×");
                }
                break;
            case R.id.keyboard_button14:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("÷");
                }
                break;
            case R.id.keyboard_button15:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick(".");
                }
                break;
            case R.id.keyboard_button16:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick(">");
                }
                break;
            case R.id.keyboard_button17:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("<");
                }
                break;
            case R.id.keyboard_button18:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("=");
                }
                break;
            // Key 19 forwards the six-dot string and key 20 the delete text verbatim, so the
            // listener must compare against these exact strings to tell them from digits and
            // operators.
            case R.id.keyboard_button19:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("......");
                }
                break;
            case R.id.keyboard_button20:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("删除");
                }
                break;
        }
    }

    /**
     * Receives one string per tap, always one of the twenty labels set above.
     */
    public interface KeyboardCircleListener {
        void keyboardCircleClick(String keyboardValue);
    }
}
