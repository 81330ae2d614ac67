/*
 * Empty Hilt entry point generated for NotesBottomSheet in the fragment component;
 * HiltFragmentBase casts its component to it.
 */
package in.ralvito.staffnote.ui.console;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NotesBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NotesBottomSheetEntryPoint {
}
