/** Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (the library is not served by any registry): only what this app calls. */
package com.chad.library.adapter.base.entity;

/** An item that tells which of the adapter's row layouts shows it. */
public interface MultiItemEntity {

    int getItemType();
}
