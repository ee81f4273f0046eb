package de.almenex.TelepromTVBox;

import android.view.View;

// Listener de clique que alterna estado
class ToggleClickListener implements View.OnClickListener {
    // Referência à activity
    final ChannelsActivity activity;

    // Construtor
    ToggleClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    // Método chamado quando o clique ocorre (alterna estado)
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
