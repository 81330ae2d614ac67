package in.ralvito.staffnote.ui.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Hilt entry point generated for EmployeeStepFragment.
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = EmployeeStepFragment.class
)
@GeneratedEntryPoint
public interface EmployeeStepFragmentEntryPoint {
}
