/*
 * A ContentSource whose category is always VOD; the constructor passes its arguments straight to
 * the superclass.
 */
package de.almenex.TelepromTVBox;

class VodEntry extends ContentSource {

    public VodEntry(FavoritesList favoritesList, int id) {

        super(favoritesList, id);

    }

    @Override
    ContentCategory getCategory() {
        return ContentCategory.VOD;
    }

}
