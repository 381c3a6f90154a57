/*
 * Adds remote uniqueness checks to the form fragment. Each time a field value is saved, and that
 * field is listed in the distinct-field map, its values are sent to the server one by one, and any
 * duplicate becomes an error under the field. The map comes asynchronously from the request
 * started in the constructor, so no checks happen until it arrives. Errors for the mobile field
 * are keyed per number as "mobile_<value>" and tracked in mobileErrorKeys, so dropping one number
 * clears only its own error. refreshFieldError redraws the field's error text after every change.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.text.TextUtils;

import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.model.bean.DistinctFieldBean;
import com.xm258.crm2.sale.model.bean.FieldDistinctBean;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CRMDistinctFormTypeFragment extends CRMFormTypeFragment {

    /**
     * Keyed by form field id (FormFieldModel.mId). Null until the server answer arrives.
     */
    protected Map<Long, DistinctFieldBean> distinctFieldMap; // 唯一的field
    /**
     * Keys have the form "<identifier>_<value>". A key already present here is not sent to the
     * server again.
     */
    protected Map<String, String> checkedValues = new HashMap<>(); // 维护校验过的字段
    /**
     * Identifiers excluded from checks by skipIdentifier. No shown code removes entries from it.
     */
    private Set<String> skippedIdentifiers = new HashSet<>();
    /**
     * Per-number error identifiers of the mobile field, such as "mobile_123".
     */
    private Set<String> mobileErrorKeys = new HashSet<>();
    /**
     * Passed unchanged to every getFieldDistinct request. Null until setSaleCustomerId is called.
     */
    private Long saleCustomerId;

    public CRMDistinctFormTypeFragment() {
        // Starts the async fetch at construction, so distinctFieldMap may still be null when the
        // first values are saved.
        loadDistinctFields();
    }

    public void setSaleCustomerId(long saleCustomerId) {
        this.saleCustomerId = saleCustomerId;
    }

    public void loadDistinctFields() {
        CustomerDataManager.getInstance().getDistinctFields(new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback data is cast, unchecked, to the id-to-field map.
                setDistinctFieldMap((Map<Long, DistinctFieldBean>) data);
            }

            public void setDistinctFieldMap(Map<Long, DistinctFieldBean> map) {
                distinctFieldMap = map;
            }

            @Override
            public void onFail(String error) {
                // On failure the map stays null, and saveValueForIdentifier then returns before
                // any check.
                super.onFail(error);
            }
        });
    }

    @Override
    public void saveValueForIdentifier(Object object, String identifier) {
        // The base form stores the value first. The code below only adds or clears errors.
        super.saveValueForIdentifier(object, identifier);

        if (distinctFieldMap == null) return;

        DistinctFieldBean distinctField = null;
        // Finds the model whose field name matches the identifier and looks its id up in the map.
        // A field with no entry is not unique, so it needs no check.
        for (FormFieldModel fieldModel : fieldModels) {
            if (fieldModel.mFieldName.equals(identifier)) {
                distinctField = distinctFieldMap.get(fieldModel.mId);
                break;
            }
        }

        if (distinctField == null) return;

        // 值为空时清除错误并刷新显示
        if (object == null) {
            removeErrorForIdentifier(identifier);
            // For mobile, passing null clears every per-number error, since no number remains.
            if (identifier.equals("mobile")) removeMobileErrorsExcept(null);
            refreshFieldError(identifier);
            return;
        }

        List<String> valuesList = null;
        // A String is split with CommonUtils.splitToList and a List is used as is. Any other type
        // leaves valuesList null, which is handled as empty below.
        if (object instanceof String) {
            valuesList = CommonUtils.splitToList((String) object);
        } else if (object instanceof List) {
            valuesList = (List<String>) object;
        }

        if (ListUtils.isEmpty(valuesList)) {
            removeErrorForIdentifier(identifier);
            if (identifier.equals("mobile")) removeMobileErrorsExcept(null);
            refreshFieldError(identifier);
            return;
        }

        // Drops the errors of numbers no longer in the list before checking the new ones. With old
        // errors "mobile_111" and "mobile_222" and new values ["111"], only "mobile_222" is
        // removed.
        if (identifier.equals("mobile")) removeMobileErrorsExcept(valuesList);

        if (!skippedIdentifiers.contains(identifier)) { // 未被跳过的字段才检查
            for (int i = 0; i < valuesList.size(); i++) {
                // Each value is trimmed and checked on its own, so a list of three values can send
                // up to three requests.
                String value = valuesList.get(i).trim();
                checkDistinctValue(identifier, distinctField.getField_id(), value);
            }
        }

    }


    /**
     * Stops future checks for the identifier. It removes the cached results, both the plain key
     * and every "<identifier>_<value>" key, and clears the shown errors.
     */
    public void skipIdentifier(String identifier) {
        skippedIdentifiers.add(identifier);
        checkedValues.remove(identifier);
        // Removal goes through the iterator, because removing from keySet inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<String> it = checkedValues.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().startsWith(identifier + "_")) it.remove();
        }
        removeErrorForIdentifier(identifier);
        if (identifier.equals("mobile")) removeMobileErrorsExcept(null);
    }

    private void removeMobileErrorsExcept(List<String> values) {
        // Builds the keys to keep in the same "mobile_<trimmed value>" form used when the errors
        // were added.
        Set<String> keep = new HashSet<>();
        if (values != null) {
            for (String value : values) {
                keep.add("mobile_" + value.trim());
            }
        }
        // Loops over a copy, because matching keys are removed from mobileErrorKeys inside the
        // loop.
        for (String key : new ArrayList<>(mobileErrorKeys)) {
            if (!keep.contains(key)) {
                removeErrorForIdentifier(key);
                mobileErrorKeys.remove(key);
            }
        }
    }

    private void checkDistinctValue(final String identifier, final long fieldId, final String value) {

        // A value equal to one of the field's default values is not sent to the server. Only the
        // current error display is redrawn.
        Object defaultValue = defaultValueForIdentifier(identifier);
        if (defaultValue != null) {
            List<String> defaultList = null;
            if (defaultValue instanceof String) {
                defaultList = CommonUtils.splitToList(((String) defaultValue));
            } else if (defaultValue instanceof List) {
                defaultList = (List<String>) defaultValue;
            }
            for (int i = 0; i < defaultList.size(); i++) {
                if (value.equals(defaultList.get(i))) {
                    refreshFieldError(identifier);
                    return;
                }
            }
        }

        // An empty trimmed value clears the field's error without a request.
        if (TextUtils.isEmpty(value)) {
            removeErrorForIdentifier(identifier);
            refreshFieldError(identifier);
            return;
        }
        // For example, identifier "email" with value "a@b" gives the key "email_a@b".
        String uniqueKey = identifier + "_" + value;
        if (checkedValues.containsKey(uniqueKey)) {
            refreshFieldError(identifier);
            return;
        }
        // try to check for distinct value
        CustomerDataManager.getInstance().getFieldDistinct(fieldId, value, this.saleCustomerId, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                FieldDistinctBean fieldDistinctBean = (FieldDistinctBean) result;
                handleDistinctResult(fieldDistinctBean);
            }

            // Non-empty content marks a duplicate. The message adds the existing customer's name
            // and then its source, checked in this order: white list, recycle bin, owner name when
            // owner_uid is not -1, otherwise the open-sea title, then the drp flag, then the
            // service-customer flag.
            public void handleDistinctResult(FieldDistinctBean fieldDistinctBean) {
                List<String> errors = new ArrayList<>();
                if (fieldDistinctBean != null && !TextUtils.isEmpty(fieldDistinctBean.content)) {
                    String errorMsg = fieldDistinctBean.content + "  已存在" + "\n";
                    if (!TextUtils.isEmpty(fieldDistinctBean.customer_name)) {
                        errorMsg += fieldDistinctBean.customer_name + "   ";
                    }
                    if (fieldDistinctBean.is_white) {
                        errorMsg += "来自 白名单";
                    } else if (fieldDistinctBean.is_recycle) {
                        errorMsg += "来自 回收站";
                    } else if (fieldDistinctBean.owner_uid != -1) { // 已有负责人
                        String name = UserManager.getInstance().getUserDataManager().getMemberName(fieldDistinctBean.owner_uid);
                        if (!TextUtils.isEmpty(name)) {
                            errorMsg += "负责人 " + name;
                        }
                    } else { // 来自其它公海
                        DBRuleOpenSea openSea = OpenSeaManager.getInstance().getOpenSeaById(fieldDistinctBean.open_sea_id);
                        if (openSea != null && !TextUtils.isEmpty(openSea.getTitle())) { // 优先已经存在的公海
                            errorMsg += "来自 " + openSea.getTitle();
                        } else if (fieldDistinctBean.is_drp) { // 进销存
                            errorMsg += "来自 进销存";
                        } else if (fieldDistinctBean.is_service_customer) { // 客服
                            errorMsg += "来自 客服";
                        }
                    }
                    errors.add(errorMsg);
                }
                String errorIdentifier = identifier;
                if (identifier.equals("mobile")) { // 手机号按值区分错误标识
                    errorIdentifier = identifier + "_" + value;
                }

                // With no duplicate the error under errorIdentifier is cleared. A duplicate adds
                // it, and only per-number mobile keys are recorded in mobileErrorKeys, since for
                // any other field errorIdentifier equals identifier.
                if (ListUtils.isEmpty(errors)) {
                    removeErrorForIdentifier(errorIdentifier);
                    mobileErrorKeys.remove(errorIdentifier);
                } else {
                    addErrorWithIdentifier(errors, errorIdentifier);
                    if (!errorIdentifier.equals(identifier)) {
                        mobileErrorKeys.add(errorIdentifier);
                    }
                }
                // The redraw uses the plain identifier, because the view belongs to the whole
                // field and not to one number.
                refreshFieldError(identifier);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // A failed request leaves existing errors unchanged and only redraws them.
                refreshFieldError(identifier);
            }
        });

    }

    /**
     * Finds the field handler through the identifier's position and field class, then redraws its
     * error text on the current view. It does nothing when either is missing or when the view
     * found carries another identifier.
     */
    private void refreshFieldError(String identifier) {
        FormBaseField field = fetchFormFieldForClass(fetchFormFieldClassAtPosition(getPositionForIdentifier(identifier)));
        BaseFormFieldView view = getViewForIdentifier(identifier);
        if (field == null || view == null) return;
        if (view.mIdentifier.equals(identifier)) {
            field.setupErrorStringForView(getViewForIdentifier(identifier));
        }
    }
}
