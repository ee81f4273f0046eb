package de.almenex.TelepromTVBox;

// Fonte de conteúdo de TV (canais)
class TvContentSource extends ContentSource {
    // Referência à lista de canais
    final ChannelList channelList;

    // Construtor
    public TvContentSource(ChannelList owner, int type) {
        super(owner, type);
        this.channelList = owner;
    }

    // Método que retorna a categoria de conteúdo (TV)
    @Override
    ContentCategory getCategory() {
        return ContentCategory.TV;
    }
}
