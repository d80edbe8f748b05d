/*
 * Holds one image ad as plain fields with no logic. id, title, subtitle, period and action_type
 * have setters only, so other code can write them but not read them. image, action, view, click
 * and packageNametoExist are both written and read. Every string starts as null until set.
 */
package com.selrevel.mafatih.model;

/**
 * One image ad of the configuration: its image, the action a tap opens, and the view and click
 * URLs that are requested when it is shown and tapped.
 */
public class AdItem {
    private String id;
    private String title;
    private String subtitle;
    /**
     * An int, so an unset period reads as 0.
     */
    private int period;
    private String action;
    private String action_type;
    private String image;
    private String view;
    private String click;
    /**
     * Null when unset, so any check against installed packages has to handle a missing name.
     */
    private String packageNametoExist;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getPackageNametoExist() {
        return packageNametoExist;
    }

    public void setPackageNametoExist(String packageNametoExist) {
        this.packageNametoExist = packageNametoExist;
    }
}
