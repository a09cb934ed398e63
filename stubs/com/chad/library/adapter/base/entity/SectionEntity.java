// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's SectionEntity (com.chad.library), which the
// registry does not serve. Written from the project's ShoppingCartSection: either a section header
// (isHeader, header text) or an item wrapping t.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
