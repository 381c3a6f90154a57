/*
 * Binds single-choice form options in a RecyclerView adapter. Each row shows the option's title,
 * and the check mark appears only on the option whose numeric item id equals selectId.
 */
package com.xm258.form.controller.adapter;

import android.content.Context;

import com.xm258.R;
import com.xm258.form.model.FormRadioFieldModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 表单 单选控件
 */
public class FormRadioAdapter extends CommonAdapter<FormRadioFieldModel> {

	/**
	 * Id of the chosen option. The default 0 marks an option whose id parses to 0 as chosen before
	 * any selection is set.
	 */
	private int selectId = 0;
    public FormRadioAdapter(Context context, int layoutId, List<FormRadioFieldModel> datas) {
        super(context, layoutId, datas);
    }
 
    public int getSelectId() {
		return selectId;
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
	}

	@Override
	protected void convert(ViewHolder holder, FormRadioFieldModel fieldModel, int position) {
		holder.setText(R.id.tv_name, fieldModel.mTitle);
		// Integer.parseInt throws NumberFormatException when an item id is not a decimal integer.
		if (selectId == Integer.parseInt(fieldModel.mItemId)) {
			holder.setVisible(R.id.iv_select, true);
		} else {
			holder.setVisible(R.id.iv_select, false);
		}
	}
}
