/*
 * A bare holder with one package-private field, which nothing in this class sets.
 */
package com.garvifen.androidcms.permissions;

import android.content.Context;

/**
 * Owner of a permission check; PermissionCheckErrorListener toasts through its context.
 */
class PermissionCheckTask {
    Context context;
}
