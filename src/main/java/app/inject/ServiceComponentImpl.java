/*
 * Service-level Hilt component that only keeps a reference to the singleton component; it acts as
 * the messaging service's entry point and declares no fields or methods beyond that reference.
 */
package app.inject;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import in.ralvito.staffnote.fcm.MessagingServiceEntryPoint;

public final class ServiceComponentImpl implements ServiceComponent, GeneratedComponent, MessagingServiceEntryPoint {
  public final ApplicationComponentImpl singletonComponent;

  public ServiceComponentImpl(ApplicationComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }
}
