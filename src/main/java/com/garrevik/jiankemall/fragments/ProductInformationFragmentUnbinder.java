/*
 * Butter Knife unbinder type for ProductInformationFragment: it adds nothing and hands target,
 * finder and source to the view binding, which finds the views and wires the click.
 */
package com.garrevik.jiankemall.fragments;

import butterknife.internal.Finder;

/**
 * The unbinder ProductInformationFragment_ViewBinder hands out: the fragment's view binding.
 */
public class ProductInformationFragmentUnbinder<T extends ProductInformationFragment> extends ProductInformationFragment_ViewBinding<T> {

    public ProductInformationFragmentUnbinder(T target, Finder finder, Object source) {
        super(target, finder, source);
    }
}
