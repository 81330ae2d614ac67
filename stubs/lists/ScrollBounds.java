// Stands in for RecyclerView's ViewBoundsCheck.BoundFlags (package-private): mode = mBoundFlags,
// paddingStart/End = mRvStart/End, viewStart/End = mChildStart/End, matches = boundsMatch.
package lists;

public class ScrollBounds {
    public int mode;
    public int paddingStart;
    public int paddingEnd;
    public int viewStart;
    public int viewEnd;

    public boolean matches() {
        return false;
    }
}
