/*
 * Immutable pair of strings set once in the constructor; there are no setters, so an item never
 * changes.
 */
package com.fentatix.animeon.content;

/**
 * A drawer item: the image name (also the keyword the drawer acts on) and the shown name.
 */
public class CategoryItem {

    private final String image;
    private final String name;

    public CategoryItem(String image, String name) {
        this.image = image;
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
