package com.xm258.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.xm258.mail.fragment.SearchItemPerson;
import com.xm258.view.CloudEditText;

/**
 * Watches one recipient field of the mail editor (index 0 to, 1 cc, 2 bcc): the text typed after
 * the recipients already picked is looked up among the colleagues, and the list of matches shows
 * under the field while there are any. The editor is told which field is being typed in and what.
 */
public class MyTextWatcher implements TextWatcher {

    public interface FragmentBackIndex {
        void backIndex(int index);

        void viewToStr(String content);
    }

    private final int index;
    private final SearchItemPerson searchFragment;
    private final FrameLayout pickerContainer;
    private final CloudEditText editText;
    private FragmentBackIndex backIndexListener;

    public MyTextWatcher(int index, SearchItemPerson searchFragment, FrameLayout pickerContainer, CloudEditText editText) {
        this.index = index;
        this.searchFragment = searchFragment;
        this.pickerContainer = pickerContainer;
        this.editText = editText;
    }

    public void setBackIndexListener(FragmentBackIndex listener) {
        this.backIndexListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!editText.hasFocus()) {
            return;
        }
        String typed = typedText(s);
        if (backIndexListener != null) {
            backIndexListener.backIndex(index);
            backIndexListener.viewToStr(typed);
        }
        searchFragment.search(typed, editText.getAllReturnStringList(), new SearchItemPerson.MailSendVisOrGon() {
            @Override
            public void show(boolean tag) {
                pickerContainer.setVisibility(tag ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The text after the last picked recipient.
     */
    static String typedText(Editable s) {
        int end = 0;
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            end = Math.max(end, s.getSpanEnd(span));
        }
        return s.subSequence(end, s.length()).toString().trim();
    }
}
