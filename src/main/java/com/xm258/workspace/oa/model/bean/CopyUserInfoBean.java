package com.xm258.workspace.oa.model.bean;

import java.io.Serializable;

/**
 * One cc user of an approval's user info (cc_user of ApprovalUserInfoBean). Nothing reads its fields.
 */
public class CopyUserInfoBean implements Serializable {
}
