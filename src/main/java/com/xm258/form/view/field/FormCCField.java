/*
 * Runs a form field listing copy (CC) recipients in a horizontal RecyclerView that is driven by an
 * ApprovalCopyView. Recipients are added through the user picker and can be removed one at a time
 * or all at once with a clear button. After each change the list of ApprovalDetailCopyInfo is
 * saved under the field name. The clear button is enabled and coloured "#00A0FF" while the list
 * has entries, and disabled and grey "#bbbbbb" once it is empty.
 */
package com.xm258.form.view.field;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormCCFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.utils.ApprovalUtils;
import com.xm258.workspace.oa.view.ApprovalCopyView;

import java.util.ArrayList;
import java.util.List;

public class FormCCField extends FormBaseField {

    public FormCCField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormCCFieldView.class;
    }

    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView baseFormFieldView, String mIdentifier) {
        super.setupHolderViewForIdentifier(baseFormFieldView, mIdentifier);
        baseFormFieldView.setupDisclosureIndicatorHidden(true);
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView baseFormFieldView, FormFieldModel formFieldModel) {
        super.setupHolderViewForFieldModel(baseFormFieldView, formFieldModel);

        FormCCFieldView formCCFieldView = (FormCCFieldView) baseFormFieldView;

        formCCFieldView.recyclerView.setLayoutManager(new LinearLayoutManager(mFormFragment.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The controller starts with an empty, removable list, which is replaced by the stored
        // list if there is one.
        final ApprovalCopyView flowLayoutController = new ApprovalCopyView(mFormFragment.getContext(),
                formCCFieldView.recyclerView);
        flowLayoutController.setRemovable(true);
        flowLayoutController.setCopyInfos(new ArrayList<>());
        // After an item is removed, the clear button is disabled if nothing remains, and the
        // remaining list is saved; an empty list is saved rather than the value being removed.
        flowLayoutController.setOnItemRemoveListener(new ApprovalCopyView.OnItemRemoveLister() {
            @Override
            public void onItemRemove() {
                if (flowLayoutController.getCopyInfos().size() == 0) {
                    formCCFieldView.button.setEnabled(false);
                    formCCFieldView.button.setTextColor(Color.parseColor("#bbbbbb"));
                }
                mFormFragment.saveValueForIdentifier(flowLayoutController.getCopyInfos(), formFieldModel.mFieldName);
            }
        });

        // When nothing is stored, the controller stays empty and the clear button keeps its layout
        // state.
        final List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> strings = (List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo>) mFormFragment.valueForIdentifier(formFieldModel.mFieldName);
        if (strings != null) {

            if (strings.size() > 0) {
                formCCFieldView.button.setEnabled(true);
                formCCFieldView.button.setTextColor(Color.parseColor("#00A0FF"));
            } else {
                formCCFieldView.button.setEnabled(false);
                formCCFieldView.button.setTextColor(Color.parseColor("#bbbbbb"));
            }

            flowLayoutController.setCopyInfos(strings);
        }
        // Opens the user picker with department selection enabled and with the current recipients
        // preselected, each described by its id (as a string) and its type.
        formCCFieldView.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserOptions options = new UserOptions();
                options.setTitle("添加抄送人");
                options.setCheckDept(true);


                final String userId = ApprovalUtils.getCurrentUserId();

                List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> list = flowLayoutController.getCopyInfos();
                List<UserItem> userItemList = new ArrayList<UserItem>();
                for (ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo copyInfo : list) {
                    UserItem item = new UserItem();
                    item.setId(String.valueOf(copyInfo.getId()));
                    item.setType(copyInfo.getType());
                    userItemList.add(item);
                }
                options.setSelecteds(userItemList);
                UserManager.getInstance().intentToChecked(mFormFragment.getContext(),
                        options,
                        new UserCheckedListener() {
                            @Override
                            public void onChecked(List<UserItem> userItems, Context context) {
                                // The result is the list from getOtherCopyInfos with one entry
                                // appended per picked item. Each new entry carries the current
                                // user id as action_uid. The parseInt call throws
                                // NumberFormatException for a non-numeric id.
                                List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> copyInfos = flowLayoutController.getOtherCopyInfos();
                                for (UserItem obj : userItems) {
                                    ApprovalDetailOrCreateBean bean = new ApprovalDetailOrCreateBean();
                                    ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo copyInfo = new ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo();
                                    copyInfo.setType(obj.getType());
                                    copyInfo.setAction_uid(userId);
                                    copyInfo.setId(Integer.parseInt(obj.getId()));
                                    copyInfos.add(copyInfo);
                                }
                                flowLayoutController.setCopyInfos(copyInfos);

                                if (copyInfos.size() > 0) {
                                    formCCFieldView.button.setEnabled(true);
                                    formCCFieldView.button.setTextColor(Color.parseColor("#00A0FF"));
                                } else {
                                    formCCFieldView.button.setEnabled(false);
                                    formCCFieldView.button.setTextColor(Color.parseColor("#bbbbbb"));
                                }

                                mFormFragment.saveValueForIdentifier(copyInfos, formFieldModel.mFieldName);

                                // checkedComplete is called only after the new list is shown and
                                // saved.
                                UserManager.getInstance().checkedComplete();
                            }
                        });
            }
        });

        // Clearing removes the stored value entirely instead of saving an empty list, then greys
        // out and disables the button.
        formCCFieldView.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowLayoutController.clearCopyInfos();
                mFormFragment.removeValueForIdentifier(formFieldModel.mFieldName);
                formCCFieldView.button.setEnabled(false);
                formCCFieldView.button.setTextColor(Color.parseColor("#bbbbbb"));
            }
        });


    }
}
