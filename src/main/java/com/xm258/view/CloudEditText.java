package com.xm258.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A field of mail recipients: the chosen ones show as tappable names ("name;") before the text
 * being typed; typed addresses are separated by ';', ',' or spaces. getAllReturnStringList gives
 * every address, the chosen and the typed ones.
 */
public class CloudEditText extends EditText {

    public interface CloudEditTextClick {
        /**
         * @param addresses every address of the field
         * @param clicked   the name that was tapped
         * @param index     the number the field was registered with
         */
        void cloudItemClick(List<String> addresses, String clicked, int index);
    }

    /**
     * A chosen recipient: the name shown and the address.
     */
    public static class SpanItem {
        private final String name;
        private final String address;

        public SpanItem(String name, String address) {
            this.name = name;
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }

    private static final String SEPARATOR = ";";

    private final List<SpanItem> spanItems = new ArrayList<>();
    private CloudEditTextClick cloudEditTextClick;
    private int index;

    public CloudEditText(Context context) {
        super(context);
    }

    public CloudEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCloudEditTextClick(CloudEditTextClick click, int index) {
        this.cloudEditTextClick = click;
        this.index = index;
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adds a recipient; refreshSpanItems shows it.
     */
    public void addSpanItem(String name, String address) {
        for (SpanItem item : spanItems) {
            if (item.getAddress() != null && item.getAddress().equals(address)) {
                return;
            }
        }
        spanItems.add(new SpanItem(name, address));
    }

    public List<SpanItem> getSpan() {
        return new ArrayList<>(spanItems);
    }

    public void clearSpanItems() {
        String typed = getTypedText();
        spanItems.clear();
        showSpanItems(typed);
    }

    /**
     * Shows the chosen recipients, keeping the text typed after them.
     */
    public void refreshSpanItems() {
        showSpanItems(getTypedText());
    }

    private void showSpanItems(String typed) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (final SpanItem item : spanItems) {
            int start = builder.length();
            builder.append(item.getName()).append(SEPARATOR);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (cloudEditTextClick != null) {
                        cloudEditTextClick.cloudItemClick(getAllReturnStringList(), item.getName(), index);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(0xFF3399FF);
                }
            }, start, start + item.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(typed);
        setText(builder);
        setSelection(builder.length());
    }

    /**
     * The text after the shown recipients.
     */
    private String getTypedText() {
        String text = getText() == null ? "" : getText().toString();
        // Only what follows the recipients' names counts as typed.
        int cut = 0;
        for (SpanItem item : spanItems) {
            String part = item.getName() + SEPARATOR;
            int at = text.indexOf(part, cut);
            if (at >= 0) {
                cut = at + part.length();
            }
        }
        return text.substring(Math.min(cut, text.length()));
    }

    /**
     * The addresses of the chosen recipients, then those typed.
     */
    public List<String> getAllReturnStringList() {
        List<String> result = new ArrayList<>();
        for (SpanItem item : spanItems) {
            result.add(item.getAddress());
        }
        for (String part : getTypedText().split("[;,\\s]+")) {
            if (!part.trim().isEmpty() && !result.contains(part.trim())) {
                result.add(part.trim());
            }
        }
        return result;
    }
}
