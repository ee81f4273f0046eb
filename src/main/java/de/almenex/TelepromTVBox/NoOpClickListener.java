package de.almenex.TelepromTVBox;

import android.content.DialogInterface;

// NoOpClickListener - listener de clique que não faz nada
class NoOpClickListener implements DialogInterface.OnClickListener {
    // @View - Referência à activity
    final ChannelsActivity activity;

    // @Controller - Construtor
    NoOpClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    // @Controller - Método chamado quando o clique ocorre (não faz nada)
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Não faz nada
    }
}
