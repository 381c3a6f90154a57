package com.xm258.telephone.interfaces;

/**
 * Callback that hands the caller the contact info, typed as T.
 */
public interface ContactsInfoListener<T> {

    public void getContactsInfo(T t);
}
