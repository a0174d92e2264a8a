/*
 * Abstract content-provider base holding one transaction flag per thread.
 */
package com.ixlerel.dev19481.app679163;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<>();
}
