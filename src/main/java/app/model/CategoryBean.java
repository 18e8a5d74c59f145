/*
 * Holds a category's id, name and thumbnail URL. It is Serializable so that newInstance can put it
 * in the fragment's Bundle, and getParams reads only the name.
 */
package app.model;

import java.io.Serializable;

public class CategoryBean implements Serializable {

    public String getCategory() {
        return category;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getId() {
        return id;
    }

    int id;

    String category;
    String thumbUrl;


}
