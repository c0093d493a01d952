package com.dorlaria.appshop;

/**
 * An action that a web page offers for the screen's toolbar.
 */
public class H5Action {
}
