/*
 * Adds a getId alias that returns the inherited star id, so cast code reads Star data unchanged.
 */
package com.fentatix.animeon.models;

import com.fentatix.animeon.home.model.Star;

/**
 * An actor or director: the home feed's Star (same keys) with its id under the name the cast
 * adapters read.
 */
public class CastItem extends Star {

    public String getId() {
        return getStarId();
    }
}
