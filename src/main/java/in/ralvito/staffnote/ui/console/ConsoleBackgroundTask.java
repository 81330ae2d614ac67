/*
 * Packs the arguments for a deferred step into four untyped fields and dispatches on kind when
 * run. Kind 0 applies the result of an employee unlock request to ConsoleViewModel's LiveData. Any
 * other kind treats the same fields as a list of WorkManager schedulers, a work id, a
 * configuration and a work database. It cancels that work on each scheduler and then schedules
 * again through the whole list.
 */
package in.ralvito.staffnote.ui.console;

import androidx.work.impl.WorkDatabase;

import app.common.ApiResult;

import event.Resource;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;

import util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Runnable carrying captured state: kind 0 applies an employee unlock result,
 * any other kind hands work ids to the listed items and schedules them.
 */
public final class ConsoleBackgroundTask implements Runnable {
    /**
     * Selects the branch in run; 0 is the unlock branch, and every other value takes the
     * scheduling branch.
     */
    public final int kind;
    /**
     * The field meanings depend on kind. In the other branch they hold the scheduler list, the
     * WorkGenerationalId, the Configuration and the WorkDatabase, in that order.
     */
    public final Object payload;
    public final Object subject;
    public final Object action;
    public final Object context;

    // kind 0: payload = view model, subject = ApiResult, action = employee, context = name.
    public ConsoleBackgroundTask(Object vm, Object result, Object employee, Object name, int kind) {
        this.kind = kind;
        this.payload = vm;
        this.subject = result;
        this.action = employee;
        this.context = name;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                unlockEmployee((ConsoleViewModel) payload, (ApiResult) subject,
                        (in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto) action, (String) context);
                return;
            default: {
                List items = (List) payload;
                androidx.work.impl.model.WorkGenerationalId target = (androidx.work.impl.model.WorkGenerationalId) subject;
                androidx.work.Configuration config = (androidx.work.Configuration) action;
                WorkDatabase database = (WorkDatabase) context;
                // Cancels the target's work spec id on every scheduler before rescheduling, so
                // none of them keeps an earlier registration of that work.
                for (androidx.work.impl.Scheduler item : (List<androidx.work.impl.Scheduler>) items) {
                    item.cancel(target.getWorkSpecId());
                }
                // Reschedules through the same list that was just cancelled, using the given
                // configuration and database.
                androidx.work.impl.Schedulers.schedule(config, database, items);
                return;
            }
        }
    }

    private static void unlockEmployee(ConsoleViewModel viewModel,
            ApiResult result, in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto employee, String msg){
        // Loading results are ignored; only a finished result, success or failure, changes state.
        if (!result.isLoading()) {
            HashSet<Integer> s = new HashSet<>((Collection<Integer>)
                    (viewModel.selectedIds.getValue() != null ? viewModel.selectedIds.getValue() : Collections.emptySet()));
            // Takes the employee's id out of the selected set whether the unlock succeeded or
            // failed, so the row leaves its pending state either way. A missing set is treated as
            // empty.
            s.remove(employee.id);
            // A new set is stored rather than the old one being changed, so observers receive a
            // fresh value.
            viewModel.selectedIds.setValue(s);

            if (!result.isSuccess()) {
                viewModel. errorMessage.setValue(new Resource(ViewUtils.errorMessage(viewModel.context, result)));
            } else {
                // Replace the unlocked employee with a copy that has no bound device.
                List<in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto> cur =
                        (List<in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto>) viewModel.employees.getValue();
                // With no list loaded, the rows are left alone, but the success message below is
                // still posted.
                if (cur != null) {
                    ArrayList<in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto> u = new ArrayList<>(cur.size());
                    for (in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto t : cur) {
                        // Only the row whose id matches is copied; every other row keeps its
                        // existing instance.
                        if(t.id == employee.id){
                            in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto n = new in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto();
                            n.id = t.id;
                            n.code = t.code;
                            n.name = t.name;
                            n.email = t.email;
                            n.phone = t.phone;
                            n.departmentId = t.departmentId;
                            n.departmentName = t.departmentName;
                            n.status = t.status;
                            n.lastSeenAt = t.lastSeenAt;
                            n.threadId = t.threadId;
                            n.deviceName = null;
                            n.deviceBoundAt = null;
                            u.add(n);
                        } else
                            u.add(t);
                    }
                    viewModel.employees.setValue(u);

                }
                // Reports the unlock through stats, formatting the feat_employees_unlocked string
                // with the given name.
                viewModel.stats.setValue(new Resource(
                        viewModel.context.getString(R.string.feat_employees_unlocked, msg)));
            }
        }
    }
}
