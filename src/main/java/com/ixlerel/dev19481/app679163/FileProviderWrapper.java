package com.ixlerel.dev19481.app679163;

import android.support.v4.content.FileProvider;

/**
 * Adds no behaviour; all handling comes from FileProvider.
 */
public class FileProviderWrapper extends FileProvider {

    // don't need anything in here
}
