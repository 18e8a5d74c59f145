/*
 * Groups consecutive images together with the index of the first one in the full list.
 */
package app.model;

import java.util.ArrayList;

public class ImageRow {

    int startIndex;
    ArrayList<ImageBean> images;

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setImages(ArrayList<ImageBean> images) {
        this.images = images;
    }
}
