package com.ia.photopp.interfaces;

/**
 * Told, on each bind of a category name row, which band of the list that row falls in.
 */
public interface OnScrollIndexUpdated {
    /**
     * A row among the first five was bound.
     */
    void onFirstIndexViewed();

    /**
     * A row among the last five was bound.
     */
    void onLastIndexViewed();

    /**
     * A row between the first five and the last five was bound.
     */
    void onMiddleIndexesViewed();

    /**
     * The list has four rows or fewer.
     */
    void onLessIndexes();
}
