package app.common;

import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

/**
 * Runnable that reloads a drive-thru fragment's cities and stores, without the progress, so that
 * call can be posted or scheduled.
 */
public class DriveThruRefreshTask implements Runnable {

    public final DriveThruFragment fragment;

    public DriveThruRefreshTask(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadLocalData(false);
    }
}
