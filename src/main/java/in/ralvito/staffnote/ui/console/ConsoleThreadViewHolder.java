/*
 * Row holder for the console thread list. It keeps the item binding, whose root becomes the item
 * view, and the ConsoleThreadsAdapter passed in as callbacks.
 */
package in.ralvito.staffnote.ui.console;

import androidx.recyclerview.widget.RecyclerView;
import binding.ItemConsoleThreadBinding;

public final class ConsoleThreadViewHolder extends RecyclerView.ViewHolder
{
  public final ItemConsoleThreadBinding binding;

  public ConsoleThreadViewHolder( ConsoleThreadsAdapter callbacks, ItemConsoleThreadBinding binding )
  {
    super( binding.root );
    this.callbacks = callbacks;
    this.binding = binding;
  }
  public final ConsoleThreadsAdapter callbacks;
}
