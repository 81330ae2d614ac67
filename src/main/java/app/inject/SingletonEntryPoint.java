/*
 * Hilt entry point in the singleton component whose single method injects the application object's
 * dependencies.
 */
package app.inject;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import in.ralvito.staffnote.StaffNoteApp;

@InstallIn({SingletonComponent.class})
@OriginatingElement(topLevelClass = StaffNoteApp.class)
@GeneratedEntryPoint
public interface SingletonEntryPoint {
  void injectStaffNoteApp(StaffNoteApp app);
}
