package com.xm258.crm2.sale.interfaces;

/**
 * Click and long click on a recycle-bin row.
 */
public interface RecycleItemClickListener {
    void onClick(Object item);

    void onLongClick(Object item);
}
