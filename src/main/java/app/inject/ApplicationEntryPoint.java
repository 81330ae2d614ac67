/*
 * Collects the singleton component, the app injection entry point, the notification receiver's
 * entry point and Hilt's builder entry points into one abstract type. It adds no members of its
 * own.
 */
package app.inject;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import in.ralvito.staffnote.fcm.NotificationReceiverEntryPoint;

public abstract class ApplicationEntryPoint implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, SingletonEntryPoint, NotificationReceiverEntryPoint {
}
