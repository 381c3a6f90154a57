package com.xm258.customstage.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.model.interfaces.AccessParameterInterface;
import com.xm258.foundation.utils.ToastUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 菜单跳转管理类: opens what a workspace menu or a module link stands for. A built-in menu names
 * its screen by its route key (system_title, e.g. "attendance.checkin"); a third-party menu opens
 * its module_url in the web view. A link names a route in its "route" query parameter; the other
 * parameters go to the screen as extras, after the route's own extras (an id, "..._id", as the long
 * that the screens read).
 */
public class MenuNavigationManager extends StageManagerBase {

    public static final String ROUTE_PARAMETER = "route";

    private static MenuNavigationManager instance;

    private MenuNavigationManager() {
    }

    public static MenuNavigationManager getInstance() {
        if (instance == null) {
            synchronized (MenuNavigationManager.class) {
                if (instance == null) {
                    instance = new MenuNavigationManager();
                }
            }
        }
        return instance;
    }

    public static void release() {
        instance = null;
    }

    public void openMenu(Context context, DBMenu menu) {
        if (menu == null) {
            return;
        }
        if (menu.getIs_third() != null && menu.getIs_third() == 1) {
            if (!TextUtils.isEmpty(menu.getModule_url())) {
                openModuleWithAccess(context, menu.getTitle(), menu.getModule_url(), null);
            } else {
                ToastUtils.show("该应用暂无移动端入口");
            }
            return;
        }
        if (!openRoute(context, menu.getSystem_title(), null, null)) {
            ToastUtils.show("该功能暂未开放");
        }
    }

    /**
     * Opens the screen that a module link names and returns true; false when the link names none
     * (the caller goes on with it).
     */
    public boolean tryOpenModule(Context context, String title, String url, AccessParameterInterface access) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String route = url;
        Uri uri = null;
        if (url.contains("?") || url.contains("://")) {
            uri = Uri.parse(url);
            route = uri.isHierarchical() ? uri.getQueryParameter(ROUTE_PARAMETER) : null;
        }
        return openRoute(context, route, uri, access);
    }

    /**
     * Opens the screen that a module link names, else the link in the web view under the title.
     */
    public void openModuleWithAccess(Context context, String title, String url, AccessParameterInterface access) {
        if (!tryOpenModule(context, title, url, access)) {
            WebViewActivity.start(context, title, url);
        }
    }

    private boolean openRoute(Context context, String route, Uri uri, AccessParameterInterface access) {
        if (TextUtils.isEmpty(route)) {
            return false;
        }
        Class activity = CustomStageRoutes.getRouteActivities().get(route);
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(context, activity);
        Map<String, Object> extras = CustomStageRoutes.buildStageExtras().get(route);
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                putExtra(intent, entry.getKey(), entry.getValue());
            }
        }
        if (uri != null) {
            for (String name : uri.getQueryParameterNames()) {
                if (!ROUTE_PARAMETER.equals(name)) {
                    String value = uri.getQueryParameter(name);
                    putExtra(intent, name, name.endsWith("_id") && value.matches("\\d+") ? (Object) Long.valueOf(value) : value);
                }
            }
        }
        if (access != null) {
            access.intentParameter(intent, route);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static void putExtra(Intent intent, String key, Object value) {
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        }
    }
}
