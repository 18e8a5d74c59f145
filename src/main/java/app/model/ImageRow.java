package app.model;

import java.util.ArrayList;

/**
 * AlbumFragment calls these setters once for each full row of 12 images.
 */
public class ImageRow {

    public void setStartIndex(int startIndex) {
    }

    public void setImages(ArrayList<ImageBean> images) {
    }
}
