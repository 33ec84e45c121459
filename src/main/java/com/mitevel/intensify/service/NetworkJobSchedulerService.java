/*
 * Keeps a shared network state in the app in step with the system's connectivity, using a job to
 * register a ConnectivityManager callback for networks with internet capability. On each job start
 * the earlier callback is unregistered and a new one is registered, so one stays active. On lost,
 * the state becomes the disconnected string and a broadcast is sent; on available, it becomes the
 * connected string only after a disconnect.
 */
package com.mitevel.intensify.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import com.mitevel.intensify.IntensifyApp;
import com.mitevel.intensify.R;
import com.mitevel.intensify.utils.LogUtil;

public class NetworkJobSchedulerService extends JobService {
    private static final String TAG = "NetworkJobSchedulerService";

    private ConnectivityManager cm;
    /**
     * Static so the reference outlives a single service instance, letting a later onStartJob
     * unregister the callback an earlier run left registered.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;

    @Override
    public boolean onStartJob(JobParameters params) {
        cm = (ConnectivityManager) IntensifyApp.getInstance().getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // define network request
        NetworkRequest request = new NetworkRequest.Builder().
                addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();


        // define network call back
        if (networkCallback != null) cm.unregisterNetworkCallback(networkCallback);
        // Replaces the callback unregistered just above, so repeated job starts do not stack
        // duplicate callbacks.
        networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);

                LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(Log.VERBOSE, TAG, "onAvailable network", null);

                String networkState = IntensifyApp.getInstance().getNetworkState();
                if (networkState!=null) {
                    // Only a change from disconnected to connected updates the state and
                    // broadcasts, so a second onAvailable while already connected sends nothing.
                    if (networkState.equalsIgnoreCase(IntensifyApp.getInstance().getApplicationContext().getString(R.string.disconnected))) {
                        IntensifyApp.getInstance().setNetworkState(IntensifyApp.getInstance().getApplicationContext().getString(R.string.connected));
                        IntensifyApp.getInstance().sendBroadcast(new Intent().setAction("com.example.cinemaappnetworkStateListenerInFrag"));
                    }
                } else {
                    // With no state yet, listeners are notified but the state stays unset here.
                    IntensifyApp.getInstance().sendBroadcast(new Intent().setAction("com.example.cinemaappnetworkStateListenerInFrag"));
                }
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
            }

            @Override
            public void onLost(Network network) {
                // send broadcast
                IntensifyApp.getInstance().setNetworkState(IntensifyApp.getInstance().getApplicationContext().getString(R.string.disconnected));
                // The state is set without checking its old value, so the next onAvailable sees
                // disconnected and announces the reconnect.
                LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(Log.VERBOSE, TAG, "onLost network", null);

                IntensifyApp.getInstance().sendBroadcast(new Intent().setAction("com.example.cinemaappnetworkStateListenerInFrag"));
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
            }
        };


        // register network call back!
        cm.registerNetworkCallback(request, networkCallback);

        // True tells JobScheduler the work goes on after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks JobScheduler not to reschedule the job when it is stopped.
        return false;
    }

}
