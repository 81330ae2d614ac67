package in.ralvito.staffnote.ui.console;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import app.common.AppExecutors;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;
import app.auth.ConsoleApiTaskBase;
import app.auth.ConsoleThreadAction;
import event.Resource;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.core.network.PaginatedData;
import in.ralvito.staffnote.ui.auth.AuthDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds the console state: the paged employee list, loading flags, the current selection, error
 * messages, stats and the company record. Employee pages are loaded through
 * {@link ConsoleApiTaskBase}.
 */
@HiltViewModel
public class ConsoleViewModel
    extends ViewModel
{
  public final ConsoleApiTaskBase repository;
  public final AppExecutors appExecutors;
  public final Context context;

  /**
   * Starts as an empty list rather than null, so readers get a list before the first load.
   */
  public final MutableLiveData employees = new MutableLiveData( Collections.emptyList() );

  public final MutableLiveData initialLoading = new MutableLiveData( false );
  public final MutableLiveData refreshing = new MutableLiveData( false );
  public final MutableLiveData loadingMore = new MutableLiveData( false );
  public final MutableLiveData selectedIds = new MutableLiveData( Collections.emptySet() );
  public final MutableLiveData errorMessage = new MutableLiveData();

  public final MutableLiveData stats = new MutableLiveData();
  public final MutableLiveData company = new MutableLiveData();

  public int page = 0;
  public boolean hasMore = true;
  public int requestVersion = 0;
  /** The super-admin's company that the employee list belongs to. */
  public CompanyDto loadedCompany;
  public boolean loading = false;
  public boolean statsLoading;
  /** Set once a page has loaded (ConsoleLoadTask). */
  public boolean exhausted;
  public String searchQuery = "";

  public final HashSet pendingUnlockIds = new HashSet();

  @Inject
  public ConsoleViewModel( ConsoleApiTaskBase repository , AppExecutors appExecutors , @ApplicationContext Context context )
  {
    this.repository = repository;
    this.appExecutors = appExecutors;
    this.context = context;
  }

  /**
   * Loads the employee list. When {@code loadMore} is true the page after the current one is
   * requested; otherwise page 1 is loaded, flagged as a refresh when {@code refresh} is true.
   *
   * <p>Does nothing while a request is already in flight.
   */
  public final void loadEmployees( boolean refresh , boolean loadMore )
  {
    // Any call made while a request is in flight returns without queuing, including a refresh
    // during a load-more.
    if( loading )
    {
      return;
    }
    loading = true;
    // Snapshot of requestVersion, handed to the callback together with the target page.
    final int thisVersion = requestVersion;
    // With page 3, loadMore requests page 4. Every other call restarts at page 1.
    final int targetPage = loadMore ? page + 1 : 1;

    if( loadMore )
      loadingMore.setValue( true );
    else if( refresh )
      refreshing.setValue( true );
    else
      initialLoading.setValue( true );

    // An empty query is sent as null.
    final String thisSearch = searchQuery.isEmpty() ? null : searchQuery;

    ConsoleResultCallback callback = new ConsoleResultCallback( this, thisVersion, targetPage, loadMore );
    repository.execute( callback, new ConsoleThreadReplyTask( targetPage, repository, thisSearch ));
  }

  /** Replaces cached rows with the fresh copies found in {@code updates}, keyed by employee id. */
  public final void mergeUpdates( HashMap updates )
  {
    List current = (List) employees.getValue();
    // Nothing to do when there are no rows yet or the map is empty. Ids in updates that are not in
    // the current list are ignored, and row order is kept.
    if( current == null || current.isEmpty() || updates.isEmpty() )
    {
      return;
    }
    ArrayList merged = new ArrayList( current.size() );
    boolean any = false;
    for( EmployeeSummaryDto existing : (List<EmployeeSummaryDto>) current )
    {
      EmployeeSummaryDto fresh = (EmployeeSummaryDto) updates.get( existing.id );
      merged.add( fresh != null ? fresh : existing );
      if( fresh != null )
      {
        any = true;
      }
    }
    // The list is replaced only when at least one row matched an update.
    if( any )
    {
      employees.setValue( merged );
    }
  }

  public final void loadMore()
  {
    if( exhausted && hasMore && !loading )
    {
      loadEmployees( false , true );
    }
  }

  public final void refresh()
  {
    loadEmployees( true , false );
  }

  /** Applies a new search: a reply to the previous query is dropped (requestVersion). */
  public final void onSearchChanged( String query )
  {
    if( query.equals( searchQuery ) )
    {
      return;
    }
    searchQuery = query;
    requestVersion++;
    loading = false;
    loadEmployees( false , false );
  }

  /** Forgets the loaded rows (company change), so the next loadEmployees starts over. */
  public final void resetList()
  {
    requestVersion++;
    loading = false;
    page = 0;
    hasMore = true;
    exhausted = false;
    employees.setValue( Collections.emptyList() );
    selectedIds.setValue( Collections.emptySet() );
  }

  /** Fetches the first page again and merges the fresh rows into the list (mergeUpdates). */
  public final void pollListForUpdates()
  {
    final String thisSearch = searchQuery.isEmpty() ? null : searchQuery;
    repository.execute( result -> {
      if( result.isSuccess() && result.data != null )
      {
        HashMap updates = new HashMap();
        for( Object item : ( (PaginatedData) result.data ).itemsOrEmpty() )
        {
          if( item != null )
          {
            updates.put( ( (EmployeeSummaryDto) item ).id , item );
          }
        }
        mergeUpdates( updates );
      }
    } , new ConsoleThreadReplyTask( 1 , repository , thisSearch ) );
  }

  /** Opens the employee's thread through the open-thread event (company). */
  public final void onEmployeeClick( EmployeeSummaryDto employee )
  {
    if( employee.threadId != null && employee.threadId > 0 )
    {
      company.setValue( new Resource( employee.threadId ) );
    }
  }

  /** Unlocks the employee's device; the row stays in selectedIds until the result arrives. */
  public final void onUnlockEmployee( EmployeeSummaryDto employee )
  {
    HashSet ids = new HashSet( (java.util.Set) selectedIds.getValue() );
    if( !ids.add( employee.id ) )
    {
      return;
    }
    selectedIds.setValue( ids );
    String name = employee.name != null && !employee.name.isEmpty() ? employee.name
        : employee.code != null ? employee.code : context.getString( R.string.feat_unknown );
    // AuthDispatcher's default kind: target this, value the name, payload the employee.
    repository.execute( new AuthDispatcher( this , name , employee , 1 ) ,
        new ConsoleThreadAction( repository , employee.id , 1 ) );
  }

}
