package com.cysavan.ModelClasses;

/**
 * A home banner: type "2" is an image at url, any other type a video at url with its thumb.
 */
public class BannerModel {
    String type;
    String url;
    String thumb;

    public BannerModel() {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
