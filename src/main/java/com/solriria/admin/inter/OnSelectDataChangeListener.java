package com.solriria.admin.inter;

/**
 * The selection of a multi-select list changed.
 */
public interface OnSelectDataChangeListener {

    void onChange();
}
