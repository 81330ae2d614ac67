package in.ralvito.staffnote.ui.console;

import recycler.RecyclerViewHolder;
import rowbinding.ItemThreadBinding;

/**
 * Holds a thread row's binding and the adapter that created it. The binding's root is the item
 * view.
 */
public final class EmployeeViewHolder2 extends RecyclerViewHolder
{
  public final ItemThreadBinding binding;

  public EmployeeViewHolder2( ConsoleThreadsAdapter callbacks, ItemThreadBinding binding )
  {
    super( binding.root );
    this.callbacks = callbacks;
    this.binding = binding;
  }
  public final ConsoleThreadsAdapter callbacks;
}
