/*
 * Applies the outcome of a console thread API call to ConsoleThreadViewModel state, and the
 * selector chosen at construction says which call it handles. Results that are still loading are
 * ignored. Otherwise the matching busy flag is cleared, and either the data or an error message is
 * published. LiveData.setValue works only on the main thread, so this task must run there.
 */
package in.ralvito.staffnote.ui.console;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDto;

import java.util.Collections;
import java.util.List;

import event.Resource;
import util.ViewUtils;
import app.common.ApiResult;

public final class ThreadViewModelTask implements Runnable {
  public final ConsoleThreadViewModel viewModel$;

  public final ApiResult result$;

  public ThreadViewModelTask(ConsoleThreadViewModel viewModel, ApiResult result,
      int selector) {
    this.selector = selector;
    this.viewModel$ = viewModel;
    this.result$ = result;
  }

  @Override
  public final void run() {
    switch (this.selector) {
      case 0:
        ApiResult r = this.result$;
        if (!r.isLoading()) {
          ConsoleThreadViewModel viewModel = this.viewModel$;
          viewModel.loadingOlder = false;
          viewModel.sending.setValue(false);
          viewModel.loadingAll.setValue(false);
          // A success that carries null data falls through to the error branch.
          if (r.isSuccess() && r.data != null) {
            viewModel.hasNewer = true;
            viewModel.threadDetail.setValue(r.data);
            viewModel.rebuildItems();
            ConsoleThreadDto t = ((ConsoleThreadDetailDto) r.data).thread;
            // An unreadForCompany count above 0 triggers another refreshThread(true); a missing
            // thread or a count of 0 stops here.
            if (t != null && t.unreadForCompany > 0) {
              viewModel.refreshThread(true);
            }
          } else {
            viewModel.errorMessage.setValue(new Resource(ViewUtils.errorMessage(viewModel.context, r)));
          }
        }
        break;
      case 1:
        ApiResult r2 = this.result$;
        if (!r2.isLoading()) {
          ConsoleThreadViewModel viewModel2 = this.viewModel$;
          Context c = viewModel2.context;
          viewModel2.marking.setValue(false);
          // Only a success shows the feat_thread_unlock_done toast; a failure publishes a Resource
          // holding the error text from ViewUtils.
          if (r2.isSuccess()) {
            viewModel2.toastMessage.setValue(new Resource(c.getString(R.string.feat_thread_unlock_done)));
          } else {
            viewModel2.errorMessage.setValue(new Resource(ViewUtils.errorMessage(c, r2)));
          }
        }
        break;
      default:
        ApiResult r3 = this.result$;
        if (!r3.isLoading()) {
          ConsoleThreadViewModel viewModel3 = this.viewModel$;
          viewModel3.markingRead.setValue(false);
          MutableLiveData targetLiveData = viewModel3.errorState;
          if (r3.isSuccess()) {
            List list = (List) r3.data;
            MutableLiveData liveData = targetLiveData;
            Object obj = list;
            // A successful null list is published as an empty list, so this task never posts null
            // to errorState.
            if (list == null) {
                obj = Collections.emptyList();
            }
            liveData.setValue(obj);
          } else {
            // On failure the list is cleared first, and the error message is raised after it.
            targetLiveData.setValue(Collections.emptyList());
            viewModel3.errorMessage.setValue(new Resource(ViewUtils.errorMessage(viewModel3.context, r3)));
          }
        }
        break;
    }
  }

  public final int selector;
}
