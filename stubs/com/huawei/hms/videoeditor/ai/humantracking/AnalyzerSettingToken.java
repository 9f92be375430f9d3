// Stand-in for the video SDK's AnalyzerSettingToken (com.huawei.hms.videoeditor.ai.humantracking),
// which is not in the project: the parameter type of AIHumanTrackingAnalyzerSetting's package-private
// constructor, which ignores it; it carries nothing.
package com.huawei.hms.videoeditor.ai.humantracking;

final class AnalyzerSettingToken {
    private AnalyzerSettingToken() {
    }
}
