package de.almenex.TelepromTVBox;

import android.view.View;

// @Controller - Listener de clique que alterna estado
class ToggleClickListener implements View.OnClickListener {
    // @View - Referência à activity
    final ChannelsActivity activity;

    // @Controller - Construtor
    ToggleClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    // @Controller - Método chamado quando o clique ocorre (alterna estado)
    @Override
    public void onClick(View view) {
        // Verifica se a alternância é permitida
        if (!this.activity.canToggle()) {
            return;
        }
        // Alterna o estado
        ChannelsActivity.toggleFavorite(this.activity);
    }
}
