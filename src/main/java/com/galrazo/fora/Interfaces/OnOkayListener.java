/*
 * Single-method callback interface whose onOkay takes no arguments and returns nothing.
 */
package com.galrazo.fora.Interfaces;

public interface OnOkayListener
{
    public void onOkay();
}
