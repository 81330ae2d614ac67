/*
 * Builds employee rows for a RecyclerView. onCreateViewHolder inflates item_employee and wraps it
 * in an ItemEmployeeBinding held by an EmployeeViewHolder. onBindViewHolder fills that binding
 * from the EmployeeSummaryDto at the position. Two inputs beyond the item decide the unlock
 * button: canUnlock, fixed per adapter, controls whether it can appear at all, and the mutable
 * selectedIds set decides whether it is enabled. List diffing goes through the shared
 * DIFF_CALLBACK.
 */
package in.ralvito.staffnote.ui.console;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import binding.ItemEmployeeBinding;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;
import in.ralvito.staffnote.ui.announcements.ItemDiffCallback;

import java.util.Collections;
import java.util.Set;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import util.ViewUtils;
import errors.ErrorReporter;

/**
 * Adapter for the console employee list. Each row shows the employee's initials, name, a meta line
 * (code, department, e-mail), a status label, the bound device and an unlock button. Rows whose id
 * is in {@link #selectedIds} get a disabled unlock button.
 */
public final class EmployeeListAdapter extends ListAdapter {
  /**
   * Starts as the immutable empty set, so binding before any assignment finds no selection;
   * binding only reads it, never modifies it.
   */
  public Set selectedIds = Collections.EMPTY_SET;
    /**
     * When false, no row ever shows the unlock button, whatever its device or status.
     */
    public final boolean canUnlock;
    public final ConsoleEmployeesFragment fragment;

    public EmployeeListAdapter(ConsoleEmployeesFragment fragment, boolean canUnlock )
  {
    super( DIFF_CALLBACK );
    this.fragment = fragment;
            this.canUnlock = canUnlock;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
  {
    final View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_employee, parent, false );
    // Id reported in the error below when a required child view is missing
    int missingId = R.id.avatar;
    // Each lookup is preceded by setting missingId to the view about to be checked, so a failure
    // leaves it naming the first missing child; for example, if avatar and device exist but meta
    // does not, missingId is R.id.meta.
    TextView avatar = (TextView) androidx.viewbinding.ViewBindings.findChildViewById( view, R.id.avatar );
    if( avatar != null )
    {
      missingId = R.id.device;
      TextView device = (TextView) androidx.viewbinding.ViewBindings.findChildViewById( view, R.id.device );
      if( device != null )
      {
        missingId = R.id.meta;
        TextView meta = (TextView) androidx.viewbinding.ViewBindings.findChildViewById( view, R.id.meta );
        if( meta != null )
        {
          missingId = R.id.name;
          TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById( view, R.id.name );
          if( name != null )
          {
            missingId = R.id.status;
            TextView status = (TextView) androidx.viewbinding.ViewBindings.findChildViewById( view, R.id.status );
            if( status != null )
            {
              missingId = R.id.unlockButton;
              MaterialButton unlockButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById( view, R.id.unlockButton );
              if( unlockButton != null )
              {
                ItemEmployeeBinding binding = new ItemEmployeeBinding( (LinearLayout) view, avatar, device, meta, name, status, unlockButton );
                return new EmployeeViewHolder( binding, fragment );
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null; the report names that view by its resource
    // name, and the method then returns null instead of a holder.
    ErrorReporter.report( "Missing required view with ID: ".concat( view.getResources().getResourceName( missingId ) ) );
    return null;
  }


  @Override
  public final void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
  {
    final EmployeeViewHolder employeeViewHolder = (EmployeeViewHolder) holder;
    final EmployeeSummaryDto employee = (EmployeeSummaryDto) getItem( position );
    final boolean selected = selectedIds.contains( employee.id );
    // Stored on the holder so that it knows which employee its row currently shows.
    employeeViewHolder.employee = employee;
    Context context = employeeViewHolder.binding.root.getContext();

    // Falls back from an empty or null name to the code, then to the unknown label; for example,
    // name "" and code "E12" shows "E12".
    final String shownName = employee.name == null || employee.name.isEmpty() ?( employee.code != null ? employee.code : context.getString( R.string.feat_unknown )) : employee.name;
    employeeViewHolder.binding.avatar.setText( ViewUtils.initials( shownName) );
    employeeViewHolder.binding.avatar.setContentDescription( context.getString( R.string.feat_employees_cd_avatar ) );
    employeeViewHolder.binding.name.setText( shownName );

    // Joins the non-empty parts with " · " only between present parts; for example, code "E12", no
    // department and an e-mail gives "E12 · " followed by the e-mail.
    final StringBuilder meta = new StringBuilder();
    if( employee.code != null && !employee.code.isEmpty() )
    {
      meta.append( employee.code );
    }
    if( employee.departmentName != null && !employee.departmentName.isEmpty() )
    {
      if( meta.length() > 0 )
      {
        meta.append( " · " );
      }
      meta.append( employee.departmentName );
    }
    if( employee.email != null && !employee.email.isEmpty() )
    {
      if( meta.length() > 0 )
      {
        meta.append( " · " );
      }
      meta.append( employee.email );
    }
    employeeViewHolder.binding.meta.setText( meta.toString() );
    // Hidden when no part was present, so a row without code, department or e-mail shows no blank
    // line.
    employeeViewHolder.binding.meta.setVisibility( meta.length() == 0 ? View.GONE : View.VISIBLE );

    // Non-active employees get visible status indicator
    final String status = employee.status != null ? employee.status : "active";
    // Any status other than suspended or deleted falls to the default branch and is shown like
    // active, with the label hidden.
    switch( status )
    {
      case "suspended":
        employeeViewHolder.binding.status.setText( R.string.feat_employees_status_suspended );
        employeeViewHolder.binding.status.setVisibility( View.VISIBLE );
        break;
      case "deleted":
        employeeViewHolder.binding.status.setText( R.string.feat_employees_status_deleted );
        employeeViewHolder.binding.status.setVisibility( View.VISIBLE );
        break;
      case "active":
      default:
        employeeViewHolder.binding.status.setText( R.string.feat_employees_status_active );
        employeeViewHolder.binding.status.setVisibility( View.GONE );
        break;
    }

    if( employee.hasBoundDevice() )
    {
      employeeViewHolder.binding.device.setText( context.getString( R.string.feat_employees_device, employee.deviceName ) );
    }
    else
    {
      employeeViewHolder.binding.device.setText( R.string.feat_employees_device_none );
    }

    // Visible only if unlocking is allowed, a device is bound and the employee is not deleted; for
    // example, a suspended employee with a device still shows the button.
    employeeViewHolder.binding.unlockButton.setVisibility( canUnlock && employee.hasBoundDevice() && !"deleted".equals( status ) ? View.VISIBLE : View.GONE );
    // A row whose id is in selectedIds keeps its button visible but disabled.
    employeeViewHolder.binding.unlockButton.setEnabled( !selected );
    employeeViewHolder.binding.unlockButton.setContentDescription( context.getString( R.string.feat_employees_unlock_cd ) );
  }

  /**
   * Static, so every adapter instance hands the same diff callback to the ListAdapter constructor.
   */
  public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback( 4 );
}
