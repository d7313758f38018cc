/*
 * Holds the playback list rows and folds a long first page: the constructor moves the rows between
 * the first PAGE_ROWS and the final "more" row into a held-back list, addLoacalFileExAll() puts
 * them back in front of "more", and minusLocalFileExAll() removes them and refreshes the view. All
 * changes go in place to the list passed in, which the base ArrayAdapter draws too.
 */
package com.cyterel.smarthome.ezviz.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.cyterel.smarthome.ezviz.entity.CloudPartInfoFileEx;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a playback list (drawn by SectionListAdapter). A long first page ending in the
 * "more" row shows only its first PAGE_ROWS rows; the rest are held back until
 * addLoacalFileExAll() and hidden again by minusLocalFileExAll().
 */
public class StandardArrayAdapter extends ArrayAdapter<CloudPartInfoFileEx> {

    public interface ArrayAdapterChangeListener {
        /**
         * @param isHasNext whether rows are left after cloud files were deleted
         */
        void onDeleteCloudFileCompleteListener(boolean isHasNext);
    }

    /** rows shown before the "more" row while collapsed */
    public static final int PAGE_ROWS = 10;

    /**
     * The same list object the caller passed and the base adapter draws; it is changed in place
     * and never replaced.
     */
    private final List<CloudPartInfoFileEx> cloudFileEx;
    private final List<CloudPartInfoFileEx> localFileEx = new ArrayList<CloudPartInfoFileEx>();
    private boolean expanded = false;
    private ArrayAdapterChangeListener adapterChangeListener;

    public StandardArrayAdapter(Context context, int resource, List<CloudPartInfoFileEx> objects) {
        super(context, resource, objects);
        cloudFileEx = objects;
        // Example: 15 rows with the "more" row at index 14 give last 14 > 10, so rows 10 to 13 are
        // held back and the shown list keeps rows 0 to 9 plus "more"; with last exactly 10 nothing
        // is held.
        int last = cloudFileEx.size() - 1;
        if (last >= 0 && cloudFileEx.get(last).isMore() && last > PAGE_ROWS) {
            // Copied before the clear, because the subList is a view that the clear empties.
            List<CloudPartInfoFileEx> held = new ArrayList<CloudPartInfoFileEx>(cloudFileEx.subList(PAGE_ROWS, last));
            cloudFileEx.subList(PAGE_ROWS, last).clear();
            localFileEx.addAll(held);
        }
    }

    public void setAdapterChangeListener(ArrayAdapterChangeListener listener) {
        this.adapterChangeListener = listener;
    }

    public ArrayAdapterChangeListener getAdapterChangeListener() {
        return adapterChangeListener;
    }

    /** the rows shown now */
    public List<CloudPartInfoFileEx> getCloudFileEx() {
        return cloudFileEx;
    }

    /** the rows held back behind the "more" row */
    public List<CloudPartInfoFileEx> getLocalFileEx() {
        return localFileEx;
    }

    /** true while the held-back rows are shown */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Finds the last "more" row; with none it returns the size, so inserts go to the end.
     */
    private int moreIndex() {
        for (int i = cloudFileEx.size() - 1; i >= 0; i--) {
            if (cloudFileEx.get(i).isMore()) {
                return i;
            }
        }
        return cloudFileEx.size();
    }

    /**
     * Shows the held-back rows (in front of the "more" row).
     */
    public void addLoacalFileExAll() {
        // Adding twice would duplicate the held rows, so an expanded adapter is left as is; an
        // empty held list only sets the flag.
        if (expanded || localFileEx.isEmpty()) {
            expanded = true;
            return;
        }
        cloudFileEx.addAll(moreIndex(), localFileEx);
        expanded = true;
    }

    /**
     * Adds further rows (e.g. the next page of the device list) in front of the "more" row.
     */
    public void addLoacalFileExAll(List<CloudPartInfoFileEx> rows) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        // These rows are not put into localFileEx, so minusLocalFileExAll leaves them shown.
        cloudFileEx.addAll(moreIndex(), rows);
    }

    /**
     * Hides the held-back rows again.
     */
    public void minusLocalFileExAll() {
        if (expanded) {
            cloudFileEx.removeAll(localFileEx);
            expanded = false;
        }
        notifyDataSetChanged();
    }
}
