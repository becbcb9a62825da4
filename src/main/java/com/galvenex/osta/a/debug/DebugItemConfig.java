/*
 * Pairs a display label with an activity class, so a debug list can show the label and launch that
 * class when tapped.
 */
package com.galvenex.osta.a.debug;

public class DebugItemConfig {

    private String itemName;
    private Class<?> className;

    public DebugItemConfig(String itemName, Class<?> className) {
        this.itemName = itemName;
        this.className = className;
    }

    public Class<?> getClassName() {
        return className;
    }

    public String getItemName() {
        return itemName;
    }

}
