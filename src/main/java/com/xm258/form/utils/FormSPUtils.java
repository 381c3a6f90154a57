/*
 * Stores the last sync identity for forms in a module-scoped SPUtils store. There is one global
 * form identity, one per form id for fields, and one per form class id for icons. Keys are the
 * base name, "_" and the id, so form_id 12 uses "identity_form_field_12". clearCRMUtils drops only
 * the cached store object; the next get or set rebuilds it, resolving the store name again through
 * AvatarIcons.
 */
package com.xm258.form.utils;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;
import com.xm258.user.UserManager;

public class FormSPUtils {

    private static final String SZ_MODULE = "form";

    //sharepreference
    private static SPUtils spUtils = new SPUtils(AvatarIcons.getSpName(SZ_MODULE));
    private static String UNDERLINE = "_";
    private static String KEY_IDENTITY_FORM = "identity_form";
    private static String KEY_IDENTITY_FORM_FIELD = "identity_form_field";
    private static String KEY_IDENTITY_FORM_ICON = "identity_form_icon";

    /**
     * 存讯码
     *
     * @param key
     * @param value
     */
    public static void setIdentity(String key, long value) {
        // Rebuilds the store if clearCRMUtils has dropped it, so a write after clearing goes to
        // the store name resolved at that moment.
        if (null == spUtils) {
            spUtils = new SPUtils(AvatarIcons.getSpName(SZ_MODULE));
        }
        spUtils.putLong(key, value);
    }

    public static long getIdentity(String key) {
        if (null == spUtils) {
            spUtils = new SPUtils(AvatarIcons.getSpName(SZ_MODULE));
        }
        // A key that was never stored reads as 0.
        return spUtils.getLong(key, 0L);
    }

    public static void clearCRMUtils() {
        // Stored values are not erased; only the handle is dropped, so the next call reopens the
        // store by name.
        spUtils = null;
    }

    public static long getFormIdentity(){
        return getIdentity(KEY_IDENTITY_FORM);
    }

    public static void setFormIdentity(long identity){
        // Written only while a user is logged in; the field and icon setters below store without
        // this check.
        if (UserManager.getInstance().isLogin()) {
            setIdentity(KEY_IDENTITY_FORM, identity);
        }
    }

    public static long getFormFieldIdentity(long form_id){
        // Each form id has its own key, so different forms track their identities apart.
        return getIdentity(KEY_IDENTITY_FORM_FIELD + UNDERLINE + form_id);
    }

    public static void setFormFieldIdentity(long form_id, long identity){
        setIdentity(KEY_IDENTITY_FORM_FIELD + UNDERLINE + form_id, identity);
    }

    public static long getFormIconIdentity(long form_class_id){
        // Keyed by form class id, matching the form_class_id of the icon request.
        return getIdentity(KEY_IDENTITY_FORM_ICON + UNDERLINE + form_class_id);
    }

    public static void setFormIconIdentity(long form_class_id, long identity){
        setIdentity(KEY_IDENTITY_FORM_ICON + UNDERLINE + form_class_id, identity);
    }

}
