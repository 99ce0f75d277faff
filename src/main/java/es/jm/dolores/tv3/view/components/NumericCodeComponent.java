/*
 * Collects a four-digit code in four single-character boxes inflated from numeric_code_view,
 * moving focus forward as each box gets text and backward on backspace. One text watcher and one
 * delete listener serve all four boxes, and each finds the acting box by looking up the focused
 * child in arrayListCodeDigits, so that list's order defines the box order. Callers read the
 * result through isNumericCodeCompleted and getPinCode.
 */
package es.jm.dolores.tv3.view.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.utils.KeyboardUtils;

import java.util.ArrayList;

public class NumericCodeComponent extends LinearLayout implements TextWatcher, T21EditTextDelete.T21EditTextDeleteListener, View.OnTouchListener  {

    /**
     * Boxes in entry order: index 0 is the first digit, and the last index is handled specially by
     * moveToNext and onTouch.
     */
    private ArrayList<EditText> arrayListCodeDigits;

    private T21EditTextDelete editTextCodeDigit1;
    private T21EditTextDelete editTextCodeDigit2;
    private T21EditTextDelete editTextCodeDigit3;
    private T21EditTextDelete editTextCodeDigit4;

    public NumericCodeComponent(Context context) {
        super(context);
        initializeView(context);
    }

    public NumericCodeComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public NumericCodeComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
    }

    /**
     * The views must be found first, since setListeners and initArrayListCodeDigits both read the
     * fields findViews assigns.
     */
    private void initializeView(Context context){

        this.findViews(context);
        this.setListeners();
        this.initArrayListCodeDigits();
    }

    private void findViews(Context context){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.numeric_code_view, this, true);

        editTextCodeDigit1 = findViewById(R.id.codeDigit1);
        editTextCodeDigit2 = findViewById(R.id.codeDigit2);
        editTextCodeDigit3 = findViewById(R.id.codeDigit3);
        editTextCodeDigit4 = findViewById(R.id.codeDigit4);
    }

    private void setListeners(){

        editTextCodeDigit1.addTextChangedListener(this);
        editTextCodeDigit2.addTextChangedListener(this);
        editTextCodeDigit3.addTextChangedListener(this);
        editTextCodeDigit4.addTextChangedListener(this);

        // Only the last box gets the touch listener, so tapping it clears its digit for re-entry.
        editTextCodeDigit4.setOnTouchListener(this);

        editTextCodeDigit1.t21EditTextDeleteListener = this;
        editTextCodeDigit2.t21EditTextDeleteListener = this;
        editTextCodeDigit3.t21EditTextDeleteListener = this;
        editTextCodeDigit4.t21EditTextDeleteListener = this;
    }

    private void initArrayListCodeDigits(){

        arrayListCodeDigits = new ArrayList<>();
        arrayListCodeDigits.add(editTextCodeDigit1);
        arrayListCodeDigits.add(editTextCodeDigit2);
        arrayListCodeDigits.add(editTextCodeDigit3);
        arrayListCodeDigits.add(editTextCodeDigit4);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // No necesitamos implementar este método, pero lo necesitamos por el TextWatcher.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // The changed box is found by focus rather than from s, because one watcher serves all
        // four boxes. Empty text, as when onTouch clears the last box, causes no move.
        int focusedIndex = arrayListCodeDigits.indexOf(this.findFocus());

        if(s.length() > 0){
            this.moveToNext(focusedIndex);
        }
    }

    @Override
    public void onBackSpaceKeyPressed() {

        // Called through a box's delete listener; moves back one box, and does nothing on the
        // first box.
        int focusedIndex = arrayListCodeDigits.indexOf(this.findFocus());
        this.moveToPrevious(focusedIndex);
    }

    private void moveToNext(int index){

        // Filling the last box ends entry: the keyboard is hidden and focus dropped rather than
        // moved.
        if(index == arrayListCodeDigits.size() - 1){

            EditText currentDigit = arrayListCodeDigits.get(index);

            KeyboardUtils.hideSoftKeyBoard(this.getContext(), currentDigit);
            currentDigit.clearFocus();
        } else {

            EditText currentDigit = arrayListCodeDigits.get(index);
            EditText nextDigit = arrayListCodeDigits.get(index + 1);

            // The box just filled becomes unfocusable so only the next one takes input, keeping
            // entry strictly left to right.
            this.enableEditTextRequestingFocus(currentDigit, false, false);
            this.enableEditTextRequestingFocus(nextDigit, true, true);
        }
    }

    private void moveToPrevious(int index){

        if(index > 0){

            EditText currentDigit = arrayListCodeDigits.get(index);
            EditText previousDigit = arrayListCodeDigits.get(index - 1);

            // The previous box is focused before the current one is made unfocusable, so focus
            // already sits on it when the current box loses focusability.
            this.enableEditTextRequestingFocus(previousDigit, true, true);
            this.enableEditTextRequestingFocus(currentDigit, false, false);
        }
    }

    private void enableEditTextRequestingFocus(EditText editText, boolean isEnabled, boolean isRequestingFocus){

        editText.setClickable(isEnabled);
        editText.setFocusable(isEnabled);
        editText.setFocusableInTouchMode(isEnabled);

        if(isRequestingFocus){

            editText.requestFocus();
            KeyboardUtils.showSoftKeyboard(getContext(), editText);
        }
    }

    public boolean isNumericCodeCompleted(){

        return !TextUtils.isEmpty(editTextCodeDigit1.getText()) &&
                !TextUtils.isEmpty(editTextCodeDigit2.getText()) &&
                !TextUtils.isEmpty(editTextCodeDigit3.getText()) &&
                !TextUtils.isEmpty(editTextCodeDigit4.getText());
    }

    public String getPinCode(){

        // Joins the boxes in order without checking them, so an empty box just shortens the
        // string; call isNumericCodeCompleted first.
        return editTextCodeDigit1.getText().toString() +
                editTextCodeDigit2.getText().toString() +
                editTextCodeDigit3.getText().toString() +
                editTextCodeDigit4.getText().toString();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        EditText lastDigit = arrayListCodeDigits.get(arrayListCodeDigits.size() - 1);

        if(v.getId() == lastDigit.getId()){

            lastDigit.getText().clear();
        }

        // Returning false leaves the touch to the box's normal handling, such as focusing and
        // placing the cursor.
        return false;
    }

}
