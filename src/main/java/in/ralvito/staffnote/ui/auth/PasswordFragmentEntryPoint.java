/*
 * Empty Hilt entry point installed in the fragment component and tied to PasswordFragment; it
 * declares no accessors.
 */
package in.ralvito.staffnote.ui.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PasswordFragment.class)
@GeneratedEntryPoint
public interface PasswordFragmentEntryPoint {
}
