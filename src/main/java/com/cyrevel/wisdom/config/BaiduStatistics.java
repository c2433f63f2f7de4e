/*
 * Configures the StatService statistics library for an activity: app key and channel, session
 * timeout, logging switched on, logs sent without delay at app start, and debug output.
 */
package com.cyrevel.wisdom.config;

import android.app.Activity;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.cyrevel.wisdom.bean.UserModule;

public class BaiduStatistics {

    public static void startStatisticsService(Activity activity, UserModule userModule) {

        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        StatService.setAppChannel(activity, "com.cyrevel.intelligence.school", true);
        StatService.setSessionTimeOut(30);
        StatService.setOn(activity, 1);
        StatService.setLogSenderDelayed(0);
        StatService.setSendLogStrategy(activity, SendStrategyEnum.APP_START, 0, true);
        StatService.setDebugOn(true);
    }

}
