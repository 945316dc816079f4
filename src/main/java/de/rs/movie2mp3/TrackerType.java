/*
 * Lists the three kinds of tracker the app distinguishes.
 */
package de.rs.movie2mp3;

public enum TrackerType
{
    APP_TRACKER,  GLOBAL_TRACKER, ECOMMERCE_TRACKER;
}
