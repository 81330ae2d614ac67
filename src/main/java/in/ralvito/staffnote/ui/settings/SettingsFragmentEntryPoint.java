/*
 * Declares an empty Hilt entry point in the fragment component; SettingsFragmentBase casts the
 * component to it before reading the singleton providers.
 */
package in.ralvito.staffnote.ui.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SettingsFragment.class)
@GeneratedEntryPoint
/**
 * Hilt entry-point for the Settings screen.
 */
public interface SettingsFragmentEntryPoint {
}
