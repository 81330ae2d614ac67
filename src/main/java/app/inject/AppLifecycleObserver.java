/*
 * Lifecycle callbacks that keep `StaffNoteApp`'s static foreground flag current. On stop with a
 * session token, it moves `lastSyncTime` ahead, posts the app's `lifecycleObserver` runnable after
 * a delay and schedules the periodic message-check worker. On start it cancels that pending post.
 */
package app.inject;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import in.ralvito.staffnote.StaffNoteApp;
import in.ralvito.staffnote.workers.NewMessageCheckWorker;

import app.session.SessionStore;

public final class AppLifecycleObserver implements DefaultLifecycleObserver {
    public final StaffNoteApp app;

    public AppLifecycleObserver(StaffNoteApp staffNoteApp) {
        this.app = staffNoteApp;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        StaffNoteApp.isForeground = true;
        StaffNoteApp staffNoteApp = this.app;
        // Cancels the runnable posted by `onStop`, so returning to the foreground within 15 s
        // keeps it from running.
        staffNoteApp.mainHandler.removeCallbacks(staffNoteApp.lifecycleObserver);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        StaffNoteApp.isForeground = false;
        StaffNoteApp.foregroundSinceMillis = System.currentTimeMillis();
        // Nothing is scheduled without a session, or if it cannot be read.
        try {
            if (((SessionStore) this.app.preferences).getSessionToken() == null) {
                return;
            }
        } catch (RuntimeException e) {
            return;
        }
        // 180000 ms puts the time three minutes after this stop.
        this.app.lastSyncTime = System.currentTimeMillis() + 180000;
        StaffNoteApp staffNoteApp = this.app;
        // Removing first keeps only one pending post when several stops occur in a row.
        staffNoteApp.mainHandler.removeCallbacks(staffNoteApp.lifecycleObserver);
        StaffNoteApp staffNoteApp2 = this.app;
        staffNoteApp2.mainHandler.postDelayed(staffNoteApp2.lifecycleObserver, 15000);
        NewMessageCheckWorker.schedulePeriodic(this.app);
    }
}
