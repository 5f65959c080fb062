/*
 * The three kinds of media a MediaObject can carry.
 */
package com.ia.photopp.model;

public enum  MediaType {
    VIDEO, PHOTO, AUDIO;
}
