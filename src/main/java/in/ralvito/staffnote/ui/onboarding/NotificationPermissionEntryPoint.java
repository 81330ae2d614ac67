/*
 * Marker entry point installed in the fragment component; HiltFragmentBase.inject casts the
 * generated component to it before reaching the singleton provider.
 */
package in.ralvito.staffnote.ui.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = NotificationPermissionFragment.class)
@GeneratedEntryPoint
public interface NotificationPermissionEntryPoint {
}
