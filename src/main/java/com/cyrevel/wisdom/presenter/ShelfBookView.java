package com.cyrevel.wisdom.presenter;

/**
 * This class declares no fields or methods.
 */
public class ShelfBookView   {

}
