/*
 * Applies an ApiResult to the LiveData of ConsoleComposeViewModel, packaged as a Runnable so
 * ConsoleThreadResultCallback can post it. Action 0 handles the department load: it clears the
 * loading flag, publishes the non-null departments and auto-selects a lone one, or on failure
 * publishes an empty list and a close event. Any other action handles a send: it clears the
 * sending flag, then emits either an error message or a success event carrying the returned count.
 * A result that is still loading is ignored in both modes.
 */
package in.ralvito.staffnote.ui.console;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.data.remote.dto.DepartmentDto;

import java.util.ArrayList;
import java.util.List;

public final class ConsoleLoadResultRunnable implements Runnable {

    public final int action;

    public final ConsoleComposeViewModel viewModel;

    public final app.common.ApiResult result;

    public ConsoleLoadResultRunnable(ConsoleComposeViewModel consoleDepartmentViewModel, app.common.ApiResult apiResult, int i) {
        this.action = i;
        this.viewModel = consoleDepartmentViewModel;
        this.result = apiResult;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                ConsoleComposeViewModel consoleDepartmentViewModel = this.viewModel;
                app.common.ApiResult apiResult = this.result;
                // departments refers to viewModel.result.
                androidx.lifecycle.MutableLiveData selected = consoleDepartmentViewModel.selected;
                androidx.lifecycle.MutableLiveData departments = consoleDepartmentViewModel.result;
                // A loading result changes nothing, so the loading flag stays on until a final
                // success or failure arrives.
                if (!apiResult.isLoading()) {
                    consoleDepartmentViewModel.loading.setValue(Boolean.FALSE);
                    if (apiResult.isSuccess()) {
                        ArrayList arrayList = new ArrayList<>();
                        Object data = apiResult.data;
                        if (data != null) {
                            for (DepartmentDto departmentDto : (List<DepartmentDto>) data) {
                                // Null entries are dropped: data [A, null, B] publishes [A, B].
                                if (departmentDto != null) {
                                    arrayList.add(departmentDto);
                                }
                            }
                        }
                        departments.setValue(arrayList);
                        // A single department is selected automatically
                        if (arrayList.size() == 1 && selected.getValue() == null) {
                            // An existing selection is never replaced. The single-entry check runs
                            // after nulls are removed, so data [null, A] still selects A.
                            selected.setValue((DepartmentDto) arrayList.get(0));
                        }
                    } else {
                        // Failure publishes an empty list instead of keeping the previous one, and
                        // the close event carries a localized failure text.
                        departments.setValue(new ArrayList<>());
                        consoleDepartmentViewModel.closeEvent.setValue(new event.Resource(consoleDepartmentViewModel.context.getString(R.string.feat_broadcast_departments_failed)));
                    }
                }
                return;
            }
            default: {
                ConsoleComposeViewModel consoleDepartmentViewModel2 = this.viewModel;
                app.common.ApiResult apiResult2 = this.result;
                if (!apiResult2.isLoading()) {
                    consoleDepartmentViewModel2.sending.setValue(Boolean.FALSE);
                    if (!apiResult2.isSuccess()) {
                        consoleDepartmentViewModel2.messageEvent.setValue(new event.Resource(util.ViewUtils.errorMessage(consoleDepartmentViewModel2.context, apiResult2)));
                    } else {
                        // The query is reset only on a successful send; a failed send keeps it.
                        consoleDepartmentViewModel2.query = "";
                        Object data = apiResult2.data;
                        // Null data yields a count of 0 in the success event.
                        int count = data != null ? ((Integer) data).intValue() : 0;
                        consoleDepartmentViewModel2.successEvent.setValue(new event.Resource(count));
                    }
                }
                return;
            }
        }
    }
}
