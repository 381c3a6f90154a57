/*
 * Adds nothing to BizChanceBean; it is a separate type with the same fields and accessors.
 */
package com.xm258.crm2.sale.model.bean;

public class BizChance4ChooseBean extends BizChanceBean {
}
