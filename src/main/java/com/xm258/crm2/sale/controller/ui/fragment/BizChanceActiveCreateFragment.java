/*
 * Reuses the active-creation form unchanged under a business-chance name.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

public class BizChanceActiveCreateFragment extends ActiveCreateFragment {}
