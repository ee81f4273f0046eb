/*
 * Dialog button listener holding its update-dialog owner; its onClick ignores the button pressed
 * and takes no action.
 */
package de.almenex.TelepromTVBox;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final UpdateInfoDialog owner;

    EmptyDialogClickListener(UpdateInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
