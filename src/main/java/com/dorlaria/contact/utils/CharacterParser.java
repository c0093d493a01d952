package com.dorlaria.contact.utils;

/**
 * Turns names into a spelling that sorts; the screens here only construct it.
 */
public class CharacterParser {
}
