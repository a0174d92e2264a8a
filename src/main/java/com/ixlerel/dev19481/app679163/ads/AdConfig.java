package com.ixlerel.dev19481.app679163.ads;

/**
 * Where on a screen an ad goes.
 */
public enum AdConfig {
    CONTENT
}
