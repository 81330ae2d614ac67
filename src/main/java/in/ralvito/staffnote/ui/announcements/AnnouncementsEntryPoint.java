/*
 * Empty Hilt entry point for AnnouncementsFragment, installed in the fragment component.
 */
package in.ralvito.staffnote.ui.announcements;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = AnnouncementsFragment.class
)
public interface AnnouncementsEntryPoint {
}
