// Stands in for RecyclerView's StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem
// (package-private): position = mPosition.
package lists;

public class RolePickerToLegalAction {
    public int position;
}
