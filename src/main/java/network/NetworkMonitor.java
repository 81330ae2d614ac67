/*
 * Tracks whether the device's default network is connected. The constructor reads the current
 * state once and seeds a LiveData with it. It then registers a default-network callback whose
 * onAvailable and onLost both call update.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.lifecycle.MutableLiveData;

/** Follows the device's default network: whether it is online now, and as LiveData. */
public final class NetworkMonitor {
    public final MutableLiveData<Boolean> connectionState;
    /**
     * Volatile because the callback thread writes it while isOnline may read it from another
     * thread.
     */
    private volatile boolean online;

    public NetworkMonitor(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkInfo info = manager.getActiveNetworkInfo();
        online = info != null && info.isConnected();
        connectionState = new MutableLiveData<>(online);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                update(true);
            }

            @Override
            public void onLost(Network network) {
                update(false);
            }
        });
    }

    public boolean isOnline() {
        return online;
    }

    private void update(boolean value) {
        online = value;
        // postValue lets the callback thread update the LiveData. Observers get the value later on
        // the main thread, so isOnline can change before they see it.
        connectionState.postValue(value);
    }
}
