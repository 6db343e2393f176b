/*
 * Mutable holder of a display name, icon drawable id and raw sound id.
 */
package com.cyretec.soundmachinesleeprelax.model;

public class Noise {
    public String name;
    public int iconResId;
    public int soundResId;

    public Noise(String name, int iconResId, int soundResId) {
        this.name = name;
        this.iconResId = iconResId;
        this.soundResId = soundResId;
    }
}
