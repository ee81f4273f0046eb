package de.almenex.TelepromTVBox;

// A favourite of the TV category (a channel)
class TvContentSource extends ContentSource {
    // the favourites list
    final FavoritesList favoritesList;

    // constructor
    public TvContentSource(FavoritesList owner, int id) {
        super(owner, id);
        this.favoritesList = owner;
    }

    // the entry's category (TV)
    @Override
    ContentCategory getCategory() {
        return ContentCategory.TV;
    }
}
