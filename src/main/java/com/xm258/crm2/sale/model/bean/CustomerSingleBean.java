/*
 * Holds a customer detail response and converts it to a BaseCustomerModel through transform(). The
 * conversion copies the id, open-sea id, owner, name and primary contact fields, parses
 * customer_address from JSON text into a FormAddressFieldModel, turns is_cooperator into a boolean
 * and builds the tag list with configTabs(). Other fields, such as has_permission, custom_fields,
 * pinyin, the times and the uids, stay in this bean and are not carried into the model.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.R;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.Transform;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.TagsModel;
import com.xm258.form.model.FormAddressFieldModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：表示CRM客户详情部分的bean
 */

public class CustomerSingleBean implements Transform<BaseCustomerModel>, Serializable {

    /**
     * id : 433050351
     * open_sea_id : 0
     * owner_uid : 53
     * name : 企业客户6
     * primary_contact_id : 0
     * primary_contact_name :
     * primary_contact_mobile :
     * customer_address : {"location":"","province":"香港","city":"香港岛","country":"中国","detail_info":"","scope":"","latitude":"","longitude":""}
     * has_permission : 1
     * new_owner : 0
     * is_cooperator : 0
     * is_new : 0
     * is_underling : 1
     * is_owner : 0
     * has_business : 1
     * custom_fields : {"011c91374978160665":"fdggjk","011c91374978160664_RenderText":"","011c91374978160664":[],"011c91374978160663":"","011c91374978160662":[],"011c91374978160661":"","011c91374978160660":"","011c91374978160659":"","011c91374978160658":"","011c91374978160657":"","011c91374978160655_RenderText":"","011c91374978160655":[],"011c91374978160654_RenderText":"","011c91374978160654":"","011c91374978160653_RenderText":"","011c91374978160653":"","011c91374978160652_RenderText":"","011c91374978160652":"","011c91374978160651_RenderText":"","011c91374978160651":"","011c91374978160650_RenderText":"","011c91374978160650":"","011c91374978160649_RenderText":"","011c91374978160649":"","011c91374978160648_RenderText":"","011c91374978160648":"","011c91374978160642_RenderText":"","011c91374978160642":"","003o73291458181391":"企业客户6","011c91374978160665_RenderText":"fdggjk"}
     * recovery_time : 0
     * is_back : 0
     * back_opensea_time : 0
     * insert_time : 1521003891
     * pinyin : qyhk6
     * is_recovery : 0
     * crm_uid : 66
     * sale_uid : 0
     * service_uid : 0
     * longitude : 0
     * latitude : 0
     */

    public long id;
    public long open_sea_id;
    public long owner_uid;
    public String name;
    public long primary_contact_id;
    public String primary_contact_name;
    public String primary_contact_mobile;
    /**
     * Holds JSON text, like the address object in the sample above, and is parsed only inside
     * transform().
     */
    public String customer_address;
    public int has_permission;
    public int new_owner;
    public int is_cooperator;
    public int is_new;
    public int is_underling;
    public int is_owner;
    public int has_business;
    public Map<String, Object> custom_fields;
    public long recovery_time;
    public int is_back;
    public long back_opensea_time;
    public String insert_time;
    public String pinyin;
    public int is_recovery;
    public long crm_uid;
    public long sale_uid;
    public long service_uid;
    /**
     * longitude and latitude are longs, so they can hold only whole numbers.
     */
    public long longitude;
    public long latitude;

    @Override
    public BaseCustomerModel transform() {
        BaseCustomerModel baseCustomerModel = new BaseCustomerModel();
        baseCustomerModel.id = this.id;
        baseCustomerModel.open_sea_id = this.open_sea_id;
        baseCustomerModel.owner_uid = this.owner_uid;
        baseCustomerModel.name = this.name;
        baseCustomerModel.primaryContactId = this.primary_contact_id;
        baseCustomerModel.primaryContactName = this.primary_contact_name;
        baseCustomerModel.primaryContactMobile = this.primary_contact_mobile;
        // Parsing runs again on each call; what an empty or malformed string yields depends on
        // JSONUtils.fromJson.
        baseCustomerModel.customerAddress = JSONUtils.fromJson(this.customer_address, FormAddressFieldModel.class);
        // The tag list is rebuilt from the flags each time transform() runs, so later flag changes
        // show up on the next call.
        baseCustomerModel.mTags = configTabs();
        baseCustomerModel.isCooperator = (this.is_cooperator == 1);
        return baseCustomerModel;
    }

    /**
     * Adds one drawable tag for each flag equal to 1, in a fixed order: lab_opportunity,
     * lab_subordinate, lab_input_new, lab_recovery, lab_return, lab_partake, lab_get. For example,
     * has_business 1 with owner_uid 53, is_underling 1 and is_cooperator 1 give three tags in that
     * order. The list is empty when no flag is 1.
     */
    private List<TagsModel> configTabs() {
        List<TagsModel> tabs = new ArrayList<>();
        // The business tag also needs owner_uid other than -1; with owner_uid -1 it is left out
        // even when has_business is 1.
        if (has_business == 1 && owner_uid != -1) {
            tabs.add(new TagsModel(R.drawable.lab_opportunity));
        }
        if (is_underling == 1) {
            tabs.add(new TagsModel(R.drawable.lab_subordinate));
        }
        if (is_new == 1) {
            tabs.add(new TagsModel(R.drawable.lab_input_new));
        }
        if (is_recovery == 1) {
            tabs.add(new TagsModel(R.drawable.lab_recovery));
        }
        if (is_back == 1) {
            tabs.add(new TagsModel(R.drawable.lab_return));
        }
        if (is_cooperator == 1) {
            tabs.add(new TagsModel(R.drawable.lab_partake));
        }
        if (new_owner == 1) {
            tabs.add(new TagsModel(R.drawable.lab_get));
        }
        return tabs;
    }
}
