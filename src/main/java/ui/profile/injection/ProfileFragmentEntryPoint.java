/*
 * Empty Hilt entry point installed in the fragment component. The base fragment casts its
 * generated component to this type during injection, so it needs no accessors.
 */
package ui.profile.injection;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import in.ralvito.staffnote.ui.profile.ProfileFragment;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = ProfileFragment.class)
@GeneratedEntryPoint
public interface ProfileFragmentEntryPoint {
}
