/*
 * Edits the tag list passed in the tag_list extra and saves it in one request. Tapping a row's
 * left swipe menu removes that tag. An edit result under request code 201 merges the new name and
 * color into the tag with the same id. "完成" sends the remaining tagList through editTaskTag,
 * finishing on success and showing the error text on failure.
 */
package com.xm258.workspace.task2.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.swipemenu.ItemTouchListener;
import com.xm258.view.swipemenu.SwipeMenuRecyclerView;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.controller.adapter.TaskTagEditAdapter;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;
import com.xm258.workspace.task2.model.request.TaskTagEditRequestModel;

import java.util.ArrayList;
import java.util.List;

public class TagListEditActivity extends BasicBarActivity implements ItemTouchListener {

    @BindView(R.id.sr_tag)
    SwipeMenuRecyclerView srTag;

    private List<DBTaskTag> tagList = new ArrayList<>();

    private TaskTagEditAdapter editAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_list_edit);
        ButterKnife.bind(this);


        // setupView must run first because loadTags notifies editAdapter, which setupView creates.
        setupView();
        loadTags();
    }

    private void setupView() {
        setTitle("编辑标签");
        addRightItemText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskTagEditRequestModel requestModel = new TaskTagEditRequestModel();
                // The whole remaining list goes in one request, so removed tags are simply absent
                // from it.
                requestModel.setTag_list(tagList);

                TaskManager.getInstance().getTaskDataManager().editTaskTag(requestModel, new HttpInterface<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        finish();
                    }

                    @Override
                    public void onFail(String err) {
                        ToastUtils.show(err);
                    }
                });
            }
        });

        // The activity passes itself as the ItemTouchListener so swipe menu taps reach the
        // callbacks below.
        editAdapter = new TaskTagEditAdapter(this, tagList, this);
        srTag.setLayoutManager(new LinearLayoutManager(this));
        srTag.addItemDecoration(new DividerItemDecoration(this, 0, 2, Color.parseColor("#EEEEEE")));
        srTag.setAdapter(editAdapter);
    }

    private void loadTags() {
        tagList.clear();
        // Callers must supply tag_list; TagCheckActivity's edit action passes its allTags.
        tagList.addAll((List<DBTaskTag>) getIntent().getSerializableExtra("tag_list"));
        editAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int adapterPosition) {

    }

    @Override
    public void onLeftMenuClick(int adapterPosition) {
        // Removing and notifying at the same position animates only that row; for example,
        // removing position 1 of [A, B, C] leaves [A, C].
        tagList.remove(adapterPosition);
        editAdapter.notifyItemRemoved(adapterPosition);
    }

    @Override
    public void onRightMenuClick(int adapterPosition) {

    }

    @Override
    public void onMiddleMenuClick(int adapterPosition) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 201 pairs with TagCreateActivity's edit mode, which returns the tag under
        // tag_edit_data. A result without data is ignored.
        if (requestCode == 201 && data != null) {
            DBTaskTag tag = (DBTaskTag) data.getSerializableExtra("tag_edit_data");
            if (tag != null) {
                for (DBTaskTag checkTag : tagList) {
                    // The match is by id, and color_id, color and name are copied onto the list's
                    // own object, so the later save sends the edited values.
                    if (checkTag.getId().equals(tag.getId())) {
                        checkTag.setColor_id(tag.getColor_id());
                        checkTag.setColor(tag.getColor());
                        checkTag.setName(tag.getName());
                    }
                }
                editAdapter.notifyDataSetChanged();
            }
        }
    }
}
