/*
 * Declares an empty Hilt entry point, installed in the fragment component and linked to
 * MethodStepFragment as its originating class.
 */
package in.ralvito.staffnote.ui.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MethodStepFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MethodStepFragmentInjector {
}
