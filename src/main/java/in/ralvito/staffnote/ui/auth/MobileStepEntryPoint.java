/*
 * Empty Hilt entry point tied to MobileStepFragment and installed in FragmentComponent; it
 * declares no accessor methods.
 */
package in.ralvito.staffnote.ui.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = MobileStepFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface MobileStepEntryPoint {
}
