/*
 * Holds one wallpaper's numeric id, full URL and thumbnail URL. It is Serializable so the whole
 * list can travel to the full-screen viewer as an intent extra.
 */
package app.model;

import java.io.Serializable;

public class ImageBean implements Serializable {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Parsed from the file name and used here only for sorting.
     */
    int id;

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    String url;


    String thumbUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }


    public void setUrl(String s) {
        this.url=s;
    }

    public String getUrl() {
        return this.url;
    }
}
