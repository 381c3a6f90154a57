package com.xm258.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.hr.controller.adapter.IndexSearchAdapter;
import com.xm258.hr.controller.adapter.SortListAdapter;
import com.xm258.hr.model.bean.HRSortBean;
import com.xm258.hr.model.database.entity.DBRosterEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The list pieces that the roster and candidate screens rest on: the roster search of RosterActivity
 * (IndexSearchAdapter) and the filter drawer of CandidateListActivity (SortListAdapter).
 */
@RunWith(RobolectricTestRunner.class)
public class HrListAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static DBRosterEntity member(String name, String pinyin, String headers, Integer isDelete) {
        DBRosterEntity entity = new DBRosterEntity();
        entity.setUsername(name);
        entity.setPinyin(pinyin);
        entity.setHeader_letters(headers);
        entity.setFirst_letter(headers.substring(0, 1).toUpperCase());
        entity.setIs_delete(isDelete);
        return entity;
    }

    @Test
    public void rosterSearchMatchesNameOrPinyinAndShowsTheEmptyTextWhenNothingMatches() throws Exception {
        TextView empty = new TextView(context);
        IndexSearchAdapter adapter = new IndexSearchAdapter(context, new ArrayList<>(Arrays.asList(
                member("王五", "wangwu", "ww", 0), member("王小明", "wangxiaoming", "wxm", 1),
                member("李四", "lisi", "ls", 0))), empty);

        filter(adapter, "wang");
        assertEquals(2, adapter.getItemCount());
        assertEquals(View.INVISIBLE, empty.getVisibility());

        // a left member is tagged
        ViewHolder holder = bind(adapter, 1);
        assertEquals("王小明", ((TextView) holder.getView(R.id.index_content_name)).getText().toString());
        assertEquals(View.VISIBLE, holder.getView(R.id.leave_tag).getVisibility());

        filter(adapter, "李");
        assertEquals(1, adapter.getItemCount());

        filter(adapter, "zz");
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void drawerChecksOneRowPerCategory() {
        List<HRSortBean> rows = new ArrayList<>(Arrays.asList(
                new HRSortBean(0, "按职位", false, 1, true),
                new HRSortBean(0, "不限", true, 1, false),
                new HRSortBean(31, "Android 工程师", false, 1, false),
                new HRSortBean(0, "按阶段", false, 2, true),
                new HRSortBean(0, "不限", true, 2, false),
                new HRSortBean(2, "待沟通", false, 2, false)));
        SortListAdapter adapter = new SortListAdapter(context, rows);

        ViewHolder position = bind(adapter, 2);
        assertFalse(((CheckedTextView) position.getView(R.id.tv_sort_item)).isChecked());
        position.getConvertView().performClick();

        assertTrue(rows.get(2).isCheck());
        assertFalse("the other row of the category is unchecked", rows.get(1).isCheck());
        assertTrue("the stage category keeps its choice", rows.get(4).isCheck());
        assertTrue(((CheckedTextView) bind(adapter, 2).getView(R.id.tv_sort_item)).isChecked());
    }

    private ViewHolder bind(RecyclerView.Adapter<ViewHolder> adapter, int position) {
        ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * The filter works on its own thread and publishes on the main looper.
     */
    private static void filter(IndexSearchAdapter adapter, String constraint) throws InterruptedException {
        final boolean[] done = {false};
        adapter.getFilter().filter(constraint, count -> done[0] = true);
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("filter finished", done[0]);
    }
}
