/*
 * Empty Hilt entry point in the fragment component, tied to ConsoleFragment;
 * ConsoleFragmentBase.inject casts the component to it.
 */
package in.ralvito.staffnote.ui.console;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ConsoleFragment.class)
@GeneratedEntryPoint
public interface ConsoleFragmentComponent
{
}
