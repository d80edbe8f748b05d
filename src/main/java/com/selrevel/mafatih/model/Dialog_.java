/*
 * Holds the remote custom dialog, which CustomDialog reads for its texts, its link and its force
 * flag. All strings start empty, so an unset model reads as switched off. In CustomDialog it also
 * leaves the layout's own texts in place, because that class skips empty text. body has a setter
 * only and is never read back here.
 */
package com.selrevel.mafatih.model;

/**
 * The custom dialog of the configuration ("dli"). A type of "" or "0" turns it off.
 */
public class Dialog_ {
    /**
     * When true, CustomDialog cannot be cancelled and reports a cancel-button tap to its listener.
     */
    private boolean dialog_isForce;
    private String type = "";
    private String dialog_title = "";
    private String dialog_description = "";
    /**
     * Empty by default. CustomDialog's OK button parses this value as given into a view intent.
     */
    private String intent_url = "";
    private String body = "";
    private String dialog_button_ok = "";
    private String dialog_button_cancel = "";
    /**
     * An int, so an unset count reads as 0.
     */
    private int dialog_skip_count;
    private boolean dllast;

    public boolean isDialog_isForce() {
        return dialog_isForce;
    }

    public void setDialog_isForce(boolean dialog_isForce) {
        this.dialog_isForce = dialog_isForce;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getIntent_url() {
        return intent_url;
    }

    public void setIntent_url(String intent_url) {
        this.intent_url = intent_url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDialog_button_ok() {
        return dialog_button_ok;
    }

    public void setDialog_button_ok(String dialog_button_ok) {
        this.dialog_button_ok = dialog_button_ok;
    }

    public String getDialog_button_cancel() {
        return dialog_button_cancel;
    }

    public void setDialog_button_cancel(String dialog_button_cancel) {
        this.dialog_button_cancel = dialog_button_cancel;
    }

    public int getDialog_skip_count() {
        return dialog_skip_count;
    }

    public void setDialog_skip_count(int dialog_skip_count) {
        this.dialog_skip_count = dialog_skip_count;
    }

    public boolean isDllast() {
        return dllast;
    }

    public void setDllast(boolean dllast) {
        this.dllast = dllast;
    }
}
