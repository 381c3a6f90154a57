/*
 * Shows a combined detail view of the work linked to several sale stages. It receives parallel
 * lists of stage names and execution ids and fetches each id above 0. Once every id has finished,
 * by success, failure or being skipped, it turns each execution's form rule and custom fields into
 * one detail entry, hands them to FormMultipleDetailActivity and closes itself.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceExecution;
import com.xm258.crm2.sale.model.db.bean.DBExecution;
import com.xm258.form.controller.activity.FormMultipleDetailActivity;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.controller.activity.BasicActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BizChanceStateListActivity extends BasicActivity {
	private       ArrayList<String>  formFieldKeys   = new ArrayList<>();
	private       List<Long>         formValueIds;
	/**
	 * Insertion order follows formValueIds, which keeps the entries aligned with formFieldKeys;
	 * each id first gets an empty execution, so failed or skipped ids still keep their slot.
	 */
	private final LinkedHashMap<Long, DBExecution> executionsById = new LinkedHashMap<>();

	public static void start(Context context, ArrayList<String> formFieldKeys, ArrayList<Long> formValuesKey) {
		Intent intent = new Intent(context, BizChanceStateListActivity.class);
		intent.putExtra("formFieldKeys", formFieldKeys);
		intent.putExtra("formValuesKey", formValuesKey);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readExtras();
		loadExecutions();
	}

	private void readExtras() {
		formFieldKeys = (ArrayList<String>) getIntent().getSerializableExtra("formFieldKeys");
		formValueIds = (ArrayList<Long>) getIntent().getSerializableExtra("formValuesKey");
	}

	private void loadExecutions() {
		if (formValueIds != null && formValueIds.size() > 0) {
			showLoading();
			// Counts the ids that have finished in any way; the detail view opens when this count
			// reaches the list size.
			final List<Long> loaded = new ArrayList<>();
			for (final Long id : formValueIds) {
				executionsById.put(id, new DBBizChanceExecution());

				// Ids of 0 or below are placeholders; they are counted at once, with no request.
				if (id != null && id > 0) {
					BizChanceDataManager.getInstance().fetchBizChanceExecution(id, new HttpInterface() {
						@Override
						public void onSuccess(Object data) {
							handleExecution((DBBizChanceExecution) data);
						}

						public void handleExecution(DBBizChanceExecution execution) {
							loaded.add(id);

							// A null result leaves the empty placeholder in place.
							if (execution != null) {
								executionsById.put(id, execution);
							}

							if (loaded.size() == formValueIds.size()) {
								dismissLoading();
								openDetailList();
							}
						}

						@Override
						public void onFail(String errorMsg) {
							loaded.add(id);

							if (loaded.size() == formValueIds.size()) {
								dismissLoading();
								openDetailList();
							}
						}
					});
				} else {
					loaded.add(id);

					if (loaded.size() == formValueIds.size()) {
						dismissLoading();
						openDetailList();
					}
				}
			}
		} else {
			// A null or empty id list opens the detail view with no entries.
			openDetailList();
		}
	}

	private void openDetailList() {
		ArrayList ar_formFields = new ArrayList<>();
		ArrayList ar_customFields = new ArrayList<>();

		for (DBExecution execution : executionsById.values()) {
			ArrayList models = new ArrayList<>();
			List<DBFormField> formFields = (List<DBFormField>) JSONUtils.fromJson(execution.getFormRule(), new TypeToken<List<DBFormField>>(){}.getType());

			if (formFields != null) {
				for (DBFormField formField : formFields) {
					// The customer_id field and any field whose display flag is 0 are left out.
					if (!formField.getField_name().equals("customer_id") && formField.getIs_display() != 0) {
						models.add(FormUtils.fieldModelForFormDetail(formField));
					}
				}
			}

			ar_formFields.add(models);
			// Custom fields are added in the same order and sent as one JSON string.
			ar_customFields.add(execution.getCustom_fields());
		}

		FormMultipleDetailActivity.intentForMultipleItemDetail(this, "全部阶段条件", formFieldKeys, ar_formFields, JSONUtils.toJson(ar_customFields));
		// The screen finishes so that going back skips it.
		finish();
	}
}
