/*
 * Lets the user pick task tags from a list and returns the picks to the caller. onCreate reads the
 * preselected tag ids from the intent and builds the list. It then loads all tags from the task
 * data manager and asks the manager to sync tags. updateTags ticks each loaded tag whose id
 * matches a preselected one. Tapping a row toggles its tick and rebuilds checkedTags from allTags,
 * and the commit button hands checkedTags back with RESULT_OK, while the data manager's tag
 * callbacks reload the list from onCreate until onDestroy.
 */
package com.xm258.workspace.task2.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.view.DividerItemDecoration;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.controller.adapter.TaskTagAdapter;
import com.xm258.workspace.task2.impl.OnTaskTagAddListener;
import com.xm258.workspace.task2.impl.OnTaskTagIncrementListener;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagCheckActivity extends BasicBarActivity implements OnTaskTagAddListener, OnTaskTagIncrementListener{
    /**
     * Intent extra keys: checkDataKey carries the caller's preselected tag ids as a serializable
     * List<Long>, and tagCheckedKey carries the chosen DBTaskTag list back in the result.
     */
    public static String checkDataKey = "checkData";
    public static String tagCheckedKey = "tag_checked";
    public static int requestCode = 1000;

    @BindView(R.id.tv_tag_add)
    TextView tvTagAdd;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.tv_tag_count)
    TextView tvTagCount;
    @BindView(R.id.tv_tag_commit)
    TextView tvTagCommit;
    @BindView(R.id.ll_tag_check)
    LinearLayout llTagCheck;

    /**
     * The adapter renders this list. updateTags refills it in place and never replaces it, so the
     * adapter keeps seeing the current tags.
     */
    private List<DBTaskTag> allTags = new ArrayList<>();
    /**
     * The current picks start from the intent ids. After the first row tap they are rebuilt from
     * allTags in list order.
     */
    private List<DBTaskTag> checkedTags = new ArrayList<>();

    private TaskTagAdapter tagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_check);
        ButterKnife.bind(this);
        // The activity is registered here and unregistered in onDestroy, so the data manager's tag
        // callbacks reach this screen while it exists.
        TaskManager.getInstance().getTaskDataManager().register(this);
        // loadCheckedTags runs before loadTags because updateTags compares each loaded tag against
        // checkedTags to set its tick.
        loadCheckedTags();
        setupView();
        loadTags();

        //更新一下数据库
        TaskManager.getInstance().getTaskDataManager().syncTaskTags(null);
    }


    private void loadCheckedTags() {
        List<Long> checkData = (List<Long>) getIntent().getSerializableExtra(checkDataKey);
        if (checkData != null) {
            for (Long tagId : checkData) {
                // An id with no matching local tag is skipped, so the count can be lower than the
                // number of ids passed in.
                DBTaskTag tag = TaskManager.getInstance().getTaskDataManager().loadTag(tagId);
                if (tag != null) {
                    checkedTags.add(tag);
                }
                refreshCount();
            }
        }
    }

    private void setupView() {
        setTitle("选择标签");
        addRightItemText("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TagCheckActivity.this, TagListEditActivity.class);
                // The edit screen reads this list under the tag_list key.
                intent.putExtra("tag_list", (Serializable) allTags);
                startActivity(intent);
            }
        });


        tagAdapter = new TaskTagAdapter(this, allTags);
        tagAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                //点击改变选择状态
                allTags.get(position).setCheck(!allTags.get(position).getCheck());
                tagAdapter.notifyItemChanged(position);

                // The picks are rebuilt rather than adjusted. For example, with A ticked, tapping
                // C gives [A, C] and the button reads 确定(2). A preselected tag missing from
                // allTags drops out on this first tap.
                checkedTags.clear();
                for (DBTaskTag tag : allTags) {
                    if (tag.getCheck()) {
                        checkedTags.add(tag);
                    }
                }
                refreshCount();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        rvTag.setLayoutManager(new LinearLayoutManager(this));
        rvTag.addItemDecoration(new DividerItemDecoration(this, 0, 2, Color.parseColor("#EEEEEE")));
        rvTag.setAdapter(tagAdapter);

        //数量刷新
        refreshCount();
    }

    //更新勾选数据
    private void refreshCount() {
        int count = checkedTags.size();
        if (count == 0) {
            tvTagCommit.setText("确定");
        } else {
            tvTagCommit.setText("确定(" + count + ")");
        }

        // The counter uses HTML font tags to show the number in blue between dark labels; a count
        // of 3 renders as 已选择:3个标签.
        tvTagCount.setText(Html.fromHtml("<font color=\"#1D1D25\">已选择:</font><font color=\"#0AA0FF\">" + count + "</font><font color=\"#1D1D25\">个标签</font>"));
    }

    private void loadTags() {
        TaskManager.getInstance().getTaskDataManager().loadAllTaskTags(new DMListener<List<DBTaskTag>>() {
            @Override
            public void onFinish(List<DBTaskTag> entity) {
                updateTags(entity);
            }
        });
    }

    /**
     * Runs with each loaded tag list, both from onCreate and whenever onTaskTagIncrement fires. It
     * refills allTags in place because the adapter holds that list object.
     */
    private void updateTags(List<DBTaskTag> tags) {
        this.allTags.clear();
        this.allTags.addAll(tags);
        // The database session hands every picker the same tag objects, so each tag is ticked
        // only when this picker holds it checked (an earlier picker's ticks do not carry over).
        for (DBTaskTag tag : tags) {
            tag.setCheck(false);
            for (DBTaskTag checked : checkedTags) {
                // Ids are compared with equals because getId returns an object, and null picks are
                // skipped.
                if (checked != null && tag.getId().equals(checked.getId())) {
                    tag.setCheck(true);
                }
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_tag_add, R.id.tv_tag_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tag_add:
                startActivity(new Intent(this, TagCreateActivity.class));
                break;
            case R.id.tv_tag_commit:
                Intent intent = new Intent();
                // checkedTags is an ArrayList, so the cast to Serializable holds; the caller reads
                // it under tagCheckedKey.
                intent.putExtra(tagCheckedKey, (Serializable)checkedTags);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onTaskTagIncrement() {
        // Reloads so new or edited tags appear, with ticks restored from checkedTags.
        loadTags();
    }

    @Override
    public void onTaskTagAdd() {
        // After a tag is added, this makes the same sync request onCreate makes.
        TaskManager.getInstance().getTaskDataManager().syncTaskTags(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskManager.getInstance().getTaskDataManager().unregister(this);
    }
}
