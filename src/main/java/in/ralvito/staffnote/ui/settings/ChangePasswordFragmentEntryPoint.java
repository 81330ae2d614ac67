/*
 * Declares an empty Hilt entry point installed in the fragment component;
 * ChangePasswordFragmentBase casts the fragment component to this type during injection.
 */
package in.ralvito.staffnote.ui.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ChangePasswordFragment.class)
@GeneratedEntryPoint
/**
 * Hilt entry-point for the Change Password screen.
 */
public interface ChangePasswordFragmentEntryPoint {
}
