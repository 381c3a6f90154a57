/*
 * Lets the user edit the tags of one card relation, shown as chips in a TagFlowLayout. The
 * incoming tags and relation id come from the launching intent. A real chip's delete icon removes
 * its tag, and the trailing placeholder chip asks for a new tag name. Add and delete both call
 * CardDataManager first and change tagList only after the call succeeds. Each success refreshes
 * tagAdapter and calls updateResult, so the result the caller gets always holds the current tags.
 * tagList is shared by the adapter, both listeners and updateResult.
 */
package com.xm258.workspace.card.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.card.model.bean.WCTag;
import com.xm258.workspace.card.model.http.request.CardUserTagAddRequestModel;
import com.xm258.workspace.card.model.http.request.CardUserTagDeleteRequestModel;
import com.xm258.workspace.card.model.manager.CardDataManager;
import com.xm258.workspace.clouddisk.view.EditTextDialog;
import com.xm258.workspace.utils.flowlayout.FlowLayout;
import com.xm258.workspace.utils.flowlayout.TagAdapter;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CardWCTagActivity extends BasicBarActivity {
    /**
     * Intent extra key for the relation id that new tags are attached to.
     */
    public static String RELATION_ID_EXTRA = "relation_id";

    @BindView(R.id.tag_view)
    TagFlowLayout tagView;
    /**
     * Created by updateResult on first use and then reused, so each later change overwrites the
     * same result extra.
     */
    private Intent resultIntent;

    /**
     * Backing list for tagAdapter. When the placeholder is present it is always the last entry,
     * and it is recognised by its id of -1.
     */
    private List<WCTag> tagList = new ArrayList<>();
    private TagAdapter<WCTag> tagAdapter;
    // Placeholder item (id -1) shown at the end of the list to add a new tag
    private WCTag addTagItem = new WCTag(-1L, "添加标签");

    /**
     * Set in loadTags, or -1 when the extra is missing; sent with every add request.
     */
    private long relationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_user_tag);
        ButterKnife.bind(this);

        setTitle("编辑标签");
        // Fills tagList before the adapter is created over it in setupTagView.
        loadTags();
        setupTagView();
    }



    private void loadTags() {
        relationId = getIntent().getLongExtra(RELATION_ID_EXTRA, -1);
        // Unchecked cast: the caller must pass a serialized List of WCTag under "user_tag". An
        // empty list leaves only the placeholder.
        List<WCTag> inputList = (List<WCTag>) getIntent().getSerializableExtra("user_tag");
        if (!ListUtils.isEmpty(inputList)) {
            tagList.addAll(inputList);
        }

        // The placeholder is the only way to add a tag, so leaving it out caps the list. For
        // example, 10 incoming tags give 10 entries and no add chip, while 3 tags give 3 entries
        // plus the placeholder.
        if (tagList.size() < 10) {
            tagList.add(addTagItem);
        }
    }

    private void setupTagView() {
        tagAdapter = new TagAdapter<WCTag>(tagList) {
            @Override
            public View getView(com.xm258.workspace.utils.flowlayout.FlowLayout parent, int position, WCTag wcTag) {
                View chip = getLayoutInflater().inflate(R.layout.item_card_user_tag, null);
                LinearLayout tagChip = (LinearLayout) chip.findViewById(R.id.lly_tag);
                ImageView ivAdd = (ImageView) chip.findViewById(R.id.iv_tag_add);
                ImageView ivDelete = (ImageView) chip.findViewById(R.id.iv_delete_tag);
                TextView tvName = (TextView) chip.findViewById(R.id.tv_tag_name);
                tvName.setText(wcTag.getTag_name());

                // Placeholder entries (id -1) get the add icon, a distinct text colour and
                // background, and open the add dialog. Real tags get the delete icon instead.
                WCTag tag = tagList.get(position);
                if (tag.getId() == -1) {
                    ivDelete.setVisibility(View.GONE);
                    ivAdd.setVisibility(View.VISIBLE);
                    tvName.setTextColor(Color.parseColor("#00A0FF"));
                    tagChip.setBackground(getResources().getDrawable(R.drawable.tag_bg_2));
                    tagChip.setOnClickListener(addTagClickListener);

                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    tvName.setTextColor(Color.parseColor("#4A4A4A"));

                    // The listener captures this WCTag object, so a later delete removes it by
                    // equality rather than by position.
                    setDeleteClickListener(ivDelete, wcTag);
                }

                return chip;
            }
        };

        tagView.setAdapter(tagAdapter);
    }

    /**
     * Asks for confirmation before deleting. The listener array pairs with the button texts in
     * order: the first button only closes the dialog, and the second sends the delete request.
     */
    private void setDeleteClickListener(ImageView ivDelete, final WCTag wcTag) {
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final c dialog = CommonUtils.showTipDialog(CardWCTagActivity.this, "确定删除该标签: " + wcTag.getTag_name());
                dialog.a(false);
                dialog.c(Gravity.CENTER);
                dialog.btnText(new String[]{"取消", "确定"});
                dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        }, new com.flyco.dialog.listener.OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();

                                CardUserTagDeleteRequestModel requestModel = new CardUserTagDeleteRequestModel();
                                requestModel.setTag_id(wcTag.getId());
                                CardDataManager.getInstance().deleteWCTag(requestModel, new HttpInterface<Object>() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // tagList changes only after the server confirms the
                                        // delete, so a failed delete leaves the chips as they were
                                        // and only shows the error.
                                        tagList.remove(wcTag);
                                        // If the list was full (10 tags, no placeholder), one
                                        // removal leaves 9 real tags with a real tag last. The
                                        // placeholder is then appended again, which turns adding
                                        // back on.
                                        if (tagList.get(tagList.size() - 1).getId() != -1) {
                                            tagList.add(addTagItem);
                                        }
                                        tagAdapter.notifyDataChanged();
                                        updateResult();
                                    }

                                    @Override
                                    public void onFail(String errMsg) {
                                        ToastUtils.show(errMsg);
                                    }
                                });
                            }
                        }});
            }
        });
    }

    /**
     * Opens a text dialog. On submit the name is sent together with relationId, and on success the
     * returned tag is put into the list.
     */
    private View.OnClickListener addTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditTextDialog editTextDialog = new EditTextDialog(CardWCTagActivity.this);
            editTextDialog.setOnDialogSubmitListener(new EditTextDialog.OnDialogSubmitListner() {
                @Override
                public void onSubmit(String targetName) {
                    CardUserTagAddRequestModel requestModel = new CardUserTagAddRequestModel();
                    requestModel.setRelation_id(relationId);
                    requestModel.setTag_name(targetName);

                    CardDataManager.getInstance().addWCTag(requestModel, new HttpInterface() {
                        @Override
                        public void onSuccess(Object data) {
                            // The response is cast to WCTag, so the add call must deliver the
                            // created tag.
                            addTagToList((WCTag) data);
                        }

                        private void addTagToList(WCTag data) {
                            // Inserting at size-1 puts the new tag just before the placeholder,
                            // which is last whenever this listener can be clicked.
                            tagList.add(tagList.size() - 1, data);
                            // Eleven entries means ten real tags plus the placeholder, so the
                            // placeholder is dropped. For example, 9 tags plus the placeholder
                            // make 10 entries; the insert gives 11, and the removal leaves 10 tags
                            // with no add chip.
                            if (tagList.size() == 11) {
                                tagList.remove(tagList.size() - 1);
                            }
                            tagAdapter.notifyDataChanged();
                            updateResult();
                        }

                        @Override
                        public void onFail(String errMsg) {
                            ToastUtils.show(errMsg);
                        }
                    });
                }
            });
            editTextDialog.show();
            editTextDialog.setTitleText("添加标签");
            editTextDialog.setTitleHint("请输入标签名");
        }
    };

    /**
     * Publishes the current tags as the activity result under "result_tags". It strips the
     * trailing placeholder from a copy, so tagList itself keeps it. Until the first successful
     * change no result is set, so the caller receives Android's default canceled result.
     */
    private void updateResult() {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }

        ArrayList<WCTag> listToPost = new ArrayList<>(tagList);
        if (listToPost.size() > 0 && listToPost.get(listToPost.size() - 1).getId() == -1) {
            listToPost.remove(listToPost.size() - 1);
        }

        resultIntent.putExtra("result_tags", listToPost);

        setResult(RESULT_OK, resultIntent);
    }
}
