/*
 * Filter bar that hosts an ExpandTabView filling the whole layout. setTabs keeps the tab beans and
 * their drop-down views, turns the beans into title and icon lists that line up with the views by
 * index, and passes all three to ExpandTabView.setValue. The other public methods forward a title,
 * an icon or a close request to that view.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.xm258.view.dropdownmenu.ExpandTabView;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;

import java.util.ArrayList;
import java.util.List;

public class ConditionView extends LinearLayout{
	private Context context;
	private ExpandTabView expandTabView;
    
	private List<TabBean> tabs = new ArrayList<>();
    private List<View> views = new ArrayList<>();

   
	public ConditionView(Context context) {
		super(context);
		// Every constructor runs initView, so the tab view exists whichever constructor builds
		// this layout.
		initView(context);
	}

	public ConditionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ConditionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context){
		this.context = context;
		
		expandTabView = new ExpandTabView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		expandTabView.setLayoutParams(params);
		addView(expandTabView);
	}

    /**
     * tabs must not be null: collectTitles skips a null list, but collectIconIds iterates it
     * without a check.
     */
    public void setTabs(List<TabBean> tabs, ArrayList<View> views) {
	   this.tabs = tabs;
       this.views = views;
	   ArrayList<String> tName = collectTitles(tabs);
	   ArrayList<Integer> tIcon = collectIconIds(tabs);
	   expandTabView.setValue(tName, tIcon, views);
    }

    public void setupMenuTitle(String title, Integer position) {
        expandTabView.setTitle(title, position);
    }

    public void setupMenuDrawable(int icon, Integer position) {
        expandTabView.setImage(icon, position);
    }

    public void closeMenus() {
        this.expandTabView.closePopup();
    }

    private ArrayList<String> collectTitles(List<TabBean> tabBeans) {
	    // Entry i is the description of tab i, so the titles line up with the icons and the views.
	    ArrayList<String> titles = new ArrayList<>();
	    if (tabBeans != null) {
            for(int i=0;i<tabBeans.size();i++){
                titles.add(tabBeans.get(i).getTabDescription());
            }
        }
	    return titles;
    }

    private ArrayList<Integer> collectIconIds(List<TabBean> tabBeans) {
	    ArrayList<Integer> icons = new ArrayList<>();
        for(int i=0;i<tabBeans.size();i++){
            icons.add(tabBeans.get(i).getTabResource());
        }
	    return icons;
    }
	
}
