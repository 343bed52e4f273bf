/*
 * Generic callback that hands one value of type T back to its implementer.
 */
package com.galrazo.fora.Interfaces;

public interface backObject<T>
{
    public void returnsobject(T object);

}
