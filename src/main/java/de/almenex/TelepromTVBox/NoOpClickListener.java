package de.almenex.TelepromTVBox;

import android.content.DialogInterface;

// NoOpClickListener - listener de clique que não faz nada
class NoOpClickListener implements DialogInterface.OnClickListener {
    // Referência à activity
    final ChannelsActivity activity;

    // Construtor
    NoOpClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    // Método chamado quando o clique ocorre (não faz nada)
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Não faz nada
    }
}
