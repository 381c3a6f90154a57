package com.xm258.crm2.sale.utils.callback;

/**
 * The open sea picked in the open sea dialog.
 */
public interface OpenSeaSelectCallBack {
    void openSeaSelect(long openSeaId);
}
