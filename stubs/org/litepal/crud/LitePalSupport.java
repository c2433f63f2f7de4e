package org.litepal.crud;

import org.litepal.LitePalStore;

/**
 * Stand-in for LitePal's LitePalSupport: a model whose fields are stored as one row of the table
 * named after its class.
 */
public class LitePalSupport {

    long baseObjId;

    /** Inserts the row, or updates it once saved; false when the database refuses it. */
    public boolean save() {
        return LitePalStore.save(this);
    }
}
