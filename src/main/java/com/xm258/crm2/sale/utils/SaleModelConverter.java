/*
 * Converts sale-module data into view models for lists and popups: recycle-bin beans from the
 * server, and database rows for orders, contacts, business-chance activities and executions. Each
 * method is static and keeps no state, so calls can happen in any order and each call builds new
 * lists and models. Most conversions copy fields one by one. Order conversions also add tags from
 * the approval status through SaleUtils.buildTags, contact conversions add a primary-contact tag,
 * and activity and execution conversions parse JSON strings into an address and attachment lists.
 * The list methods for orders hand each element to the matching single-item method.
 */
package com.xm258.crm2.sale.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.DateUtil;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CooperatorBean;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.model.bean.RecycleContactBean;
import com.xm258.crm2.sale.model.bean.RecycleCustomerBean;
import com.xm258.crm2.sale.model.bean.RecycleFollowBean;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceActive;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceContact;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceExecution;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.model.vo.AttachmentModel;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.model.vo.ContactModel4Recycle;
import com.xm258.crm2.sale.model.vo.ContactWithCustomerModel;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.model.vo.CustomerModel4Recycle;
import com.xm258.crm2.sale.model.vo.ExecutionModel;
import com.xm258.crm2.sale.model.vo.FollowModel4Recycle;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.crm2.sale.model.vo.TagsModel;
import com.xm258.crm2.sale.model.vo.WorkingMethodModel;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.form.model.FormAddressFieldModel;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.utils.CommonUtils;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SaleModelConverter {

    /**
     * Turns each cooperator into a UserItem that holds only the cooperator id, as a string, and
     * type 1. The result keeps the input's order and size. A null list throws, because size() is
     * called on it directly.
     */
    public static List<UserItem> cooperatorsToUsers(List<CooperatorBean> list) {
        List<UserItem> itemList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            UserItem userItem = new UserItem();
            userItem.setId(String.valueOf(list.get(i).cooperator_id));
            userItem.setType(1);
            itemList.add(userItem);
        }
        return itemList;
    }

    /**
     * Builds one popup item per group, in input order, with the group name as title and the group
     * id as id. Every item whose id equals selected_id is marked selected, so two groups sharing
     * that id would both be marked. An empty group list returns an empty list.
     */
    public static List<PopItemData> buildGroupPopItems(long selected_id, List<CustomerGroupModel> cgList) {
        List<PopItemData> ls = new ArrayList<>();
        // Records whether any group matched, so that the fallback below runs only when none did.
        boolean matched = false;
        for (int i = 0; i < cgList.size(); i++) {
            PopItemData item = new PopItemData();
            CustomerGroupModel model = cgList.get(i);
            item.title = model.name;
            item.id = model.id;
            if (selected_id == model.id) {
                item.selected = true;
                matched = true;
            } else {
                item.selected = false;
            }
            ls.add(item);
        }
        // no group matches the selected id: select the first one
        if (!matched && ls.size() > 0) {
            ls.get(0).selected = true;
        }
        return ls;
    }

    /**
     * Maps recycle-bin customers. The model id comes from getRelation_id and recycle_id from the
     * bean's own getId, so the two ids must not be swapped. The bean's comment becomes reason, and
     * the primary contact's id, name and mobile are copied as they are.
     */
    public static List<CustomerModel4Recycle> recycleCustomersToModels(List<RecycleCustomerBean> items) {
        List<CustomerModel4Recycle> list = new ArrayList<>();
        for (RecycleCustomerBean cs:items) {
            CustomerModel4Recycle c = new CustomerModel4Recycle();
            c.id = cs.getRelation_id();
            c.recycle_id = cs.getId();
            c.name = cs.getName();
            c.reason = cs.getComment();
            c.primaryContactId = cs.getPrimary_contact_id();
            c.primaryContactName = cs.getPrimary_contact_name();
            c.primaryContactMobile = cs.getPrimary_contact_mobile();
            c.primaryContactId = cs.getPrimary_contact_id();

            c.update_uid = cs.getUpdate_uid();
            c.update_time = cs.getUpdate_time();
            c.last_active_time = cs.getLast_active_time();
            c.owner_uid = cs.getOwner_uid();
            c.insert_time = cs.getInsert_time();
            list.add(c);
        }
        return list;
    }

    /**
     * Maps recycle-bin contacts with the same id split as customers: the relation id becomes id
     * and the bean id becomes recycle_id. The comment again becomes reason.
     */
    public static List<ContactModel4Recycle> recycleContactsToModels(List<RecycleContactBean> items) {
        List<ContactModel4Recycle> list = new ArrayList<>();
        for (RecycleContactBean cs:items) {
            ContactModel4Recycle c = new ContactModel4Recycle();
            c.id = cs.getRelation_id();
            c.recycle_id = cs.getId();
            c.name = cs.getName();
            c.mobile = cs.getMobile();
            c.customer_id = cs.getCustomer_id();
            c.customer_name = cs.getCustomer_name();
            c.reason = cs.getComment();
            c.update_time = cs.getUpdate_time();
            c.update_uid = cs.getUpdate_uid();
            c.owner_uid = cs.getOwner_uid();
            c.email = cs.getEmail();
            list.add(c);
        }
        return list;
    }

    /**
     * Maps recycle-bin follow records. Besides the id split and the comment-as-reason mapping, it
     * sets a formatted timer and a status fixed at 0 for every item.
     */
    public static List<FollowModel4Recycle> recycleFollowsToModels(List<RecycleFollowBean> items) {
        List<FollowModel4Recycle> list = new ArrayList<>();
        for (RecycleFollowBean cs:items) {
            FollowModel4Recycle c = new FollowModel4Recycle();
            c.recycle_id = cs.getId();
            c.id = cs.getRelation_id();
            c.customer_id = cs.getCustomer_id();
            c.customerName = cs.getCustomer_name();
            c.reason = cs.getComment();
            c.content = cs.getContent();
            // new Date reads the update time as milliseconds since the epoch. timer therefore
            // holds formatted text, while update_time below keeps the raw number.
            c.timer = DateUtil.date2Str(new Date(cs.getUpdate_time()));
            c.userId = cs.getCreate_uid();
            c.status = 0;
            c.update_time = cs.getUpdate_time();
            c.update_uid = cs.getUpdate_uid();
            c.owner_uid = cs.getOwner_uid();
            list.add(c);
        }
        return list;
    }

    /**
     * Converts each database order through orderToModel and keeps the input order. The loop throws
     * on a null list.
     */
    public static List<OrderModel> ordersToModels(List<DBOrder> orders) {
        List<OrderModel> models = new ArrayList<>();
        for (DBOrder o : orders) {
            models.add(orderToModel(o));
        }
        return models;
    }

    /**
     * Same as ordersToModels, but for single-order beans through singleOrderToModel.
     */
    public static List<OrderModel> singleOrdersToModels(List<OrderSingleBean> orders) {
        List<OrderModel> models = new ArrayList<>();
        for (OrderSingleBean o : orders) {
            models.add(singleOrderToModel(o));
        }
        return models;
    }

    /**
     * Copies a database order into an OrderModel. The business id and the amount need special
     * handling; the other fields are copied straight across.
     */
    public static OrderModel orderToModel(DBOrder o) {
        OrderModel m = new OrderModel();
        m.id = o.getId();
        m.customer_id = o.getCustomer_id();
        m.owner_uid = o.getOwner_uid();
        m.order_no = o.getOrder_no();
        // A null business id is stored as 0, so an order with no business gets 0 rather than null.
        m.business_id = o.getBusiness_id() == null ? 0 : o.getBusiness_id();
        m.approve_id = o.getApprove_id();
        m.approve_status = o.getApprove_status();
        m.create_uid = o.getCreate_uid();
        m.insert_time = o.getInsert_time();
        m.receive_total = o.getReceive_total();
        m.refund_total = o.getRefund_total();
        m.invoice_total = o.getInvoice_total();
        // amount is read from the products object only when one is present. Otherwise it keeps
        // OrderModel's default.
        if (o.getProducts() != null)
        m.amount = o.getProducts().amount;
        // Tags depend only on the approval status, so this line must stay after approve_status is
        // assigned.
        m.tagsModels = SaleUtils.buildTags(m.approve_status);
        return m;
    }

    /**
     * Unlike orderToModel, this also copies customer_name and takes business_id and amount
     * directly from the bean, with no null check.
     */
    public static OrderModel singleOrderToModel(OrderSingleBean o) {
        OrderModel m = new OrderModel();
        m.id = o.getId();
        m.customer_id = o.getCustomer_id();
        m.customer_name = o.getCustomer_name();
        m.business_id = o.getBusiness_id();
        m.owner_uid = o.getOwner_uid();
        m.order_no = o.getOrder_no();
        m.approve_id = o.getApprove_id();
        m.approve_status = o.getApprove_status();
        m.create_uid = o.getCreate_uid();
        m.insert_time = o.getInsert_time();
        m.receive_total = o.getReceive_total();
        m.invoice_total = o.getInvoice_total();
        m.refund_total = o.getRefund_total();
        m.amount = o.getAmount();
        m.tagsModels = SaleUtils.buildTags(m.approve_status);
        return m;
    }

    /**
     * A null contact gives an empty ContactModel rather than null. The mobile value goes through
     * CommonUtils.normalizeListString before it is stored.
     */
    public static ContactModel contactToModel(DBContact c) {
        ContactModel model = new ContactModel();
        if (c != null) {
            model.name = c.getName();
            model.mobile = CommonUtils.normalizeListString(c.getMobile());
            model.id = c.getId();
            model.customer_id = c.getCustomer_id();
            model.wechat_relation_id = c.getWechat_relation_id();

            List<TagsModel> list = new ArrayList<>();
            // tags is assigned only for a primary contact. A non-primary contact leaves model.tags
            // at whatever ContactModel starts with, not an empty list.
            if (c.getIs_primary()) {
                // The tag text means "primary contact" and is built with id 0 and the colour
                // resources R.color.white and R.color.crm_contact_bg.
                list.add(new TagsModel(0, "主要联系人", R.color.white, R.color.crm_contact_bg));
                model.tags = list;
            }


        }

        return model;
    }

    /**
     * Same as contactToModel for business-chance contacts, with two differences: it also copies
     * the business id into bizId, and it copies no wechat relation id.
     */
    public static ContactModel bizChanceContactToModel(DBBizChanceContact c) {
        ContactModel model = new ContactModel();
        if (c != null) {
            model.bizId = c.getBusiness_id();
            model.name = c.getName();
            model.mobile = CommonUtils.normalizeListString(c.getMobile());
            model.id = c.getId();
            model.customer_id = c.getCustomer_id();
            List<TagsModel> list = new ArrayList<>();
            if (c.getIs_primary()) {
                list.add(new TagsModel(0, "主要联系人", R.color.white, R.color.crm_contact_bg));
                model.tags = list;
            }
        }

        return model;
    }

    /**
     * Unlike the two methods above, this copies no contact id and sets isPrimary.
     */
    public static ContactWithCustomerModel contactToCustomerModel(DBContact contact) {
        ContactWithCustomerModel model = new ContactWithCustomerModel();
        if (contact != null) {
            model.name = contact.getName();
            model.mobile = CommonUtils.normalizeListString(contact.getMobile());
            model.wechat_relation_id = contact.getWechat_relation_id();
            model.customerId = contact.getCustomer_id();
            model.isPrimary = contact.getIs_primary();
            // Adds to model.tags instead of replacing it, so this needs ContactWithCustomerModel
            // to start with a non-null tags list.
            if (model.isPrimary) {
                TagsModel tagsModel = new TagsModel(0, "主要联系人", R.color.white, R.color.crm_contact_bg);
                model.tags.add(tagsModel);
            }
        }
        return model;
    }

    /**
     * Returns an empty list when ListUtils.isEmpty reports the input as empty. Otherwise each
     * activity becomes a FollowedModel, in input order, with its update time formatted as the
     * timer and with authority set to true.
     */
    public static List<FollowedModel> activesToFollowedModels(List<DBBizChanceActive> activeList) {
        List<FollowedModel> list = new ArrayList<>();
        if (!ListUtils.isEmpty(activeList)) {
            for (DBBizChanceActive active : activeList) {
                FollowedModel model = new FollowedModel();
                model.setId(active.getId());
                model.setUserId(active.getCreate_uid());
                model.setCustomer_id(active.getCustomer_id());
                model.setPraise(active.getIs_praise());
                model.setTimer(DateUtil.date2Str(new Date(active.getUpdate_time())));
                model.setImportant(active.getIs_importance());
                model.setContent(active.getContent());
                // Logs every activity at error level through Logger.e.
                Logger.e(active.toString());
                // The anonymous TypeToken subclass gives the generic type to the JSON parser. Only
                // the address text of the parsed object is kept, and a null parse result leaves
                // the address unset.
                FormAddressFieldModel addressFieldModel = JSONUtils.fromJson(active.getAddress(), new TypeToken<FormAddressFieldModel>() {
                }.getType());
                if (addressFieldModel != null)
                    model.setAddress(addressFieldModel.getAddress());
                // Each attachment kind is parsed only when its stored JSON string is not null. A
                // missing kind leaves that list at the model's default.
                if (active.getFiles() != null)
                    model.setFiles((List<AttachmentModel>) JSONUtils.fromJson(active.getFiles(), new TypeToken<List<AttachmentModel>>() {}.getType()));
                if (active.getImages() != null)
                    model.setImages((List<AttachmentModel>) JSONUtils.fromJson(active.getImages(), new TypeToken<List<AttachmentModel>>() {}.getType()));
                if (active.getVoices() != null)
                    model.setVoices((List<AttachmentModel>) JSONUtils.fromJson(active.getVoices(), new TypeToken<List<AttachmentModel>>() {}.getType()));
                model.setIsAuthority(true);
                list.add(model);
            }

        }
        return list;
    }

    /**
     * Builds each execution's display fields from its form. It walks form_rule in order, looks up
     * each field's value in custom_fields by field name, and uses only non-empty string values;
     * numbers, maps and empty strings are skipped. Example: fields title(text "A"), notes(textarea
     * "B") and place(location) give content "A" and the address from place. Images, voices and
     * attachments from every matching field are merged into one list per kind.
     */
    public static List<ExecutionModel> executionsToModels(List<DBBizChanceExecution> models) {
        List<ExecutionModel> executionModelList = new ArrayList<>();
        if (!ListUtils.isEmpty(models)) {
            for (DBBizChanceExecution executionModel : models) {
                // Both getters must return non-null values: the loop over form_rule and the map
                // lookup would throw on null.
                Map<String, Object> fieldsMap = executionModel.getCustom_fields();
                List<DBFormField> formFields = executionModel.getForm_rule();
                boolean contentFinded = false;
                String content = "";
                String address = "";
                List<AttachmentModel> images = new ArrayList<>();
                List<AttachmentModel> voices = new ArrayList<>();
                List<AttachmentModel> files = new ArrayList<>();
                for (DBFormField field : formFields) {
                    Object o = fieldsMap.get(field.getField_name());
                    if (o != null && o instanceof String && !TextUtils.isEmpty((String) o)) {

                        // the first non-empty text field becomes the content
                        if (field.getField_type().equals("text") || field.getField_type().equals("textarea")) {
                            if (!contentFinded) {
                                content = (String) o;
                                contentFinded = true;
                            }
                        }
                        // A later location field with a parseable address overwrites an earlier
                        // one. A field whose parse returns null leaves the previous address in
                        // place.
                        if (field.getField_type().equals("location")) {
                            FormAddressFieldModel addressFieldModel = JSONUtils.fromJson((String) o, FormAddressFieldModel.class );
                            if (addressFieldModel != null)
                                address = addressFieldModel.getAddress();
                        }
                        // Values from every images field are appended in form order. The voices
                        // and attachments branches below do the same for their kinds.
                        if (field.getField_type().equals("images")) {
                            images.addAll(((List<AttachmentModel>) JSONUtils.fromJson((String) o, new TypeToken<List<AttachmentModel>>() {
                            }.getType())));
                        }
                        if (field.getField_type().equals("voices")) {
                            voices.addAll(((List<AttachmentModel>) JSONUtils.fromJson((String) o, new TypeToken<List<AttachmentModel>>() {
                            }.getType())));
                        }
                        if (field.getField_type().equals("attachments")) {
                            files.addAll(((List<AttachmentModel>) JSONUtils.fromJson((String) o, new TypeToken<List<AttachmentModel>>() {
                            }.getType())));
                        }
                    }

                }
                ExecutionModel executionModel1 = new ExecutionModel();
                executionModel1.id = executionModel.getId();
                executionModel1.isImportant = executionModel.getIs_importance();
                executionModel1.userId = executionModel.getCreate_uid();
                executionModel1.content = content;
                executionModel1.address = address;
                executionModel1.images = images;
                executionModel1.voices = voices;
                executionModel1.files = files;
                // The update time is read as epoch milliseconds and formatted, as in
                // activesToFollowedModels.
                executionModel1.timer = DateUtil.date2Str(new Date(executionModel.getUpdate_time()));
                executionModel1.isPraise = executionModel.getIs_praise();
                executionModel1.isAuthority = true;
                // The working method is built from the execution's form id, form name and icon id,
                // with an empty string as the last argument.
                WorkingMethodModel methodModel = new WorkingMethodModel(executionModel.getForm_id(), executionModel.getForm_name(), executionModel.getIcon_id(), "");
                executionModel1.methodModel = methodModel;

                executionModelList.add(executionModel1);
            }
        }

        return executionModelList;
    }
}
