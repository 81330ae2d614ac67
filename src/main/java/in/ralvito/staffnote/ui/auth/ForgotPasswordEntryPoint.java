/*
 * Empty Hilt entry point installed in the fragment component for ForgotPasswordFragment; it
 * exposes no bindings.
 */
package in.ralvito.staffnote.ui.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
   topLevelClass = ForgotPasswordFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface ForgotPasswordEntryPoint {
}
