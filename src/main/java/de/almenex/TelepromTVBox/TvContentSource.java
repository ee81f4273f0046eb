package de.almenex.TelepromTVBox;

// @Model - Fonte de conteúdo de TV (canais)
class TvContentSource extends ContentSource {
    // @Model - Referência à lista de canais
    final ChannelList channelList;

    // @Model - Construtor
    public TvContentSource(ChannelList owner, int type) {
        super(owner, type);
        this.channelList = owner;
    }

    // @Model - Método que retorna a categoria de conteúdo (TV)
    @Override
    ContentCategory getCategory() {
        return ContentCategory.TV;
    }
}
