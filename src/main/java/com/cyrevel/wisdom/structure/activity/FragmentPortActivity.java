/*
 * DirectionActivity subclass that adds nothing of its own.
 */
package com.cyrevel.wisdom.structure.activity;

public class FragmentPortActivity extends DirectionActivity{
}
