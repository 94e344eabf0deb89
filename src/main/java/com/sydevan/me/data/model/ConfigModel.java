package com.sydevan.me.data.model;

/**
 * The app configuration document, one per language.
 */
public class ConfigModel {
}
