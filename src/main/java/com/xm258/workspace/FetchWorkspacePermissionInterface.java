/*
 * Exposes the workspace permission fetch plus a constant holding that method's name.
 */
package com.xm258.workspace;

public interface FetchWorkspacePermissionInterface {
    String FETCHWORKSPACEPERMISSION = "fetchWorkspacePermission";

    void fetchWorkspacePermission();
}
