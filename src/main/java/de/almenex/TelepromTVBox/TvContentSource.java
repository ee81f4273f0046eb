package de.almenex.TelepromTVBox;

// Fonte de conteúdo de TV (canais)
class TvContentSource extends ContentSource {
    // Referência à lista de canais
    final FavoritesList favoritesList;

    // Construtor
    public TvContentSource(FavoritesList owner, int type) {
        super(owner, type);
        this.favoritesList = owner;
    }

    // Método que retorna a categoria de conteúdo (TV)
    @Override
    ContentCategory getCategory() {
        return ContentCategory.TV;
    }
}
