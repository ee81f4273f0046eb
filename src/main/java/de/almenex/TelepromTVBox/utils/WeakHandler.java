/*
 * Handler base that holds its target only through a WeakReference, so getReference returns null
 * once the target is collected.
 */
package de.almenex.TelepromTVBox.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T>  extends Handler 
{
    private WeakReference<T> reference;

    public WeakHandler(T reference) 
    {
        this.reference=new WeakReference<T>(reference);
    }

    public T getReference() 
    {
        return this.reference.get();
    }
}
