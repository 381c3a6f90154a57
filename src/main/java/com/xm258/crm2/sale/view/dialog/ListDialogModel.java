package com.xm258.crm2.sale.view.dialog;

/**
 * One row of a CRMListDialog. textColor is a colour resource and textSize is in sp. A header row
 * stands on top as the dialog's hint, a footer row stands apart at the bottom as its cancel row
 * ("取消" when it has no text).
 */
public class ListDialogModel {
    public int id;
    public String textContent;
    public int textColor;
    public int textSize = 15;
    public boolean isHeader;
    public boolean isFooter;

    public ListDialogModel() {
    }

    public ListDialogModel(String textContent) {
        this.textContent = textContent;
        this.textColor = android.R.color.black;
    }

    public ListDialogModel(String textContent, boolean isFooter) {
        this(textContent);
        this.isFooter = isFooter;
    }

    public ListDialogModel(int id, String textContent, int textColor) {
        this.id = id;
        this.textContent = textContent;
        this.textColor = textColor;
    }

    public ListDialogModel(String textContent, int textColor, int textSize, boolean isHeader, boolean isFooter) {
        this.textContent = textContent;
        this.textColor = textColor;
        this.textSize = textSize;
        this.isHeader = isHeader;
        this.isFooter = isFooter;
    }

    public ListDialogModel(int id, String textContent, int textColor, int textSize, boolean isHeader, boolean isFooter) {
        this(textContent, textColor, textSize, isHeader, isFooter);
        this.id = id;
    }
}
