/*
 * An edit field that groups integer digits with commas as the user types. It caps integer digits
 * at integerOffset and decimal digits at pointOffset. Each length-changing edit is rebuilt into
 * grouped text, written back with the watcher detached, and the cursor is then moved past any
 * commas that were added. An optional outside TextWatcher receives every callback; its
 * onTextChanged gets the text without commas.
 */
package com.xm258.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalEditText extends AppCompatEditText {

    private TextWatcher onTextChangeListener;
    int pointOffset = 4;
    int integerOffset = 16;

    public DecimalEditText(Context context) {
        super(context);
        this.addTextChangedListener(textWatcher);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addTextChangedListener(textWatcher);
    }

    public int getPointOffset() {
        return pointOffset;
    }

    public void setPointOffset(int pointOffset) {
        this.pointOffset = pointOffset;
    }

    public int getIntegerOffset() {
        return integerOffset;
    }

    public void setIntegerOffset(int integerOffset) {
        this.integerOffset = integerOffset;
    }

    /**
     * sub is compiled as a regular expression, not matched as plain text.
     */
    public int countMatches(String str, String sub) {
        Pattern pattern = Pattern.compile(sub);
        Matcher matcher = pattern.matcher(str);
        int count = 0;
        while(matcher.find()) {
            count++;
        }
        return count;
    }

    public void setOnTextChangeListener(TextWatcher onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public TextWatcher textWatcher = new TextWatcher() {
        int commaCount = 0;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (onTextChangeListener != null) {
                onTextChangeListener.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s already holds the edited text, so this count is the number of commas before the
            // text is reformatted.
            commaCount = countMatches(s.toString(), ",");
            int newCommaCount = 0;
            // An edit that leaves the length unchanged, such as replacing one digit with another,
            // is not reformatted.
            if(count != before) {
                String integerPart = s.toString().replace(",", ""); //只计算整数位
                //小数点后面的特殊处理
                String afterPart = "";
                int point = integerPart.indexOf('.');
                if(point != -1) {
                    afterPart = integerPart.substring(point);//获取小数点后面部分
                    integerPart = integerPart.substring(0, point);    //获取小数点前面部分
                    // afterPart includes the '.', hence the +1. With pointOffset 4, ".123456" is
                    // cut to ".1234".
                    if(afterPart.length() > pointOffset + 1) {
                        afterPart = afterPart.substring(0, pointOffset + 1);
                    }
                }
                if(integerPart.length() > integerOffset) {
                    integerPart = integerPart.substring(0, integerOffset); //限制整数位数
                }
                // For "1234567": num = 1 and iter = 2. The first pass gives "1,23" and leaves
                // "4567". The second gives "1,234,56" and leaves "7". The result is "1,234,567".
                // When the length is a multiple of 3, num becomes 3 and one pass fewer runs:
                // "123456" becomes "123,456".
                int iter = integerPart.length()/3;

                if (integerPart.length() >= 0) {
                    int num = integerPart.length() % 3;
                    if (num == 0) {
                        iter = (integerPart.length()/3) - 1;
                        num = 3;
                    }

                    String resule = "";

                    for (int i = 0; i < iter; i++) {
                        resule += (integerPart.substring( 0, num) + ",");
                        resule += integerPart.substring(num, 3);
                        integerPart = integerPart.substring(3, integerPart.length());
                    }

                    resule = resule + integerPart;
                    // The watcher is detached so that setText does not call back into this method
                    // and reformat forever.
                    removeTextChangedListener(this);

                    if(point != -1) {
                        setText(resule + afterPart);
                    } else {
                        setText(resule);
                    }
                    newCommaCount = countMatches(getText().toString(), ",") - commaCount;
                    addTextChangedListener(this);
                }
                Log.d(":::::::::::::::::", start + "   " + before + "    " + count);
            }

            // Typing "4" after "123" gives start 3 and count 1. The text becomes "1,234" with one
            // new comma, so the cursor goes to 5. The position is clamped to the text length.
            if(start+count+newCommaCount > getText().length()) {
                setSelection(getText().length());
            } else {
                setSelection(start+count+newCommaCount);
            }
            if (onTextChangeListener != null) {
                onTextChangeListener.onTextChanged(getNumberText(),start,before,count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (onTextChangeListener != null) {
                onTextChangeListener.afterTextChanged(s);
            }
        }
    };

    /**
     * Returns the digits and point without grouping commas, the form that is passed to the outside
     * listener.
     */
    public String getNumberText() {
        return getText().toString().replaceAll(",","");
    }
}
