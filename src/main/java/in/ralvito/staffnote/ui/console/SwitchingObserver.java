/*
 * Observer whose selector decides what the target is. With 0, thread details go to
 * NotesBottomSheet.onDetailLoaded; with any other value, the target is treated as a HomeViewModel
 * and receives an inverted flag in its mediator.
 */
package in.ralvito.staffnote.ui.console;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto;
import in.ralvito.staffnote.ui.home.HomeViewModel;

public final class SwitchingObserver implements Observer {
  public final Object target;

  public SwitchingObserver(int selector, Object target) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void onChanged(java.lang.Object data) {
    switch (this.selector) {
      case 0:
        NotesBottomSheet.onDetailLoaded(((NotesBottomSheet) target), (ConsoleThreadDetailDto) data);
        break;
      default:
        // Mirror the inverted flag, skipping unchanged values.
        HomeViewModel viewModel = (HomeViewModel) target;
        // null and false both become true, and only Boolean.TRUE becomes false. A mediator that
        // still holds null always takes the first value, because equals with null is false.
        boolean value = !Boolean.TRUE.equals((Boolean) data);
        Boolean newValue = value;
        MediatorLiveData mediator = viewModel.mediator;
        if (!newValue.equals(mediator.getValue())) {
          mediator.setValue(newValue);
        }
        break;
    }
  }

  public final int selector;
}
