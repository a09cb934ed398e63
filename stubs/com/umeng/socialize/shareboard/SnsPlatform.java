// Stand-in for U-Share 6.x's shareboard.SnsPlatform (not served), written from the project's
// callers (the board click callback receives one): the board entry that was tapped.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;
    public SHARE_MEDIA mPlatform;
}
