package de.almenex.TelepromTVBox;

// @Model - Fonte de conteúdo de TV (canais)
class TvContentSource extends ContentSource {
    // @Model - Referência à lista de canais
    final FavoritesList owner2;

    // @Model - Construtor
    public TvContentSource(FavoritesList owner, int type) {
        super(owner, type);
        this.owner2 = owner;
    }

    // @Model - Método que retorna a categoria de conteúdo (TV)
    @Override
    ContentCategory getCategory() {
        return ContentCategory.TV;
    }
}
