/*
 * Plain holder for one ad: an image address to show, a link address to open, and an id sent with
 * click reports.
 */
package app.tattoo;

public class AdItem {
    public String imageUrl;
    public String linkUrl;
    public String adId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String url) {
        this.linkUrl = url;
    }

    /**
     * Same effect as setLinkUrl: both write linkUrl, and there is no separate url field.
     */
    public void setUrl(String url) {
        this.linkUrl = url;
    }

}
