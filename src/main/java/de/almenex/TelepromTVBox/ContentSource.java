package de.almenex.TelepromTVBox;

public abstract class ContentSource {
    private int type;
    final ChannelList owner;

    // Método para obter a categoria de conteúdo
    ContentCategory getCategory() {
        return ContentCategory.undef;
    }

    // Método para obter o tipo de fonte de conteúdo
    public int getType() {
        return type;
    }

    // Construtor da classe
    public ContentSource(ChannelList owner, int type) {
        this.owner = owner;
        this.type = type;
    }

}
