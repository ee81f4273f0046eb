package de.almenex.TelepromTVBox;

class VodEntry extends ContentSource {

    public VodEntry(FavoritesList channelList, int id) {

        super(channelList, id);

    }

    @Override
    ContentCategory getCategory() {
        return ContentCategory.VOD;
    }

}
