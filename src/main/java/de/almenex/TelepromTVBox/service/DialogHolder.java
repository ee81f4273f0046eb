/*
 * Pairs an AlertDialog with a View.OnClickListener so the two can be passed around and replaced
 * together as one mutable holder. The no-argument constructor leaves both null, so getters return
 * null until a setter or the two-argument constructor supplies values.
 */
package de.almenex.TelepromTVBox.service;

import android.app.AlertDialog;
import android.view.View;

public class DialogHolder
{

    private View.OnClickListener clickListener;
    private AlertDialog dialog;


    public DialogHolder()
    {
        clickListener = null;
        dialog = null;
    }


    public DialogHolder(final View.OnClickListener clickListener,
                        final AlertDialog dialog)
    {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }


    public AlertDialog getDialog()
    {
        return dialog;
    }


    public void setDialog(AlertDialog dialog)
    {
        this.dialog = dialog;
    }


    public void setClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


    public View.OnClickListener getClickListener()
    {
        return clickListener;
    }
}
