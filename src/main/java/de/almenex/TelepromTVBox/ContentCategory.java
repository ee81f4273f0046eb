/*
 * Kinds of content an entry can belong to; FavoritesList keeps its TV and VOD entries apart by
 * these values.
 */
package de.almenex.TelepromTVBox;

public enum ContentCategory {
    undef, TV, VOD
}
