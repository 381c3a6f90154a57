/*
 * Serializable account record holding an id, token, crypto key, the current company, company
 * entries, IM and API host settings and a nested Config of URL strings. Most members are plain
 * accessors over private fields. Two getters derive values lazily from the company entries:
 * getCompanyInfo caches those whose status is 3, and getCompany_organization_title fills an empty
 * title from the entry whose id matches company_id. The entries, and company_id for the title,
 * therefore need to be set before the first read. isValid, from CheckProtocol, accepts the record
 * only when id is non-empty.
 */
package com.xm258.user.model.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.xm258.common.bean.CompanyInfo;
import com.xm258.common.bean.ModuleHost;
import com.xm258.common.bean.OSSConfig;
import com.xm258.core.utils.StringUtils;
import com.xm258.im2.utils.tools.CheckProtocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses Android lint's ParcelCreator check, which flags Parcelable types that lack a CREATOR
 * field; this class declares none.
 */
@SuppressLint("ParcelCreator")
public class User implements CheckProtocol, Serializable {

    /**
     * Id of the current company, compared with equals against each entry's id in
     * getCompany_organization_title.
     */
    private String company_id;

    private String id;
    private String apiIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApiIdentity() {
        return apiIdentity;
    }

    public void setApiIdentity(String apiIdentity) {
        this.apiIdentity = apiIdentity;
    }

    /**
     * Returns the same id field as getId, so the two names can never disagree.
     */
    public String getUid() {
        return id;
    }

    /**
     * Starts as an empty string rather than null, so it stays non-null until a caller passes null
     * to setCompanyName.
     */
    private String company_name = "";

    public String getCompanyName() {
        return company_name;
    }

