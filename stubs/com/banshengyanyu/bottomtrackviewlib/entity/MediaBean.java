package com.banshengyanyu.bottomtrackviewlib.entity;

/** Stand-in for the track-view library's media item (not served); its callers only name the type. */
public class MediaBean {
}
