// Stand-in for U-Share 6.x's media.UMWeb (not served), written from the project's callers: a web
// link to share, with title, thumbnail and description.
package com.umeng.socialize.media;

public class UMWeb {
    final String url;
    String title;
    UMImage thumb;
    String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
