/*
 * Keeps a process-wide handle to the running application plus a mutable network state string. On
 * start it asks the system JobScheduler to schedule job id 1, handled by
 * NetworkJobSchedulerService. Others reach the state through getInstance, so they depend on
 * onCreate having run.
 */
package com.mitevel.intensify;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;

import com.mitevel.intensify.service.NetworkJobSchedulerService;

/**
 * Application that holds the network state and schedules the network job.
 */
public class IntensifyApp extends Application {
    /**
     * Null until onCreate assigns it; it is assigned before the job is scheduled.
     */
    private static IntensifyApp instance;

    private String networkState;

    public static IntensifyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        getSystemService(JobScheduler.class).schedule(
                new JobInfo.Builder(1, new ComponentName(this, NetworkJobSchedulerService.class)).build());
    }

    public String getNetworkState() {
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }
}
