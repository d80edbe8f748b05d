/*
 * Holds one item row. type and priority have setters only, and the remaining fields are both read
 * and written. Every int starts at 0 and both strings start as null until set.
 */
package com.selrevel.mafatih.model;

/**
 * One row of the items table, a search hit or a stored favourite.
 */
public class SecondMenuItemModel {
    private int id;
    private String name;
    private String en_name;
    private int cat_id;
    private int favorite;
    private int type;
    private int priority;
    private int position;
    private int like;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns an Integer although the field is an int, so each call boxes the value. Compare
     * results with equals or unbox them first, because == between two results holds only for
     * values in the Integer cache (-128 to 127).
     */
    public Integer getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }
}
