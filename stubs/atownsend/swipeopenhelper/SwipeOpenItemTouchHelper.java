// Stand-in for the SwipeOpenItemTouchHelper library (atownsend.swipeopenhelper): attached to a
// RecyclerView, it lets a row be swiped open in the allowed directions to show what lies under it.
// Only rows whose view holder offers a swipe view can open; none of the app's rows does, so
// attached lists keep their rows in place.
package atownsend.swipeopenhelper;

import android.support.v7.widget.RecyclerView;

public class SwipeOpenItemTouchHelper {

    private final SimpleCallback callback;
    private RecyclerView recyclerView;
    private boolean preventZeroSizeViewSwipes;

    public SwipeOpenItemTouchHelper(SimpleCallback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setPreventZeroSizeViewSwipes(boolean prevent) {
        this.preventZeroSizeViewSwipes = prevent;
    }

    public static class SimpleCallback {

        final int swipeDirs;

        /** swipeDirs: ItemTouchHelper.START / END flags, e.g. 48 for both. */
        public SimpleCallback(int swipeDirs) {
            this.swipeDirs = swipeDirs;
        }
    }
}
