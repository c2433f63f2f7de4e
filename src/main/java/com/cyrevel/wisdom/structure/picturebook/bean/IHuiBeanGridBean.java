/*
 * Contract for items that report an integer show type through getShowType.
 */
package com.cyrevel.wisdom.structure.picturebook.bean;

public interface IHuiBeanGridBean {

    int getShowType();
}
