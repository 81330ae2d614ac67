/*
 * Empty Hilt entry point installed in the fragment component, with ImageViewerFragment as its
 * originating class.
 */
package in.ralvito.staffnote.ui.chat;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ImageViewerFragment.class)
@GeneratedEntryPoint
public interface ImageViewerEntryPoint {}
