/*
 * Click handler that records eTV as the menu's selection and sets its selected flag, both before
 * cancel() closes the dialog.
 */
package de.almenex.TelepromTVBox;

import android.view.View;

class TvClickListener implements View.OnClickListener {
    final MenuDialog dialog;

    TvClickListener(MenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MenuDialog.setSelection(this.dialog, MenuOption.eTV);
        this.dialog.selected = true;
        this.dialog.cancel();
    }
}
