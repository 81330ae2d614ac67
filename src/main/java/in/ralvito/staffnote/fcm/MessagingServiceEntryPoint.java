/*
 * Empty marker interface installed in the service component for StaffNoteMessagingService;
 * InjectableMessagingService casts the component to it.
 */
package in.ralvito.staffnote.fcm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = StaffNoteMessagingService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface MessagingServiceEntryPoint {
}
