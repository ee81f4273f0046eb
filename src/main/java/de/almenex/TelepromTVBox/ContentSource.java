package de.almenex.TelepromTVBox;

public abstract class ContentSource {
    private int id;
    final FavoritesList owner;

    // Método para obter a categoria de conteúdo
    ContentCategory getCategory() {
        return ContentCategory.undef;
    }

    // Método para obter o tipo de fonte de conteúdo
    public int getId() {
        return id;
    }

    // Construtor da classe
    public ContentSource(FavoritesList owner, int id) {
        this.owner = owner;
        this.id = id;
    }

}
