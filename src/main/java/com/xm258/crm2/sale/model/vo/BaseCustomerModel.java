package com.xm258.crm2.sale.model.vo;

import com.xm258.form.model.FormAddressFieldModel;

import java.io.Serializable;
import java.util.List;

/**
 * A customer as the lists, the map and the pickers show it: name, owner, open sea, primary contact,
 * address, tags and the row's selection state (status 1 = selected).
 */
public class BaseCustomerModel implements Serializable {
    public long id;
    public String name;
    public Long owner_uid;
    public Long open_sea_id;
    public Long primaryContactId;
    public String primaryContactName;
    public String primaryContactMobile;
    public FormAddressFieldModel customerAddress;
    public boolean isCooperator;
    public List<TagsModel> mTags;
    public int status;
}
