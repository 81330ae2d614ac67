/*
 * Empty marker interface that Hilt installs in FragmentComponent for DeviceLockedFragment; it
 * declares no members.
 */
package in.ralvito.staffnote.ui.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
   topLevelClass = DeviceLockedFragment.class
)
@GeneratedEntryPoint
public interface DeviceLockedEntryPoint {
}
