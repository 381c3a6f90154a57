/*
 * Backs an approval detail pager whose tab titles can be changed after creation. Titles are copied
 * from the page items once in the constructor and then served from that list, so updateTitle
 * changes what getPageTitle returns without touching the page items.
 */
package com.xm258.workspace.oa.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class ApprovalDetailAdapter extends FragmentPagerItemAdapter {
    private List<String> pageTitles = new ArrayList<>();

    public ApprovalDetailAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);

        for (FragmentPagerItem item : pages) {
            pageTitles.add(item.getTitle().toString());
        }
    }

    /**
     * The page's fragment once the pager has created it, else null.
     */
    public Fragment getFragment(int position) {
        return getPage(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty title list gives "" for any position; otherwise the position must be in range.
        return pageTitles.size() != 0 ? pageTitles.get(position) : "";
    }

    /**
     * count must not be null because it is unboxed. For the title "Pending" and a count of 3, the
     * stored title becomes "Pending(3)"; with a count of 0 it stays "Pending". A pos outside the
     * list does nothing.
     */
    public void updateTitle(int pos, String title, Integer count) {
        if (pos >= 0 && pos < pageTitles.size()) {
            String str = title;

            if (count > 0) {
                str = str + "(" + count + ")";
            }

            pageTitles.set(pos, str);
            notifyDataSetChanged();
        }
    }
}
