/*
 * Empty contract for a mail list presenter; it declares no methods.
 */
package com.xm258.mail.presenter;

public interface MailListPresenter {
}
