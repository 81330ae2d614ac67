/*
 * Empty Hilt entry point for MainActivity, installed in the activity component; BaseMainActivity
 * casts the component to it before injecting fields.
 */
package in.ralvito.staffnote.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MainActivity.class
)
public interface MainActivityEntryPoint {
}