    public void setCompanyName(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Empty by default, which makes the first getCompany_organization_title call search the
     * company entries; a title that is found is kept here, and later calls skip the search.
     */
    private String company_organization_title = "";

    public String getCompany_organization_title() {
        // The search runs on every call while the title stays empty, so a company with no matching
        // entry is rescanned each time.
        if(StringUtils.isEmpty(company_organization_title)){
            // Scans every entry from getAllCompanyInfo, not just the status-3 ones that
            // getCompanyInfo keeps.
            List<CompanyInfo> list = getAllCompanyInfo();
            for (CompanyInfo companyInfo:list){
                // Keeps the first entry whose id equals company_id. Example: company_id "7" with
                // entries whose ids are "5" then "7" takes the second entry's type text and stops.
                if (companyInfo.getCompanyId().equals(getCompanyId())){
                    company_organization_title = companyInfo.getType_text();
                    break;
                }
            }
        }
        return company_organization_title;
    }

    public void setCompany_organization_title(String company_organization_title) {
        this.company_organization_title = company_organization_title;
    }

    /**
     * Role ids, held as the same list object that was passed to setRole_id.
     */
    private List<Integer> role_id;

    public List<Integer> getRole_id() {
        return role_id;
    }

    public void setRole_id(List<Integer> role_id) {
        this.role_id = role_id;
    }

    public String getCompanyId() {
        return company_id;
    }

    public void setCompanyId(String company_id) {
        this.company_id = company_id;
    }

    private String org_version;

    public String getOrgVersion() {
        return org_version;
    }

    public void setOrgVersion(String org_version) {
        this.org_version = org_version;
    }

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String crypto_key;

    public String getCryptoKey() {
        return crypto_key;
    }

    public void setCryptoKey(String crypto_key) {
        this.crypto_key = crypto_key;
    }

    /**
     * Full company list, empty by default. setCompanyInfo replaces it, and getAllCompanyInfo
     * returns this same list object, so changes made through that reference change this record.
     */
    private List<CompanyInfo> company_info = new ArrayList<>();

    /**
     * Filtered view of company_info; null until getCompanyInfo first builds it.
     */
    private List<CompanyInfo> valid_company_info;

    public List<CompanyInfo> getCompanyInfo() {
        // Built once, from the list held at that moment. setCompanyInfo does not reset it, so a
        // list set after the first call is not reflected in the result.
        if (valid_company_info == null) {
            valid_company_info = new ArrayList<>();
            for (CompanyInfo companyInfo : this.company_info) {
                // Only a status of exactly 3 passes. Example: entries with statuses 1, 3 and 3
                // give a two-entry list, and that list is returned on every later call.
                if (companyInfo.getStatus() == 3) {
                    valid_company_info.add(companyInfo);
                }
            }
        }
        return valid_company_info;
    }

    public List<CompanyInfo> getAllCompanyInfo() {
        return company_info;
    }

    /**
     * Stores the list as given. With null, getCompany_organization_title, and getCompanyInfo
     * before its cache exists, throw NullPointerException when they loop over it.
     */
    public void setCompanyInfo(List<CompanyInfo> company_info) {
        this.company_info = company_info;
    }

    private String im_host;

    public String getImHost() {
        return im_host;
    }

    public void setImHost(String im_host) {
        this.im_host = im_host;
    }

    /**
     * Port for the IM connection; it is 0 until setImPort is called, since int fields default to
     * zero.
     */
    private int im_port;

    public int getImPort() {
        return im_port;
    }

    public void setImPort(int im_port) {
        this.im_port = im_port;
    }

    private String api_host;

    public String getApiHost() {
        return api_host;
    }

    public void setApiHost(String api_host) {
        this.api_host = api_host;
    }

    /**
     * Nested URL settings; null until setOther_config is called, so callers of its getters must
     * allow for null.
     */
    private Config other_config;

    public Config getOther_config() {
        return other_config;
    }

    public void setOther_config(Config other_config) {
        this.other_config = other_config;
    }

    /**
     * Has a getter but no setter in this class, so it stays null unless the field is filled
     * another way, for instance when a stored User is deserialized.
     */
    private ModuleHost module_host;

    public ModuleHost getModule_host() {
        return module_host;
    }

    /**
     * Read-only here, in the same way as module_host.
     */
    private OSSConfig oss;

    public OSSConfig getOss() {
        return oss;
    }

    @Override
    public String toString() {
        // Builds a text form from a subset of fields; company_info and other_config appear through
        // their own toString.
        return "User{" +
                "company_id='" + company_id + '\'' +
                ", id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", crypto_key='" + crypto_key + '\'' +
                ", company_name='" + company_name + '\'' +
                ", org_version='" + org_version + '\'' +
                ", company_info='" + company_info + '\'' +
                ", other_config='" + other_config + '\'' +
                '}';
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty treats both null and an empty string as empty, so only a User with a
        // non-empty id counts as valid, whatever else it holds.
        return !TextUtils.isEmpty(id);
    }

    /**
     * Non-static inner class: each Config holds a reference to its enclosing User and must be
     * created through one, and serializing a Config also serializes that User.
     */
    public class Config implements Serializable {
        private String rule_url_report;
        private String rule_url_attendance;
        private String rule_url_crm;
        private String rule_url_character_test;
        private String rule_url_character_test_result;
        private String rule_url_cloudbox;
        /**
         * The four hr_url_* fields are base strings; their getters take an id and return the base
         * with the id appended, not the field alone.
         */
        private String hr_url_nullrecord;
        private String hr_url_examing;
        private String hr_url_question;
        private String hr_url_record;
        private String role_url_info;
        private String rule_url_approve;
        //员工捐献
        private String data_url_hr;
        //员工招聘
        private String data_url_recruit;
        //员工名片
        private String data_url_card;
        //名片主页
        private String data_url_card_detail;
        //名片信息(处理多页面)
        private String data_url_card_data;
        //公司/第三方配置
        private String data_url_card_website;
        //员工名片设置
        private String data_url_card_info;
        //员工名片主界面
        private String data_url_card_staff;
        //客户关系(CRM) 销售机会
        private String data_url_sale;
        //服务请求
        private String data_url_service;
        /**
         * Like role_url_info and rule_url_approve, it is read through a getter and has no setter
         * in this class.
         */
        private String data_url_drp;

        public String getData_url_card_info() {
            return data_url_card_info;
        }

        public void setData_url_card_info(String data_url_card_info) {
            this.data_url_card_info = data_url_card_info;
        }

        public String getData_url_card_staff() {
            return data_url_card_staff;
        }

        public void setData_url_card_staff(String data_url_card_staff) {
            this.data_url_card_staff = data_url_card_staff;
        }

        /**
         * Appends id straight after the base, with no separator. Example: base "x/" and id "12"
         * give "x/12"; a null base or id appears as the text "null" in the result.
         */
        public String getHr_url_nullrecord(String id) {
            return hr_url_nullrecord + id;
        }

        /**
         * Same base-plus-id concatenation as getHr_url_nullrecord.
         */
        public String getHr_url_examing(String id) {
            return hr_url_examing + id;
        }

        /**
         * Same base-plus-id concatenation.
         */
        public String getHr_url_question(String id) {
            return hr_url_question + id;
        }

        public String getHr_url_record(String id) {
            return hr_url_record + id;
        }

        public String getRule_url_cloudbox() {
            return rule_url_cloudbox;
        }

        public void setRule_url_cloudbox(String rule_url_cloudbox) {
            this.rule_url_cloudbox = rule_url_cloudbox;
        }

        public String getRule_url_report() {
            return rule_url_report;
        }

        public void setRule_url_report(String rule_url_report) {
            this.rule_url_report = rule_url_report;
        }

        public String getRule_url_attendance() {
            return rule_url_attendance;
        }

        public void setRule_url_attendance(String rule_url_attendance) {
            this.rule_url_attendance = rule_url_attendance;
        }

        public String getRule_url_crm() {
            return rule_url_crm;
        }

        public void setRule_url_crm(String rule_url_crm) {
            this.rule_url_crm = rule_url_crm;
        }

        /**
         * Declared among the methods but still an ordinary field of Config, and it is included in
         * Config's toString.
         */
        private String avatar_host_common_user;

        public String getRule_url_character_test() {
            return rule_url_character_test;
        }

        public void setRule_url_character_test(String rule_url_character_test) {
            this.rule_url_character_test = rule_url_character_test;
        }

        public String getAvatar_host_common_user() {
            return avatar_host_common_user;
        }

        public void setAvatar_host_common_user(String avatar_host_common_user) {
            this.avatar_host_common_user = avatar_host_common_user;
        }

        public String getRule_url_character_test_result() {
            return rule_url_character_test_result;
        }

        public void setRule_url_character_test_result(String rule_url_character_test_result) {
            this.rule_url_character_test_result = rule_url_character_test_result;
        }

        public String getRole_url_info() {
            return role_url_info;
        }

        public String getData_url_crm() {
            return data_url_sale;
        }

        public String getData_url_drp() {
            return data_url_drp;
        }

        public String getData_url_service() {
            return data_url_service;
        }

        public String getRule_url_approve() {
            return rule_url_approve;
        }

        public String getData_url_hr() {
            return data_url_hr;
        }

        public void setData_url_hr(String data_url_hr) {
            this.data_url_hr = data_url_hr;
        }

        public String getData_url_recruit() {
            return data_url_recruit;
        }

        public void setData_url_recruit(String data_url_recruit) {
            this.data_url_recruit = data_url_recruit;
        }

        public String getData_url_card() {
            return data_url_card;
        }


        public String getData_url_card_detail() {
            return data_url_card_detail;
        }

        public void setData_url_card_detail(String data_url_card_detail) {
            this.data_url_card_detail = data_url_card_detail;
        }

        public String getData_url_card_data() {
            return data_url_card_data;
        }

        public void setData_url_card_data(String data_url_card_data) {
            this.data_url_card_data = data_url_card_data;
        }

        public String getData_url_card_website() {
            return data_url_card_website;
        }

        public void setData_url_card_website(String data_url_card_website) {
            this.data_url_card_website = data_url_card_website;
        }

        /**
         * Prints only seven fields; rule_url_cloudbox, rule_url_approve and the hr_url_* and
         * data_url_* values are left out.
         */
        @Override
        public String toString() {
            return "Config{" +
                    "rule_url_report='" + rule_url_report + '\'' +
                    ", rule_url_attendance='" + rule_url_attendance + '\'' +
                    ", rule_url_crm='" + rule_url_crm + '\'' +
                    ", rule_url_character_test='" + rule_url_character_test + '\'' +
                    ", rule_url_character_test_result='" + rule_url_character_test_result + '\'' +
                    ", avatar_host_common_user='" + avatar_host_common_user + '\'' +
                    ", role_url_info='" + role_url_info + '\'' +
                    '}';
        }
    }
}
