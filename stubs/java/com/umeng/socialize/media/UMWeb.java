/* Small stand-in for the UMeng share/sign-in SDK written for this app: only the members the app calls; no sign-in or share service is available. */
package com.umeng.socialize.media;

/**
 * Web link to share, with title, description and thumbnail.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
