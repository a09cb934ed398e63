/*
 * Adds a hasMore paging flag, false unless set, to the list response that getScenes returns for
 * discovery scene summaries.
 */
package com.prinevo.customer.api;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo;

public class SceneListResponse extends HttpDataListResponse<DiscoveryBriefInfo> {
    private boolean hasMore = false;

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

}
