package com.sydevan.me.data.model.homeresponse;

/**
 * The days on which a product is shown.
 */
public class DisplayDay {
}
