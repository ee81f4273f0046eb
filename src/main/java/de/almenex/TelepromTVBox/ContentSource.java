package de.almenex.TelepromTVBox;

public abstract class ContentSource {
    private int id;
    final FavoritesList owner;

    // the entry's category: TV or VOD in the subclasses
    ContentCategory getCategory() {
        return ContentCategory.undef;
    }

    // the id of the favourite channel or film
    public int getId() {
        return id;
    }

    // the list that holds the entry, and the id
    public ContentSource(FavoritesList owner, int id) {
        this.owner = owner;
        this.id = id;
    }

}
