package com.xm258.view.dropdownmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xm258.view.dropdownmenu.interfaces.ViewBaseAction;

import java.util.ArrayList;

/**
 * A row of filter tabs. Tapping a tab drops its panel below the row (a second tap, or
 * closePopup(), folds it again); setTitle puts the chosen filter on the tab.
 */
public class ExpandTabView extends LinearLayout {

    private final ArrayList<TextView> tabs = new ArrayList<>();
    private final ArrayList<View> panels = new ArrayList<>();
    private PopupWindow popupWindow;
    private int selected = -1;

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The tabs: their titles, their icons (null for none) and the panel each one drops.
     */
    public void setValue(ArrayList<String> titles, ArrayList<Integer> icons, ArrayList<View> views) {
        closePopup();
        removeAllViews();
        tabs.clear();
        panels.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setText(titles.get(i));
            if (icons != null && i < icons.size() && icons.get(i) != null && icons.get(i) != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, icons.get(i), 0);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected == index && popupWindow != null && popupWindow.isShowing()) {
                        closePopup();
                    } else {
                        openPopup(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            panels.add(views != null && i < views.size() ? views.get(i) : null);
        }
    }

    public void setTitle(String title, int position) {
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).setText(title);
        }
    }

    public String getTitle(int position) {
        if (position >= 0 && position < tabs.size() && tabs.get(position).getText() != null) {
            return tabs.get(position).getText().toString();
        }
        return "";
    }

    public void setImage(int icon, Integer position) {
        if (position != null && position >= 0 && position < tabs.size()) {
            tabs.get(position).setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        }
    }

    /**
     * Drops the panel of the tab at this position, folding any other.
     */
    public void openPopup(int position) {
        if (position < 0 || position >= panels.size() || panels.get(position) == null) {
            return;
        }
        closePopup();
        View panel = panels.get(position);
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        selected = position;
        tabs.get(position).setSelected(true);
        if (panel instanceof ViewBaseAction) {
            ((ViewBaseAction) panel).show();
        }
        popupWindow.showAsDropDown(this);
    }

    /**
     * Folds the open panel.
     *
     * @return whether one was open (a back press that folds a panel stays on the screen)
     */
    public boolean closePopup() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            return false;
        }
        popupWindow.dismiss();
        if (selected >= 0 && selected < tabs.size()) {
            tabs.get(selected).setSelected(false);
            View panel = panels.get(selected);
            if (panel instanceof ViewBaseAction) {
                ((ViewBaseAction) panel).hide();
            }
        }
        selected = -1;
        return true;
    }
}
