package com.dorlaria.beans;

/**
 * A block of a file upload that the server still waits for. Gson fills it from the server's
 * JSON; no field of it is read here.
 */
public class UploadSlot {
}
