/*
 * Empty Hilt entry point in the fragment component for OtpFragment; it declares no accessors.
 */
package in.ralvito.staffnote.ui.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
   topLevelClass = OtpFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface OtpFragmentEntryPoint {
}
