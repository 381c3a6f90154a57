/*
 * Creates a new task tag or edits an existing one, depending on the isEdit extra. The name comes
 * from the title field and the color from a single-choice list loaded through getTagColors. In
 * create mode "完成" sends an add request and finishes on success. In edit mode it updates the
 * passed tag and returns it as tag_edit_data with RESULT_OK, with no network call. Only color taps
 * write selectedColorId and selectedColor.
 */
package com.xm258.workspace.task2.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.SearchEditText;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.controller.adapter.TaskTagColorAdapter;
import com.xm258.workspace.task2.model.bean.TaskTagColor;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;
import com.xm258.workspace.task2.model.request.TaskTagAddRequestModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagCreateActivity extends BasicBarActivity {

    @BindView(R.id.et_tag_title)
    SearchEditText etTagTitle;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;

    private TaskTagColorAdapter colorAdapter;
    private List<TaskTagColor> colorList = new ArrayList<>();
    /**
     * Zero means no color was tapped on this screen. Edit mode then keeps the tag's old color, and
     * create mode sends zero as color_id.
     */
    private long selectedColorId = 0;// 选择的色彩ID
    private String selectedColor;// 选中的颜色

    private boolean isEdit = false;
    private DBTaskTag editingTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_create);
        ButterKnife.bind(this);

        // Without isEdit, editingTag stays null and the screen runs in create mode, as when
        // TagCheckActivity's add button opens it.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            editingTag = (DBTaskTag) getIntent().getSerializableExtra("tag_data");
        }
        setupView();
        loadColors();
    }

    private void setupView() {
        setTitle(isEdit ? "修改标签" : "添加标签");
        if (editingTag != null) {
            etTagTitle.setText(editingTag.getName());
        }
        addRightItemText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty name is rejected; a name made of spaces passes.
                if (etTagTitle.getText().toString().isEmpty()) {
                    ToastUtils.show("标签名不能为空");
                } else {
                    if (isEdit) {
                        // 编辑标签
                        editingTag.setName(etTagTitle.getText().toString());
                        // 未重新选择颜色时保留原颜色
                        if (selectedColorId != 0) {
                            editingTag.setColor_id(selectedColorId);
                            editingTag.setColor(selectedColor);
                        }
                        Intent intent = new Intent();
                        // TagListEditActivity reads this extra under request code 201 and merges
                        // the name and color into its list by id.
                        intent.putExtra("tag_edit_data", editingTag);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        // 新建标签
                        TaskTagAddRequestModel requestModel = new TaskTagAddRequestModel();
                        requestModel.setColor_id(selectedColorId);
                        requestModel.setName(etTagTitle.getText().toString());
                        TaskManager.getInstance().getTaskDataManager().addTaskTag(requestModel, new HttpInterface<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                // The screen only finishes here and sets no result intent, so a
                                // caller gets nothing back in create mode.
                                finish();
                            }

                            @Override
                            public void onFail(String err) {
                                ToastUtils.show(err);
                            }
                        });
                    }
                }
            }
        });

        colorAdapter = new TaskTagColorAdapter(this, colorList);
        colorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                //选中-取消其他选中状态
                for (TaskTagColor color : colorList) {
                    color.setCheck(false);
                }
                colorList.get(position).setCheck(true);
                selectedColorId = colorList.get(position).getId();
                selectedColor = colorList.get(position).getColor();
                colorAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        rvTag.setLayoutManager(new LinearLayoutManager(this));
        rvTag.addItemDecoration(new DividerItemDecoration(this, 0, 2, Color.parseColor("#EEEEEE")));
        rvTag.setAdapter(colorAdapter);
    }

    private void loadColors() {
        TaskManager.getInstance().getTaskDataManager().getTagColors(new HttpInterface<List<TaskTagColor>>() {
            @Override
            public void onSuccess(List<TaskTagColor> object) {
                updateColors(object);
            }

            @Override
            public void onFail(String err) {
                ToastUtils.show(err);
            }
        });
    }

    private void updateColors(List<TaskTagColor> colors) {
        colorList.clear();
        colorList.addAll(colors);
        // In edit mode the tag's current color is ticked by comparing color strings, but
        // selectedColorId stays zero. Saving without tapping a color therefore keeps the old
        // color.
        if (editingTag != null) {
            // 选中
            for (TaskTagColor color : colorList) {
                if (color.getColor().equals(editingTag.getColor())) {
                    color.setCheck(true);
                }
            }
        }

        colorAdapter.notifyDataSetChanged();
    }
}
