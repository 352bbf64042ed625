/*
 * Returns the given JobScheduler's view scoped to the androidx.work.systemjobscheduler namespace.
 */
package com.calrivik.library.ui;

import android.app.job.JobScheduler;

public abstract class JobSchedulerNamespace {
    public static JobScheduler forWorkNamespace(JobScheduler jobScheduler) {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
