// Stand-in for ConvenientBanner 2.0.x's OnItemClickListener (com.bigkoo:convenientbanner), which the
// registry does not serve. Written from the project's callers: position is the index in the list
// given to setPages.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
