/*
 * Lets one owner's lifecycle events drive one of three receivers, chosen by the kind passed at
 * construction: a back dispatcher gets the activity's back-invoked dispatcher on create, a menu
 * registry drops an entry on destroy, or a dialog navigator completes an entry's transition. The
 * receiver and argument must have the types the chosen branch casts to.
 */
package app.bridge;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.nav.BackStackEntry;
import app.nav.NavigatorBase;
import app.navdialog.DialogNavigator;
import app.view.MenuEntry;
import app.view.MenuRegistry;

import java.util.List;
import java.util.Objects;

// Lifecycle observer shared by several call sites; `kind` selects the reaction.
public final class LifecycleDispatchObserver implements LifecycleEventObserver {
    /**
     * 0 selects the back-dispatcher branch and 1 the menu-registry branch; any other value falls
     * to the dialog-navigator branch.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public LifecycleDispatchObserver(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner,
                                     Lifecycle.Event event) {
        switch (kind) {
            case 0 -> {
                BackDispatcher instance = (BackDispatcher) receiver;
                Activity activity = (BaseActivity) argument;
                // Only ON_CREATE hands the dispatcher over; every other event for this kind is
                // ignored.
                if (event == Lifecycle.Event.ON_CREATE) {
                    OnBackInvokedDispatcher dispatcher = activity.getOnBackInvokedDispatcher();
                    instance.setInvokedDispatcher(dispatcher);
                }
            }
            case 1 -> {
                MenuRegistry instance = (MenuRegistry) receiver;
                MenuEntry obj = (MenuEntry) argument;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    instance.remove(obj);
                }
            }
            default -> {
                NavigatorBase instance = (DialogNavigator) receiver;
                BackStackEntry observer = (BackStackEntry) argument;
                // On resume the transition is completed only while the entry is still in the
                // navigator's transitions list, so later resumes do nothing.
                if (event == Lifecycle.Event.ON_RESUME
                        && ((List<?>) instance.getState().transitions.flow.getValue())
                        .contains(observer)) {
                    if (DialogNavigator.isLoggingEnabled()) {
                        Objects.toString(observer);
                        owner.toString();
                    }
                    instance.getState().markTransitionComplete(observer);
                }
                // On destroy the transition is completed without checking the list.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (DialogNavigator.isLoggingEnabled()) {
                        Objects.toString(observer);
                        owner.toString();
                    }
                    instance.getState().markTransitionComplete(observer);
                }
            }
        }
    }
}
