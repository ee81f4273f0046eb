/*
 * On the dialog's button, reads the password field from the dialog view and trims it. If the text
 * is empty it shows a toast; otherwise it stores the text as the activity's parental code and
 * plays the program with it.
 */
package de.almenex.TelepromTVBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import de.almenex.TelepromTVBox.service.Program;

class PasswordDialogClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final View dialogView;
    final StringBuffer inputBuffer;
    final Program program;

    PasswordDialogClickListener(ChannelsActivity activity, View dialogView, StringBuffer inputBuffer, Program program) {
        this.activity = activity;
        this.dialogView = dialogView;
        this.inputBuffer = inputBuffer;
        this.program = program;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText passwordField = (EditText)this.dialogView.findViewById(R.id.password);
        // Text is appended to the shared buffer rather than replacing it, so anything already held
        // in the buffer stays in front of the new input and counts toward the empty check.
        this.inputBuffer.append(passwordField.getText().toString().trim());
        if (this.inputBuffer.toString().equals("")) {
            AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
        } else {
            ChannelsActivity.setParentalCode(this.activity, this.inputBuffer.toString());
            // The code passed to playProgram is read back from the activity after being stored,
            // not taken from the buffer directly.
            this.activity.playProgram(this.program, ChannelsActivity.getParentalCode(this.activity));
        }

    }
}
