/*
 * Stores one saved filter definition and keeps its conditions in two linked forms, a JSON string
 * for storage and a parsed List. Each getter fills in its own form from the other only when its
 * own field is still null, and then keeps that result. After the first conversion the two forms
 * are independent. For example, if getConditions has already parsed the list and
 * setConditionsString is then given new JSON, getConditions still returns the old list.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.bean.CommonFilterConditions;

import java.io.Serializable;
import java.util.List;

/**
 * 通用筛选条件表
 */
public class DBCommonFilter implements Serializable {
    protected Long        id;             // 主键ID int 主键ID
    protected Integer     module;         // 模块名 int 1商机模块
    protected Integer     filter_module;  // 1 商机    2活动     3客户    4拜访     5联系人
    protected String      title;          // 筛选条件标题 string 对应筛选条件标题
    protected Boolean     can_edit;       // 是否可以被修改 boolean 0不可修改, 1可以修改
    protected Boolean     is_default;     // 是否为默认筛选 boolean 1默认, 0非默认
    protected Integer     order;          // 筛选项顺序 int 筛选显示项顺序 从0开始
    protected Long        insert_time;    // 创建时间 string 创建时间
    protected Boolean     is_delete;      // 是否删除 boolean 0正常 1被删除
    protected Boolean     is_system;      // 是否是系统字段 boolean 1系统字段，不可删除
    /**
     * The JSON form of the conditions. The constructor and setter store it as given, and
     * getConditionsString builds it from the list only while it is still null.
     */
    protected String      conditionsString;   // 选项
    /**
     * The parsed form. No constructor or setter here assigns it; within this class only
     * getConditions fills it, by parsing conditionsString.
     */
    protected List<CommonFilterConditions> conditions;

    public DBCommonFilter() {
    }

    public DBCommonFilter(Long id) {
        this.id = id;
    }

    /**
     * Accepts conditions only as a JSON string. The list stays null until getConditions parses it.
     */
    public DBCommonFilter(Long id, Integer module, Integer filter_module, String title, Boolean can_edit, Boolean is_default, Integer order, Long insert_time, Boolean is_delete, Boolean is_system, String conditionsString) {
        this.id = id;
        this.module = module;
        this.filter_module = filter_module;
        this.title = title;
        this.can_edit = can_edit;
        this.is_default = is_default;
        this.order = order;
        this.insert_time = insert_time;
        this.is_delete = is_delete;
        this.is_system = is_system;
        this.conditionsString = conditionsString;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getModule() {
        return module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public Integer getFilter_module() {
        return filter_module;
    }

    public void setFilter_module(Integer filter_module) {
        this.filter_module = filter_module;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getCan_edit() {
        return can_edit;
    }

    public void setCan_edit(Boolean can_edit) {
        this.can_edit = can_edit;
    }

    public Boolean getIs_default() {
        return is_default;
    }

    public void setIs_default(Boolean is_default) {
        this.is_default = is_default;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Boolean getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(Boolean is_delete) {
        this.is_delete = is_delete;
    }

    public Boolean getIs_system() {
        return is_system;
    }

    public void setIs_system(Boolean is_system) {
        this.is_system = is_system;
    }

    /**
     * Replaces the string without clearing a list that was parsed earlier, so the two can disagree
     * afterwards.
     */
    public void setConditionsString(String conditionsString) {
        this.conditionsString = conditionsString;
    }

    /**
     * Serializes the list only when no string is held, then stores the result. Once set, the
     * string is returned as is, even if the list returned by getConditions has since been edited.
     */
    public String getConditionsString() {
        if (conditionsString == null) {
            conditionsString = JSONUtils.toJson(conditions);
        }
        return conditionsString;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic List<CommonFilterConditions> type, which
     * would otherwise be erased, so Gson can build typed elements. The parsed list is stored and
     * returned itself, so a caller's changes to it change the cached value too.
     */
    public List<CommonFilterConditions> getConditions() {
        if (conditions == null) {
            conditions = JSONUtils.fromJson(conditionsString, new TypeToken<List<CommonFilterConditions>>() {}.getType());
        }
        return conditions;
    }
}
