/*
 * Holds the update prompt's settings, with a getter and setter for every field and no logic. Every
 * string starts empty rather than null, so a comparison such as type against "1" or "2" can run on
 * an unset object without a null check. An empty type matches neither value, so no prompt applies.
 */
package com.selrevel.mafatih.model;

/**
 * The update prompt of the configuration ("au"): type "1" is Play's in-app update, type "2" the
 * app's own dialog when the installed version code is below last_version.
 */
public class AutoUpdate {
    private String type = "";
    /**
     * Stored as text and has to be turned into a number before it is compared with the installed
     * version code. For example, "12" against an installed 11 prompts, while an installed 12 does
     * not.
     */
    private String last_version = "";
    private String dialog_title = "";
    private String dialog_description = "";
    private String botton_ok = "";
    private String button_cancel = "";
    /**
     * False by default, so a prompt is not forced unless the configuration says so.
     */
    private boolean auto_update_isForce;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLast_version() {
        return last_version;
    }

    public void setLast_version(String last_version) {
        this.last_version = last_version;
    }

    public String getDialog_title() {
        return dialog_title;
    }

    public void setDialog_title(String dialog_title) {
        this.dialog_title = dialog_title;
    }

    public String getDialog_description() {
        return dialog_description;
    }

    public void setDialog_description(String dialog_description) {
        this.dialog_description = dialog_description;
    }

    public String getBotton_ok() {
        return botton_ok;
    }

    public void setBotton_ok(String botton_ok) {
        this.botton_ok = botton_ok;
    }

    public String getButton_cancel() {
        return button_cancel;
    }

    public void setButton_cancel(String button_cancel) {
        this.button_cancel = button_cancel;
    }

    public boolean isAuto_update_isForce() {
        return auto_update_isForce;
    }

    public void setAuto_update_isForce(boolean auto_update_isForce) {
        this.auto_update_isForce = auto_update_isForce;
    }
}
