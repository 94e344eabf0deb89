/*
 * Immutable result handed on after a choice in a bundle step that others depend on. The option is
 * typed as ProductOptionsBase, so any option kind fits, and it comes with two lists of steps, one
 * from before the choice and one from after it.
 */
package com.sydevan.me.data.model;

import java.util.List;

import app.common.ProductOptionsBase;

/**
 * A bundle option after a choice that other steps depend on: the option with its product links
 * as they are now, and the steps shown before and after the choice.
 */
public class BundleWithDependableStepsModel {
    private final ProductOptionsBase bundleProductOptions;
    /**
     * Both lists are kept as passed in, not copied, so whoever built them can still change them.
     */
    private final List<Integer> previousSteps;
    private final List<Integer> newSteps;

    public BundleWithDependableStepsModel(ProductOptionsBase bundleProductOptions, List<Integer> previousSteps,
                                          List<Integer> newSteps) {
        this.bundleProductOptions = bundleProductOptions;
        this.previousSteps = previousSteps;
        this.newSteps = newSteps;
    }

    public ProductOptionsBase getBundleProductOptions() {
        return bundleProductOptions;
    }

    public List<Integer> getPreviousSteps() {
        return previousSteps;
    }

    public List<Integer> getNewSteps() {
        return newSteps;
    }
}
