package com.lornevik.load.listener;

import com.lornevik.load.base.BaseLoadInfo;

/**
 * The transfer as an OnLoadListener receives it.
 */
public interface LoadProgressInfo extends BaseLoadInfo {
}
