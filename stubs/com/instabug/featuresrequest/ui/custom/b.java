package com.instabug.featuresrequest.ui.custom;

/**
 * Stand-in for Instabug feature-requests' custom panel under its R8 name (the module is not
 * served), with the member the copied touch listener uses: b(state) moves the panel to a state.
 */
public class b {

    public int state;

    public void b(int state) {
        this.state = state;
    }
}
