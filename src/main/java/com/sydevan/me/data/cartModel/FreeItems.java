/*
 * Holds the two language lists side by side and picks one of them through a flag the app sets. A
 * FreeItems from a validation answer offers every item, while the two-argument constructor builds
 * a one-item selection to send back. The lists are handed out as they are, not copied.
 */
package com.sydevan.me.data.cartModel;

import java.util.ArrayList;
import java.util.List;

import app.common.qq1;

/**
 * Free items of a deal, held as two parallel lists, English and Arabic, with the same items in the
 * same order. The cart validation offers them; the one the user picks is kept as a FreeItems of
 * one entry per language and sent back with the next validation.
 */
public class FreeItems {

    @qq1("enFreeItemDbDtoList")
    private List<FreeItemDbDto> enFreeItemDbDtoList;
    @qq1("arFreeItemDbDtoList")
    private List<FreeItemDbDto> arFreeItemDbDtoList;
    /**
     * 1 when the English list is the one shown; set by the app, never part of the JSON.
     */
    private transient int eng;

    public FreeItems() {
    }

    /**
     * A selection: the chosen item in English and in Arabic.
     */
    public FreeItems(FreeItemDbDto enFreeItem, FreeItemDbDto arFreeItem) {
        // Each list gets exactly one item, so index 0 of both lists is the same choice in two
        // languages.
        enFreeItemDbDtoList = new ArrayList<>();
        enFreeItemDbDtoList.add(enFreeItem);
        arFreeItemDbDtoList = new ArrayList<>();
        arFreeItemDbDtoList.add(arFreeItem);
    }

    public List<FreeItemDbDto> getArFreeItemDbDtoList() {
        return arFreeItemDbDtoList;
    }

    public List<FreeItemDbDto> getEnFreeItemDbDtoList() {
        return enFreeItemDbDtoList;
    }

    /**
     * The list in the language chosen by setEng: English when it is 1, Arabic otherwise.
     */
    public List<FreeItemDbDto> getFreeItemDbDtoList() {
        // eng starts at 0, so the Arabic list is returned until setEng(1) is called. Either list
        // may be null when the answer left it out.
        return eng == 1 ? enFreeItemDbDtoList : arFreeItemDbDtoList;
    }

    public void setEng(int eng) {
        this.eng = eng;
    }
}
