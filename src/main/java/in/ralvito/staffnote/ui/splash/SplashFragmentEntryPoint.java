/*
 * Empty interface installed in the fragment component; Hilt_SplashFragment casts the fragment's
 * component to it before injecting.
 */
package in.ralvito.staffnote.ui.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SplashFragment.class
)
public interface SplashFragmentEntryPoint {
}
