package com.km.sltc.javabean;

import java.io.Serializable;

/**
 * A picture of the device's album; two items of the same path are the same picture (selections
 * travel between screens as copies).
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null path into "null". Two items without a path are therefore
        // equal, and so is an item whose path is the text "null". imageId plays no part.
        return o instanceof ImageItem && String.valueOf(imagePath).equals(((ImageItem) o).imagePath);
    }

    @Override
    public int hashCode() {
        // The hash uses the same value as equals, so equal items land together in a HashSet.
        return String.valueOf(imagePath).hashCode();
    }
}
