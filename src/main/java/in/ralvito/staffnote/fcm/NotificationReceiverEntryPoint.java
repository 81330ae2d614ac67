/*
 * Empty marker interface installed in the singleton component for NotificationActionReceiver;
 * InjectableReceiver casts the receiver's component to it.
 */
package in.ralvito.staffnote.fcm;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NotificationActionReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface NotificationReceiverEntryPoint {
}
