/*
 * Describes one menu entry as a label, an int image resource id and the Activity class it is tied
 * to.
 */
package cn.melvirio.wuranyuan.bean;

import android.app.Activity;

import java.io.Serializable;

public class MainMenu implements Serializable {

    public String name;
    public int imageResId;
    public Class<Activity> clazz;

    public MainMenu() {
    }

    /**
     * Takes a raw Class and stores it in the Class<Activity> field through an unchecked
     * conversion, so any class compiles here and callers must pass an Activity subclass.
     */
    public MainMenu(String name, int imageResId, Class clazz) {
        this.name = name;
        this.imageResId = imageResId;
        this.clazz = clazz;
    }
}
