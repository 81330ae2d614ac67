/*
 * Hilt entry point installed in the fragment component for ConsoleBroadcastFragment; it declares
 * no methods of its own.
 */
package in.ralvito.staffnote.ui.console;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ConsoleBroadcastFragment.class)
@GeneratedEntryPoint
public interface ConsoleBroadcastFragmentEntryPoint {}
