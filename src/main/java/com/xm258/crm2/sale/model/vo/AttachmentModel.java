package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * One image, voice or file attached to a follow record or an execution, as the form keeps it in
 * JSON.
 */
public class AttachmentModel implements Serializable {
    public String name;
    public String url;
    public long size;
}
