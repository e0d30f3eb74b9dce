/*
 * Holds one drawer entry: its title, two icon resource ids and whether it is selected, which is
 * the only field with a setter.
 */
package com.garvifen.androidcms.navigation;

public class NavigationItem {
    String title;
    int iconResId;
    int selectedIconResId;
    boolean selected;

    public NavigationItem(String title, int iconResId, int selectedIconResId, boolean selected){
        this.title = title;
        this.iconResId = iconResId;
        this.selectedIconResId = selectedIconResId;
        this.selected  = selected;
    }

    public String getTitle(){
        return this.title;
    }

    /**
     * AppSession calls this to keep a single item selected at a time.
     */
    public void setSelected(boolean selected){
        this.selected = selected;
    }
    public int getIconResource(){
        return this.iconResId;
    }

    public int getSelectedIconResource(){
        return this.selectedIconResId;
    }

    public boolean isSelected(){
        return selected;
    }
}
