// Stand-in for U-Share 6.x's shareboard.ShareBoardConfig (not served), written from the project's
// callers (GoodNeighborJSInterface hides the page indicator). The stand-in board is a plain list,
// so it has no pages and the setting is only kept.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    boolean indicatorVisible = true;

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }
}
