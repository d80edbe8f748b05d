/*
 * Holds one line row. type and priority are written through setters but have no getters, so only
 * id, text and translate are read back.
 */
package com.selrevel.mafatih.model;

/**
 * One row of the lines table: the text and its translation ("0" when there is none).
 */
public class DescriptionItemModel {
    private int id;
    private String text;
    private int type;
    private int priority;
    /**
     * Test for "0", not null or empty, to tell an untranslated line.
     */
    private String translate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }
}
