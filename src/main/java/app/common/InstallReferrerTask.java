/*
 * Sends an install referrer to the tracker only when the referrer data is new. When run, it checks
 * that the Adjust instance is active and the referrer string is non-empty. It then compares the
 * referrer data with what the activity state already holds. New data is copied into a click
 * package named install_referrer, which is queued as an InstallTrackerTask on the package
 * handler's executor. The source string decides which stored fields take part in the comparison.
 */
package app.common;

import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.ActivityState;

import java.text.DecimalFormat;

public class InstallReferrerTask implements Runnable {
    public final AdjustInstance adjust;
    public final ReferrerInfo referrerInfo;
    public final String source;

    public InstallReferrerTask(AdjustInstance adjust, ReferrerInfo referrerInfo, String source) {
        this.adjust = adjust;
        this.referrerInfo = referrerInfo;
        this.source = source;
    }

    @Override
    public void run() {
        sendInstallationReferrer();
    }

    private void sendInstallationReferrer() {
        if (this.adjust.isActive()) {
            // A null ReferrerInfo, a null referrer string or an empty one is dropped without
            // sending anything.
            if (this.referrerInfo != null && this.referrerInfo.installReferrer != null && this.referrerInfo.installReferrer.length() != 0) {
                // checkInstallReferrer returns true when the stored state already matches, so a
                // repeated referrer is not sent twice.
                if (!checkInstallReferrer()) {
                    ActivityState activityState = this.adjust.activityState;
                    ActivityPackageBuilder builder = new ActivityPackageBuilder(
                            this.adjust.config,
                            this.adjust.deviceInfo,
                            activityState,
                            this.adjust.sessionParameters,
                            System.currentTimeMillis());
                    builder.installReferrer = this.referrerInfo.installReferrer;
                    builder.clickTime = this.referrerInfo.clickTime;
                    builder.installBegin = this.referrerInfo.installBegin;
                    builder.clickTimeServer = this.referrerInfo.clickTimeServer;
                    builder.installBeginServer = this.referrerInfo.installBeginServer;
                    builder.installVersion = this.referrerInfo.installVersion;
                    builder.googlePlayInstant = this.referrerInfo.googlePlayInstant;
                    builder.referrerSource = this.source;
                    ActivityPackage activityPackage = builder.buildClickPackage("install_referrer");
                    // These casts expect the package handler to be an InstallTracker with a
                    // TaskScheduler executor; any other type throws ClassCastException here.
                    InstallTracker installTracker = (InstallTracker) this.adjust.packageHandler;
                    ((TaskScheduler) installTracker.executor).submit(new InstallTrackerTask(installTracker, activityPackage));
                }
            }
        }
    }

    private boolean checkInstallReferrer() {
        boolean equals;
        ActivityState activityState = this.adjust.activityState;
        DecimalFormat decimalFormat = com.adjust.sdk.g.a;
        // For this source, all four click and install timestamps must match by == and the
        // referrer, install version and instant flag must pass g.b before the data counts as
        // already recorded.
        if (this.source.equals("google")) {
            boolean z = false;
            if (this.referrerInfo.clickTime == activityState.clickTime && this.referrerInfo.installBegin == activityState.installBegin && this.referrerInfo.clickTimeServer == activityState.clickTimeServer && this.referrerInfo.installBeginServer == activityState.installBeginServer && com.adjust.sdk.g.b(this.referrerInfo.installReferrer, activityState.installReferrer) && com.adjust.sdk.g.b(this.referrerInfo.installVersion, activityState.installVersion) && com.adjust.sdk.g.b(this.referrerInfo.googlePlayInstant, activityState.googlePlayInstant)) {
                z = true;
            }
            return z;
        } else if (!this.source.equals("huawei")) {
            return false;
        } else {
            equals = false;
            // The second recognized source is checked against its own separate stored fields, and
            // only click time, install begin and the referrer take part.
            if (this.referrerInfo.clickTime == activityState.clickTimeHuawei && this.referrerInfo.installBegin == activityState.installBeginHuawei && com.adjust.sdk.g.b(this.referrerInfo.installReferrer, activityState.installReferrerHuawei)) {
                equals = true;
            }
            return equals;
        }
    }
}
