/*
 * A view model keeping a SparseObjectArray, with a shared c0_2 factory. onCleared throws
 * ClassCastException while the array holds any entry; otherwise it nulls the value slots up to
 * count and resets count and dirty.
 */
package viewmodel.store;

import androidx.fragment.app.c0_2;
import androidx.lifecycle.q0_2;

import collection.SparseObjectArray;

public class StoreViewModel extends q0_2 {
    public static final c0_2 FACTORY = new c0_2(1);
    public final SparseObjectArray map = new SparseObjectArray();

    @Override
    public final void onCleared() {
        SparseObjectArray map = this.map;
        if (map.size() > 0) {
            // A stored entry never has the expected entry type
            map.valueAt(0).getClass();
            throw new ClassCastException();
        }
        // Clear all entries
        int count = map.count;
        Object[] values = map.values;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        map.count = 0;
        map.dirty = false;
    }
}
