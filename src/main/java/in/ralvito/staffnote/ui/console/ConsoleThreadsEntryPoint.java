/*
 * Declares a Hilt entry point with no members for ConsoleThreadsFragment, installed in the
 * fragment component.
 */
package in.ralvito.staffnote.ui.console;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ConsoleThreadsFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface ConsoleThreadsEntryPoint {
}
