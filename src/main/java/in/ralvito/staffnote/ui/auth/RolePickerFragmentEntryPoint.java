/*
 * Empty Hilt entry point installed in the fragment component for RolePickerFragment; it declares
 * no methods, so it exposes no bindings.
 */
package in.ralvito.staffnote.ui.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(value = {FragmentComponent.class})
@OriginatingElement(
        topLevelClass = RolePickerFragment.class
)
@GeneratedEntryPoint
public interface RolePickerFragmentEntryPoint {
}
