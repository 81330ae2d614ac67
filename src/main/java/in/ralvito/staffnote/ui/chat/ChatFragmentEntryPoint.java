/*
 * Empty Hilt-generated entry point tied to ChatFragment and installed in the fragment component;
 * it declares no accessors.
 */
package in.ralvito.staffnote.ui.chat;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChatFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface ChatFragmentEntryPoint {
}
