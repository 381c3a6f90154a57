/*
 * Abstract subclass of AdvancedSortActivity that declares no members of its own.
 */
package com.xm258.workspace.datacenter.activity;

public abstract class DataCenterPermissionActivity extends AdvancedSortActivity {
}
