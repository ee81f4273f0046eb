package de.almenex.TelepromTVBox;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final MenuDialog dialog;

    DialogCancelClickListener(MenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MenuDialog.setSelection(this.dialog, MenuOption.eTV);
        this.dialog.selected = true;
        this.dialog.cancel();
    }
}
