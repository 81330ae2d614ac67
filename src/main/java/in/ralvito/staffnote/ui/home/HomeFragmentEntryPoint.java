/*
 * Empty interface tied to HomeFragment and installed in the fragment component. The base fragment
 * casts the component to it before injecting.
 */
package in.ralvito.staffnote.ui.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = HomeFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface HomeFragmentEntryPoint {
}
