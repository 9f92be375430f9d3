/*
 * Sends analytics events through the HmsHiAnalyticsUtils library. executeInitialize sets the
 * library up with the first collector URL and the app id read from the MLApplication bundle.
 * postEvent records one event and then triggers a report. A single shared executor is created
 * eagerly in the instance field.
 */
package com.huawei.hms.videoeditor.event.analytics;

import android.content.Context;

import com.huawei.hms.hatool.HmsHiAnalyticsUtils;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.videoeditor.event.HVEOmHaManager;

import java.util.LinkedHashMap;
import java.util.List;

public class HaLogExecutor {

        public static volatile HaLogExecutor instance = new HaLogExecutor();

        /**
         * Drops the event when HVEOmHaManager reports itself closed. Any exception from that check
         * or the library is caught and logged, so callers never see a failure, and each event is
         * reported right after it is recorded.
         */
        public void postEvent(int i, String str, LinkedHashMap<String, String> linkedHashMap) {
            String str2 = "HaLogExecutor";
            LogUtils.logVerbose(str2, "type " + i + "eventId " + str + " mapValue:" + linkedHashMap);
            try {
                if (HVEOmHaManager.Holder.INSTANCE.getClosed()) {
                    LogUtils.logDebug(str2, "om ha is closed.");
                    return;
                }
                HmsHiAnalyticsUtils.onEvent(i, str, linkedHashMap);
                HmsHiAnalyticsUtils.onReport();
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("postEvent error:");
                sb.append(e.getMessage());
                LogUtils.logError(str2, sb.toString());
            }
        }

        public boolean executeInitialize(Context context, List<String> list) {
            StringBuilder sb;
            String str = "HaLogExecutor";
            if (context == null || list == null || list.isEmpty()) {
                sb = new StringBuilder();
                sb.append("HianalyticsLogExecutor executeInitialize failed, context or haServiceUrls is empty.");
                LogUtils.logError(str, sb.toString());
                return false;
            }
            HmsHiAnalyticsUtils.init(context, false, false, false, (String) list.get(0), DeviceUtils.buildAppConfig(context, MLApplication.getInstance().toBundle()).appId);
            sb = new StringBuilder();
            sb.append("HianalyticsLogExecutor executeInitialize");
            sb.append(" init success");
            LogUtils.logVerbose(str, sb.toString());
            return true;
        }
    }
